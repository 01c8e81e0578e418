/*
 * Tests of the whole comparison job: the application answers POST /compare, reads the rows the
 * test inserts and posts one result per test case to a listener of the test's own on the port of
 * ResultUpdate_MX; also SendPostMethod's handling of the response.
 */
package com.zalmeto.comparisonreport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * RANDOM_PORT gives the application a free port, which TestRestTemplate is bound to, while the
 * listener below keeps the fixed port the application posts results to.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ComparisonJobTest {

	private static final List<String> posted = new ArrayList<>();
	private static HttpServer listener;

	@Autowired
	private TestRestTemplate rest;

	@BeforeAll
	static void startListenerAndInsertRows() throws Exception {
		// Port 8090 is fixed to match where results are posted; if it is already taken, create
		// throws and every test in the class fails.
		listener = HttpServer.create(new InetSocketAddress(8090), 0);
		listener.createContext("/resultupdation", exchange -> {
			// The body is recorded before the reply is sent, so a sender that waits for the reply
			// finds it already in posted.
			posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// The reply is split over lines and padded with spaces; SendPostMethod trims each line
			// and joins them, giving {"status":"updated"} as checked below.
			answer(exchange, 200, "  {\"status\":\n  \"updated\"}  \n");
		});
		listener.createContext("/broken", exchange -> answer(exchange, 500, "{\"status\":\"down\"}"));
		listener.start();

		// Run ids 92000 to 92999 are kept apart from DBValidationTest's 91000 to 91999, and
		// clearing them first lets the class run again on the same database.
		TestDatabase.reset(92000, 92999);
		// Runs 92101 and 92102 belong to source project 921 and run 92201 to target project 922,
		// matching the ranges in request().
		TestDatabase.run("INSERT INTO runs (run_id, project_id) VALUES (?, ?), (?, ?), (?, ?)", 92101, 921, 92102, 921, 92201, 922);
		TestDatabase.execution(92001, 92101, 1, "Checkout", "PASSED");
		TestDatabase.execution(92002, 92201, 1, "Checkout", "PASSED");
		TestDatabase.execution(92003, 92102, 2, "Refund", "PASSED");
		// Refund passes in source run 92102 but fails in target run 92201; Checkout passes on both
		// sides, and Search has no execution at all.
		TestDatabase.execution(92004, 92201, 2, "Refund", "FAILED");
		// Steps go in with order 2 before 1, so the expected output order shows sorting by step
		// order rather than by insertion.
		TestDatabase.step(92004, 2, "Check total", "FAILED", "expected 5 got 4");
		TestDatabase.step(92004, 1, "Open order", "PASSED", "opened");
	}

	@AfterAll
	static void stopListener() {
		listener.stop(0);
	}

	@BeforeEach
	void clearPosts() {
		posted.clear();
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static Map<String, Object> request() {
		// Copied into a HashMap because Map.of is immutable and callers such as
		// requestWithAKeyMissingPostsNothing remove keys.
		Map<String, Object> request = new HashMap<>(Map.of("SourceProjectID", 921, "TargetProjectID", 922,
				"SourceRunIDFrom", 92101, "SourceRunIDTo", 92102, "TargetRunIDFrom", 92201, "TargetRunIDTo", 92201, "RunID", "R-77"));
		request.put("TestCaseIds", Map.of("1", "Checkout", "2", "Refund", "3", "Search"));
		return request;
	}

	@Test
	void postsOneResultPerTestCase() throws Exception {
		assertTrue(rest.postForEntity("/compare", request(), String.class).getStatusCode().is2xxSuccessful());

		assertEquals(3, posted.size());
		Map<String, JsonNode> results = new HashMap<>();
		for (String body : posted) {
			JsonNode input = new ObjectMapper().readTree(body).get("input");
			assertEquals("R-77", input.get("runId").asText());
			// Each post carries one suite with one test case, so element 0 of each list is taken;
			// results are keyed by name because the order of posts is not checked.
			JsonNode testCase = input.get("resultUpdations").get(0).get("testCaseList").get(0);
			results.put(testCase.get("testCaseName").asText(), testCase);
		}

		JsonNode passed = results.get("Checkout");
		assertEquals("PASSED", passed.get("testExecutionStatus").asText());
		assertEquals(1, passed.get("steps").size());
		assertEquals("PASSED", passed.get("steps").get(0).get("status").asText());

		JsonNode failed = results.get("Refund");
		assertEquals("FAILED", failed.get("testExecutionStatus").asText());
		JsonNode steps = failed.get("steps");
		// For a case that failed in the target, the first step is a summary naming target run
		// 92201, followed by execution 92004's two steps in step order.
		assertEquals(3, steps.size());
		assertTrue(steps.get(0).get("stepName").asText().startsWith("TARGET : TestCase Failed in Target RunID :92201"));
		assertEquals("Open order", steps.get(1).get("stepName").asText());
		assertEquals("PASSED", steps.get(1).get("status").asText());
		assertEquals("Check total", steps.get(2).get("stepName").asText());
		assertEquals("FAILED", steps.get(2).get("status").asText());
		assertEquals("expected 5 got 4", steps.get(2).get("logContent").asText());

		JsonNode missing = results.get("Search");
		assertEquals("FAILED", missing.get("testExecutionStatus").asText());
		assertEquals(1, missing.get("steps").size());
		assertEquals("TestCase Search not found within Target RunIDs Range", missing.get("steps").get(0).get("logContent").asText());
	}

	@Test
	void requestParsedFromJsonTextPostsOneResultPerTestCase() throws Exception {
		// Calls the comparison directly, without HTTP, using a JSONObject parsed from JSON text
		// instead of one wrapped around a Map; its posts still reach the listener.
		new Validations().ReturnOutputBasedOnComparison(new JSONObject(new ObjectMapper().writeValueAsString(request())));
		assertEquals(3, posted.size());
	}

	@Test
	void requestWithAKeyMissingPostsNothing() {
		Map<String, Object> request = request();
		// Only the absence of posts is asserted, not the response status.
		request.remove("TargetRunIDTo");
		rest.postForEntity("/compare", request, String.class);
		assertEquals(List.of(), posted);
	}

	@Test
	void sendPostMethodJoinsTrimmedLinesAndGivesNothingOnAnErrorStatus() {
		assertEquals("{\"status\":\"updated\"}", Validations.SendPostMethod("{}", "http://localhost:8090/resultupdation"));
		assertEquals("", Validations.SendPostMethod("{}", "http://localhost:8090/broken"));
	}

}
