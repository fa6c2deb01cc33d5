/*
 * A password prompt that must be passed before going on. isSenhaOk builds the dialog, shows it and
 * returns its isOk flag once setVisible(true) returns. acaoOk accepts the typed text only when it
 * equals Util.senhaDoDia(3, 0). On a mismatch it throws a user-message exception before setOk is
 * reached.
 */
package Sistema.Util.PdvConf;

import Sistema.RN.Promocoes.TotalizaDescontoPromocoes;
import Sistema.Remoto.Model.Conveniado;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;

import javax.swing.JPanel;

public class PdvConfSenhaView extends UnicoDialog {
    
    private UnicoPasswordField txtSenha;
    
    /**
     * Private, so the dialog can only be created through isSenhaOk.
     */
    private PdvConfSenhaView() {
        super(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(Conveniado.IIiiIiiIIiIi(""), TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), getTxtSenha(), 25, false, true);
        UnicoFormPanel panel = new UnicoFormPanel<>();
        panel.add(Conveniado.IIiiIiiIIiIi(""), form, true);
        return panel;
    }
    
    /**
     * Created on first use, so the form and acaoOk both work with the same field instance.
     */
    public UnicoPasswordField getTxtSenha() {
        if (txtSenha == null) {
            txtSenha = new UnicoPasswordField(256, "");
        }
        return txtSenha;
    }

    @Override
    protected void acaoOk() throws UnicoMensagemUsuarioException {
        // Compares the typed value with the password computed by Util.senhaDoDia(3, 0) at the
        // moment OK is pressed.
        if (!getTxtSenha().getValorString().equals(Util.senhaDoDia(3, 0))) {
            throw new UnicoMensagemUsuarioException(TotalizaDescontoPromocoes.IIiiIiiIIiIi(""), Conveniado.IIiiIiiIIiIi(""));
        }
        setOk(true);
        dispose();
    }
    
    /**
     * Returns the flag that only a successful acaoOk sets to true.
     */
    public static boolean isSenhaOk() {
        PdvConfSenhaView dlg = new PdvConfSenhaView();
        dlg.setVisible(true);
        return dlg.isOk();
    }
}
