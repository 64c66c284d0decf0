/*
 * Lists the user's stored media materials (recordings, photos, videos) in a RecyclerView with a
 * header, and lets the user capture, import, rename, delete, play and upload them. Capture and
 * import start other activities with request codes. onActivityResult then opens a naming dialog,
 * and its dialog id routes the confirmed text into dialogResultOk, which creates, edits or removes
 * the Material and updates the adapter. The captured file or picked URI waits in _lastShareFile or
 * _lastFileUri until that dialog is confirmed. Uploading runs sendMaterial, checkRegulations, then
 * sendToServer, with _materialToSend carrying the material across the regulations screen.
 */
package com.obmebex.rmfmaxxx.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.adapters.MaterialsAdapter;
import com.obmebex.rmfmaxxx.dbmodel.Material;
import com.obmebex.rmfmaxxx.helpers.ConnectRegulationsHelper;
import com.obmebex.rmfmaxxx.helpers.DateTimeHelper;
import com.obmebex.rmfmaxxx.helpers.DbHelper;
import com.obmebex.rmfmaxxx.helpers.DeviceHelper;
import com.obmebex.rmfmaxxx.helpers.DialogsHelper;
import com.obmebex.rmfmaxxx.helpers.FilesHelper;
import com.obmebex.rmfmaxxx.helpers.IJobEnd;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.helpers.MaterialsHelper;
import com.obmebex.rmfmaxxx.helpers.UserHelper;
import com.obmebex.rmfmaxxx.interfaces.IDialogConnect;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;
import com.obmebex.rmfmaxxx.interfaces.MaterialsOperations;
import com.obmebex.rmfmaxxx.model.ConnectRegulation;
import com.obmebex.rmfmaxxx.model.IMultimediaObject;
import com.obmebex.rmfmaxxx.retrofit.FileUploadService;
import com.obmebex.rmfmaxxx.retrofit.ServiceGenerator;
import com.obmebex.rmfmaxxx.tasks.DownloadSettingsTask;
import com.obmebex.rmfmaxxx.views.ConnectHeaderView;
import com.thefinestartist.utils.content.Ctx;
import com.thefinestartist.utils.preferences.Pref;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectActivity extends BaseMaxxxActivity implements IRmfClickListener, MaterialsOperations, IDialogConnect
{
    private static final String TAG = "ConnectActivity";

    @BindView(R.id.connect_settings)
    View _settings;

    @BindView(R.id.connect_materials_list)
    RecyclerView _materialsList;

    /**
     * Rebuilt by checkDataRefresh when it is null or out of step with the database; every dialog
     * result path adds, removes or redraws rows through it.
     */
    MaterialsAdapter _materialsAdapter;
    /**
     * File created for the last camera capture; dialogResultOk reads its absolute path for dialog
     * ids 333 and 334 once the user names the material.
     */
    File _lastShareFile;

    /**
     * Recreated together with the adapter; checkHeader toggles its message according to the
     * adapter's count.
     */
    ConnectHeaderView _headerView;

    // Progress dialog
    private ProgressDialog _progressDialog;

    /**
     * When true, confirming an import (dialogs 335 and 336) also shows a toast, and confirming the
     * too-long-video dialog (341) finishes the activity.
     */
    boolean _fromOutside;

    /**
     * URI of the last imported image or video, kept until its save dialog (335 or 336) is
     * confirmed in dialogResultOk.
     */
    Uri _lastFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before the base onCreate, which receives it as its second argument.
        _gemiusName = "MAXXX Connect";
        super.onCreate(savedInstanceState, _gemiusName);

        setContentView(R.layout.activity_connect);

        // onClick compares the clicked view with _settings to open the settings screen.
        _settings.setOnClickListener(this);

        LinearLayoutManager layMan = new LinearLayoutManager(getApplicationContext());
        _materialsList.setLayoutManager(layMan);

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        _materialsList.setItemAnimator(animator);

        // Download settings in background
        new DownloadSettingsTask().execute();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every start, so returning from another activity can rebuild the list if the
        // stored materials changed.
        checkDataRefresh();
    }

    private void checkDataRefresh()
    {
        // Rebuilds when there is no adapter yet or when the adapter's count minus one differs from
        // the stored count; e.g. an adapter count of 4 with 3 stored materials keeps the current
        // list, while 4 against 4 rebuilds it.
        if(null == _materialsAdapter || (_materialsAdapter.getItemCount()-1 != DbHelper.getAllMaterials().size()))
        {
            List<Material> materials = DbHelper.getAllMaterials();
            _materialsAdapter = new MaterialsAdapter(materials, this);
            // showInfo is taken from the new adapter's count before the parallax header is
            // attached.
            boolean showInfo = (_materialsAdapter.getItemCount() == 0);
            _headerView = new ConnectHeaderView(this, this, showInfo);
            _materialsAdapter.setParallaxHeader(_headerView, _materialsList);

            // Must run after _headerView is replaced, because checkHeader updates whatever header
            // the field holds.
            checkHeader();

            _materialsList.setAdapter(_materialsAdapter);
        }
    }

    private void checkHeader()
    {
        // A count of exactly 1 shows the header message; any other count, including 0, hides it.
        int count = _materialsAdapter.getItemCount();

        if (count == 1)
            _headerView.setMessageVisibility(true);
        else
            _headerView.setMessageVisibility(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v)
    {
        // Only the settings view is handled here; every other click goes to the base class.
        if (_settings == v)
        {
            Intent acIntent = new Intent(this, SettingsActivity.class);
            showNextActivity(acIntent, false);
        }
        else
        {
            super.onClick(v);
        }
    }

    @Override
    public void clickElement(int actionId, Object boundObject)
    {
        // Action ids map to: 7004 pick an existing image or video, 7001 record audio, 7003 take a
        // photo, 7002 record a video; any other id is ignored.
        if (7004 == actionId)
        {
            attachMaterial();
        }
        else if (7001 == actionId)
        {
            recordAudio();
        }
        else if (7003 == actionId)
        {
            takePhoto();
        }
        else if (7002 == actionId)
        {
            takeVideo();
        }
    }

    @Override
    public void removeMaterial(Material material)
    {
        // Nothing is deleted yet: dialog id 338 and the material come back to dialogResultOk only
        // if the user confirms.
        AlertDialog dialog = DialogsHelper.makeDeleteDialog(338, this, material.name, this, material);
        dialog.show();
    }

    @Override
    public void editMaterial(Material material)
    {
        // Dialog id 339 returns the edited name and description as textOne and textTwo to
        // dialogResultOk, together with this material.
        AlertDialog dialog = DialogsHelper.makeEditDialog(339, this, material.name, material.description, this, material);
        dialog.show();
    }

    @Override
    public void showMaterial(Material material)
    {
        // Photos open in ShowImageActivity with the stored filename, videos go to an external
        // viewer, recordings go to the inherited player; any other type does nothing.
        if (material.type == Material.MATERIAL_PHOTO)
        {
            Intent intent = new Intent(this, ShowImageActivity.class);
            intent.putExtra("FILE", material.filename);
            startActivity(intent);
        }
        else if (material.type == Material.MATERIAL_MOVIE)
        {
            String filename = material.filename;
            filename = filename.replace("file://", "");
            filename = filename.trim();

            Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));

            // setDataAndType replaces the data given to the constructor and adds the fixed
            // video/mp4 type.
            videoIntent.setDataAndType(Uri.parse(filename), "video/mp4");
            startActivity(videoIntent);
        }
        else if (material.type == Material.MATERIAL_RECORD)
        {
            _playerManager.playOrStopObject(material);
        }
    }

    ////////////
    // RECORDER
    ////////////

    private void attachMaterial()
    {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("*/*");
        photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"video/*", "image/*"});
        startActivityForResult(photoPickerIntent, 337);
    }

    private void takePhoto()
    {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Nothing happens when no app can handle the capture intent.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null)
        {
            File photoFile = null;
            Uri photoURI = null;

            try
            {
                // If createImageFile throws IOException, photoFile stays null and no capture is
                // started.
                photoFile = MaterialsHelper.createImageFile();
                // The camera app receives a content URI from the app's FileProvider authority, not
                // a raw file path.
                photoURI = FileProvider.getUriForFile(this, "com.obmebex.rmfmaxxx.provider", photoFile);

            }
            catch (IOException ex)
            {
            }
            if (photoFile != null)
            {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Remembered for dialogResultOk id 333, which stores this file's path after the
                // user names the photo.
                _lastShareFile = photoFile;
                startActivityForResult(takePictureIntent, 333);
            }
        }
    }

    private void takeVideo()
    {
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        if (videoIntent.resolveActivity(getPackageManager()) != null)
        {
            File videoFile = null;
            Uri videoURI = null;

            try
            {
                videoFile = MaterialsHelper.createVideoFile();
                videoURI = FileProvider.getUriForFile(this, "com.obmebex.rmfmaxxx.provider", videoFile);

            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            if (videoFile != null)
            {
                videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI);

                // The limit comes from the VIDEO_MAX_LENGTH preference, 20 seconds when unset;
                // handleImportVideo checks imported videos against the same value.
                int videoLimitInSeconds = Pref.get("VIDEO_MAX_LENGTH", 20);
                videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoLimitInSeconds);
                // Remembered for dialogResultOk id 334, which stores this file's path after the
                // user names the video.
                _lastShareFile = videoFile;
                startActivityForResult(videoIntent, 334);
            }
        }
    }

    private void recordAudio()
    {
        Intent acIntent = new Intent(this, RecorderActivity.class);
        // Request 332: a RESULT_OK from the recorder only triggers checkDataRefresh, with no
        // naming dialog.
        startActivityForResult(acIntent, 332);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Camera results only open a save dialog, prefilled with a word plus the current time in
        // dd/MM/yyyy HH:mm form; the dialog id reuses the request code (333 photo, 334 video), and
        // the Material is created in dialogResultOk.
        if (requestCode == 333 && resultCode == RESULT_OK)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            String title = "Zdjęcie " + dateFormat.format(new Date());
            AlertDialog dialog = DialogsHelper.makeSaveDialog(333, this, title, this, null);
            dialog.show();
        }
        else if (requestCode == 334 && resultCode == RESULT_OK)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            String title = "Film " + dateFormat.format(new Date());
            AlertDialog dialog = DialogsHelper.makeSaveDialog(334, this, title, this, null);
            dialog.show();
        }
        else if (requestCode == 337 && resultCode == RESULT_OK)
        {
            // The content resolver's MIME type decides between image and video import; a null type
            // or any other type is ignored.
            Uri selectedImage = data.getData();
            String mimeType = getContentResolver().getType(selectedImage);
            if(mimeType == null)
                return;
            if(mimeType.startsWith("image/"))
                handleImportImage(selectedImage);
             else if(mimeType.startsWith("video/"))
                handleImportVideo(selectedImage);
        }
        else if (requestCode == 332)
        {
            // Any recorder result other than RESULT_OK leaves the list as it is.
            if(resultCode == RESULT_OK)
                 checkDataRefresh();
        }
        else if (requestCode == CONNECT_REGULATIONS && resultCode == RESULT_OK)
        {
            // Reached after the regulations screen returns OK; _materialToSend was set by
            // checkRegulations and is cleared once sendToServer has started the upload with it.
            sendToServer(_materialToSend);
            //ustawiam na null, bo wyżej juz pobrałem _materialToSend i z niego korzysta sendToServer()
            _materialToSend = null;
        }
    }

    @Override
    public void dialogResultOk(int dialogId, String textOne, String textTwo, Object objectOne)
    {
        // Each id matches the one passed when the dialog was built: 333/334 store a captured photo
        // or video, 335/336 an imported one, 338 deletes, 339 edits, and 341 follows the
        // too-long-video dialog.
        if (dialogId == 333)
        {
            Material material = MaterialsHelper.createNewImageMaterial(_lastShareFile.getAbsolutePath(), textOne, textTwo);
            // Scrolls to the top, then adds the material; checkHeader then updates the header
            // message for the new count.
            _materialsList.scrollToPosition(0);
            _materialsAdapter.addMaterial(material);
            checkHeader();
        }
        else if (dialogId == 334)
        {
            Material material = MaterialsHelper.createNewVideoMaterial(_lastShareFile.getAbsolutePath(), textOne, textTwo);
            _materialsList.scrollToPosition(0);
            _materialsAdapter.addMaterial(material);
            checkHeader();
        }
        else if (dialogId == 336)
        {
            // Imports pass the saved URI rather than a file path to the MaterialsHelper factory.
            Material material = MaterialsHelper.createNewVideoMaterial(_lastFileUri, textOne, textTwo);
            _materialsList.scrollToPosition(0);
            _materialsAdapter.addMaterial(material);
            if(_fromOutside)
                Toast.makeText(this, "Film dodano do aplikacji MAXXXconnect", Toast.LENGTH_LONG).show();
            checkHeader();
        }
        else if (dialogId == 335)
        {
            Material material = MaterialsHelper.createNewImageMaterial(_lastFileUri, textOne, textTwo);
            _materialsList.scrollToPosition(0);
            _materialsAdapter.addMaterial(material);
            if(_fromOutside)
                Toast.makeText(this, "Zdjęcie dodano do aplikacji MAXXXconnect", Toast.LENGTH_LONG).show();
            checkHeader();
        }
        else if (dialogId == 338)
        {
            Material material = (Material)objectOne;
            // Removed from storage first, then from the adapter, so both stay in step for the
            // count check in checkDataRefresh.
            MaterialsHelper.removeMaterial(material);
            _materialsAdapter.removeMaterial(material);
            checkHeader();
        }
        else if (dialogId == 339)
        {
            Material material = (Material)objectOne;
            material.name = textOne;
            material.description = textTwo;
            // The edited material is saved in place; notifyDataSetChanged redraws every row
            // because its position is not tracked.
            material.save();

            _materialsAdapter.notifyDataSetChanged();
        }
        else if (dialogId == 341)
        {
            // Only ends the activity when _fromOutside is set; otherwise confirming just closes
            // the dialog.
            if(_fromOutside)
                finish();
        }
    }

    /**
     * Cancelling any dialog does nothing here: no Material is created, and this method does not
     * remove a captured file.
     */
    @Override
    public void dialogResultCancel(int dialogId)
    {

    }

    void handleImportImage(Uri fileUri)
    {
        if(fileUri!= null)
        {
            // The base name of the resolved path is the suggested title; e.g. a path ending in
            // /IMG_1.jpg gives IMG_1.
            String realPath = FilesHelper.getRealPathFromURI(fileUri);
            String title = FilenameUtils.getBaseName(realPath);
            AlertDialog dialog = DialogsHelper.makeSaveDialog(335, this, title, this, null);
            dialog.show();
            // Assigned after show(), which returns at once, so it is still in place before the
            // user's answer reaches dialogResultOk.
            _lastFileUri = fileUri;
        }
    }

    void handleImportVideo(Uri fileUri)
    {
        if(fileUri!= null)
        {
            //sprawdzam czyw video jest dłuższe niż można
            int lenInSec = MaterialsHelper.getVideoLength(fileUri);
            // Checked against the recording limit; e.g. a 35-second video with the default 20
            // shows dialog 341 and no save dialog, while a 20-second video passes because only
            // longer ones are rejected.
            int videoLimitInSeconds = Pref.get("VIDEO_MAX_LENGTH", 20);

            if(lenInSec > videoLimitInSeconds)
            {
                AlertDialog dialog = DialogsHelper.makeTooLongVideoDialog(341, this, lenInSec, videoLimitInSeconds, this);
                dialog.show();
                return;
            }

            String realPath = FilesHelper.getRealPathFromURI(fileUri);
            String title = FilenameUtils.getBaseName(realPath);
            AlertDialog dialog = DialogsHelper.makeSaveDialog(336, this, title, this, null);
            dialog.show();
            _lastFileUri = fileUri;
        }
    }

    ////////////
    // PLAYER
    ////////////

    @Override
    public void playerStopPlaying(IMultimediaObject objectToPlay)
    {
        super.playerStopPlaying(objectToPlay);
        // After the base class handles the player change, all rows are redrawn so the list can
        // show it.
        _materialsAdapter.notifyDataSetChanged();
    }

    @Override
    public void playerStartPlaying(IMultimediaObject objectToPlay)
    {
        super.playerStartPlaying(objectToPlay);
        _materialsAdapter.notifyDataSetChanged();
    }

    ////////
    // SEND
    ////////

    // Materiał do wysłania po akceptacji regulaminu
    Material _materialToSend = null;

    @Override
    public void sendMaterial(Material material)
    {
        // Checks run in order: connectivity (the helper shows its own toast), Wi-Fi when the
        // PREF_WIFI_ONLY preference is set, then login; each failure shows a message and stops.
        if (false == InternetHelper.isInternetWithToast(this))
        {
            return;
        }

        boolean wifiOnly = Pref.get("PREF_WIFI_ONLY", false);

        if (true == wifiOnly)
        {
            if (false == InternetHelper.isWiFi(this))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Brak połączenia przez WiFi! (Możesz zmienić to ograniczenie w ustawieniach)");
                // The empty listener means the button only dismisses the dialog.
                builder.setPositiveButton("Zamknij", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                return;
            }
        }

        // Czy użytkownik jest zalogowany
        if (false == UserHelper.isLogged())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Musisz być zalogowany!");
            builder.setPositiveButton("Zamknij", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {

                }
            });
            builder.setNegativeButton("Logowanie", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    // The negative button opens SettingsActivity so the user can log in.
                    showNextActivity(new Intent(ConnectActivity.this, SettingsActivity.class), false, false);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else
        {
            //materiał był już wysłany
            if (material.status == Material.STATUS_SENT)
            {
                // An already sent material asks before resending; in both branches only the
                // positive button leads to checkRegulations.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Materiał został już wysłany do RMF MAXXX.\nWysłać ponownie?");
                builder.setPositiveButton("Wyślij", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        checkRegulations(material);
                    }
                });
                builder.setNegativeButton("Anuluj", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Wysłać materiał \"" + material.name + "\" do RMF MAXX?");
                builder.setPositiveButton("Wyślij", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        checkRegulations(material);
                    }
                });
                builder.setNegativeButton("Anuluj", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    private void checkRegulations(final Material material)
    {
        // needShowRegulations reports through this callback: true stores the material and opens
        // the regulations screen, whose OK result onActivityResult handles; false uploads at once.
        // The data list is not used.
        IJobEnd jobEnd = new IJobEnd<List<ConnectRegulation>>()
        {
            @Override
            public void jobEnd(boolean result, List<ConnectRegulation> data)
            {
                if (true == result)
                {
                    _materialToSend = material;
                    showConnectRegulations();
                }
                else
                {
                    sendToServer(material);
                }
            }
        };

        ConnectRegulationsHelper.needShowRegulations(getApplicationContext(), jobEnd, false);
    }

    private void sendToServer(final Material material)
    {
        // Cannot be cancelled and is dismissed in both onResponse and onFailure; it is held in a
        // field so the callbacks can reach it.
        _progressDialog = new ProgressDialog(this);
        _progressDialog.setMessage("Wysyłanie materiału...");
        _progressDialog.setIndeterminate(true);
        _progressDialog.setCancelable(false);
        _progressDialog.show();

        final String mimeType;
        final String rectype;

        // Material type sets the upload MIME type and the rectype value: recordings audio/mp4 and
        // 1, photos image/jpeg and 2, videos video/mp4 and 3; any other type sends empty strings
        // for both.
        if (material.type == Material.MATERIAL_RECORD)
        {
            mimeType = "audio/mp4";
            rectype = "1";
        }
        else if (material.type == Material.MATERIAL_MOVIE)
        {
            mimeType = "video/mp4";
            rectype = "3";
        }
        else if (material.type == Material.MATERIAL_PHOTO)
        {
            mimeType = "image/jpeg";
            rectype = "2";
        }
        else
        {
            mimeType = "";
            rectype = "";
        }

        // Time and device id are taken when the upload starts, not when the material was created.
        long now = System.currentTimeMillis();
        String dateTime = DateTimeHelper.milisecondsToFormatDate(now, true);
        String deviceId = DeviceHelper.getDeviceId(getApplicationContext());

        // create upload service client
        FileUploadService service =
                ServiceGenerator.createService(FileUploadService.class);

        File file = new File(material.filename.replace("file://", "").trim());

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse(mimeType), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // add another part within the multipart request
        RequestBody login =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), UserHelper.getLogin());

        // Login and password from UserHelper go as plain form parts alongside the name,
        // description, platform tag, device id, time, rectype and file.
        RequestBody pass =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), UserHelper.getPasss());

        RequestBody filename =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), material.name);

        RequestBody filedesc =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), material.description);

        RequestBody platform =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), "ANDROID");

        RequestBody id =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), deviceId);

        RequestBody timedate =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), dateTime);

        RequestBody rectypeR =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), rectype);

        // Argument order must match the parameter order of FileUploadService.upload.
        Call<ResponseBody> call = service.upload(login, pass, filename, filedesc, platform, id, timedate, rectypeR, body);

        // enqueue runs the request asynchronously; on Android, Retrofit delivers these callbacks
        // on the main thread, so they can show dialogs and touch the adapter.
        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                // stop waiting
                _progressDialog.dismiss();

                // Stays empty when the body is null or is not JSON with a result string, so such
                // responses reach the error toast with an empty reason.
                String result = "";

                try
                {
                    String responseText = response.body().string();
                    JSONObject jObject = new JSONObject(responseText);
                    result = jObject.getString("result");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Only the exact value success counts; any other result text is shown in a toast
                // and the material keeps its status.
                if (result.equals("success"))
                {
                    // Zapisz informację o wysłaniu pliku
                    material.status = Material.STATUS_SENT;
                    // Once marked sent, sendMaterial asks before resending this material.
                    material.sentDate = System.currentTimeMillis();

                    // A failed save is ignored, so the success dialog still appears.
                    try
                    {
                        material.save();
                    }
                    catch (Exception e)
                    {

                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(ConnectActivity.this);
                    builder.setMessage("Materiał został wysłany.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // The list is redrawn only when the user taps OK.
                            _materialsAdapter.notifyDataSetChanged();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                }
                else
                {
                    String err = "Wystąpił błąd: " + result;
                    Toast.makeText(Ctx.getApplicationContext(), err, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                // stop waiting
                _progressDialog.dismiss();

                // A network or conversion failure leaves the material's status unchanged.
                String err = "Wystąpił błąd";
                Toast.makeText(Ctx.getApplicationContext(), err, Toast.LENGTH_LONG).show();
            }
        });
    }
}
