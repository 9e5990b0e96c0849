/*
 * Replacement for ZBar's Image: a camera frame of the given size; its data starts with the 8-bit
 * luminance plane ("Y800", which is also how an NV21 preview frame begins).
 */
package net.sourceforge.zbar;

public class Image {
    private final int width;
    private final int height;
    private byte[] data;

    /**
     * The format is ignored, unlike ZBar.
     */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    byte[] getData() {
        return data;
    }
}
