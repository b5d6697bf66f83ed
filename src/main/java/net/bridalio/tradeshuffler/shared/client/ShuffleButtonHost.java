/*
 * These are the hooks a screen exposes so the shuffle button can be ticked and triggered.
 */
package net.bridalio.tradeshuffler.shared.client;

public interface ShuffleButtonHost {
    void tradeshuffler$tickShuffleButton();

    boolean tradeshuffler$tryShuffle();
}
