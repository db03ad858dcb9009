/*
 * Robolectric tests of the two file screens. They cover the WhatsApp statuses list, its order, the
 * copy a tap makes into the downloads folder, the gallery's view intent for a tapped file, and the
 * empty line when no files exist. Files are written with chosen modification times so the expected
 * order is known. The screens are started and read back through the Screens helpers.
 */
package com.sellerix.bestdownloader.allvideodownloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellerix.bestdownloader.allvideodownloader.activities.DownloadActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.WhatsappActivity;
import com.sellerix.bestdownloader.allvideodownloader.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static com.sellerix.bestdownloader.allvideodownloader.Screens.laidOut;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.next;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileScreensTest {

    private static RecyclerView list(Activity screen) {
        return laidOut(screen, R.id.recyclerViewFiles);
    }

    private static String row(Activity screen, int position) {
        return ((TextView) list(screen).getChildAt(position)).getText().toString();
    }

    /**
     * Writes the file's name as its content, so a copy can be compared byte for byte, and sets the
     * time that decides the list order.
     */
    private static File file(File folder, String name, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void statusesAreListedNewestFirstAndATapSavesACopyTheGalleryLists() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        File older = file(statuses, "a.jpg", 1000000L);
        file(statuses, "b.mp4", 2000000L);
        // .nomedia has the newest time of the three, yet it must be left out of the list.
        file(statuses, ".nomedia", 3000000L);

        WhatsappActivity whatsapp = start(WhatsappActivity.class, null);
        // Three files written, minus .nomedia, leaves 2 rows.
        assertEquals(2, list(whatsapp).getAdapter().getItemCount());
        // b.mp4, at 2000000, is newer than a.jpg at 1000000, so it is row 0.
        assertEquals("b.mp4", row(whatsapp, 0));
        // Row 1 is a.jpg. The tap copies it into Utils.Folder, which was set when the screen was
        // created.
        list(whatsapp).getChildAt(1).performClick();
        assertArrayEquals(Files.readAllBytes(older.toPath()), Files.readAllBytes(new File(Utils.Folder, "a.jpg").toPath()));

        // The copy is then the gallery's top row.
        assertEquals("a.jpg", row(start(DownloadActivity.class, null), 0));
    }

    @Test
    public void galleryTapOpensTheFileInAViewer() throws Exception {
        // Sets Utils.Folder before a file is written into it.
        Utils.createFile();
        file(Utils.Folder, "josh_1.mp4", 1000000L);
        DownloadActivity gallery = start(DownloadActivity.class, null);
        list(gallery).getChildAt(0).performClick();

        Intent view = next(gallery);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The "mp4" extension taken from the name maps to video/mp4.
        assertEquals("video/mp4", view.getType());
        // The scheme is content because the URI comes from the FileProvider rather than being a
        // file URI.
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith("/josh_1.mp4"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void emptyFoldersShowTheEmptyLine() {
        // This test writes no files, so both screens show the empty line.
        assertEquals(View.VISIBLE, start(WhatsappActivity.class, null).findViewById(R.id.textViewEmpty).getVisibility());
        assertEquals(View.VISIBLE, start(DownloadActivity.class, null).findViewById(R.id.textViewEmpty).getVisibility());
    }
}
