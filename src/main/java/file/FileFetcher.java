package file;

import java.io.File;
import java.util.Objects;

import u4.u_2;

public class FileFetcher implements u_2 {
    /**
     * Holds the File passed in. get returns that same object, and d has nothing to release.
     */
    public final Object file;

    public FileFetcher(File file) {
        this.file = Objects.requireNonNull(file, "Argument must not be null");
    }

    @Override
    public Class c() {
        return file.getClass();
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final int b() {
        return 1;
    }

    @Override
    public void d() {
        // no-op
    }
}
