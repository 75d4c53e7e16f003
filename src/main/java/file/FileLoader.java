package file;

import java.io.File;

import s4.h_2;
import s4.j_2;

import u4.u_2;

public class FileLoader implements j_2 {

    /**
     * Accepts every input, but b casts it to File, so data that is not a File fails there.
     */
    @Override
    public boolean a(Object data, h_2 options) {
        return true;
    }

    @Override
    public u_2 b(Object data, int width, int
            height, h_2 options) {
        // Width, height and options are ignored, and the file itself is the result.
        return new FileFetcher((File) data);
    }
}
