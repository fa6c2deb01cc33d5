/*
 * Form that edits a carrier configuration: a name, an inactive flag, three further text fields and
 * a required branch combo that is shown only under an enterprise license. The constructor sets
 * captions and the table through the superclass, and then initComponent adds the single general
 * form. Each field is created lazily by its getter and cached, so getFormGeral builds the layout
 * once and later calls reuse the same components. Rows appear in the order of the
 * addFormComponente calls.
 */
package br.telnerio.desktop.modulo.ecommerce.ww.transporte;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTransportadora;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

public class ConfiguracaoEcommerceTransportadoraView extends UnicoFormPanel<ConfiguracaoEcommerceTransportadora> {

    private UnicoForm formGeral;
    private UnicoCheckBox chkInativo;
    private UnicoTextField txtNome;
    private UnicoTextField txtNomeUsuario;
    private UnicoTextField txtCodigoAcesso;
    private UnicoTextField txtCodigoCartaoPostagem;
    private UnicoAutoCompletionComboBox comboFilial;

    public ConfiguracaoEcommerceTransportadoraView() {
        super(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""));
        setTabela(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));

        initComponent();
    }

    private void initComponent() {
        // 5 >> 2 is 1, so the boolean argument is true.
        add(Fontes.IIiiIiiiiIIii(""), getFormGeral(), 5 >> 2 != 0);
    }

    private UnicoForm getFormGeral() {
        if (formGeral == null) {
            formGeral = new UnicoForm("");
            // 0x76 & 0x3B evaluates to 50 and 5 >> 3 to 0, so the name row passes 50 and false.
            formGeral.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""),
                    getTxtNome(), 0x76 & 0x3B, 5 >> 3 != 0);
            // 0xF & 0x7F is 15 and 5 >> 2 is 1, so the checkbox row passes 15 and true, with no
            // second caption.
            formGeral.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null,
                    getChkInativo(), 0xF & 0x7F, 5 >> 2 != 0);

            // The branch combo is added only for enterprise licenses. Otherwise the transaction
            // fills the branch from the session in getObjeto.
            if (LicencaManager.getInstance().isEnterprise()) {
                // 0x33 & 0x7E is 50, and -(-1) != 0 is true.
                formGeral.addFormComponente(Fontes.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                        getComboFilial(), 0x33 & 0x7E, -(-1) != 0);
            }

            // This row and the two after it also work out to 50 with a true flag; for example,
            // 0x3A & 0x77 = 0x32.
            formGeral.addFormComponente(Fontes.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                    getTxtNomeUsuario(), 0x3A & 0x77, (3 & 5) != 0);
            formGeral.addFormComponente(Fontes.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                    getTxtCodigoAcesso(), 0x37 & 0x7A, -(-1) != 0);
            formGeral.addFormComponente(Fontes.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                    getTxtCodigoCartaoPostagem(), 0x7A & 0x37, 3 >> 1 != 0);
        }
        return formGeral;
    }

    private UnicoCheckBox getChkInativo() {
        if (chkInativo == null) {
            chkInativo = new UnicoCheckBox(Fontes.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
        }
        return chkInativo;
    }

    private UnicoTextField getTxtNome() {
        if (txtNome == null) {
            txtNome = new UnicoTextField(Fontes.IIiiIiiiiIIii(""));
        }
        return txtNome;
    }

    private UnicoTextField getTxtNomeUsuario() {
        if (txtNomeUsuario == null) {
            txtNomeUsuario = new UnicoTextField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
        }
        return txtNomeUsuario;
    }

    private UnicoTextField getTxtCodigoAcesso() {
        if (txtCodigoAcesso == null) {
            txtCodigoAcesso = new UnicoTextField(Fontes.IIiiIiiiiIIii(""));
        }
        return txtCodigoAcesso;
    }

    private UnicoTextField getTxtCodigoCartaoPostagem() {
        if (txtCodigoCartaoPostagem == null) {
            txtCodigoCartaoPostagem = new UnicoTextField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
        }
        return txtCodigoCartaoPostagem;
    }

    private UnicoAutoCompletionComboBox getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoAutoCompletionComboBox(Fontes.IIiiIiiiiIIii(""), null);
            // (3 & 5) is 1, so the branch is required whenever the combo is shown.
            comboFilial.setObrigatorio((3 & 5) != 0);
            // Items come from a listener that asks FilialRN for the entries of the current
            // session, so the list reflects the logged-in session at the time it loads.
            comboFilial.setCarregarComboboxListener(() -> FilialRN.getInstance().getCombo(Contexto.getInstance().getSessao()));
        }
        return comboFilial;
    }
}
