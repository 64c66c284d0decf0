package com.obmebex.rmfmaxxx.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.obmebex.rmfmaxxx.dbmodel.Material;
import com.thefinestartist.utils.content.Ctx;
import com.thefinestartist.utils.ui.DisplayUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.RandomStringUtils;

public class MaterialsHelper {

    /**
     * Copies the picked content into the materials dir, then builds the thumbnail from the copy.
     * The copy is the app's own, so it is marked COMMING_MAXXX and removeMaterial deletes it.
     */
    public static Material createNewImageMaterial(Uri contentUri, String name, String description){
        String file_path = copyFileFromUriToMaterials(contentUri, "jpg");
        String thumbinalPath = createImageThumbinalFromFile(file_path);

        return createNewImageMaterial(thumbinalPath, "file://" + file_path, name, description, false);
    }


    private static String copyFileFromUriToMaterials(Uri contentUri, String ext) {

        // The name is eight random letters or digits, the formatted current date and the
        // extension, e.g. "a1B2c3D4_<date>.mp4"; the random part keeps copies with the same date
        // text apart.
        String file_name = String.format("%s_%s.%s", RandomStringUtils.randomAlphanumeric(8)
                , DateTimeHelper.getFileFormatDate(new Date()), ext);
        String file_path = MaterialsHelper.getAppFileDir() + file_name;

        try (InputStream input = Ctx.getContentResolver().openInputStream(contentUri);
             FileOutputStream output = new FileOutputStream(file_path)) {

            byte[] buf = new byte[16384];
            int len;
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }

            output.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returned even when opening or copying failed, so the caller may get a path to a missing
        // or partial file.
        return file_path;
    }


    /**
     * Takes a path that already exists, so nothing is copied. The file is still marked
     * COMMING_MAXXX, so removeMaterial will delete it.
     */
    public static Material createNewImageMaterial(String sourcePathFile, String name, String description){

        String thumbinalPath = createImageThumbinalFromFile(sourcePathFile);
        return createNewImageMaterial(thumbinalPath, "file://" + sourcePathFile, name, description, false);
    }

    /**
     * Shared by both image creators. Any exception from save is discarded, so the returned
     * Material may never have reached the database.
     */
    private static Material createNewImageMaterial(String thumbinalPath, String fileSourcePath
            , String name, String description, boolean comingFromOutside){

        Material mat = new Material();
        mat.name = name;
        mat.description = description;
        mat.filename = fileSourcePath;
        mat.thumbinalFilename = thumbinalPath;
        mat.createdDate = System.currentTimeMillis();
        mat.type = Material.MATERIAL_PHOTO;
        if(comingFromOutside)
            mat.coming = Material.COMMING_OUTSIDE;
        else
            mat.coming = Material.COMMING_MAXXX;

        try {
            mat.save();
        }
        catch(Exception e){
        }

        return mat;
    }

    public static String createImageThumbinalFromFile(String sourcePathFile){

        String thumbinalPath = FilenameUtils.removeExtension(sourcePathFile) + ".min";
        int width = DisplayUtil.getWidth() / 2;
        int height = (int)(width * 0.8);

        try {
            Bitmap bmp = BitmapFactory.decodeFile(sourcePathFile);
            bmp = ThumbnailUtils.extractThumbnail(bmp, width, height);
            saveBitmapToFile(thumbinalPath, bmp);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return "file://" + thumbinalPath;
    }

    /**
     * Makes the thumbnail straight from the URI without copying the media. It is named from the
     * resolved real path's base name, so "/x/photo.jpg" yields "materials/photo.min", and it has
     * the same half-width by 80% size as the file variant.
     */
    public static String createImageThumbinalFromContent(Uri contentUri){

        File sdCard = Ctx.getApplicationContext().getExternalFilesDir(null);
        File dir = new File (sdCard, "materials");
        dir.mkdirs();

        String realPath = FilesHelper.getRealPathFromURI(contentUri);

        File file = new File(dir, FilenameUtils.getBaseName(realPath)); // the File to save to

        String thumbinalPath = file.getAbsolutePath() + ".min";

        int width = DisplayUtil.getWidth() / 2;
        int height = (int)(width * 0.8);

        try {
            // get() blocks the calling thread until Glide has loaded and scaled the bitmap. An
            // interrupt or a load failure is printed, and the path is still returned.
            Bitmap bmp = Glide.with(Ctx.getApplicationContext())
                    .load(contentUri)
                    .asBitmap()
                    .into(width, height) // Width and height
                    .get(); // Get our bitmap directly
            saveBitmapToFile(thumbinalPath, bmp);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return "file://" + thumbinalPath;
    }

    /**
     * Creates the folder if needed and ends the path with a slash, so callers can append a bare
     * file name.
     */
    public static String getAppFileDir(){
        File sdCard = Ctx.getApplicationContext().getExternalFilesDir(null);
        File dir = new File (sdCard, "materials");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Creates an empty, randomly named jpg in the materials folder, so the caller receives an
     * existing file to write into.
     */
    public static File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = String.format("%s_%s.%s", RandomStringUtils.randomAlphanumeric(8)
                , DateTimeHelper.getFileFormatDate(new Date()), "jpg");
        File sdCard = Ctx.getApplicationContext().getExternalFilesDir(null);
        File dir = new File (sdCard, "materials");
        dir.mkdirs();
        File image = new File(dir, imageFileName);
        image.createNewFile();

        return image;
    }

    /**
     * Uses the same naming and folder as createImageFile, with an mp4 extension.
     */
    public static File createVideoFile() throws IOException {
        // Create a video file name
        String videoFileName = String.format("%s_%s.%s", RandomStringUtils.randomAlphanumeric(8)
                , DateTimeHelper.getFileFormatDate(new Date()), "mp4");
        File sdCard = Ctx.getApplicationContext().getExternalFilesDir(null);
        File dir = new File (sdCard, "materials");
        dir.mkdirs();
        File video = new File(dir, videoFileName);
        video.createNewFile();

        return video;
    }


    /**
     * Writes JPEG at quality 100 whatever the extension. A null bitmap throws inside the try and
     * is only printed, leaving an empty file behind.
     */
    private static void saveBitmapToFile(String filePath, Bitmap bitmap){
        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeMaterial(Material mat){
        // Records are skipped here because createNewAudioMaterial never sets thumbinalFilename, so
        // calling replace on it would throw on null.
        if(mat.type != Material.MATERIAL_RECORD) {
            String thumbinalPath = mat.thumbinalFilename.replace("file://", "").trim();
            File file = new File(thumbinalPath);
            file.delete();
        }

        // COMMING_OUTSIDE media files stay on disk, and only their thumbnail and row are removed.
        if(mat.coming == Material.COMMING_MAXXX) {
            File file = new File(mat.filename.replace("file://", "").trim());
            file.delete();
        }

        mat.delete();
    }

    public static Material createNewAudioMaterial(String filename, String name, String description) {

        Material mat = new Material();
        mat.name = name;
        mat.description = description;
        mat.filename = filename;
        mat.createdDate = System.currentTimeMillis();
        mat.type = Material.MATERIAL_RECORD;
        mat.coming = Material.COMMING_MAXXX;

        mat.save();

        return mat;
    }

    public static Material createNewVideoMaterial(Uri contentUri, String name, String description) {
        String file_path = copyFileFromUriToMaterials(contentUri, "mp4");
        String thumbinalPath = createVideoThumbinalFromFile(file_path);

        return createNewVideoMaterial(thumbinalPath, "file://" + file_path, name, description, false);
    }

    public static Material createNewVideoMaterial(String filename, String name, String description) {
        String thumbinalPath = createVideoThumbinalFromFile(filename);

        return createNewVideoMaterial(thumbinalPath, "file://" + filename, name, description, false);
    }

    /**
     * createVideoThumbnail can return null, which saveBitmapToFile only prints. For example,
     * "/m/clip.mp4" gives "/m/clip.min".
     */
    public static String createVideoThumbinalFromFile(String sourcePathFile){
        String thumbinalPath = FilenameUtils.removeExtension(sourcePathFile) + ".min";

        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(sourcePathFile, MediaStore.Video.Thumbnails.MINI_KIND);
        saveBitmapToFile(thumbinalPath, thumb);

        return "file://" + thumbinalPath;
    }

    /**
     * Matches the private image builder apart from MATERIAL_MOVIE, and save errors are discarded
     * here too.
     */
    private static Material createNewVideoMaterial(String thumbinalPath, String fileSourcePath
            , String name, String description, boolean comingFromOutside){

        Material mat = new Material();
        mat.name = name;
        mat.description = description;
        mat.filename = fileSourcePath;
        mat.thumbinalFilename = thumbinalPath;
        mat.createdDate = System.currentTimeMillis();
        mat.type = Material.MATERIAL_MOVIE;
        if(comingFromOutside)
            mat.coming = Material.COMMING_OUTSIDE;
        else
            mat.coming = Material.COMMING_MAXXX;

        try {
            mat.save();
        }
        catch(Exception e){
        }

        return mat;
    }

    /**
     * Reads the duration metadata in milliseconds and truncates it to whole seconds: 95400 ms
     * gives 95. If the duration is missing, Long.parseLong throws NumberFormatException.
     */
    public static int getVideoLength(Uri videoUri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(Ctx.getApplicationContext(), videoUri);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long timeInMilliseconds = Long.parseLong(duration);
        return (int)(timeInMilliseconds / 1000);
    }
}
