/*
 * Plain record of a laid-out text; writeTo and readFrom move it to and from a JSONObject under
 * matching keys. Each line becomes its own object in a "lines" array, so reading restores the
 * measured lines without laying the text out again.
 */
package app.editview.model.text;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text as laid out when typed: its lines, colour, text size and block size in pixels.
 */
public class TextLayoutInfo {
    public String text;
    public int alignment;
    public int color;
    public float textSize;
    public ArrayList<LineInfo> lines = new ArrayList<>();
    public int width;
    public int height;

    public void writeTo(JSONObject object) throws JSONException {
        // Lines are written in list order, and readFrom keeps that order.
        JSONArray array = new JSONArray();
        for (LineInfo line : lines) {
            array.put(new JSONObject().put("text", line.text).put("width", line.width)
                    .put("height", line.height).put("baseline", line.baseline));
        }
        // Writes into the given object, so any other keys the caller put there stay.
        object.put("text", text).put("alignment", alignment).put("color", color)
                .put("textSize", textSize).put("width", width).put("height", height).put("lines", array);
    }

    /** Reads what writeTo wrote. */
    public void readFrom(JSONObject object) throws JSONException {
        // A missing or mistyped key throws JSONException, and fields read before it keep their new
        // values.
        text = object.getString("text");
        alignment = object.getInt("alignment");
        color = object.getInt("color");
        // JSON holds the number as a double, so it is read that way and narrowed back to float.
        textSize = (float) object.getDouble("textSize");
        width = object.getInt("width");
        height = object.getInt("height");
        JSONArray array = object.getJSONArray("lines");
        // Cleared first, so reading into an object already in use replaces its lines instead of
        // appending to them.
        lines.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            LineInfo line = new LineInfo();
            line.text = o.getString("text");
            line.width = o.getInt("width");
            line.height = o.getInt("height");
            line.baseline = o.getInt("baseline");
            lines.add(line);
        }
    }
}
