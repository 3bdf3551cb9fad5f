package unnamed;

/**
 * A small message whose builder copies it before changing a message already built.
 */
public class LiteMessage implements Cloneable {

    public LiteMessage copy() {
        try {
            // Object.clone is shallow: fields are copied, and objects they point to are shared.
            return (LiteMessage) clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public static class Builder {
        public LiteMessage instance;
        public boolean isBuilt;

        public Builder(LiteMessage instance) {
            this.instance = instance;
        }

        /** Replaces the instance with a copy, so messages handed out stay unchanged. */
        public void copyOnWrite() {
            instance = instance.copy();
        }
    }
}
