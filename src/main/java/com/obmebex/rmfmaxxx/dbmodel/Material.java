/*
 * ActiveAndroid row in the "Materials" table describing one audio record, photo or movie, with its
 * file and thumbnail paths, length and timestamps; type, status and coming hold the int constants
 * below. Playback state comes from MultimediaDbObject and is not a column.
 */
package com.obmebex.rmfmaxxx.dbmodel;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Materials")
public class Material extends MultimediaDbObject {
    public static final int MATERIAL_RECORD = 1;
    public static final int MATERIAL_PHOTO = 2;
    public static final int MATERIAL_MOVIE = 3;

    public static final int STATUS_NO_SEND = 0;
    public static final int STATUS_SENT = 1;

    /**
     * The coming value decides whether MaterialsHelper.removeMaterial deletes the media file: only
     * COMMING_MAXXX files are deleted along with the row.
     */
    public static final int COMMING_MAXXX = 1;
    public static final int COMMING_OUTSIDE = 2;

    @Column(name = "name")
    public String name;

    @Column(name = "description")
    public String description;

    @Column(name = "filename")
    public String filename;

    @Column(name = "thumb_file")
    public String thumbinalFilename;

    @Column(name = "length")
    public int length;

    @Column(name = "type")
    public int type;

    @Column(name = "status")
    public int status;

    @Column(name = "coming")
    public int coming;

    @Column(name = "created_date")
    public long createdDate;

    @Column(name = "sent_date")
    public long sentDate;

    @Override
    public Boolean hasExtraPlaylist(){
        return false;
    }
}
