-- MariaDB schema of the comparison report service: test runs, test-case executions, step rows and
-- the three procedures that DBValidation calls. Safe to load again over an existing database.

CREATE TABLE IF NOT EXISTS runs (
	run_id BIGINT PRIMARY KEY,
	project_id BIGINT NOT NULL
);

CREATE TABLE IF NOT EXISTS executions (
	execution_id BIGINT PRIMARY KEY,
	run_id BIGINT NOT NULL,
	testcase_id BIGINT NOT NULL,
	testcase_name VARCHAR(255) NOT NULL,
	execution_status VARCHAR(32) NOT NULL
);

CREATE TABLE IF NOT EXISTS steps (
	execution_id BIGINT NOT NULL,
	step_order INT NOT NULL,
	step_name VARCHAR(255) NOT NULL,
	status VARCHAR(32) NOT NULL,
	logs TEXT,
	PRIMARY KEY (execution_id, step_order)
);

DROP PROCEDURE IF EXISTS get_run_ids;
DROP PROCEDURE IF EXISTS get_scenario_Details;
DROP PROCEDURE IF EXISTS get_step_Details;

DELIMITER //

CREATE PROCEDURE get_run_ids(IN projectid BIGINT, IN runidfrom BIGINT, IN runidto BIGINT)
BEGIN
	SELECT run_id FROM runs
	WHERE project_id = projectid AND run_id BETWEEN runidfrom AND runidto
	ORDER BY run_id;
END //

CREATE PROCEDURE get_scenario_Details(IN runid BIGINT, IN tcname VARCHAR(255))
BEGIN
	SELECT execution_status AS testcase_execution_status, execution_id AS testcase_execution_id,
		testcase_id AS testcase_testcase_id
	FROM executions
	WHERE run_id = runid AND testcase_name = tcname;
END //

CREATE PROCEDURE get_step_Details(IN scenarioexecid BIGINT)
BEGIN
	SELECT step_name, status AS keyword_status, logs AS keyword_logs
	FROM steps
	WHERE execution_id = scenarioexecid
	ORDER BY step_order;
END //

DELIMITER ;
