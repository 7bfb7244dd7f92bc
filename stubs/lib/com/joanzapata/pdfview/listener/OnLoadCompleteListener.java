/*
 * Stand-in for joanzapata android-pdfview, which no registry serves: told when PDFView has
 * opened a document, with its number of pages.
 */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
