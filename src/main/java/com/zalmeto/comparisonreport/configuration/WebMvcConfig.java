/*
 * Spring MVC configuration hook whose interceptor callback adds nothing, so requests run with no
 * interceptors from this class.
 */
package com.zalmeto.comparisonreport.configuration;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

	@Override
	public void addInterceptors(InterceptorRegistry registry) {

	}

}
