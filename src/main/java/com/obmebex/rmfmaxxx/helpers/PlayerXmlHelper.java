/*
 * Reads a station's MP3 and AAC stream addresses from XML. AbstractXmlHelper calls parseSection
 * with each section name; only mp3 and aac are kept, as trimmed text, for the two getters.
 */
package com.obmebex.rmfmaxxx.helpers;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Czyta adresy strumieni stacji: &lt;station&gt;&lt;mp3&gt;...&lt;/mp3&gt;&lt;aac&gt;...&lt;/aac&gt;&lt;/station&gt;
 */
public class PlayerXmlHelper extends AbstractXmlHelper {

    private String _mp3;
    private String _aac;

    public PlayerXmlHelper( String xmlStr ){
        super( xmlStr );
    }

    @Override
    protected void parseSection( XmlPullParser parser, String sectionName ) throws XmlPullParserException, IOException {
        // A section absent from the XML leaves its field null, so its getter returns null.
        if( "mp3".equals( sectionName ) )
            _mp3 = readText( parser ).trim();
        else if( "aac".equals( sectionName ) )
            _aac = readText( parser ).trim();
    }

    public String getMp3(){
        return _mp3;
    }

    public String getAac(){
        return _aac;
    }
}
