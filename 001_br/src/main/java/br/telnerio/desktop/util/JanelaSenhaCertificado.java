/*
 * Asks for a password in a dialog built from a single-field form. The static getSenha creates the
 * dialog, shows it, and afterwards reads isOk and the field to decide what to return.
 */
package br.telnerio.desktop.util;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import javax.swing.JPanel;

public class JanelaSenhaCertificado extends UnicoDialog {

    private UnicoPasswordField txtSenha;

    public JanelaSenhaCertificado() {
        super(CPTerminalProtocolo.IIiiIiiiiIIii(""));
        // Each getSenha call builds a new dialog, and closing the window disposes it.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
            getTxtSenha(), 40, true);
        UnicoFormPanel painelPrincipal = new UnicoFormPanel();
        painelPrincipal.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), form, true);
        return painelPrincipal;
    }

    private UnicoPasswordField getTxtSenha() {
        // Created once, so the form and getSenha share the same field.
        if (txtSenha == null) {
            txtSenha = new UnicoPasswordField(50, "");
            txtSenha.requestFocus();
        }
        return txtSenha;
    }

    public static String getSenha() {
        JanelaSenhaCertificado janelaSenha = new JanelaSenhaCertificado();
        janelaSenha.setVisible(true);
        // Returns null unless isOk holds and the field yields a char array; otherwise it copies
        // that array into a new String.
        if (janelaSenha.isOk() && janelaSenha.getTxtSenha().getPassword() != null) {
            return new String(janelaSenha.getTxtSenha().getPassword());
        }
        return null;
    }

}
