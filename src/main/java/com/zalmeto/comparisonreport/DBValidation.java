/*
 * Reads test-run data through stored procedures over JDBC and copies it into ReportBO objects.
 * Each query method opens its own connection through SetUpDatabaseConnection, keeps it in the
 * shared conn field, and calls one procedure with named parameters. It then maps each result row
 * onto a list or onto the caller's objects. Failures are printed and swallowed, so callers get an
 * empty list, false, or the rows read before the failure instead of an exception.
 */
package com.zalmeto.comparisonreport;

import com.zalmeto.comparisonreport.configuration.PropertyFileConfig;
import com.zalmeto.comparisonreport.utility.ApplicationUtility;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class DBValidation extends ApplicationUtility{
	
	/**
	 * Shared by every query method; each call overwrites it with a fresh connection, so a finally
	 * block closes whichever connection was opened last on this instance.
	 */
	Connection conn=null;
	
	/**
	 * Reads the driver class, URL, user and password from the properties returned by
	 * PropertyFileConfig and opens a connection. Any failure, including a missing driver, is
	 * logged through the inherited LOGGER and yields null, which makes the caller's prepareCall
	 * fail inside its own try block.
	 */
	public Connection SetUpDatabaseConnection()
	{
		Connection connection=null;
		
		try
		{
			final Properties prop = PropertyFileConfig.readPropertiesFile();
			Class.forName(prop.getProperty("ReportCompareMS.db.driver"));
			connection = DriverManager.getConnection(prop.getProperty("ReportCompareMS.db.url"),prop.getProperty("ReportCompareMS.db.user"),prop.getProperty("ReportCompareMS.db.password"));

			if(connection!=null)
			{
				LOGGER.info("Database Connection Established");
			}
			
		}
		catch(Exception e)
		{
			LOGGER.error("Exception ouccered while setting up database connection");
		}
		
		return connection;
	}
	
	/**
	 * Returns the run_id column of each row from get_run_ids for the project and the From/To
	 * bounds, in the order the procedure returns them. If an error occurs, the list is empty or
	 * holds the rows read before it.
	 */
	public List<String> GetRunIDs(long projectID,long RunIDFrom,long RunIDTo)
	{
		List<String> runIdList=new ArrayList<String>();
		
		try 
		{

			    CallableStatement  stmt=null; 
			    String query=null;
			    conn=SetUpDatabaseConnection();
			    query="{CALL get_run_ids(?,?,?)}";
			    stmt=conn.prepareCall(query);
			    stmt.setLong("projectid",projectID);
			    stmt.setLong("runidfrom",RunIDFrom);
			    stmt.setLong("runidto",RunIDTo);
			    ResultSet rs = stmt.executeQuery();	
			    
			    while(rs.next()){
			    	
			    	   runIdList.add(rs.getString("run_id"));
			    	   
			    }

			    rs.close();
				stmt.close();
			   
			} 
			catch(Exception e)
			{
			    System.out.println(e.toString());
			}
			finally
			{ 
			      // Runs whether or not the query succeeded, so the connection opened above is
			      // closed after an exception as well.
			      try
				  {
				 	  System.out.println("Connection Status is "+conn);
				 	  if(conn!=null)
				 	  {
				 		  conn.close();
				 	  }
				  }
				  catch (SQLException e) 
				  { 
					   e.printStackTrace(); 
				  }
			}

		
		return runIdList;
		
	}
	
	/**
	 * Looks up the test case by name in one run via get_scenario_Details. For each returned row it
	 * writes the run ID, execution status, execution ID and test-case ID into the source fields,
	 * so with several rows the last one wins. With no rows, or on an error, it returns false.
	 */
	public boolean GetTestCaseAndAssignSourceDettoHashMap(long sourceRunid,String tc_ID,ReportBO.TestCaseBO testCaseBO) 
	{
		boolean is_tc_found=false;
		try 
		{

			    CallableStatement  stmt=null; 
			    String query=null;
			    conn=SetUpDatabaseConnection();
			    query="{CALL get_scenario_Details(?,?)}";
			    stmt=conn.prepareCall(query);
			    stmt.setLong("runid",sourceRunid);
			    stmt.setString("tcname",tc_ID);
			    ResultSet rs = stmt.executeQuery();	
			    
			    while(rs.next()){
			    	
			    	is_tc_found=true;
			    	
			    	testCaseBO.setSourceRunId(sourceRunid);
			    	testCaseBO.setSourceTCStatus(rs.getString("testcase_execution_status"));
			    	testCaseBO.setSourceTCExeId(rs.getLong("testcase_execution_id"));
			    	testCaseBO.setSourceTCId(rs.getLong("testcase_testcase_id"));
			    	

			    } 
			    
			    rs.close();
				stmt.close();
			   
			} 
			catch(Exception e)
			{
				System.out.println(e.toString());
			}
			finally
			{ 
			      try
				  {
				 	  System.out.println("Connection Status is "+conn);
				 	  if(conn!=null)
				 	  {
				 		  conn.close();
				 	  }
				  }
				  catch (SQLException e) 
				  { 
					   e.printStackTrace(); 
				  }
			}
			
		
		return is_tc_found;
	}
	
	/**
	 * Same lookup as the source variant but fills the target fields; Validations stops at the
	 * first run for which this returns true.
	 */
	public boolean GetTestCaseAndAssignTargetDettoHashMap(long targetRunid,String tc_ID,ReportBO.TestCaseBO testCaseBO) 
	{
		boolean is_tc_found=false;
		try 
		{

			    CallableStatement  stmt=null; 
			    String query=null;
			    conn=SetUpDatabaseConnection();
			    query="{CALL get_scenario_Details(?,?)}";
			    stmt=conn.prepareCall(query);
			    stmt.setLong("runid",targetRunid);
			    stmt.setString("tcname",tc_ID);
			    ResultSet rs = stmt.executeQuery();	
			    
			    while(rs.next()){
			    	
			    	is_tc_found=true;
			    	testCaseBO.setTargetRunId(targetRunid);
			    	testCaseBO.setTargetTCStatus(rs.getString("testcase_execution_status"));
			    	testCaseBO.setTargetTCExeId(rs.getLong("testcase_execution_id"));
			    	testCaseBO.setTargetTCId(rs.getLong("testcase_testcase_id"));	    	

			    }

			    rs.close();
				stmt.close();
			   
			} 
			catch(Exception e)
			{
			    System.out.println(e.toString());
			}
			finally
			{ 
			      try
				  {
				 	  System.out.println("Connection Status is "+conn);
				 	  if(conn!=null)
				 	  {
				 		  conn.close();
				 	  }
				  }
				  catch (SQLException e) 
				  { 
					   e.printStackTrace(); 
				  }
			}
		
		return is_tc_found;	
		
	}
	
	/**
	 * Fetches the source execution's steps, keyed by getSourceTCExeId, building one StepBO per row
	 * with only its source fields set. The list replaces the test case's step list; after an error
	 * it holds the rows read before it.
	 */
	public void SetSourceStepDetails(ReportBO.TestCaseBO testCaseBO) 
	{
		List<ReportBO.StepBO> stepBOList=new ArrayList<ReportBO.StepBO>();
		try 
		{

			    CallableStatement  stmt=null; 
			    String query=null;
			    conn=SetUpDatabaseConnection();
			    query="{CALL get_step_Details(?)}";
			    stmt=conn.prepareCall(query);
			    stmt.setLong("scenarioexecid",testCaseBO.getSourceTCExeId());
			    ResultSet rs = stmt.executeQuery();	
			    
			    while(rs.next()){
			    	
			    	ReportBO.StepBO stepBO=new ReportBO.StepBO();
			    	stepBO.setSourceStepName(rs.getString("step_name"));
			    	stepBO.setSourceStepStatus(rs.getString("keyword_status"));
			    	stepBO.setSourceStepLogs(rs.getString("keyword_logs"));
			    	stepBOList.add(stepBO);
			    	
			    }

			    rs.close();
				stmt.close();
			   
				testCaseBO.setStepBOList(stepBOList);
				
			} 
			catch(Exception e)
			{
			    System.out.println(e.toString());
			    testCaseBO.setStepBOList(stepBOList);
			}
			finally
			{ 
			      try
				  {
				 	  System.out.println("Connection Status is "+conn);
				 	  if(conn!=null)
				 	  {
				 		  conn.close();
				 	  }
				  }
				  catch (SQLException e) 
				  { 
					   e.printStackTrace(); 
				  }
			}
	
	}
	
	/**
	 * Keyed by getTargetTCExeId and filling only target fields; its list overwrites any source
	 * steps stored earlier.
	 */
	public void SetTargetStepDetails(ReportBO.TestCaseBO testCaseBO) 
	{
		List<ReportBO.StepBO> stepBOList=new ArrayList<ReportBO.StepBO>();
		try 
		{

			    CallableStatement  stmt=null; 
			    String query=null;
			    conn=SetUpDatabaseConnection();
			    query="{CALL get_step_Details(?)}";
			    stmt=conn.prepareCall(query);
			    stmt.setLong("scenarioexecid",testCaseBO.getTargetTCExeId());
			    ResultSet rs = stmt.executeQuery();	
			    
			    while(rs.next()){
			    	
			    	ReportBO.StepBO stepBO=new ReportBO.StepBO();
			    	stepBO.setTargetStepName(rs.getString("step_name"));
			    	stepBO.setTargetStepStatus(rs.getString("keyword_status"));
			    	stepBO.setTargetStepLogs(rs.getString("keyword_logs"));
			    	stepBOList.add(stepBO);
			    	
			    }

			    rs.close();
				stmt.close();
			   
				testCaseBO.setStepBOList(stepBOList);
				
			} 
			catch(Exception e)
			{
			    System.out.println(e.toString());
			    testCaseBO.setStepBOList(stepBOList);
			}
			finally
			{ 
			      try
				  {
				 	  System.out.println("Connection Status is "+conn);
				 	  if(conn!=null)
				 	  {
				 		  conn.close();
				 	  }
				  }
				  catch (SQLException e) 
				  { 
					   e.printStackTrace(); 
				  }
			}
	
	}

}
