/*
 * Form panel for editing a ProducaoLinha, with a code field, an inactive checkbox and a required
 * description. Under an enterprise licence only, it also adds a required filial combo whose
 * entries come from FilialRN. Each component is created lazily by its getter when iniComponents
 * lays the form out.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoLinha;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

public class ProducaoLinhaView extends UnicoFormPanel<ProducaoLinha> {

    private UnicoCheckBox chkInativo;
    private UnicoTextField txtCodigo;
    private UnicoTextField txtDescricao;
    private UnicoAutoCompletionComboBox cbxFilial;

    public ProducaoLinhaView() {
        super();
        iniComponents();
    }

    private void iniComponents() {

        UnicoForm form = new UnicoForm();

        form.addFormComponente(Fontes.IIiiIiiiiIIii(""), "", getTxtCodigo(), 16, false);
        form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), getChkInativo(), 30, true);
        form.addFormComponente("", GerenciadorTarefas.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);

        // Without an enterprise licence, getComboFilial is not called here, so the filial combo is
        // neither built nor shown.
        if (LicencaManager.getInstance().isEnterprise()) {
            form.addFormComponente(Fontes.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), getComboFilial(), 50, false);
        }

        add(form);
    }

    private UnicoTextField getTxtCodigo() {

        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(Fontes.IIiiIiiiiIIii(""));
            // As in the indicator form, the code field is registered once with the base panel
            // through setComponenteSequenciador.
            setComponenteSequenciador(txtCodigo);
        }
        return txtCodigo;
    }

    private UnicoTextField getTxtDescricao() {

        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(GerenciadorTarefas.IIiiIiiiiIIii(""));
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }

    private UnicoCheckBox getChkInativo() {

        if (chkInativo == null) {
            chkInativo = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""));
        }
        return chkInativo;
    }

    /**
     * Public, unlike the other getters, so other code can reach the combo. A call also builds the
     * combo when iniComponents left it out.
     */
    public UnicoAutoCompletionComboBox getComboFilial() {

        if (cbxFilial == null) {

            cbxFilial = new UnicoAutoCompletionComboBox(GerenciadorTarefas.IIiiIiiiiIIii(""), null);
            cbxFilial.setRegraNegocio(FilialRN.getInstance());
            cbxFilial.setObrigatorio(true);
        }
        return cbxFilial;
    }
}
