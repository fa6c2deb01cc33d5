/*
 * Builds a dialog that collects a required date and, depending on the licence and the active
 * features, a company/branch choice and a stock location. criarContentPanel builds the form. It
 * adds the branch selector only for a multi-branch licence and the location combo only when
 * LOCAL_ESTOQUE is active. gravarObjeto does nothing but validate the form. The public getters let
 * callers read the entered values.
 */
package br.telnerio.desktop.modulo.arquivomorto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;

import javax.swing.JPanel;

public class LimparEstoqueView extends UnicoDialog {

    public static final long serialVersionUID = -7770674856172395298L;
    private UnicoDateField txtData;
    private UnicoEscolhaEmpresaFilial cbxEscolhaEmpresaFilial;
    private UnicoLocalEstoqueComboBox cbxLocalEstoque;
    private UnicoFormPanel panelPrincipal;

    public LimparEstoqueView() {
        super(WrapLayout.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        this.panelPrincipal = new UnicoFormPanel();
        final UnicoForm form = new UnicoForm("");
        // The date field is marked required in getEditData, so validation covers it whichever
        // optional fields are present.
        form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), this.getEditData(), 15, false, true);
        if (LicencaManager.getInstance().isMultiFilial()) {
            form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), null, this.getCbxEscolhaEmpresaFilial(), 0, true);
        }
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), this.getCbxLocalEstoque(), 30, false, true);
        }
        this.panelPrincipal.add(WrapLayout.IIiiIiiiiIIii(""), form, true);
        return this.panelPrincipal;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // Requires criarContentPanel to have run first, because panelPrincipal is only assigned
        // there.
        this.panelPrincipal.validaForm();
    }

    public UnicoDateField getEditData() {
        if (this.txtData == null) {
            this.txtData = new UnicoDateField(UnicoFormItem.IIiiIiiiiIIii(""));
            this.txtData.setObrigatorio(true);
        }
        return this.txtData;
    }

    /**
     * Created on demand even when the licence is single-branch, but in that case it is never
     * placed on the form.
     */
    public UnicoEscolhaEmpresaFilial getCbxEscolhaEmpresaFilial() {
        if (this.cbxEscolhaEmpresaFilial == null) {
            this.cbxEscolhaEmpresaFilial = new UnicoEscolhaEmpresaFilial();
        }
        return this.cbxEscolhaEmpresaFilial;
    }

    /**
     * Like the branch selector, this combo can be created when LOCAL_ESTOQUE is inactive, but it
     * then stays off the form.
     */
    public UnicoLocalEstoqueComboBox getCbxLocalEstoque() {
        if (this.cbxLocalEstoque == null) {
            this.cbxLocalEstoque = new UnicoLocalEstoqueComboBox(WrapLayout.IIiiIiiiiIIii(""), null);
        }
        return this.cbxLocalEstoque;
    }
}
