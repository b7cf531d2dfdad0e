package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class LevelApi {
	private static String key = "";
	private static String lang = "";

	/**
	 * The constructor writes static fields, so the key and lang from the latest instance apply to
	 * every fetchLevel call.
	 */
	public LevelApi(String key, String lang) {
		LevelApi.key = key;
		LevelApi.lang = lang;
	}

	public static JSONObject fetchLevel(String brand, String model, String cpuId, String signature) throws ParserConfigurationException, JSONException {
		String reply = NetworkUtils.getResponse(null, "https://api.example/api/?action=yj&act=level&brand=" + enc(brand) + "&model=" + enc(model)
				+ "&cpu=" + enc(cpuId) + "&sign=" + enc(signature) + "&key=" + enc(key) + "&lang=" + enc(lang));
		JSONObject json = new JSONObject();
		if (reply != null) {
			try {
				// The reply is XML. Each direct child element of the root becomes one string entry
				// named by its tag, and any nested content is flattened to text.
				Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(reply.trim()))).getDocumentElement();
				for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() == Node.ELEMENT_NODE) json.put(n.getNodeName(), n.getTextContent().trim());
				}
			} catch (SAXException | IOException e) {
				Logger.log("LevelApi", "bad reply: " + e);
				// A reply that fails to parse is dropped whole, so the result is never
				// half-filled.
				json = new JSONObject();
			}
		}
		// Without a code from the server, -1 stands for no reply, an error status or unparseable
		// XML.
		if (!json.has("code")) json.put("code", -1);
		return json;
	}

	private static String enc(String value) {
		try {
			// Null is sent as an empty parameter rather than the text "null".
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
