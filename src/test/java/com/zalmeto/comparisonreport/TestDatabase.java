/*
 * Test helper: runs one SQL statement with parameters against the database named in
 * ReportCompareMS.properties, so tests can remove and insert their own rows.
 */
package com.zalmeto.comparisonreport;

import java.sql.Connection;
import java.sql.PreparedStatement;

class TestDatabase {

	static void run(String sql, Object... values) throws Exception {
		try (Connection conn = new DBValidation().SetUpDatabaseConnection();
				PreparedStatement stmt = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				stmt.setObject(i + 1, values[i]);
			}
			stmt.executeUpdate();
		}
	}

	/** Removes the runs in the given range with their executions and steps. */
	static void reset(long firstRunId, long lastRunId) throws Exception {
		run("DELETE FROM steps WHERE execution_id IN (SELECT execution_id FROM executions WHERE run_id BETWEEN ? AND ?)", firstRunId, lastRunId);
		run("DELETE FROM executions WHERE run_id BETWEEN ? AND ?", firstRunId, lastRunId);
		run("DELETE FROM runs WHERE run_id BETWEEN ? AND ?", firstRunId, lastRunId);
	}

	static void execution(long executionId, long runId, long testCaseId, String name, String status) throws Exception {
		run("INSERT INTO executions (execution_id, run_id, testcase_id, testcase_name, execution_status) VALUES (?, ?, ?, ?, ?)", executionId, runId, testCaseId, name, status);
	}

	static void step(long executionId, int order, String name, String status, String logs) throws Exception {
		run("INSERT INTO steps (execution_id, step_order, step_name, status, logs) VALUES (?, ?, ?, ?, ?)", executionId, order, name, status, logs);
	}

}
