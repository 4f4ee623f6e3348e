package cn.brisafen.adadapter_controller.information;

/**
 * One loaded feed ad handed to the page.
 */
public class AdTypeBean<T> {
    private final T ad;

    public AdTypeBean(T ad) {
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }
}
