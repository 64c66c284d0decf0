/*
 * Keeps the station being played in a lazily created singleton, cached in memory and saved in
 * preferences so it survives restarts. A completed task callback delivers a Station, which is
 * wrapped in RadioFm and stored; the error callback leaves the current station unchanged.
 */
package com.obmebex.rmfmaxxx.helpers;

import com.obmebex.rmfmaxxx.model.RadioFm;
import com.obmebex.rmfmaxxx.model.Station;
import com.obmebex.rmfmaxxx.tasks.DownloadRadioStreamsTask;
import com.obmebex.rmfmaxxx.tasks.IRmfTask;
import com.tramsun.libs.prefcompat.Pref;

/**
 * Helper do przechowywnia, edycji i pobierania danych ze stacją
 */
public class DataCenterHelper implements IRmfTask {

    private static DataCenterHelper _instance;
    private DownloadRadioStreamsTask _task;


    private RadioFm _radio;

    private DataCenterHelper(){

    }

    synchronized public static DataCenterHelper getInstance(){
        if( null == _instance )
            _instance = new DataCenterHelper();
        return _instance;
    }

    /**
     * Zwróć aktualnie odtwarzaną stację
     */
    synchronized  public RadioFm getRadioFm(){

        // Preferences are read only while the cache is null, so when nothing was saved the value
        // stays null and is read again on every call.
        if( null == _radio ) {
            _radio = Pref.getObject( "PREF_LAST_RADIO", RadioFm.class );
        }
        return _radio;
    }

    /**
     * Ustaw aktualnie odtwarzaną stację i zapisz ją w preferencjach
     */
    synchronized private void setRadioFm( RadioFm radioFm ){
        _radio = radioFm;
        Pref.putObject( "PREF_LAST_RADIO", radioFm );
    }

    @Override
    public void onCompleteRmfTask(Object sender, Object arg) {
        // Assumes the task result is a Station; because setRadioFm is synchronized, this write
        // cannot interleave with getRadioFm.
        Station station = (Station)arg;
        setRadioFm( new RadioFm(station) );
    }

    @Override
    public void onErrorRmfTask(Object sender, Object arg) {

    }
}
