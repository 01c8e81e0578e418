/*
 * HTTP entry point of the service: POST /compare hands the JSON request body to
 * Validations.ReturnOutputBasedOnComparison, which posts one result per test case.
 */
package com.zalmeto.comparisonreport;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ComparisonController {

	@PostMapping("/compare")
	public OutputClass.ResultMap compare(@RequestBody Map<String, Object> request) throws IOException {
		return new Validations().ReturnOutputBasedOnComparison(new JSONObject(request));
	}

}
