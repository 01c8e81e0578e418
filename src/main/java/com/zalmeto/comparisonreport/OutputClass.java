/*
 * Holds an empty nested ResultMap type that declares no fields or methods.
 */
package com.zalmeto.comparisonreport;

public class OutputClass {
	
	public static class ResultMap{
		
	}
	
}
