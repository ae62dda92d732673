/*
 * Keeps a process-wide map from document type id to ProductDocSettings, read from DocType.xml in
 * the app's XML folder with a SAX parser. getInstance creates the single instance and loads it on
 * first use. It also loads again whenever the map is empty, so a missing or unreadable file is
 * retried on later calls. The abstract handler collects child element text for each Doc element
 * and passes the record to onDocument. onDocument stores it under its IDOut value and sets
 * hasFlaggedTypes when allowNoPreference is positive.
 */
package com.jalvavio.BL;

import android.util.Log;

import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DocTypeCache {

    private static DocTypeCache instance = null;
    private Map docTypes = null;
    /**
     * Becomes true once any parsed document type has allowNoPreference above zero; load does not
     * set it back to false.
     */
    boolean hasFlaggedTypes = false;

    private DocTypeCache() {
    }

    /**
     * Synchronized refresh that keeps the existing instance when its map has entries and only
     * reloads the map. It builds a fresh instance when none exists or the last load produced
     * nothing.
     */
    public static synchronized void reload() {
        if (DocTypeCache.instance == null || DocTypeCache.instance.docTypes.isEmpty()) {
            DocTypeCache.instance = new DocTypeCache();
        }
        DocTypeCache.instance.load();
    }

    public static DocTypeCache getInstance() {
        if (DocTypeCache.instance == null) {
            DocTypeCache.createInstance();
        } else if (DocTypeCache.instance.docTypes.isEmpty()) {
            DocTypeCache.instance.load();
        }
        return DocTypeCache.instance;
    }

    private static void createInstance() {
        DocTypeCache.instance = new DocTypeCache();
        DocTypeCache.instance.load();
    }

    private void load() {
        // A new map is assigned before parsing, so no entries from the previous load survive. If
        // parsing throws, whatever was read before the error stays and the error is only logged.
        docTypes = new HashMap();
        try {
            parseDocTypeFile();
        } catch (Exception ex) {
            Log.e("DocType", "load error " + ex);
        }
    }

    private void parseDocTypeFile() throws IOException, ParserConfigurationException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        parser.parse(new File(AppStoragePaths.xmlFolder() + "DocType.xml"), new DocTypeXmlHandler() {
            @Override
            void onDocument(HashMap currentValues) {
                String key = (String) currentValues.get("IDOut");
                ProductDocSettings docType = new ProductDocSettings(currentValues);
                DocTypeCache.this.docTypes.put(key, docType);
                if (docType.allowNoPreference > 0) {
                    DocTypeCache.this.hasFlaggedTypes = true;
                }
            }
        });
    }

    public List getVisibleDocTypes() {
        List visibleDocs = new ArrayList();
        for (Iterator it = this.docTypes.values().iterator(); it.hasNext(); ) {
            ProductDocSettings docType = (ProductDocSettings) it.next();
            // Only types whose openDebtInfluence is non-zero are returned, in the HashMap's
            // iteration order.
            if (docType.openDebtInfluence != 0) {
                visibleDocs.add(docType);
            }
        }
        return visibleDocs;
    }

    public ProductDocSettings getDocType(String docId) {
        return (ProductDocSettings) this.docTypes.get(docId);
    }

    /**
     * Returns the cache's own map, so changes made by the caller affect later lookups.
     */
    public Map getDocTypeMap() {
        return this.docTypes;
    }

    /**
     * SAX handler that builds one settings map per <Doc> element.
     */
    private static abstract class DocTypeXmlHandler extends DefaultHandler {

        /**
         * One map reused for every Doc and passed to onDocument each time. It is cleared at each
         * Doc start and filled with tag-name to text entries, e.g. an IDOut element holding X adds
         * IDOut mapped to X.
         */
        private HashMap currentValues;
        private StringBuilder textBuffer = null;

        @Override
        public void characters(char[] ch, int start, int length) {
            textBuffer.append(new String(ch, start, length));
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            switch (qName) {
                case "Doc":
                    onDocument(currentValues);
                    break;
                case "DocType":
                    break;
                default:
                    currentValues.put(qName, textBuffer.toString());
                    break;
            }
        }

        @Override
        public void startDocument() {
            this.currentValues =  new HashMap();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs) {
            if (qName.equals("Doc")) {
                this.currentValues.clear();
            }
            // Every element start resets the text buffer, so endElement stores only the text
            // collected since the latest start tag.
            textBuffer = new StringBuilder();
        }

        abstract void onDocument(HashMap map);

    }
}
