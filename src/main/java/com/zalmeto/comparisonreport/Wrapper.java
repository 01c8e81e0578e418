/*
 * Beans of the result-update payload that Validations fills and Jackson writes, one test case per
 * post: ResultUpdationMain holds the input object, which holds the suites, their test cases and
 * the steps of each. Getters and setters only.
 */
package com.zalmeto.comparisonreport;

import java.util.List;

/**
 * Only a holder for the nested static classes; Jackson writes a ResultUpdationMain as an object
 * whose single key is "input", the shape ComparisonJobTest reads back.
 */
public class Wrapper {

	public static class ResultUpdationMain{

		private ResultUpdationOBJECT input;

		public ResultUpdationOBJECT getInput() {
			return input;
		}
		public void setInput(ResultUpdationOBJECT input) {
			this.input = input;
		}

	}

	/**
	 * JSON keys come from the getter names, so renaming a getter renames the key the receiving
	 * service reads; ResultUpdateService finds runId, testCaseName and testExecutionStatus in the
	 * body by exact key.
	 */
	public static class ResultUpdationOBJECT{

		private String runId;
		private String user;
		/**
		 * Kept as a String, not a boolean, so it is written as a JSON string.
		 */
		private String isLastTC;
		/**
		 * ComparisonJobTest reads only element 0 of this list and of its testCaseList, matching
		 * one test case per post.
		 */
		private List<ResultUpdation> resultUpdations;

		public String getRunId() {
			return runId;
		}
		public void setRunId(String runId) {
			this.runId = runId;
		}
		public String getUser() {
			return user;
		}
		public void setUser(String user) {
			this.user = user;
		}
		public String getIsLastTC() {
			return isLastTC;
		}
		public void setIsLastTC(String isLastTC) {
			this.isLastTC = isLastTC;
		}
		public List<ResultUpdation> getResultUpdations() {
			return resultUpdations;
		}
		public void setResultUpdations(List<ResultUpdation> resultUpdations) {
			this.resultUpdations = resultUpdations;
		}

	}

	public static class ResultUpdation{

		private String testSuiteName;
		private List<TestCaseService> testCaseList;

		public String getTestSuiteName() {
			return testSuiteName;
		}
		public void setTestSuiteName(String testSuiteName) {
			this.testSuiteName = testSuiteName;
		}
		public List<TestCaseService> getTestCaseList() {
			return testCaseList;
		}
		public void setTestCaseList(List<TestCaseService> testCaseList) {
			this.testCaseList = testCaseList;
		}

	}

	/**
	 * ComparisonJobTest expects testExecutionStatus to be "PASSED" or "FAILED". For a case that
	 * failed in the target, it expects the steps list to start with a summary step before the
	 * executed steps in step order.
	 */
	public static class TestCaseService{

		private String testCaseName;
		private String testCaseDescription;
		private String testExecutionStatus;
		/**
		 * Times are Strings here and in StepMap, written as given; these classes check no format.
		 */
		private String executionTime;
		private List<StepMap> steps;

		public String getTestCaseName() {
			return testCaseName;
		}
		public void setTestCaseName(String testCaseName) {
			this.testCaseName = testCaseName;
		}
		public String getTestCaseDescription() {
			return testCaseDescription;
		}
		public void setTestCaseDescription(String testCaseDescription) {
			this.testCaseDescription = testCaseDescription;
		}
		public String getTestExecutionStatus() {
			return testExecutionStatus;
		}
		public void setTestExecutionStatus(String testExecutionStatus) {
			this.testExecutionStatus = testExecutionStatus;
		}
		public String getExecutionTime() {
			return executionTime;
		}
		public void setExecutionTime(String executionTime) {
			this.executionTime = executionTime;
		}
		public List<StepMap> getSteps() {
			return steps;
		}
		public void setSteps(List<StepMap> steps) {
			this.steps = steps;
		}

	}

	/**
	 * One row of a test case's report; for a failed step, ComparisonJobTest finds the step's log
	 * text in logContent and its result in status.
	 */
	public static class StepMap{

		private String stepName;
		private String stepDescription;
		private String executionTime;
		/**
		 * logName and logContent are separate keys; the tests check only logContent.
		 */
		private String logName;
		private String logContent;
		private String status;

		public String getStepName() {
			return stepName;
		}
		public void setStepName(String stepName) {
			this.stepName = stepName;
		}
		public String getStepDescription() {
			return stepDescription;
		}
		public void setStepDescription(String stepDescription) {
			this.stepDescription = stepDescription;
		}
		public String getExecutionTime() {
			return executionTime;
		}
		public void setExecutionTime(String executionTime) {
			this.executionTime = executionTime;
		}
		public String getLogName() {
			return logName;
		}
		public void setLogName(String logName) {
			this.logName = logName;
		}
		public String getLogContent() {
			return logContent;
		}
		public void setLogContent(String logContent) {
			this.logContent = logContent;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}

	}

}
