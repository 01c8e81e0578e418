/*
 * Loads a properties file into a Properties object; read failures are logged through the logger
 * inherited from ApplicationUtility and rethrown.
 */
package com.zalmeto.comparisonreport.configuration;

import com.zalmeto.comparisonreport.utility.ApplicationUtility;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class PropertyFileConfig extends ApplicationUtility {
	
	
	public static Properties readPropertiesFile() throws IOException {
		FileInputStream fis = null;
		Properties prop = null;
		// The name is relative, so the file is looked up in the process working directory.
		final String fileName = "ReportCompareMS.properties";
		try {
			fis = new FileInputStream(fileName);
			prop = new Properties();
			prop.load(fis);
		} catch (FileNotFoundException fnfe) {
			LOGGER.error("FileNotFoundException Exception ouccered while reading properties file : {}", fnfe);
			fnfe.printStackTrace();
			throw fnfe;
		} catch (IOException ioe) {
			LOGGER.error("IOException Exception ouccered while reading properties file : {}", ioe);
			ioe.printStackTrace();
			throw ioe;
		} finally {
			if (fis != null) {
				fis.close();
			}
			LOGGER.info("File input stream closed in finally block");
		}
		return prop;
	}
	

	
	
}
