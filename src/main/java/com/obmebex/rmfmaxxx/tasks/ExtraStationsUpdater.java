/*
 * Polls a now-playing endpoint every 30 seconds, turns each reply into a SparseArray of Track
 * keyed by station number, and hands every result to the IExtraStationsUpdate callback on the
 * Android main thread. The constructor wraps loadPlayingAll in a Single that runs anew on each
 * subscription. start feeds interval ticks into that Single through updateCall, and stop disposes
 * the subscription kept in _interval, so stop has an effect only after start.
 */
package com.obmebex.rmfmaxxx.tasks;

import android.util.SparseArray;

import com.obmebex.rmfmaxxx.helpers.ConvertsHelper;
import com.obmebex.rmfmaxxx.model.Track;
import com.obmebex.rmfmaxxx.retrofit.MaxxxRetrofit;
import com.obmebex.rmfmaxxx.retrofit.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class ExtraStationsUpdater {

    /**
     * Lazy: nothing runs until updateCall subscribes, and every subscription makes a fresh
     * request.
     */
    private Single<SparseArray<Track>> _updatePlaying;
    /**
     * Set in onSubscribe; stays null until start has subscribed.
     */
    Disposable _interval;

    public interface IExtraStationsUpdate {
        public void onUpdateTracks(SparseArray<Track> extraTracks);
    }

    IExtraStationsUpdate _updateInterface;

    public ExtraStationsUpdater(IExtraStationsUpdate updateInterface) {

        _updateInterface = updateInterface;
        _updatePlaying = Single.fromCallable(new Callable<SparseArray<Track>>() {
            @Override
            public SparseArray<Track> call() throws Exception {
                return loadPlayingAll();
            }
        });
    }

    public void start() {
        // The first tick comes at once, then one every 30 seconds. flatMap subscribes to each poll
        // as it arrives, so a slow poll can overlap the next; because loadPlayingAll is
        // synchronized, the requests themselves run one after another.
        Observable.interval(0, 30, TimeUnit.SECONDS)
                .flatMap(s -> updateCall())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<Track>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        _interval = d;
                    }

                    @Override
                    public void onNext(SparseArray<Track> extraTracks) {
                        // Receives the whole map of one poll each time, not only the stations that
                        // changed.
                        _updateInterface.onUpdateTracks(extraTracks);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private ObservableSource<SparseArray<Track>> updateCall() {
        // A failed poll is skipped, so the interval goes on to the next one.
        return _updatePlaying.toObservable().onErrorResumeNext(Observable.empty());
    }

    public void stop()
    {
        // Before start has subscribed there is nothing to dispose.
        if (_interval != null)
            _interval.dispose();
    }

    private void updateStations() {
        loadPlayingAll();
    }

    @SuppressWarnings("unchecked")
    private synchronized SparseArray<Track> loadPlayingAll() {
        MaxxxRetrofit client = ServiceGenerator.createService(MaxxxRetrofit.class);
        Call<Object> call = client.loadPlayingNow();
        SparseArray<Track> tracks = null;
        try {
            Response<Object> response = call.execute();
            tracks = parsePlayingAll(response.body());
        } catch ( IOException e) {
            e.printStackTrace();
        }
        return tracks;
    }

    /**
     * The body is taken as a map from keys to station maps. Keys holding "radio" lose their first
     * five characters, and the rest is parsed as the station number, so "radio12" goes in at 12.
     * The catch drops any entry whose rest isn't a number, whose value isn't a map, or whose
     * fields aren't strings. A number met twice keeps the last entry.
     */
    private SparseArray<Track> parsePlayingAll(Object playing) {

        SparseArray<Track> tracks = new SparseArray<>();
        Map<String, ?> map = (Map<String, ?>) playing;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getKey() == null) continue;
            if (entry.getKey().contains("radio")) {
                try {
                    String key = entry.getKey().substring(5);
                    int number = Integer.parseInt(key);
                    Map<String, Object> station = (Map<String, Object>) entry.getValue();
                    String title = (String) station.get("utwor");
                    title = ConvertsHelper.fromHtml(title);
                    String artist = (String) station.get("name");
                    artist = ConvertsHelper.fromHtml(artist);
                    String smallCover = (String) station.get("cover");
                    String bigCover = (String) station.get("coverBigUrl");
                    String artistImage = (String) station.get("artist");
                    Track t = new Track(title, artist, smallCover, bigCover, artistImage);
                    tracks.put(number,t);
                } catch (Exception ignore) {

                }
            }
        }
        return tracks;
    }

}
