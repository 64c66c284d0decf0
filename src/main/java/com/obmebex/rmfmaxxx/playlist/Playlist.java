/*
 * Keeps a station's recent playlist as a list of items, refreshed from a per-station XML file
 * downloaded over HTTPS. updatePlaylist drives each refresh: parseXml fills a scratch list through
 * the inner SAX handler, controlCount trims it, and the result replaces this list's contents only
 * when it is non-empty. The handler also writes _nextCheck from the uptime element, and that value
 * becomes the returned delay in seconds. When the current song differs from the one in the
 * previous download, a PlaylistEvent carrying the current item is posted on the default EventBus.
 */
package com.obmebex.rmfmaxxx.playlist;

import android.text.Html;

import com.obmebex.rmfmaxxx.events.PlaylistEvent;
import com.obmebex.rmfmaxxx.helpers.InternetHelper;
import com.obmebex.rmfmaxxx.model.Station;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.greenrobot.eventbus.EventBus;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Playlist extends Vector<PlaylistItem> implements Serializable {
    private static final String TAG = "Playlist";

    // Fields
    private int _nextCheck;
    private int _prevNextCheck;
    /**
     * Order-0 item of the previous download, compared with the new one to decide whether the
     * current song changed.
     */
    private PlaylistItem _prevCurrent;
    private Station _station;
    /**
     * Scratch list that the parser fills; between refreshes it still holds the last parsed items,
     * which updatePlaylist reads as the previous download.
     */
    private List<PlaylistItem> _temporaryPlaylist;

    // Constructor
    public Playlist(Station station) {
        _station = station;
        _temporaryPlaylist = new ArrayList<>();
    }

    // Properties
    public Station getStation() {
        return _station;
    }

    public void setStation(Station value) {
        _station = value;
    }

    /**
     * Returns the seconds to wait before the next refresh. A failed download returns 15 and
     * changes nothing. If this list already has the same current song as the new download, it
     * returns right after parsing, without trimming, replacing or posting.
     */
    public int updatePlaylist() {
        _nextCheck = 15;
        String xml;
        xml = InternetHelper.downloadTextFile(String.format("https://www.rmfon.pl/stacje/playlista_%s.xml.txt", _station.getId()));

        if (xml == null) {
            return _nextCheck;
        } else {
            _prevNextCheck = _nextCheck;
            // This is read before parseXml clears the scratch list, so it is the current song of
            // the previous download.
            _prevCurrent = getNowFromList(_temporaryPlaylist);
            parseXml(xml);
            if (getNowFromList(this) != null && _temporaryPlaylist != null
                    && getNowFromList(this).thisSameSong(getNowFromList(_temporaryPlaylist))) {
                return _nextCheck;
            }
        }
        controlCount(_temporaryPlaylist);

        boolean changed = true;
        // A repeated current song suppresses the event and caps long delays: an uptime of 45 gives
        // 20, while 12 stays 12.
        if (_prevCurrent != null && _prevNextCheck != 0 && getNowFromList(_temporaryPlaylist) != null) {
            if (_prevCurrent.thisSameSong(getNowFromList(_temporaryPlaylist))) {
                changed = false;
                if (_nextCheck > 15)
                    _nextCheck = 20;
            }
        }
        // An empty parse, for example from malformed XML, keeps the old items; changed is then
        // still true, so the event is posted again with the old current item.
        if (_temporaryPlaylist.size() > 0) {
            this.clear();
            addAll(_temporaryPlaylist);
        }

        if (true == changed) {
            EventBus.getDefault().post(new PlaylistEvent(getNow()));
        }
        return _nextCheck;
    }

    // Keeps only the items within two positions of the current one
    private void controlCount(List<PlaylistItem> collection) {
        // Walks backward so that removing an element does not shift the ones not yet visited;
        // orders -3 to 3 leave -2 to 2.
        for (int i = collection.size() - 1; i >= 0; i--) {
            if (collection.get(i).getOrder() > 2 || collection.get(i).getOrder() < -2) {
                collection.remove(i);
            }
        }
    }

    public PlaylistItem getNow() {
        // The item with order 0 is the current song; any exception during the scan yields null.
        try {
            for (PlaylistItem item : this) {
                if (item.getOrder() == 0) {
                    return item;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public int getNowIndex() {
        try {
            for (int i = 0; i < this.size(); i++) {
                if (this.get(i).getOrder() == 0) {
                    return i;
                }
            }
        } catch (Exception e) {
        }
        // Returns 0 both when the current item is first and when there is none.
        return 0;
    }

    private PlaylistItem getNowFromList(List<PlaylistItem> list) {
        try {
            for (PlaylistItem item : list) {
                if (item.getOrder() == 0) {
                    return item;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    // Functions
    private void parseXml(String xml) {
        _temporaryPlaylist.clear();
        try {
            InputStream stream = null;
            try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // expected to run.
                stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Namespace awareness makes SAX pass the element name in localName, which the handler
            // matches on; without it, localName can be empty.
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();

            XmlHandler handler = new XmlHandler();
            // A parse error stops parsing at that point; items added before it stay in the scratch
            // list, and the exception is ignored.
            sp.parse(stream, handler);
        } catch (Exception e) {
        }
    }

    public void clearPlaylist() {
        clear();
        // After clearing, this list has no current item, so the next updatePlaylist cannot take
        // the early return, and a non-empty download replaces the list.
        _prevNextCheck = 15;
    }

    private class XmlHandler extends DefaultHandler {

        /**
         * Collects text across characters() calls, since SAX may split one text node into several
         * calls; it is reset at every end tag.
         */
        private StringBuilder _builder;

        private PlaylistItem _item;

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
            _builder = new StringBuilder();
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            _builder.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            if (localName.equalsIgnoreCase("author")) {
                // Author and title go through Html.fromHtml so that markup and entities in them
                // become plain text.
                _item.setAuthor(Html.fromHtml(_builder.toString().trim()).toString());
            } else if (localName.equalsIgnoreCase("title")) {
                _item.setTitle(Html.fromHtml(_builder.toString().trim()).toString());
            } else if (localName.equalsIgnoreCase("recordTitle")) {
                _item.setDisc(_builder.toString().trim());
            } else if (localName.equalsIgnoreCase("year")) {
                _item.setPublication(_builder.toString().trim());
            } else if (localName.equalsIgnoreCase("coverUrl")) {
                _item.setCoverUrl(_builder.toString().trim());
            } else if (localName.equalsIgnoreCase("start")) {
                _item.setStartTime(_builder.toString().trim());
            } else if (localName.equalsIgnoreCase("lenght")) {
                // A non-numeric lenght value throws NumberFormatException and aborts the whole
                // parse.
                _item.setLenth(Integer.valueOf(_builder.toString().trim()));
            } else if (localName.equalsIgnoreCase("coverBigUrl")) {
                _item.setBigCoverUrl(_builder.toString().trim());
            } else if (localName.equalsIgnoreCase("item")) {
                // Only a closed item joins the scratch list; its fields were set by the end tags
                // that came before it.
                _temporaryPlaylist.add(_item);
            } else if (localName.equalsIgnoreCase("uptime")) {

                // An uptime under 10 seconds becomes 15, so 7 gives 15 and 10 stays 10; the delay
                // is therefore never below 10.
                int t = Integer.valueOf(_builder.toString().trim());
                if (t < 10) {
                    t = 15;
                }
                _nextCheck = t;
            }
            _builder.setLength(0);
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            if (localName.equalsIgnoreCase("item")) {
                _item = new PlaylistItem();
                // A missing or non-numeric order attribute throws and ends the parse.
                _item.setOrder(Integer.parseInt(attributes.getValue("order")));
            } else if (localName.equalsIgnoreCase("uptime")) {
            }
        }
    }
}
