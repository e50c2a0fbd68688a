// Stand-in for the app's server (XMPP + shop logic): the home page's ads and the app package an update downloads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class LaunchHandlers {
	static void register(Shop shop) {
		shop.on("GetAdList", LaunchHandlers::ads);
	}

	/** svcCont: the ad tags asked for; replies [{adTag, ads:[Ad{title, path, productId}]}] in that order, from data's ads. */
	static String ads(Shop.Req r) {
		JsonArray reply = new JsonArray();
		for (JsonElement tag : JsonParser.parseString(r.svc()).getAsJsonArray()) {
			JsonObject type = new JsonObject();
			JsonArray ads = new JsonArray();
			for (JsonElement a : r.state.list("ads"))
				if (a.getAsJsonObject().get("adTag").getAsString().equals(tag.getAsString()))
					ads.add(a);
			type.add("adTag", tag);
			type.add("ads", ads);
			reply.add(type);
		}
		return Shop.ok(reply);
	}

	/** The package at a version's downloadUrl path: a zip holding that version's verCode; null for other paths. */
	static byte[] apk(State state, String path) {
		for (Map.Entry<String, JsonElement> e : state.seed.getAsJsonObject("version").entrySet()) {
			JsonObject v = e.getValue().getAsJsonObject();
			if (path.equals(URI.create(v.get("downloadUrl").getAsString()).getPath())) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try (ZipOutputStream zip = new ZipOutputStream(out)) {
					zip.putNextEntry(new ZipEntry("version"));
					zip.write(v.get("verCode").getAsString().getBytes(StandardCharsets.UTF_8));
				} catch (IOException ex) {
					throw new IllegalStateException(ex);
				}
				return out.toByteArray();
			}
		}
		return null;
	}
}
