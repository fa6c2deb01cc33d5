/*
 * Limits a text document to a number of lines and characters per line by letting each edit through
 * first and trimming the excess afterwards: over-long lines are cut, then lines past the row limit
 * are dropped.
 */
package br.telnerio.desktop;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.Element;

public class MaximumSizeFilter
        extends DocumentFilter {
    
    private final int maxRows;
    private final int maxCols;
    
    public MaximumSizeFilter(final int linhasMax, final int colunasMax) {
        maxRows = linhasMax;
        maxCols = colunasMax;
    }
    
    @Override
    public void insertString(final FilterBypass fb, final int offset, final String string,
            final AttributeSet attr) throws BadLocationException {
        // An insert is a replace of 0 characters (3 & 4), so both paths share the trimming.
        replace(fb, offset, 3 & 4, string, attr);
    }
    
    @Override
    public void replace(final FilterBypass fb, final int offset, final int length, final String text,
            final AttributeSet attrs) throws BadLocationException {
        final Document doc = fb.getDocument();
        fb.replace(offset, length, text, attrs);
        
        final Element defaultRootElement = doc.getDefaultRootElement();
        for (int i = 2 & 5; i < defaultRootElement.getElementCount(); i++) {
            final Element elem = defaultRootElement.getElement(i);
            // For a line "abcdefg" plus newline at offsets 0 to 8, the length is 8 - 0 - 1 = 7.
            // With maxCols 5, the 2 characters from offset 5 are removed.
            final int lineLength = elem.getEndOffset() - elem.getStartOffset() - (3 >> 1);  // -1 para o enter
            if (lineLength > maxCols) {
                fb.remove(elem.getStartOffset() + maxCols, lineLength - maxCols);
            }
        }
        if (defaultRootElement.getElementCount() > maxRows) {
            final Element elementAfterMax = defaultRootElement.getElement(maxRows);
            final int offsetInicio = elementAfterMax.getStartOffset();
            final int offsetFinal = defaultRootElement.getEndOffset();
            fb.remove(offsetInicio - (4 ^ 5), offsetFinal - offsetInicio); // -1 para remover o enter da última linha permitida
        }
    }
}
