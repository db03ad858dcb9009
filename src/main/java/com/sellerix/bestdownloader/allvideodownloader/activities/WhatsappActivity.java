/*
 * Lists the files in the WhatsApp statuses folder on external storage through FilesActivity, with
 * a button that opens WhatsApp. A tap copies the chosen file byte for byte into Utils.Folder under
 * the same name.
 */
package com.sellerix.bestdownloader.allvideodownloader.activities;

import android.os.Bundle;
import android.os.Environment;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.constants.Constants;
import com.sellerix.bestdownloader.allvideodownloader.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lists the statuses that WhatsApp keeps; a tap saves a copy into the app's folder.
 */
public class WhatsappActivity extends FilesActivity {

    public WhatsappActivity() {
        super(R.layout.activity_whatsapp, R.string.whatsapp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.imageViewOpenWhatsapp).setOnClickListener(v -> Utils.OpenApp(this, Constants.WHATSAPP_PACKAGE));
    }

    @Override
    File folder() {
        // When this folder does not exist, listFiles returns an empty list and the empty line
        // shows.
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    @Override
    public void getPosition(int position, File file) {
        // Both streams close when the block ends. A file with the same name already in
        // Utils.Folder is overwritten, because FileOutputStream truncates it.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(new File(Utils.Folder, file.getName()))) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop; each pass writes only
            // the bytes that were read.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            Utils.setToast(this, getString(R.string.saved));
        } catch (IOException e) {
            e.printStackTrace();
            Utils.setToast(this, getString(R.string.error_occurred));
        }
    }
}
