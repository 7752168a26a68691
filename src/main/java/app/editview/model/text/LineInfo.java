/*
 * Plain holder for one line's text and its pixel metrics, as stored by TextLayoutInfo.
 */
package app.editview.model.text;

/**
 * One measured line of a text watermark: width, height and baseline (from the line's top) in pixels.
 */
public class LineInfo {
    public String text;
    public int width;
    public int height;
    public int baseline;
}
