/*
 * Returns the name "banner" from get, first passing it to ColorPickerFactory.record on each call.
 */
package unnamed;

public final class BannerProvider implements ValueProvider {

    public static String bannerName() {
        ColorPickerFactory.record("banner");
        return "banner";
    }

    @Override
    public final Object get() {
        return BannerProvider.bannerName();
    }
}
