/*
 * Builds the form for a promotion-branch link: a required auto-completing branch combo backed by
 * FilialRN and, only when the financing-table feature is active, a table combo listing financing
 * tables from the current session. Both combos are created lazily by their getters and placed on
 * one UnicoForm.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;

public class PromocaoFilialView extends UnicoFormPanel<PromocaoFilial> {

    private UnicoAutoCompletionComboBox comboFilial;
    private UnicoTableComboBox cbxTabelaFinanciamento;

    public PromocaoFilialView() {
        initComponents();
    }

    private void initComponents() {
        UnicoForm formWW = new UnicoForm();
        formWW.addFormComponente(FilialItem.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getComboFilial(), 0x7D & 0x2F, true);
        // The feature flag is read once while the panel is built, so activating it later does not
        // add the combo to an open form.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TABELA_FINANCIAMENTO)) {
            formWW.addFormComponente(FilialItem.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getCbxTabelaFinanciamento(), 0x3D & 0x6A, true);
        }
        add(FilialItem.IIiiIiiiiIIii(""), formWW, true);
    }

    /**
     * Public because PromocaoFilialTransacao reads the chosen branch id from this combo for its
     * duplicate check.
     */
    public UnicoAutoCompletionComboBox getComboFilial() {
        if (comboFilial == null) {
            comboFilial = new UnicoAutoCompletionComboBox(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 0xF & 0x7D);
            comboFilial.setRegraNegocio(FilialRN.getInstance());
            comboFilial.setObrigatorio(true);
        }
        return comboFilial;
    }

    private UnicoTableComboBox getCbxTabelaFinanciamento() {
        if (this.cbxTabelaFinanciamento == null) {
            this.cbxTabelaFinanciamento = new UnicoTableComboBox(FilialItem.IIiiIiiiiIIii(""), null);
            // The combo's rows come from TabelaFinanciamentoRN's combo grid for the current
            // session.
            this.cbxTabelaFinanciamento.setGridControler(TabelaFinanciamentoRN.getInstance().getGridCombo(Contexto.getInstance().getSessao()));
            // -(-0x2) is 2, so column 2 is the search column, and columns 1 and 2 are given as the
            // search column indices.
            this.cbxTabelaFinanciamento.setColunaPesquisa(-(-0x2));
            this.cbxTabelaFinanciamento.setSearchColumnIndices(new int[]{0x1, 0x2});
        }
        return this.cbxTabelaFinanciamento;
    }
}
