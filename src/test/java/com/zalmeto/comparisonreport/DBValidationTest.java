/*
 * Tests of DBValidation against the MariaDB database of ReportCompareMS.properties, with rows the
 * test inserts itself: run ranges, test-case look-ups on both sides and step rows in step order.
 */
package com.zalmeto.comparisonreport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DBValidationTest {

	/**
	 * A fresh instance per test, since JUnit makes a new test object for each method; the step
	 * tests read its conn field afterwards.
	 */
	private final DBValidation dbValidation = new DBValidation();

	@BeforeAll
	static void insertRows() throws Exception {
		TestDatabase.reset(91000, 91999);
		// Inserted out of order, so the ascending result below comes from the look-up and not from
		// insertion order.
		for (long runId : new long[] { 91013, 91011, 91010, 91014, 91012 }) {
			TestDatabase.run("INSERT INTO runs (run_id, project_id) VALUES (?, ?)", runId, 910);
		}
		// Run 91015 lies in another project, giving the project filter something to exclude.
		TestDatabase.run("INSERT INTO runs (run_id, project_id) VALUES (?, ?)", 91015, 911);
		TestDatabase.execution(91101, 91011, 7, "Login", "FAILED");
		// Inserted out of step order, so the step test shows sorting by step order.
		TestDatabase.step(91101, 2, "Submit", "FAILED", "button missing");
		TestDatabase.step(91101, 1, "Open page", "PASSED", "opened");
		TestDatabase.step(91101, 3, "Logout", "SKIPPED", null);
	}

	@Test
	void runIdsOfTheProjectWithinBothBoundsInAscendingOrder() {
		// 91010 and 91014 belong to project 910 but lie outside the bounds, so both bounds are
		// inclusive; the ids come back as strings.
		assertEquals(List.of("91011", "91012", "91013"), dbValidation.GetRunIDs(910, 91011, 91013));
		// No matching run gives an empty list, not null.
		assertEquals(List.of(), dbValidation.GetRunIDs(911, 91011, 91014));
	}

	@Test
	void lookUpsFillTheirOwnSideOnlyWhenTheTestCaseIsInTheRun() {
		ReportBO.TestCaseBO testCase = new ReportBO.TestCaseBO();
		assertTrue(dbValidation.GetTestCaseAndAssignSourceDettoHashMap(91011, "Login", testCase));
		assertEquals(91011, testCase.getSourceRunId());
		assertEquals("FAILED", testCase.getSourceTCStatus());
		assertEquals(91101, testCase.getSourceTCExeId());
		assertEquals(7, testCase.getSourceTCId());
		// A source look-up leaves the target fields untouched.
		assertEquals(null, testCase.getTargetTCStatus());

		// Run 91012 has no executions and Logout is only a step name, so both look-ups return
		// false and leave the target status null.
		assertFalse(dbValidation.GetTestCaseAndAssignTargetDettoHashMap(91012, "Login", testCase));
		assertFalse(dbValidation.GetTestCaseAndAssignTargetDettoHashMap(91011, "Logout", testCase));
		assertEquals(null, testCase.getTargetTCStatus());
		assertTrue(dbValidation.GetTestCaseAndAssignTargetDettoHashMap(91011, "Login", testCase));
		assertEquals(91011, testCase.getTargetRunId());
		assertEquals("FAILED", testCase.getTargetTCStatus());
		assertEquals(91101, testCase.getTargetTCExeId());
		assertEquals(7, testCase.getTargetTCId());
	}

	@Test
	void stepLookUpsReturnTheRowsOfTheExecutionInStepOrder() throws Exception {
		ReportBO.TestCaseBO testCase = new ReportBO.TestCaseBO();
		testCase.setSourceTCExeId(91101);
		dbValidation.SetSourceStepDetails(testCase);
		// conn is closed once a step look-up returns.
		assertTrue(dbValidation.conn.isClosed());
		List<ReportBO.StepBO> steps = testCase.getStepBOList();
		assertEquals(List.of("Open page", "Submit", "Logout"), steps.stream().map(ReportBO.StepBO::getSourceStepName).toList());
		assertEquals("FAILED", steps.get(1).getSourceStepStatus());
		assertEquals("button missing", steps.get(1).getSourceStepLogs());

		testCase.setTargetTCExeId(91101);
		dbValidation.SetTargetStepDetails(testCase);
		assertTrue(dbValidation.conn.isClosed());
		// After the target look-up, the step list holds the same three steps with target names in
		// step order.
		assertEquals(List.of("Open page", "Submit", "Logout"), testCase.getStepBOList().stream().map(ReportBO.StepBO::getTargetStepName).toList());
		assertEquals("opened", testCase.getStepBOList().get(0).getTargetStepLogs());
	}

	@Test
	void aFailedStepLookUpLeavesAnEmptyStepList() {
		// A connection of null makes both step look-ups fail without reaching the database.
		DBValidation noDatabase = new DBValidation() {
			@Override
			public Connection SetUpDatabaseConnection() {
				return null;
			}
		};
		ReportBO.TestCaseBO testCase = new ReportBO.TestCaseBO();
		noDatabase.SetSourceStepDetails(testCase);
		assertEquals(List.of(), testCase.getStepBOList());
		// A non-empty list is set first, so the next assertion shows that a failed target look-up
		// replaces it with an empty one.
		testCase.setStepBOList(List.of(new ReportBO.StepBO()));
		noDatabase.SetTargetStepDetails(testCase);
		assertEquals(List.of(), testCase.getStepBOList());
	}

}
