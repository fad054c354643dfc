// Stand-in for the android-pdfview library (not served here): thrown for a PDF file that is missing.
package com.joanzapata.pdfview.exception;

public class FileNotFoundException extends RuntimeException {
    public FileNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
