/*
 * Stand-in for the result-update service at ResultUpdate_MX, which is another program and not part
 * of this project. Started with `java stubs/ResultUpdateService.java [port]` (default 8090), it
 * takes POST /resultupdation, prints each JSON body it receives and answers with an
 * acknowledgement naming the run id and each test case with its status read from that body; an
 * empty body gets status 400.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultUpdateService {

	private static final Pattern RUN_ID = Pattern.compile("\"runId\"\\s*:\\s*\"([^\"]*)\"");
	private static final Pattern TEST_CASE = Pattern.compile(
			"\"testCaseName\"\\s*:\\s*\"([^\"]*)\"[^{}]*?\"testExecutionStatus\"\\s*:\\s*\"([^\"]*)\"");

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/resultupdation", ResultUpdateService::handle);
		server.start();
		System.out.println("Result-update stand-in listening on http://localhost:" + port + "/resultupdation");
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int status = 200;
		String reply;
		if (!"POST".equals(exchange.getRequestMethod()) || body.isBlank())
		{
			status = 400;
			reply = "{\"status\":\"rejected\",\"reason\":\"POST a JSON body\"}";
		}
		else
		{
			System.out.println(body);
			Matcher runId = RUN_ID.matcher(body);
			StringBuilder testCases = new StringBuilder();
			Matcher testCase = TEST_CASE.matcher(body);
			while (testCase.find())
			{
				testCases.append(testCases.length() > 0 ? "," : "")
						.append("{\"testCaseName\":\"").append(testCase.group(1))
						.append("\",\"testExecutionStatus\":\"").append(testCase.group(2)).append("\"}");
			}
			reply = "{\"status\":\"updated\",\"runId\":\"" + (runId.find() ? runId.group(1) : "") + "\",\"testCases\":[" + testCases + "]}";
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = exchange.getResponseBody())
		{
			os.write(bytes);
		}
	}

}
