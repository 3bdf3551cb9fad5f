package unnamed;

/**
 * A runnable that names its thread after the formatted name while execute runs.
 */
public abstract class NamedTask implements Runnable {
    public final String name;

    public NamedTask(String format, Object... args) {
        this.name = String.format(format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        // The finally restores the old name even if execute throws, so a reused thread does not
        // keep it.
        Thread.currentThread().setName(name);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    public abstract void execute();
}
