/*
 * Lets a row widget report its row index to callers.
 */
package net.bridalio.tradeshuffler.shared.client;

public interface PreviewRowButton {
    int tradeshuffler$rowIndex();
}
