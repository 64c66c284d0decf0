/*
 * One button toggles between startRecording and stopRecording, and whether _recorder is null
 * serves as the recording state. startRecording may detour through the permission request and
 * resume from onRequestPermissionsResult. Stopping, by the button or by the max-duration info,
 * releases the recorder and opens the save dialog if anything was recorded. _filePath is shared by
 * every step after the start: the save handler passes it on, and the failure, cancel and destroy
 * paths delete that file.
 */
package com.obmebex.rmfmaxxx.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.helpers.DateTimeHelper;
import com.obmebex.rmfmaxxx.helpers.DialogsHelper;
import com.obmebex.rmfmaxxx.helpers.MaterialsHelper;
import com.obmebex.rmfmaxxx.interfaces.IDialogConnect;
import com.thefinestartist.utils.preferences.Pref;

import org.apache.commons.lang3.RandomStringUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records an audio material (AAC in MPEG-4) into the materials dir. Recording stops on the button
 * or when the recorder reaches AUDIO_MAX_LENGTH seconds; save dialog 340 then names it, stores it
 * and returns RESULT_OK to ConnectActivity (request 332). Cancelling the dialog deletes the
 * recording.
 */
public class RecorderActivity extends BaseMaxxxActivity implements IDialogConnect, MediaRecorder.OnInfoListener {

    TextView _button;

    MediaRecorder _recorder;
    /**
     * Path of the last recording, without the file:// prefix.
     */
    String _filePath;
    /**
     * Limit in seconds, read once in onCreate and multiplied by 1000 for setMaxDuration.
     */
    int _maxSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        showBack();

        _button = findViewById(R.id.recorder_button);
        _button.setOnClickListener(this);

        // In seconds, like VIDEO_MAX_LENGTH; DownloadSettingsTask stores the server's value.
        _maxSeconds = Pref.get("AUDIO_MAX_LENGTH", 60);
        TextView limit = findViewById(R.id.recorder_limit);
        limit.setText("Maksymalnie " + DateTimeHelper.secondsToFormatTime(_maxSeconds));
    }

    @Override
    public void onClick(View view) {
        if (_button == view) {
            // A non-null recorder means a recording is running; releaseRecorder nulls it, so the
            // next tap starts a new one.
            if (null == _recorder)
                startRecording();
            else
                stopRecording();
        } else
            super.onClick(view);
    }

    private void startRecording() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Recording starts from onRequestPermissionsResult once allowed.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 332);
            return;
        }

        // Name: 8 random alphanumerics, an underscore, the getFileFormatDate text, then .m4a,
        // appended directly to the app file dir.
        _filePath = MaterialsHelper.getAppFileDir() + String.format("%s_%s.%s", RandomStringUtils.randomAlphanumeric(8)
                , DateTimeHelper.getFileFormatDate(new Date()), "m4a");
        _recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start; a wrong order throws an IllegalStateException, which the catch below
            // handles.
            _recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            _recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            _recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            _recorder.setOutputFile(_filePath);
            // With the default 60 this is 60000 ms.
            _recorder.setMaxDuration(_maxSeconds * 1000);
            _recorder.setOnInfoListener(this);
            _recorder.prepare();
            _recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            new File(_filePath).delete();
            Toast.makeText(this, "Nie można rozpocząć nagrywania", Toast.LENGTH_LONG).show();
            return;
        }

        _button.setText("Zatrzymaj");
    }

    /**
     * The recorder reports reaching the limit set in startRecording.
     */
    @Override
    public void onInfo(MediaRecorder recorder, int what, int extra) {
        if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what)
            stopRecording();
    }

    private void stopRecording() {
        boolean recorded = true;
        try {
            _recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet (a stop right after the start).
            recorded = false;
        }
        // Released on both paths, so _recorder is null before the dialog shows and a tap would
        // begin a fresh recording.
        releaseRecorder();
        _button.setText("Nagrywaj");

        if (false == recorded) {
            new File(_filePath).delete();
            return;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        String title = "Nagranie " + dateFormat.format(new Date());
        // The result comes back through dialogResultOk or dialogResultCancel with id 340; the
        // title is the default name shown in the dialog.
        AlertDialog dialog = DialogsHelper.makeSaveDialog(340, this, title, this, null);
        dialog.show();
    }

    private void releaseRecorder() {
        _recorder.release();
        _recorder = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because just one permission is requested; a denial does
        // nothing.
        if (332 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startRecording();
    }

    @Override
    public void dialogResultOk(int dialogId, String textOne, String textTwo, Object objectOne) {
        if (340 == dialogId) {
            MaterialsHelper.createNewAudioMaterial("file://" + _filePath, textOne, textTwo);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void dialogResultCancel(int dialogId) {
        if (340 == dialogId)
            new File(_filePath).delete();
    }

    @Override
    protected void onDestroy() {
        // Leaving while recording drops the unfinished file.
        if (null != _recorder) {
            releaseRecorder();
            new File(_filePath).delete();
        }
        super.onDestroy();
    }
}
