package unnamed;

// The sketch: grey, then edges drawn as lines.
public class GpuFilterGroup extends GpuFilterChain {
    public GpuFilterGroup() {
        // Grey goes first, so the edge filter works on the grey picture.
        filters.add(new GrayscaleFilter());
        filters.add(new GpuFilterBase());
    }
}
