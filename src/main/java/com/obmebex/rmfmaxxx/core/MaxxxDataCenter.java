package com.obmebex.rmfmaxxx.core;

import com.obmebex.rmfmaxxx.model.HopBecList;
import com.obmebex.rmfmaxxx.model.MusicNews;
import com.obmebex.rmfmaxxx.model.News;
import com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * Start data shared by the screens: filled by the splash from DownloadStartJsonTask.
 */
public class MaxxxDataCenter {

    public List<News> newses = new ArrayList<>();
    public List<MusicNews> music_newses = new ArrayList<>();
    public HopBecList hopBec = new HopBecList();
    public ExtraStationsJson extraStations = new ExtraStationsJson();

    /**
     * Logo of the playing extra station; null shows the bundled logo.
     */
    public String currentLogo;
}
