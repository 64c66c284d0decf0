/*
 * Robolectric tests of the own-materials screen. They record audio, shoot a photo and attach a
 * video, then edit, delete, show and upload materials. They also cover a refused server, the
 * wifi-only setting and a recording stopped at the server's time limit. The static helpers act as
 * the user and as the host's camera, picker and microphone. They tap views in the materials list,
 * where position 0 is the header and the materials follow, newest first. Work started by a tap is
 * posted to the main looper, so the helpers idle it afterwards.
 */
package com.obmebex.rmfmaxxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.rmfmaxxx.activities.ConnectActivity;
import com.obmebex.rmfmaxxx.activities.RecorderActivity;
import com.obmebex.rmfmaxxx.activities.SettingsActivity;
import com.obmebex.rmfmaxxx.activities.ShowImageActivity;
import com.obmebex.rmfmaxxx.dbmodel.Material;
import com.obmebex.rmfmaxxx.helpers.DbHelper;
import com.obmebex.rmfmaxxx.tasks.ConnectLoginData;
import com.obmebex.rmfmaxxx.tasks.ConnectLoginTask;
import com.obmebex.rmfmaxxx.tasks.IRmfTask;
import com.thefinestartist.utils.preferences.Pref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * Own materials. ConnectActivity has no route in the app, so it is started by intent once the
 * app is up. The camera, the picker and the microphone are the host's: the test answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest extends AppTestCase {

    /** The app is up (splash done) before Connect is opened, as a user gets there. */
    @Before
    public void startAppWithCamera() {
        // FileProvider keeps the first test's folders for good: each test has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        startApp();
        // Registers an activity for image and video capture so the app finds a camera to start.
        installCamera();
    }

    @Test
    public void recordShootAttachEditDeleteShowAndSend() throws Exception {
        server.setData("regulations.json", "[]");
        ConnectActivity connect = openConnect();
        // Connect fetches its limits on opening; waiting for the stored video limit of 60 s makes
        // the 30 s video below fit.
        waitFor(() -> Pref.get("VIDEO_MAX_LENGTH", 0) == 60);
        RecyclerView list = connect.findViewById(R.id.connect_materials_list);

        // Each step adds one material at row 1 and pushes older ones down, so the video ends at
        // row 1 and the recording at row 3.
        record(connect, list);
        shoot(connect, list);
        attachVideo(connect, list, 30);
        confirm();
        // A header plus three materials.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("wakacje", materialText(list, 1, R.id.material_name));
        // Unnamed photos and recordings get generated names; the video keeps its file's base name.
        assertTrue(materialText(list, 2, R.id.material_name).startsWith("Zdjęcie "));
        assertTrue(materialText(list, 3, R.id.material_name).startsWith("Nagranie "));

        // Confirming the edit dialog stores the new name and description and refreshes the row.
        click(list, 2, R.id.material_edit);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) edit.findViewById(R.id.dialog_material_name)).setText("Plaża");
        ((TextView) edit.findViewById(R.id.dialog_material_description)).setText("Zachód słońca");
        confirm();
        assertEquals("Plaża", materialText(list, 2, R.id.material_name));

        String audio = DbHelper.getAllMaterials().get(2).filename.replace("file://", "");
        click(list, 3, R.id.material_remove);
        confirm();
        // Deleting removes the row, the database record and the file on disk.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, DbHelper.getAllMaterials().size());
        assertFalse(new File(audio).exists());

        // Cleared so that the next started activity is the one that the thumbnail tap opens.
        shadowOf(connect).clearNextStartedActivities();
        click(list, 2, R.id.material_thumb);
        Intent show = shadowOf(connect).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        File photo = new File(show.getStringExtra("FILE").replace("file://", ""));
        assertTrue(photo.exists());
        // Building the image screen from that intent checks that it opens on the real photo.
        Robolectric.buildActivity(ShowImageActivity.class, show).setup();

        // Logged out: the send asks to log in, and "Logowanie" leads to the settings.
        click(list, 2, R.id.material_send);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Musisz być zalogowany!", shadowOf(login).getTitle().toString());
        login.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button's work is posted to the main looper, so it runs before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toSettings = shadowOf(connect).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        assertTrue("Connect stays below the settings", toSettings.getBooleanExtra("prev_not_finish", false) && !connect.isFinishing());

        // After this, the account exists on the server and the credentials are stored by the app's
        // login task, which the upload then uses.
        logIn(server, "ola", "tajne1");
        // A fresh Connect screen is opened after logging in; the photo is still at row 2.
        RecyclerView rows = openConnect().findViewById(R.id.connect_materials_list);
        click(rows, 2, R.id.material_send);
        assertTrue(latestDialogMessage().startsWith("Wysłać materiał \"Plaża\""));
        confirm();
        // The upload runs in the background; its success dialog shows once the result reaches the
        // main looper.
        waitFor(() -> "Materiał został wysłany.".equals(latestDialogMessage()));
        confirm();

        // The server kept the multipart upload, so its fields, file name, content type and bytes
        // can all be compared.
        StandInServer.Upload upload = server.uploads().get(0);
        Map<String, String> fields = upload.fields();
        assertEquals(List.of("ola", "Plaża", "Zachód słońca", "2", "ANDROID"), List.of(fields.get("login"),
                fields.get("filename"), fields.get("filedesc"), fields.get("rectype"), fields.get("platform")));
        assertEquals(photo.getName(), upload.fileName());
        assertEquals("image/jpeg", upload.contentType());
        // The bytes sent must equal the photo file on disk exactly.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), upload.bytes());
        assertTrue(materialText(rows, 2, R.id.material_sent).startsWith("wysłany "));
        // The photo is record 1 now that the recording is deleted and only the video precedes it.
        assertEquals(Material.STATUS_SENT, DbHelper.getAllMaterials().get(1).status);
    }

    @Test
    public void refusedSettingsAndUploadAndWifiOnly() throws Exception {
        // On a device an exception left on a background thread ends the app.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Any exception thrown on another thread is collected here, and the list must be empty at
        // the end.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        server.setData("regulations.json", "[]");
        // The limits request fails with 503 and every upload with 500.
        server.refuse("settings.php", 503);
        server.refuse("fupload.php", 500);
        ConnectActivity connect = openConnect();
        // Waits for the single refused limits request, so that the default limits apply.
        waitFor(() -> server.count("settings.php") == 1);
        RecyclerView list = connect.findViewById(R.id.connect_materials_list);

        // Without the server's limit a video may last 20 s.
        attachVideo(connect, list, 30);
        // The video lasts 30 s, over the 20 s default, so it is rejected; after confirming,
        // nothing is stored.
        assertEquals("Film jest za długi (00:30). Maksymalna długość filmu to 00:20.", latestDialogMessage());
        confirm();
        // An item its provider gives no type for is left alone.
        ShadowActivity.IntentForResult pick = tapForResult(connect, list, R.id.header_attach);
        // No file or metadata was registered for this address, so the app has nothing to read a
        // type from.
        shadowOf(connect).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://host.gallery/1")));
        assertTrue(DbHelper.getAllMaterials().isEmpty());
        // With no materials the header shows its message view.
        assertEquals(View.VISIBLE, view(list, 0, R.id.header_message).getVisibility());

        shoot(connect, list);
        logIn(server, "ola", "tajne1");
        Pref.put("PREF_WIFI_ONLY", true);
        click(list, 1, R.id.material_send);
        // fupload.php is counted only once at the end, so this refused send made no request.
        assertTrue(latestDialogMessage().startsWith("Brak połączenia przez WiFi!"));
        confirm();

        Pref.put("PREF_WIFI_ONLY", false);
        click(list, 1, R.id.material_send);
        // Confirms the send question; the upload then fails on the server's 500.
        confirm();
        // The error toast carries nothing after its prefix.
        waitFor(() -> "Wystąpił błąd: ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.count("fupload.php"));
        // A failed upload leaves the row without a sent line and the status at STATUS_NO_SEND.
        assertEquals(View.GONE, view(list, 1, R.id.material_sent).getVisibility());
        assertEquals(Material.STATUS_NO_SEND, DbHelper.getAllMaterials().get(0).status);
        // Reset before the check below, so that a failing check does not leave this handler in
        // place.
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(List.of(), crashes);
    }

    @Test
    public void aRecordingStopsAtTheServersLimitAndPlaysInItsRow() throws Exception {
        ConnectActivity connect = openConnect();
        // Waits until the server's audio limit of 120 s is stored.
        waitFor(() -> Pref.get("AUDIO_MAX_LENGTH", 0) == 120);
        RecyclerView list = connect.findViewById(R.id.connect_materials_list);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowActivity.IntentForResult started = tapForResult(connect, list, R.id.header_audio);
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, started.intent).setup().get();
        // 120 s is shown as 02:00.
        assertEquals("Maksymalnie 02:00", ((TextView) recorder.findViewById(R.id.recorder_limit)).getText().toString());

        TextView button = recorder.findViewById(R.id.recorder_button);
        button.performClick();
        assertEquals("Zatrzymaj", button.getText().toString());
        // The activity's private MediaRecorder is fetched so the test can act as the host's
        // microphone.
        MediaRecorder microphone = ReflectionHelpers.getField(recorder, "_recorder");
        // The limit reaches the recorder in milliseconds: 120 s is 120000.
        assertEquals(120000, shadowOf(microphone).getMaxDuration());
        // The host's recorder writes the file and reports the limit reached.
        Files.write(new File(shadowOf(microphone).getOutputPath()).toPath(), new byte[]{1, 2, 3});
        // Reporting MAX_DURATION_REACHED makes the recorder stop by itself: the button returns to
        // its record label and a dialog waits for confirmation.
        shadowOf(microphone).getInfoListener().onInfo(microphone, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        assertEquals("Nagrywaj", button.getText().toString());
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // The recorder's RESULT_OK is handed back to Connect by hand.
        shadowOf(connect).receiveResult(started.intent, Activity.RESULT_OK, null);

        // The recording plays through the hook player; its sign turns to stop, and back on a second tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shadowOf(microphone).getOutputPath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The row starts with the play sign; the media info above, 3000 ms long with no
        // preparation delay, lets the player start.
        assertEquals(R.drawable.hook_play, thumb(list, 1));
        click(list, 1, R.id.material_thumb);
        // Playback state arrives through the main looper, so the test polls until the sign
        // changes.
        waitFor(() -> thumb(list, 1) == R.drawable.hook_stop);
        click(list, 1, R.id.material_thumb);
        waitFor(() -> thumb(list, 1) == R.drawable.hook_play);
    }

    // ---- the user's steps ------------------------------------------------------------------

    static ConnectActivity openConnect() {
        // Built without an intent, because the app gives Connect no route; setup runs it through
        // to resumed.
        return Robolectric.buildActivity(ConnectActivity.class).setup().get();
    }

    /** The microphone is the host's: the test writes what it would have recorded. */
    static void record(ConnectActivity connect, RecyclerView list) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowActivity.IntentForResult started = tapForResult(connect, list, R.id.header_audio);
        // The request code that the app uses for recordings.
        assertEquals(332, started.requestCode);
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, started.intent).setup().get();
        // The first tap starts recording and the second stops it, which raises the dialog that
        // confirm accepts.
        recorder.findViewById(R.id.recorder_button).performClick();
        recorder.findViewById(R.id.recorder_button).performClick();
        confirm();
        assertTrue(recorder.isFinishing());
        // The shadow recorder writes nothing, so the test fills the file that the newest record,
        // index 0, points at.
        Files.write(new File(DbHelper.getAllMaterials().get(0).filename.replace("file://", "")).toPath(), new byte[]{1, 2, 3});
        shadowOf(connect).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    /** The camera writes a JPEG to the address it was given. */
    static void shoot(ConnectActivity connect, RecyclerView list) throws Exception {
        ShadowActivity.IntentForResult started = tapForResult(connect, list, R.id.header_foto);
        // The request code that the app uses for photos.
        assertEquals(333, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), output.getPath());
        // A real 64x48 JPEG is written at the output Uri's path under the app's external files
        // folder.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(connect).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The new photo is confirmed in a dialog before it is added.
        confirm();
    }

    /** The picker hands back a content address of a video that lasts the given seconds; its dialog stays open. */
    static void attachVideo(ConnectActivity connect, RecyclerView list, int seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider maps this file to a content Uri under the app's provider authority.
        File video = new File(app.getExternalFilesDir(null), "materials/galeria/wakacje.mp4");
        video.getParentFile().mkdirs();
        // Only a few bytes are written; the duration comes from the metadata registered below.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p'});
        Uri uri = FileProvider.getUriForFile(app, "com.obmebex.rmfmaxxx.provider", video);
        // The retriever reports the duration for this Uri in milliseconds, for example 30 s as
        // 30000, and the app checks that value against its limit.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ShadowActivity.IntentForResult started = tapForResult(connect, list, R.id.header_attach);
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // A gallery that picks photos only is offered the attach too.
        ComponentName gallery = new ComponentName("host.gallery", "host.gallery.Pick");
        IntentFilter photos = new IntentFilter(Intent.ACTION_PICK);
        photos.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, photos);
        assertFalse(app.getPackageManager().queryIntentActivities(started.intent, 0).isEmpty());
        // The picker's result carries the Uri as its data.
        shadowOf(connect).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The account exists at the stand-in and the app's own login runs. */
    static void logIn(StandInServer server, String login, String password) {
        server.addUser(login, password);
        ConnectLoginData data = new ConnectLoginData();
        data.login = login;
        data.pass = password;
        // result[0] marks that the task finished either way and result[1] that it succeeded, so a
        // failed login still ends the wait and then fails the assert.
        boolean[] result = new boolean[2];
        new ConnectLoginTask(new IRmfTask() {
            @Override public void onCompleteRmfTask(Object task, Object arg) { result[0] = result[1] = true; }
            @Override public void onErrorRmfTask(Object task, Object arg) { result[0] = true; }
        }, RuntimeEnvironment.getApplication()).execute(data);
        waitFor(() -> result[0]);
        assertTrue(result[1]);
    }

    static void installCamera() {
        // Both capture actions resolve to one activity of the host.camera package.
        for (String action : new String[]{MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "host.camera";
            info.activityInfo.name = "host.camera.Capture";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
        }
    }

    // ---- reading and tapping the screen ----------------------------------------------------

    static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null while no dialog with a message is showing, so waitFor can poll before the
        // dialog appears.
        if (dialog == null || !dialog.isShowing() || shadowOf(dialog).getMessage() == null)
            return null;
        return shadowOf(dialog).getMessage().toString();
    }

    /** Taps the positive button of the dialog on top. */
    static void confirm() {
        // Afterwards the main looper is idled, so the work that the click posted runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and finds a view of the row at the position (0 is the header). */
    static View view(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // Without a measure and layout, RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; 4000 px leaves room for the header and
        // the materials.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void click(RecyclerView list, int position, int id) {
        view(list, position, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a header action and returns the outside screen it started for a result. */
    static ShadowActivity.IntentForResult tapForResult(ConnectActivity connect, RecyclerView list, int id) {
        shadowOf(connect).clearNextStartedActivities();
        // Header actions sit in row 0.
        click(list, 0, id);
        return shadowOf(connect).getNextStartedActivityForResult();
    }

    static String materialText(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }

    static int thumb(RecyclerView list, int position) {
        // getCreatedFromResId gives the resource the thumb's drawable came from, so it can be
        // compared with hook_play or hook_stop.
        return shadowOf(((ImageView) view(list, position, R.id.material_thumb)).getDrawable()).getCreatedFromResId();
    }
}
