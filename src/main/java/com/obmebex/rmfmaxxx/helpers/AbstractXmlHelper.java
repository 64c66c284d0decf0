/*
 * Parses an XML string held by the helper with the Android pull parser, handing each start tag to
 * the subclass hook parseSection, which can call parseNode to walk a collection until its closing
 * tag and run an INodeParser for every item tag. AbstractParser implements that per-item step: it
 * reads child elements until the item's end tag, passing each child start tag to nextElement
 * between the beforeParse and afterParse hooks. All these steps share one parser, so each hook
 * must leave it where the next loop expects it. An exception escaping into parse is printed and
 * ends parsing.
 */
package com.obmebex.rmfmaxxx.helpers;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class AbstractXmlHelper {

    protected String _xml;

    public AbstractXmlHelper(String xmlStr){
        _xml = xmlStr;
    }

    /**
     * parcuj wartości xml
     */
    public void parse(){


        XmlPullParser xmlPullParser=Xml.newPullParser();
        try{
                xmlPullParser.setInput( new StringReader(_xml) );
                // Starts from the current event and moves on with next(); events that parseSection
                // has already consumed are not seen again by this loop.
                for (int ev = xmlPullParser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev=xmlPullParser.next()) {
                    if ( ev == XmlPullParser.START_TAG ){
                        String sectionName=xmlPullParser.getName();
                        parseSection( xmlPullParser, sectionName );
                    }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * wykonaj co należy po przetworzeniu węzła
     */
    protected void afterParseNode( String endTag ){};

    /**
     * obsłuż sekcje
     */
    protected void parseSection( XmlPullParser parser, String sectionName )throws XmlPullParserException,IOException{};

    /**
     * Parsuj węły xml
     * @param parser przeglądarka xml
     * @param itemTag każdy rekord zbioru
     */
    protected void parseNode( XmlPullParser parser, String endTag, INodeParser nodeParser, String itemTag ) throws XmlPullParserException,IOException{
        int eventCode;       // znacznik/zawartość
        Boolean toNext = true;

        do {
            eventCode = parser.next();
            String label = parser.getName();

            // Stopping at END_DOCUMENT ends the walk even if the closing tag named by endTag never
            // appears.
            if( eventCode == XmlPullParser.END_DOCUMENT ) toNext = false;
            else if ( eventCode == XmlPullParser.END_TAG ) {
                if ( label != null && label.equals( endTag ) )
                    toNext = false;
            }else if( eventCode == XmlPullParser.START_TAG && label.equals( itemTag ) )
                nodeParser.parse();

        } while (toNext);

        // Runs once, after the closing tag or the end of the document, so subclasses can finish
        // the whole collection here.
        afterParseNode( endTag );
    }

    /**
     * wyszukaj wartość tekstową
     */
    protected String readText( XmlPullParser parser ) throws IOException, XmlPullParserException{
        // Gives "" when the next event is not text, for example an empty element, and the parser
        // then stays on that event; after text, nextTag moves on to the element's end tag.
        String result = "";
        try{
            if (parser.next() == XmlPullParser.TEXT) {
                result = parser.getText();
                parser.nextTag();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses one record whose start tag has just been read, using the parser it shares with the
     * outer helper.
     */
    public abstract class AbstractParser implements INodeParser{
        protected XmlPullParser _parser;
        protected String _itemTag;

        public AbstractParser( XmlPullParser parser, String itemTag ){
            this._parser = parser;
            this._itemTag = itemTag;
        }

        @Override
        public void parse() {

            // afterParse runs even if startParse fails, because its parsing and IO errors are
            // caught and printed here.
            beforeParse();

            try {
                startParse();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            afterParse();
        }

        private void startParse( ) throws XmlPullParserException, IOException {

            int eventCode = 0;
            String label;
            Boolean toNext = true;

            do {
                eventCode = _parser.next();
                label = _parser.getName();

                if ( eventCode == XmlPullParser.END_TAG && null != label ) {
                    if ( label.equals( _itemTag ) )
                        toNext = false;
                }else if( eventCode == XmlPullParser.START_TAG ){
                    // Called for every start tag inside the record at any depth, unless
                    // nextElement consumes the nested events itself, for example through readText.
                    nextElement( label );
                }

            } while (toNext);
        }


        public abstract void beforeParse();
        public abstract void afterParse();
        public abstract void nextElement(String tagName) throws IOException, XmlPullParserException;
    }

    /**
     * Interface worki noda
     */
    public interface INodeParser {
        /**
         * Rozpocznij parsowanie elementów
         */
        public void parse();
    }
}
