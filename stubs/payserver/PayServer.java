/*
 * Stand-in for the pay server the pay SDK posts to: uapi.punchbox.org (order/getOrderId,
 * order/checkOrderStatus, order/cancelOrder) and uapi.sdk-server.example (unit/serverTime).
 * A small HTTP server on this machine, on port 80 as the SDK's URLs use. It issues a fresh order id
 * per order, tells the real time, and reports every order unpaid ("0"; "2" once cancelled).
 * stubs/hosts points the SDK's host names here: run with -Djdk.net.hosts.file=stubs/hosts and call
 * PayServer.start() before the SDK posts.
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class PayServer
{
	private static HttpServer server;
	/** order id -> status the SDK reads: "0" unpaid, "2" cancelled */
	private static final Map<String, String> orders = new ConcurrentHashMap<String, String>();
	private static final AtomicInteger serial = new AtomicInteger();

	/** Starts the server on 127.0.0.1:80; later calls do nothing. */
	public static synchronized void start() throws IOException
	{
		if(server != null)
		{
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", PayServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String data;
		String status = "ok";
		try
		{
			if(path.endsWith("/unit/serverTime"))
			{
				data = String.valueOf(System.currentTimeMillis() / 1000);
			}
			else if(path.endsWith("/order/getOrderId"))
			{
				String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", serial.incrementAndGet());
				orders.put(orderId, "0");
				data = new JSONObject().put("order_id", orderId).toString();
			}
			else if(path.endsWith("/order/checkOrderStatus") || path.endsWith("/order/cancelOrder"))
			{
				String orderId = jsonData(body).optString("order_id");
				if(!orders.containsKey(orderId))
				{
					status = "error";
					data = "no such order";
				}
				else
				{
					if(path.endsWith("/order/cancelOrder"))
					{
						orders.put(orderId, "2");
					}
					data = orders.get(orderId);
				}
			}
			else
			{
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
		}
		catch(Exception e)
		{
			status = "error";
			data = "bad request";
		}
		byte[] reply = ("{\"status\":" + JSONObject.quote(status) + ",\"data\":" + JSONObject.quote(data) + "}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/**
	 * The form field json_data as the SDK encodes it: JSON, adjacent bytes swapped except the last
	 * four or five, then Base64.
	 */
	private static JSONObject jsonData(String form) throws Exception
	{
		for(String pair : form.split("&"))
		{
			if(pair.startsWith("json_data="))
			{
				byte[] b = Base64.getDecoder().decode(URLDecoder.decode(pair.substring(10), "UTF-8"));
				int end = b.length - (b.length % 2 == 0 ? 5 : 4);
				for(int i = 0; i < end; i += 2)
				{
					byte t = b[i];
					b[i] = b[i + 1];
					b[i + 1] = t;
				}
				return new JSONObject(new String(b, StandardCharsets.UTF_8));
			}
		}
		return new JSONObject();
	}
}
