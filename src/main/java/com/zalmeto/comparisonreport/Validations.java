/*
 * Compares the source and target outcomes of a set of test cases and posts one result record per
 * test case to an HTTP endpoint. ReturnOutputBasedOnComparison reads project IDs, run ranges and
 * test-case names from the request JSON. It gets the run IDs of each range from DBValidation and
 * searches those runs for each test case. CreateResultUpdatePostContent then derives a comparison
 * status per test case and builds a Wrapper payload with summary or step-level detail. It
 * serializes that payload with Jackson and hands it to SendPostMethod.
 */
package com.zalmeto.comparisonreport;

import com.zalmeto.comparisonreport.configuration.PropertyFileConfig;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class Validations {
	
	
	/**
	 * Runs are tried in list order and each search stops at the first run that contains the case,
	 * so the earliest matching run in each range is used. A JSONException from a missing or
	 * mistyped key ends the method before anything is posted.
	 */
	public OutputClass.ResultMap ReturnOutputBasedOnComparison(JSONObject inputJson) throws IOException 
	{

		OutputClass.ResultMap output = new OutputClass.ResultMap();
		DBValidation dbValidationObj=new DBValidation();
		
		HashMap<String,ReportBO.TestCaseBO> map = new HashMap<String,ReportBO.TestCaseBO>();
		
		try {
			
			long sourceProjectID = inputJson.getLong("SourceProjectID");
			long targetProjectID = inputJson.getLong("TargetProjectID");
			long sourceRunIdFrom = inputJson.getLong("SourceRunIDFrom");
			long sourceRunIdTo = inputJson.getLong("SourceRunIDTo");
			long targetRunIdFrom = inputJson.getLong("TargetRunIDFrom");
			long targetRunIdTo = inputJson.getLong("TargetRunIDTo");
			String runID = inputJson.get("RunID").toString();
			
			// Only the values are read, as test-case names; the keys are ignored.
			Map<String, Object> testcaseObj= inputJson.getJSONObject("TestCaseIds").toMap();
			System.out.println(testcaseObj);
			
			List<String> sourceRunIds=dbValidationObj.GetRunIDs(sourceProjectID,sourceRunIdFrom,sourceRunIdTo);
			List<String> targetRunIds=dbValidationObj.GetRunIDs(targetProjectID,targetRunIdFrom,targetRunIdTo);
			
			System.out.println(sourceRunIds);
			System.out.println(targetRunIds);
			
			for (Map.Entry<String, Object> tcinputMap : testcaseObj.entrySet()) {
				
				ReportBO.TestCaseBO testCaseBO=new ReportBO.TestCaseBO();
				
				String tc_ID=tcinputMap.getValue().toString();
				
				boolean is_sourcetc_found=false;

				for(String sourceRunid:sourceRunIds)
				{
					is_sourcetc_found=dbValidationObj.GetTestCaseAndAssignSourceDettoHashMap(Long.parseLong(sourceRunid),tc_ID,testCaseBO);
					
					if(is_sourcetc_found)
					{
						break;
					}
				}
	
				boolean is_targettc_found=false;
				
				for(String targetRunid:targetRunIds)
				{
					is_targettc_found=dbValidationObj.GetTestCaseAndAssignTargetDettoHashMap(Long.parseLong(targetRunid),tc_ID,testCaseBO);
					
					if(is_targettc_found)
					{
						break;
					}
				}

				
				// Keyed by name, so a name listed twice keeps only the object built last.
				map.put(tc_ID, testCaseBO);
				
				// A side where the case is missing gets status SKIPPED; if both sides are missing,
				// the target message overwrites the source one in info.
				if(!is_sourcetc_found)
				{
					testCaseBO.setInfo("TestCase "+tc_ID+" not found within Source RunIDs Range");
					testCaseBO.setSourceTCStatus("SKIPPED");
				}
				
				if(!is_targettc_found)
				{
					testCaseBO.setInfo("TestCase "+tc_ID+" not found within Target RunIDs Range");
				    testCaseBO.setTargetTCStatus("SKIPPED");
				}
				
			}
			
			CreateResultUpdatePostContent(map,runID);
			
		} catch (JSONException ex) {
			
			System.out.println(ex.toString());
		}
		
		
		System.out.println("Method Completed");
		
		return null;
	}
	
	/**
	 * Posts one request per test case, each built from fresh Wrapper objects. When both sides
	 * passed the payload has one summary step. When a side failed it gets a header step plus that
	 * side's step rows from the database. Otherwise the payload has one step carrying the info
	 * message.
	 */
	private void CreateResultUpdatePostContent(HashMap<String, ReportBO.TestCaseBO> map,String runID) throws IOException 
	{
		
		DBValidation dbValidationObj=new DBValidation();
		
		for (Map.Entry<String, ReportBO.TestCaseBO> resultMap : map.entrySet()) 
		{
		
			ReportBO.TestCaseBO testcaseBO=resultMap.getValue();
			
			// The checks run in order and later matches win, so SKIPPED beats FAILED and FAILED
			// beats PASSED. Example: source FAILED and target SKIPPED gives SKIPPED; source PASSED
			// and target FAILED gives FAILED. A pair matching none of them leaves the empty
			// string, which falls through to the last branch.
			String comparison_Status="";
			
			if(testcaseBO.getSourceTCStatus().equalsIgnoreCase("PASSED") && testcaseBO.getTargetTCStatus().equalsIgnoreCase("PASSED"))
			{
				comparison_Status="PASSED";
			}
			if(testcaseBO.getSourceTCStatus().equalsIgnoreCase("FAILED") || testcaseBO.getTargetTCStatus().equalsIgnoreCase("FAILED"))
			{
				comparison_Status="FAILED";
			}
			
			if(testcaseBO.getSourceTCStatus().equalsIgnoreCase("SKIPPED") || testcaseBO.getTargetTCStatus().equalsIgnoreCase("SKIPPED"))
			{
				comparison_Status="SKIPPED";
			}
			
			System.out.println(resultMap.getKey());
			System.out.println(testcaseBO.getSourceTCStatus());
			System.out.println(testcaseBO.getTargetTCStatus());
			// Intilizing all the objects which need to be passed to create json string for mx service

			Wrapper.ResultUpdationMain resultUpdationMainobject = new Wrapper.ResultUpdationMain();
			Wrapper.ResultUpdationOBJECT resultUpdationObject = new Wrapper.ResultUpdationOBJECT();
			Wrapper.ResultUpdation    resultUpdation = new Wrapper.ResultUpdation();
			Wrapper.StepMap           stepMap = new Wrapper.StepMap();
			Wrapper.TestCaseService   testcaseMap = new Wrapper.TestCaseService();
			List<Wrapper.StepMap> stepList = new ArrayList<Wrapper.StepMap>();
			List<Wrapper.ResultUpdation> resultUpdationList = new ArrayList<Wrapper.ResultUpdation>();
			List<Wrapper.TestCaseService> testCaseList = new ArrayList<Wrapper.TestCaseService>();

			stepMap.setStepName("ReportsComparisonStep");
			stepMap.setStepDescription("ReportsComparisonStep");
			// Timestamp formatted as year.month.day.hour.minute.second in the JVM's default time
			// zone.
			stepMap.setExecutionTime(new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date()));
			
			if (comparison_Status.equalsIgnoreCase("PASSED")) {
				
				testcaseMap.setTestExecutionStatus("PASSED");
				stepMap.setLogName("null");
				stepMap.setLogContent("There are no differences :"+"Source Report Status : "+testcaseBO.getSourceTCStatus()+" "
						+ "Source RunID :"+testcaseBO.getSourceRunId()+"  "
					    + "Target Report Status : "+testcaseBO.getTargetTCStatus()+" "
				        + "Target RunID :"+testcaseBO.getTargetRunId());
				
				stepMap.setStatus("PASSED");
				stepList.add(stepMap);
			} 
			else if (comparison_Status.equalsIgnoreCase("FAILED")) {
				
				testcaseMap.setTestExecutionStatus("FAILED");
				
				stepMap.setStatus("FAILED");
				
				if(testcaseBO.getSourceTCStatus().equalsIgnoreCase("FAILED"))
				{
					// Header step followed by the source run's step details

					stepMap = new Wrapper.StepMap();
					stepMap.setStepName("SOURCE : TestCase Failed in Source RunID :"+testcaseBO.getSourceRunId()+" "+"Please check all the  step details below:");
					stepMap.setLogContent("Please check the step details below: ");
					stepMap.setLogName("null");
					stepList.add(stepMap);
					
					// Must come before the target fetch below, which replaces the same step list,
					// so the source steps are read while they are still stored.
					dbValidationObj.SetSourceStepDetails(testcaseBO);
					
					for(ReportBO.StepBO stepBO:testcaseBO.getStepBOList())
					{

						stepMap = new Wrapper.StepMap();
						stepMap.setStepName(stepBO.getSourceStepName());
						stepMap.setStatus(stepBO.getSourceStepStatus());
						stepMap.setLogName("null");
						stepMap.setLogContent(stepBO.getSourceStepLogs());		
						stepList.add(stepMap);
						
					}
					
				}
				
                if(testcaseBO.getTargetTCStatus().equalsIgnoreCase("FAILED"))
				{
					// Header step followed by the target run's step details

					stepMap = new Wrapper.StepMap();
					stepMap.setStepName("TARGET : TestCase Failed in Target RunID :"+testcaseBO.getTargetRunId()+" "+"Please check all the  step details below:");
					stepMap.setLogContent("Please check the step details below: ");
					stepMap.setLogName("null");
					stepList.add(stepMap);
					
					dbValidationObj.SetTargetStepDetails(testcaseBO);
					
					for(ReportBO.StepBO stepBO:testcaseBO.getStepBOList())
					{

						stepMap = new Wrapper.StepMap();
						stepMap.setStepName(stepBO.getTargetStepName());
						stepMap.setStatus(stepBO.getTargetStepStatus());
						stepMap.setLogName("null");
						stepMap.setLogContent(stepBO.getTargetStepLogs());		
						stepList.add(stepMap);
					}
					
				}
                
			} 
			
			else {
				
				// Reached for SKIPPED or an empty status; the test case is reported as FAILED with
				// the not-found message as its only step log.
				testcaseMap.setTestExecutionStatus("FAILED");
				stepMap.setLogName("null");
				stepMap.setLogContent(testcaseBO.getInfo());		
				stepMap.setStatus("FAILED");
				stepList.add(stepMap);
			}
			
			resultUpdation.setTestSuiteName("ComparisonReport-" + resultMap.getKey());
			resultUpdationObject.setRunId(runID);
			resultUpdationObject.setUser(System.getProperty("user.name"));
			// Every payload carries a single test case, so each one is marked as the last.
			resultUpdationObject.setIsLastTC("Y");
			
	
			testcaseMap.setSteps(stepList);
			testcaseMap.setTestCaseName(resultMap.getKey());
			testcaseMap.setTestCaseDescription("Comparison_Results");
			testcaseMap.setExecutionTime(new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date()));
			
			resultUpdationObject.setResultUpdations(resultUpdationList);
			testCaseList.add(testcaseMap);
			resultUpdation.setTestCaseList(testCaseList);
			resultUpdationList.add(resultUpdation);
			resultUpdationObject.setResultUpdations(resultUpdationList);
			resultUpdationMainobject.setInput(resultUpdationObject);

			// Converting the given object to a required string format
			ObjectMapper mapper = new ObjectMapper();
			String resultUpdationMxInput = null;
			try 
			{
				resultUpdationMxInput = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(resultUpdationMainobject);
			} 
			catch (JsonProcessingException e) 
			{
				e.printStackTrace();
			}
			
			System.out.println(resultUpdationMxInput);
			// The JSON string is already built, so clearing the lists does not change what is
			// posted.
			stepList.clear();
			testCaseList.clear();
			resultUpdationList.clear();
			
			final Properties prop = PropertyFileConfig.readPropertiesFile();
			
			// The endpoint comes from the ResultUpdate_MX property; the response body returned by
			// SendPostMethod is not used here.
			SendPostMethod(resultUpdationMxInput,prop.getProperty("ResultUpdate_MX"));
			
			System.out.println("TestCase "+resultMap.getKey()+"Status updated to Database");
			
		}
		

	}
	
	/**
	 * Sends postContent as a UTF-8 JSON body in a POST request and returns the response body, each
	 * line trimmed and joined without separators. Any exception, including the one getInputStream
	 * throws for an error status, is printed, and the text read so far is returned, possibly
	 * empty.
	 */
	public static String SendPostMethod(String postContent, String endPointUrl) {
		BufferedReader reader = null;
		HttpURLConnection connection = null;
		StringBuilder response=new StringBuilder();
		
		try {
			URL url = new URL(endPointUrl);
			connection = (HttpURLConnection) url.openConnection();

			// Both timeouts are in milliseconds, so 500000 allows 500 seconds each for connecting
			// and for reading.
			connection.setConnectTimeout(500000);
			connection.setReadTimeout(500000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);

			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Accept", "application/json");
			OutputStream os = connection.getOutputStream();

			byte[] input = postContent.getBytes("utf-8");
			os.write(input, 0, input.length);
			
			BufferedReader br = new BufferedReader(
							new InputStreamReader(connection.getInputStream(), "utf-8"));
			
			String responseLine = null;
			
			while ((responseLine = br.readLine()) != null) {
				response.append(responseLine.trim());
			}
			
			System.out.println(response.toString());
			
		} catch (Exception e) {
			System.out.println("Error : " + e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ioe) {
				}
			}

			// Releases the connection whether the request succeeded or not.
			if (connection != null) {
				connection.disconnect();
			}
		}
		return response.toString();
	}


}
