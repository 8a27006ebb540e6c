/*
 * Text processor for EditTextWithCounter that returns its input unchanged, so no filtering is
 * applied.
 */
package io.teldatix.view;

class PassThroughTextFilter implements EditTextWithCounter.TextProcessor {

    final EditTextWithCounter counter;

    PassThroughTextFilter(EditTextWithCounter counter) {
        this.counter = counter;
    }

    @Override
    public CharSequence process(CharSequence input) {
        return input;
    }

}
