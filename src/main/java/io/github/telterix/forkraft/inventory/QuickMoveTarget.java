package io.github.telterix.forkraft.inventory;

/**
 * Marker for slots that act as quick-move targets.
 */
public interface QuickMoveTarget {
}
