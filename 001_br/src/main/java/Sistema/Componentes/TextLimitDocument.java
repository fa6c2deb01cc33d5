/*
 * Plain document that rejects any insertion that would push the text past limite, keeping the
 * whole string or none of it; a limit of zero or less means no limit.
 */
package Sistema.Componentes;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Documento de texto que nao aceita mais caracteres que o limite informado.
 */
public class TextLimitDocument extends PlainDocument {

    static final long serialVersionUID = 1L;
    private final int limite;

    public TextLimitDocument(int limite) {
        super();
        this.limite = limite;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        // Example: with limit 5 and 3 characters present, "abc" is rejected whole.
        if (limite <= 0 || getLength() + str.length() <= limite) {
            super.insertString(offset, str, attr);
        }
    }
}
