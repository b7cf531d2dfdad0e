/*
 * Plain holder for one camera's pixel count, width, height and whether it faces front. All fields
 * are 0 or false until set. DeviceInfoActivity shows width and height as width*height.
 */
package unnamed;

public class CameraItem {
    private int pixels;
    private int width;
    private int height;
    private boolean front;

    public int getPixels() {
        return pixels;
    }

    public void setPixels(int pixels) {
        this.pixels = pixels;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isFront() {
        return front;
    }

    public void setFront(boolean front) {
        this.front = front;
    }
}
