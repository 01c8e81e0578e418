/*
 * Base class that gives subclasses a shared Log4j logger and a timestamp formatter.
 */
package com.zalmeto.comparisonreport.utility;

import java.text.SimpleDateFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Parent utility class that other classes can extend to share
 * the logger and date formatter.
 * 
 *
 */
public class ApplicationUtility 
{
 
	
	/**
	 * Called without an argument, it is named after ApplicationUtility, so subclasses log under
	 * that name.
	 */
	protected static final Logger LOGGER = LogManager.getLogger();
	
	/**
	 * Simple Date Format 
	 */
	protected static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	

}
