/*
 * Holds one drawable resource id, used as a sticker or frame grid item.
 */
package elmevik.com.ptiflexbanners;

public class Modle {


    private int ImageId;

    public Modle(int imageId) {
        ImageId = imageId;
    }

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }
}
