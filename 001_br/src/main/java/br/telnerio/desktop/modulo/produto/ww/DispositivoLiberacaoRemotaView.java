/*
 * Builds a form panel for a DispositivoMovel record in which six fields are shown disabled and
 * only a check box can be edited. The constructor calls initComponents, which places every
 * component on one UnicoForm through its getter. Each getter creates its component on first access
 * and returns that same instance afterwards. populaView adds nothing of its own, so filling the
 * components from the model is left entirely to UnicoFormPanel.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.DispositivoMovel;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

public class DispositivoLiberacaoRemotaView extends UnicoFormPanel<DispositivoMovel> {

    /**
     * Each component field starts null and is created by its getter, so code should read it
     * through the getter; a direct read before the first getter call sees null.
     */
    private UnicoTextField txtNome;
    private UnicoTextField txtModelo;
    private UnicoTextField txtFabricante;
    private UnicoTextField txtPlataforma;
    private UnicoTextField txtVersaoSistema;
    private UnicoDateField dtUltimoLogin;

    /**
     * The only component that is not disabled, so it holds the only value a user can change on
     * this form.
     */
    private UnicoCheckBox checkRealizaLiberacaoRemota;

    public DispositivoLiberacaoRemotaView() {
        initComponents();
    }

    /**
     * Delegates fully to UnicoFormPanel.populaView, and any UnicoMensagemUsuarioException thrown
     * there passes through unchanged.
     */
    @Override
    public void populaView(DispositivoMovel model) throws UnicoMensagemUsuarioException {
        super.populaView(model);
    }

    private void initComponents() {

        UnicoForm form = new UnicoForm("");
        // Components are added in this order, and these getter calls are what first create them.
        // All six fields get true as the last argument; only the check box below gets false.
        form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtNome(), 50, true);
        form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtModelo(), 50, true);
        form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtFabricante(), 50, true);
        form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtPlataforma(), 28, true);
        form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtVersaoSistema(), 28, true);
        form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getDtUltimoLogin(), 27, true);
        // Unlike the rows above, the check box is added with an empty string as its second
        // argument.
        form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), "", getCheckRealizaLiberacaoRemota(), 50, false);

        // The form is added to the panel only after every component has been registered on it.
        add(form);
    }


    public UnicoTextField getTxtNome() {
        if (txtNome == null) {
            // Disabled right after creation, so the field is read-only from its first display; the
            // same applies to the other text fields below.
            txtNome = new UnicoTextField(512, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            txtNome.setEnabled(false);
        }
        return txtNome;
    }
    public UnicoTextField getTxtModelo() {
        if (txtModelo == null) {
            txtModelo = new UnicoTextField(512, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            txtModelo.setEnabled(false);
        }
        return txtModelo;
    }
    public UnicoTextField getTxtFabricante() {
        if (txtFabricante == null) {
            txtFabricante = new UnicoTextField(512, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            txtFabricante.setEnabled(false);
        }
        return txtFabricante;
    }
    public UnicoTextField getTxtPlataforma() {
        if (txtPlataforma == null) {
            txtPlataforma = new UnicoTextField(100, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            txtPlataforma.setEnabled(false);
        }
        return txtPlataforma;
    }
    public UnicoTextField getTxtVersaoSistema() {
        if (txtVersaoSistema == null) {
            txtVersaoSistema = new UnicoTextField(50, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            txtVersaoSistema.setEnabled(false);
        }
        return txtVersaoSistema;
    }

    /**
     * The date field is disabled in the same way as the text fields, leaving only the check box
     * editable.
     */
    public UnicoDateField getDtUltimoLogin() {
        if (dtUltimoLogin == null) {
            dtUltimoLogin = new UnicoDateField(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            dtUltimoLogin.setEnabled(false);
        }
        return dtUltimoLogin;
    }

    public UnicoCheckBox getCheckRealizaLiberacaoRemota() {
        if (checkRealizaLiberacaoRemota == null) {
            // No setEnabled call here, which is what keeps this component editable while the
            // others are not.
            checkRealizaLiberacaoRemota = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        }
        return checkRealizaLiberacaoRemota;
    }

}
