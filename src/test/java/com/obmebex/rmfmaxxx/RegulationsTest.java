/*
 * Checks with Robolectric that sending a photo from the Connect screen first opens the regulations
 * screen for request 453, and what accepting, leaving or failing to load it leads to. Setup puts
 * one required (id 7) and one optional (id 8) regulation on the server, logs in "ola", writes a
 * small JPEG, registers it as an image material and builds ConnectActivity. Each test sends
 * through sendAndOpenRegulations, which keeps the started intent in _asked. The regulations screen
 * is then built from that intent, since Robolectric only records started activities. Later the
 * test hands a result for _asked back to Connect with receiveResult so the send can go on.
 */
package com.obmebex.rmfmaxxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obmebex.rmfmaxxx.activities.ConnectActivity;
import com.obmebex.rmfmaxxx.activities.RegulationsConnectActivity;
import com.obmebex.rmfmaxxx.helpers.MaterialsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The regulations Connect's send asks for (request 453), with regulations of the test's own:
 * one required, one optional.
 */
@RunWith(RobolectricTestRunner.class)
public class RegulationsTest extends AppTestCase {

    /**
     * With is_required true, the screen shows the name with a trailing asterisk, as the first test
     * checks with "Zasady przesyłania*".
     */
    static final String REQUIRED = "{\"regulation_id\": 7, \"name\": \"Zasady przesyłania\", \"description\": \"Przesyłam tylko własne materiały.\","
            + " \"url\": \"https://www.station.example/zasady\", \"url_name\": \"Zasady\", \"is_required\": true}";
    /**
     * The third test reuses this text with its only "8" replaced by "9" and "Konkursy" replaced by
     * "Newsletter", giving a third, optional regulation with id 9.
     */
    static final String OPTIONAL = "{\"regulation_id\": 8, \"name\": \"Konkursy\", \"description\": \"Chcę wiedzieć o konkursach.\","
            + " \"url\": \"\", \"url_name\": \"\", \"is_required\": false}";

    /**
     * The Connect screen the sends start from, built anew for each test.
     */
    ConnectActivity _connect;
    RecyclerView _list;
    /**
     * The last intent Connect started for a result; receiveResult needs it to deliver the
     * regulations screen's answer to the matching request.
     */
    ShadowActivity.IntentForResult _asked;

    /** A logged-in user with one photo in Connect. */
    @Before
    public void loggedInWithAPhoto() throws Exception {
        startApp();
        // Set before Connect is built, so every send here reads these two regulations unless a
        // test replaces them.
        server.setData("regulations.json", "[" + REQUIRED + ", " + OPTIONAL + "]");
        ConnectTest.logIn(server, "ola", "tajne1");
        File photo = new File(MaterialsHelper.getAppFileDir(), "plaza.jpg");
        // A real 64x48 RGB JPEG, so the material points to an image file that can be read.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        MaterialsHelper.createNewImageMaterial(photo.getAbsolutePath(), "Plaża", "");
        _connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        _list = _connect.findViewById(R.id.connect_materials_list);
    }

    @Test
    public void sendAsksForTheRegulationsOnce() {
        RegulationsConnectActivity regulations = sendAndOpenRegulations();
        LinearLayout rows = regulations.findViewById(R.id.regulations_layout);
        // Waits until both regulation rows are in the layout before reading the first.
        waitFor(() -> rows.getChildCount() == 2);
        TextView required = rows.getChildAt(0).findViewById(R.id.regulation_textView);
        assertEquals("Zasady przesyłania*", required.getText().toString());

        // Accepting with the required box unticked turns its name red and keeps the screen open.
        regulations.findViewById(R.id.regulations_accept).performClick();
        assertEquals(ContextCompat.getColor(regulations, R.color.Color_Red), required.getCurrentTextColor());
        assertFalse(regulations.isFinishing());

        // Only the required box is ticked, so the server should record 7 as true and the untouched
        // optional 8 as false.
        rows.getChildAt(0).findViewById(R.id.regulation_checkBox).performClick();
        regulations.findViewById(R.id.regulations_accept).performClick();
        assertTrue(regulations.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(regulations).getResultCode());
        waitFor(() -> !server.regulationStatus("ola").isEmpty());
        assertEquals(Map.of("7", true, "8", false), server.regulationStatus("ola"));

        // Passing RESULT_OK back for the same intent lets Connect carry on with the upload and
        // show the success message.
        shadowOf(_connect).receiveResult(_asked.intent, Activity.RESULT_OK, null);
        waitFor(() -> "Materiał został wysłany.".equals(ConnectTest.latestDialogMessage()));
        ConnectTest.confirm();
        assertEquals(1, server.uploads().size());

        // Sent again: straight to the upload.
        shadowOf(_connect).clearNextStartedActivities();
        ConnectTest.click(_list, 1, R.id.material_send);
        ConnectTest.confirm();
        waitFor(() -> server.uploads().size() == 2);
        // Null shows that the second send started no regulations screen. The queue was cleared
        // just before it, so nothing from the first send counts.
        assertNull(shadowOf(_connect).getNextStartedActivityForResult());
    }

    @Test
    public void leavingTheRegulationsSendsNothing() {
        RegulationsConnectActivity regulations = sendAndOpenRegulations();
        // Back is a refusal: the screen finishes with RESULT_CANCELED.
        regulations.onBackPressed();
        assertTrue(regulations.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(regulations).getResultCode());

        shadowOf(_connect).receiveResult(_asked.intent, Activity.RESULT_CANCELED, null);
        // There is nothing to wait for here, so the main looper is drained instead, to run any
        // pending work before checking that nothing happened.
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog left showing, no call to fupload.php, and no statuses stored for "ola".
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.count("fupload.php"));
        assertTrue(server.regulationStatus("ola").isEmpty());
    }

    @Test
    public void aNewRegulationAsksAgainWithoutTheConfirmedRequiredOne() {
        RegulationsConnectActivity regulations = sendAndOpenRegulations();
        LinearLayout rows = regulations.findViewById(R.id.regulations_layout);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.regulation_checkBox).performClick();
        regulations.findViewById(R.id.regulations_accept).performClick();
        waitFor(() -> !server.regulationStatus("ola").isEmpty());
        shadowOf(_connect).receiveResult(_asked.intent, Activity.RESULT_OK, null);
        waitFor(() -> "Materiał został wysłany.".equals(ConnectTest.latestDialogMessage()));
        ConnectTest.confirm();

        server.setData("regulations.json", "[" + REQUIRED + ", " + OPTIONAL + ", "
                + OPTIONAL.replace("8", "9").replace("Konkursy", "Newsletter") + "]");
        regulations = sendAndOpenRegulations();
        LinearLayout again = regulations.findViewById(R.id.regulations_layout);
        waitFor(() -> again.getChildCount() == 2);
        assertEquals("Konkursy", ((TextView) again.getChildAt(0).findViewById(R.id.regulation_textView)).getText().toString());
        assertEquals("Newsletter", ((TextView) again.getChildAt(1).findViewById(R.id.regulation_textView)).getText().toString());

        // Accepting with nothing ticked passes, as no required regulation is shown. The stored
        // statuses grow to three: 7 true, 8 false, 9 false.
        regulations.findViewById(R.id.regulations_accept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(regulations).getResultCode());
        waitFor(() -> server.regulationStatus("ola").size() == 3);
        assertEquals(Map.of("7", true, "8", false, "9", false), server.regulationStatus("ola"));
    }

    @Test
    public void regulationsThatCannotBeReadLetTheSendGoOn() {
        // Regulations that fail to load with 503 must not block the send: the upload still
        // arrives.
        server.refuse("getRegulations.php", 503);
        ConnectTest.click(_list, 1, R.id.material_send);
        ConnectTest.confirm();
        waitFor(() -> server.uploads().size() == 1);
    }

    /** Sends the photo from Connect and opens the screen the send asks for. */
    private RegulationsConnectActivity sendAndOpenRegulations() {
        // Clearing first makes the peek below see only what this send starts.
        shadowOf(_connect).clearNextStartedActivities();
        ConnectTest.click(_list, 1, R.id.material_send);
        ConnectTest.confirm();
        // Waits until Connect has started an activity for a result, then takes it and checks its
        // request code and target.
        waitFor(() -> shadowOf(_connect).peekNextStartedActivityForResult() != null);
        _asked = shadowOf(_connect).getNextStartedActivityForResult();
        assertEquals(453, _asked.requestCode);
        assertEquals(RegulationsConnectActivity.class.getName(), _asked.intent.getComponent().getClassName());
        // Built from the same intent, so the extras Connect put in it reach the regulations
        // screen.
        return Robolectric.buildActivity(RegulationsConnectActivity.class, _asked.intent).setup().get();
    }
}
