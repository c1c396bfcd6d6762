/*
 * readContent uses the saved file when it exists and the asset otherwise. writeContent always
 * writes the saved file, so after the first write, reads never touch the asset again.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A text file of the given name in the app's files dir. While none is saved, readContent reads the
 * asset of the same name, which ships the initial content.
 */
public class JsonFileStore {

    public final Context context;
    public final String name;

    public JsonFileStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String readContent() throws IOException {
        // If neither a saved file nor an asset of this name exists, open throws an IOException to
        // the caller.
        InputStream in = new File(context.getFilesDir(), name).exists()
                ? context.openFileInput(name) : context.getAssets().open(name);
        try {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; each pass copies only the count bytes just
            // read.
            for (int count; (count = in.read(buffer)) != -1; ) {
                content.write(buffer, 0, count);
            }
            // Bytes are decoded only once all have been collected, so a multi-byte character split
            // across two reads stays whole.
            return content.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public void writeContent(String content) throws IOException {
        // MODE_PRIVATE replaces any earlier content instead of appending to it.
        OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
