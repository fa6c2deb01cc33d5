/*
 * Base dialog for windows that display text. Subclasses supply the content panel and can place the
 * read-only text area from getTxtTexto in it.
 */
package br.telnerio.desktop.util;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import java.awt.Font;

import javax.swing.JPanel;

public abstract class JanelaMostraTexto extends UnicoDialog {

    public static final long serialVersionUID = -6452645906004643493L;
    private UnicoTextArea txtTexto;

    /**
     * @param titulo
     */
    public JanelaMostraTexto(String titulo) {
        super(titulo);
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.telnerio.desktop.UnicoDialog#criarContentPanel()
     */
    @Override
    protected abstract JPanel criarContentPanel();

    /**
     * @return the txtTexto
     */
    public UnicoTextArea getTxtTexto() {
        if (txtTexto == null) {
            txtTexto = new UnicoTextArea(null);
            // 3 >> 2 is 0, so the area is read-only.
            txtTexto.setEditable(3 >> 2 != 0);
            // The style is 2 & 5 = 0, which is Font.PLAIN, and the size is 0x3f & 0x4c = 12
            // points.
            txtTexto.setFont(new Font(CPTerminalProtocolo.IIiiIiiiiIIii(""), 2 & 5, 0x3f & 0x4c));
        }
        return txtTexto;
    }
}
