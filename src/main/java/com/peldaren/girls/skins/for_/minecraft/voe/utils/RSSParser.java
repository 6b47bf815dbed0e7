/*
 * Turns an RSS document into a list of entries in one SAX pass over the source. An anonymous
 * handler holds the entry being built and a text buffer: an item start opens an entry, a closing
 * title, link or pubDate copies the trimmed text into it, and the closing item appends it to the
 * returned list.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.utils;

import com.peldaren.girls.skins.for_.minecraft.voe.models.rss.RSSEntry;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the items of an RSS 2.0 feed: title, link and pubDate of each item.
 */
public class RSSParser {

    private final SAXParser parser;

    public RSSParser() throws Exception {
        parser = SAXParserFactory.newInstance().newSAXParser();
    }

    public List<RSSEntry> parse(InputSource source) throws Exception {
        final List<RSSEntry> entries = new ArrayList<RSSEntry>();
        parser.parse(source, new DefaultHandler() {
            private RSSEntry entry;
            private final StringBuilder text = new StringBuilder();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                // Reset at each opening tag, so at a closing tag the buffer holds only the text
                // since the last opening tag, which for a leaf such as title is its whole text.
                text.setLength(0);
                if (qName.equals("item")) {
                    entry = new RSSEntry();
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                // Outside an item there is no entry, so the channel's own title and link are not
                // recorded.
                if (entry == null) {
                    return;
                }
                String value = text.toString().trim();
                if (qName.equals("item")) {
                    entries.add(entry);
                    entry = null;
                } else if (qName.equals("title")) {
                    entry.setTitle(value);
                } else if (qName.equals("link")) {
                    entry.setLink(value);
                } else if (qName.equals("pubDate")) {
                    entry.setPubDate(value);
                }
            }
        });
        return entries;
    }
}
