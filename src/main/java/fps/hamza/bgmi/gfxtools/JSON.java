package fps.hamza.bgmi.gfxtools;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Walks a JSON text: key() into an object, index() into an array, count() of either, stringValue() of a leaf.
 */
public class JSON {

	private final JsonElement element;

	public JSON(String _json) {
		this(JsonParser.parseString(_json));
	}

	private JSON(JsonElement _element) {
		element = _element;
	}

	public JSON key(String _key) {
		return new JSON(element.getAsJsonObject().get(_key));
	}

	public JSON index(int _index) {
		return new JSON(element.getAsJsonArray().get(_index));
	}

	public int count() {
		return element.isJsonArray() ? element.getAsJsonArray().size() : element.getAsJsonObject().size();
	}

	public String stringValue() {
		return element.getAsString();
	}
}
