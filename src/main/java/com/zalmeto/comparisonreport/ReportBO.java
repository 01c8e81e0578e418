/*
 * Plain data holders that carry one test case's outcome in a source run and a target run, plus its
 * step rows, between DBValidation and Validations. Both types are mutable beans with getters and
 * setters only; the code that fills and reads them lives in those two classes.
 */
package com.zalmeto.comparisonreport;

import java.util.List;

public class ReportBO {

	/**
	 * Holds both sides of one test case; long fields stay 0 and status fields stay null until a
	 * lookup fills them or Validations marks a side SKIPPED.
	 */
	public static class TestCaseBO{
	
		private long sourceRunId;
		private long targetRunId;
		private String sourceTCStatus;
		private String targetTCStatus;
		private long sourceTCId;
		private long targetTCId;
		/**
		 * The execution IDs are the keys used to fetch the step details of each side.
		 */
		private long sourceTCExeId;
		private long targetTCExeId;	
		/**
		 * Replaced whole by each step fetch, so it holds the steps of whichever side was fetched
		 * last.
		 */
		private List<StepBO> stepBOList;
		/**
		 * Message for a side where the test case was not found; read only when the comparison
		 * status is neither PASSED nor FAILED.
		 */
		private String info;
			
		public long getTargetRunId() {
			return targetRunId;
		}
		public void setTargetRunId(long targetRunId) {
			this.targetRunId = targetRunId;
		}
		public String getSourceTCStatus() {
			return sourceTCStatus;
		}
		public void setSourceTCStatus(String sourceTCStatus) {
			this.sourceTCStatus = sourceTCStatus;
		}
		public String getTargetTCStatus() {
			return targetTCStatus;
		}
		public void setTargetTCStatus(String targetTCStatus) {
			this.targetTCStatus = targetTCStatus;
		}
		public long getSourceTCExeId() {
			return sourceTCExeId;
		}
		public void setSourceTCExeId(long sourceTCExeId) {
			this.sourceTCExeId = sourceTCExeId;
		}
		public long getTargetTCExeId() {
			return targetTCExeId;
		}
		public void setTargetTCExeId(long targetTCExeId) {
			this.targetTCExeId = targetTCExeId;
		}
		public long getSourceRunId() {
			return sourceRunId;
		}
		public void setSourceRunId(long sourceRunId) {
			this.sourceRunId = sourceRunId;
		}
		public String getInfo() {
			return info;
		}
		public void setInfo(String info) {
			this.info = info;
		}
		public List<StepBO> getStepBOList() {
			return stepBOList;
		}
		public void setStepBOList(List<StepBO> stepBOList) {
			this.stepBOList = stepBOList;
		}
		public long getTargetTCId() {
			return targetTCId;
		}
		public void setTargetTCId(long targetTCId) {
			this.targetTCId = targetTCId;
		}
		public long getSourceTCId() {
			return sourceTCId;
		}
		public void setSourceTCId(long sourceTCId) {
			this.sourceTCId = sourceTCId;
		}

	}
	
	/**
	 * One step row; DBValidation fills either the source or the target fields of a given instance,
	 * never both.
	 */
	public static class StepBO{
		
		private String sourceStepName;
		private String sourceStepStatus;
		private String sourceStepLogs;
		private String targetStepName;
		private String targetStepStatus;
		private String targetStepLogs;
		
		public String getSourceStepName() {
			return sourceStepName;
		}
		public void setSourceStepName(String sourceStepName) {
			this.sourceStepName = sourceStepName;
		}
		public String getSourceStepStatus() {
			return sourceStepStatus;
		}
		public void setSourceStepStatus(String sourceStepStatus) {
			this.sourceStepStatus = sourceStepStatus;
		}
		public String getSourceStepLogs() {
			return sourceStepLogs;
		}
		public void setSourceStepLogs(String sourceStepLogs) {
			this.sourceStepLogs = sourceStepLogs;
		}
		public String getTargetStepName() {
			return targetStepName;
		}
		public void setTargetStepName(String targetStepName) {
			this.targetStepName = targetStepName;
		}
		public String getTargetStepStatus() {
			return targetStepStatus;
		}
		public void setTargetStepStatus(String targetStepStatus) {
			this.targetStepStatus = targetStepStatus;
		}
		public String getTargetStepLogs() {
			return targetStepLogs;
		}
		public void setTargetStepLogs(String targetStepLogs) {
			this.targetStepLogs = targetStepLogs;
		}
	
		
	}

}
