/*
 * Starts the Spring Boot application, handing the command-line arguments to SpringApplication.run
 * with this class as its configuration source.
 */
package com.zalmeto.comparisonreport;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ComparisonProjectApplication {

	public static void main(String[] args) {
		SpringApplication.run(ComparisonProjectApplication.class, args);
	}

}
