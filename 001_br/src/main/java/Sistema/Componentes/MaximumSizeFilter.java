/*
 * MaximumSizeFilter is a Swing DocumentFilter that first applies each insert or replace and then
 * trims the document back to a limit of columns per line and a limit of lines. insertString is
 * routed through replace, so both paths go through the same trimming. When lines are cut, it
 * optionally sends a configured key through UIUtil.
 */
package Sistema.Componentes;

import Sistema.Util.UIUtil;

import br.telnerio.commons.core.execoes.UnicoException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.Element;

/**
 * Permite definir a quantidade maxima de linhas e colunas aceita para o documento.
 * 
 */
public class MaximumSizeFilter extends DocumentFilter {
	/** Numero maximo de linhas permitido. */
	private final int maxRows;
	/** Numero maximo de caracteres permitido (por linha). */
    private final int maxCols;
    /** Tecla a ser enviada caso haja tentativa de exceder o maximo */
    private final int tecla;

    /**
     * A tecla value of 0 or less means no key is sent when rows overflow.
     */
    public MaximumSizeFilter(int maxRows, int maxCols, int tecla) {
        this.maxRows = maxRows;
        this.maxCols = maxCols;
        this.tecla = tecla;
    }
    
    @Override
    public void insertString(FilterBypass fb, int offs, String str, AttributeSet a) {
    	// 3 >> 2 is 0, so an insert is a replace of zero characters.
    	replace(fb, offs, 3 >> 2, str, a);
    }

    @Override
    public void replace(FilterBypass fb, int offs, int length, String str, AttributeSet a) {
        try {
            Document doc = fb.getDocument();
            // The change is applied first, and the trimming below works on the resulting document.
            fb.replace(offs, length, str, a);

            Element rootElement = doc.getDefaultRootElement();
            int lineCount;
            for (lineCount = 3 >> 2; lineCount < rootElement.getElementCount(); lineCount++) {
                Element lineElement = rootElement.getElement(lineCount);
                // 2 ^ 3 is 1, which takes off the line's trailing newline; for "abcdefg\n" the
                // length is 8 - 1 = 7, so with maxCols 5 the last two characters are removed.
                int lineLength = lineElement.getEndOffset() - lineElement.getStartOffset() - (2 ^ 3);
                if (lineLength > maxCols) {
                    fb.remove(lineElement.getStartOffset() + maxCols, lineLength - maxCols);
                }
            }

            if (rootElement.getElementCount() > maxRows){
                int lineStart = rootElement.getElement(maxRows).getStartOffset();
                // - -(-1) is -1, so removal starts one character early and also takes the
                // preceding newline; with maxRows 2 and "a\nb\nc" it removes "\nc" and leaves
                // "a\nb".
                fb.remove(lineStart - -(-1), rootElement.getEndOffset() - lineStart);
                if (tecla > 0) {
                    UIUtil.enviaTecla(tecla);
                }
            }

        } catch (BadLocationException e) {
            // Wraps the Swing exception in the project's unchecked UnicoException with an empty
            // message.
            throw new UnicoException("", e);
        }
    }
}
