package com.ti.eps.content.dataModel.qti;

/**
 * Prefixes every message with "QTI Read Error: ".
 */
public class QTIParsingException extends Exception {
    public QTIParsingException() {
        super("QTI Read Error: Unable to read QTI XML");
    }

    public QTIParsingException(String s) {
        super("QTI Read Error: " + s);
    }
}
