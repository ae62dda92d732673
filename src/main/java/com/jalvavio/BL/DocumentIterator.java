/*
 * Walks a document's lines: first the product lines, then each package line list, then the
 * mix-and-match baskets of a Document, handing each item to subclass callbacks and ending with the
 * AfterIterate hook. A callback returns false to stop only the collection it is in, and later
 * collections are still walked. Each callback also gets the live iterator, so it can remove the
 * current item.
 */
package com.jalvavio.BL;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class DocumentIterator {


    /**
     * Set once in the constructor; with a null document both walks do nothing but call
     * AfterIterate.
     */
    protected BaseDocument m_Document;

    public DocumentIterator(BaseDocument m_Document) {
        this.m_Document = m_Document;
    }

    protected abstract boolean doOnBasketIterate(MixMatchBasket basket, Iterator<MixMatchBasket> basketIterator);

    /**
     * fromPackage is false for product lines and true for package lines.
     */
    protected abstract boolean doOnIterate(DocumentLine documentLine, boolean fromPackage, Iterator<DocumentLine> documentLineIterator);

    public void Iterate() {
        if (m_Document != null) {
            if (m_Document.linesByProduct != null) {
                Iterator iterator = m_Document.linesByProduct.values().iterator();
                while (iterator.hasNext() && doOnIterate((DocumentLine) iterator.next(), false, iterator)) {
                }
            }
            if (m_Document.packageLines != null) {
                // A false return ends only the current package list; the next list is still
                // walked.
                for (List lines : (Collection<List>) m_Document.packageLines.values()) {
                    Iterator iterator = lines.iterator();
                    while (iterator.hasNext() && doOnIterate((DocumentLine) iterator.next(), true, iterator)) {
                    }
                }
            }
            if (m_Document instanceof Document && ((Document) m_Document).baskets != null) {
                Iterator iterator = ((Document) m_Document).baskets.values().iterator();
                while (iterator.hasNext() && doOnBasketIterate((MixMatchBasket) iterator.next(), iterator)) {
                }
            }
        }

        AfterIterate();
    }

    /**
     * Same walk, but lines without quantities are skipped without calling doOnIterate, while every
     * basket is still offered.
     */
    public void IterateOnlyOrdered() {
        if (m_Document != null) {
            if (m_Document.linesByProduct != null) {
                Iterator iterator = m_Document.linesByProduct.values().iterator();
                while (iterator.hasNext()) {
                    DocumentLine documentLine = (DocumentLine) iterator.next();
                    if (documentLine.HaveQtys() && !doOnIterate(documentLine, false, iterator)) {
                        break;
                    }
                }
            }
            if (m_Document.packageLines != null) {
                for (List lines : (Collection<List>) m_Document.packageLines.values()) {
                    Iterator iterator = lines.iterator();
                    while (iterator.hasNext()) {
                        DocumentLine docLine = (DocumentLine) iterator.next();
                        if (docLine.HaveQtys() && !doOnIterate(docLine, true, iterator)) {
                            break;
                        }
                    }
                }
            }
            if (m_Document instanceof Document && ((Document) m_Document).baskets != null) {
                Iterator iterator = ((Document) m_Document).baskets.values().iterator();
                while (iterator.hasNext() && doOnBasketIterate((MixMatchBasket) iterator.next(), iterator)) {
                }
            }
        }

        AfterIterate();
    }

    /**
     * Empty hook that subclasses may override; it runs once at the end of each walk.
     */
    public void AfterIterate() {
    }
}
