/*
 * Empty Spring configuration class that declares no beans of its own.
 */
package com.zalmeto.comparisonreport.configuration;

import org.springframework.context.annotation.Configuration;

@Configuration
public class BeanConfig {


}
