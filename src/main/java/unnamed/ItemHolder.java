package unnamed;

import java.util.Collections;
import java.util.List;

public final class ItemHolder {
    /** The item sources held by this holder. */
    public final List<? extends ValueSource<? extends Item>> items;

    /**
     * Creates a holder containing one item source.
     *
     * @param item The item to wrap.
     */
    public ItemHolder(Item item) {
        // Collections.singletonList is immutable, so this holder's list cannot grow.
        this(Collections.singletonList(ValueSources.of(item)));
    }

    /**
     * Creates a holder containing the given item sources.
     *
     * @param itemSources The item sources.
     */
    public ItemHolder(List<? extends ValueSource<? extends Item>> itemSources) {
        // The caller's list is stored as given, so later changes to it show through.
        items = itemSources;
    }


}
