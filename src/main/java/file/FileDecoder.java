package file;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class FileDecoder implements ResourceDecoder {

    /**
     * Accepts every input, but decode casts it to File, so data that is not a File fails there.
     */
    @Override
    public boolean handles(Object data, Options options) {
        return true;
    }

    @Override
    public Resource decode(Object data, int width, int
            height, Options options) {
        // Width, height and options are ignored, and the file itself is the result.
        return new FileResource((File) data);
    }
}
