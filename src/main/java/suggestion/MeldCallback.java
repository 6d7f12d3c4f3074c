/*
 * Implemented by SuggestionTask, which passes itself to playing.animateDiscard and continues the
 * turn in onComplete.
 */
package suggestion;

/**
 * Told when a meld has been laid on the table.
 */
public interface MeldCallback {
    void onComplete();
}
