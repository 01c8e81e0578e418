/*
 * Empty Spring configuration class with no bean definitions or settings.
 */
package com.zalmeto.comparisonreport.configuration;

import org.springframework.context.annotation.Configuration;

@Configuration
public class ServiceConfig {


}
