package com.ti.eps.content.dataModel;

/**
 * Thrown when an EDC archive was written in a file format that this
 * version cannot read.
 */
public class EDCCompatabilityException extends Exception {
    public EDCCompatabilityException() {
        super("EDC Read Error: Unsupported file format");
    }
}
