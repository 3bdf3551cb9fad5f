package unnamed;

import java.util.ArrayList;
import java.util.List;

// Filters drawn one after another.
public class GpuFilterChain extends FilterBase {
    /**
     * List order is draw order. Subclasses fill it in their constructors.
     */
    public List<FilterBase> filters = new ArrayList<>();
}
