/*
 * A quick-pricing markup price screen that reuses the parent markup view's fields in two fixed
 * forms. getFormSuperior builds the header with date and time, product, product text, release
 * status and scheduled date. It adds a branch combo only under per-branch pricing, and a
 * family-replication combo only for transaction 0 with the matching setting. getPanelPreco builds
 * one form with cost, markup percentage with markup value, and price rows.
 * adicionarPrecosDerivados is empty, so no derived prices are shown.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

public class PrecoProdutoMarkupPrecificacaoRapidaView extends PrecoProdutoMarkupView {

    /**
     * Copied locally so getFormSuperior can check it when the header is built; only 0 enables the
     * replication combo.
     */
    private final int transacao;

    public PrecoProdutoMarkupPrecificacaoRapidaView(int transacao) {
        super(transacao);
        this.transacao = transacao;
    }

    @Override
    protected UnicoForm getFormSuperior() {
        final UnicoForm formSuperior = new UnicoForm();
        formSuperior.setTabela(NfseManagerView.IIiiIiiiiIIii(""));
        formSuperior.addFormComponente(Controle.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getEditDataHora(), 22, true);
        formSuperior.addFormComponente(Controle.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getEditProduto(), 22, false);
        // The product's display text is placed in the same header, right after the product field.
        formSuperior.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 56, false, true);
        // The branch row exists only when the business rules say prices are kept per branch for
        // the context branch.
        if (PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {
            formSuperior.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), getComboFilial(), 54, false, true);
        }
        formSuperior.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), getComboStatusLiberacaoPreco(), 22, false);
        formSuperior.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getEditDataProgramacao(), 15, true);
        // The setting is compared from the constant side, so a null replication setting just
        // leaves the combo out; any transaction code other than 0 also leaves it out.
        if (transacao == 0 && ReplicacaoFamilia.ADICIONAR_OPCAO.equals(PrecoProdutoRN.getInstance().getReplicacaoFamilia(Contexto.getInstance().getFilial()))) {
            formSuperior.addFormComponente(Controle.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getComboReplicacaoFamilia(), 22, false, false);
        }
        return formSuperior;
    }

    @Override
    public UnicoFormPanel<?> getPanelPreco() {
        // Everything goes into a single form inside one panel, so the cost, markup and price rows
        // share one table.
        final UnicoFormPanel<?> formPanelPreco = new UnicoFormPanel<>();
        final UnicoForm formCustoAtual = new UnicoForm();
        formCustoAtual.setTitulo("");
        formCustoAtual.setMargemTop(15);
        formCustoAtual.setTabela(Controle.IIiiIiiiiIIii(""));
        // The cost row is a caption label, a result label and the cost field. The same three-part
        // pattern repeats for each row.
        formCustoAtual.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, new UnicoLabel(Controle.IIiiIiiiiIIii("")), 145, false, false);
        formCustoAtual.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
        formCustoAtual.addFormComponente(Controle.IIiiIiiiiIIii(""), null, getEditCusto(), 18, true, true);
        formCustoAtual.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, new UnicoLabel(Controle.IIiiIiiiiIIii("")), 100, false, false);
        // Markup is entered in two places on one row: the percentage field before the result label
        // and the markup value field after it.
        formCustoAtual.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getEditPercentualMarkup(), 7, false);
        formCustoAtual.addFormComponente(Controle.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
        formCustoAtual.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getEditMarkup(), 18, true);
        formCustoAtual.addFormComponente(Controle.IIiiIiiiiIIii(""), null, new UnicoLabel(NfseManagerView.IIiiIiiiiIIii("")), 145, false, false);
        // Each row gets its own criaLabelResultado call instead of reusing one label.
        formCustoAtual.addFormComponente(Controle.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
        formCustoAtual.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getEditPreco(), 18, true, true);
        // The panel receives this single form; no other price sections are added here.
        formPanelPreco.add(Controle.IIiiIiiiiIIii(""), formCustoAtual, true);
        return formPanelPreco;
    }

    /**
     * Overridden with no body so the quick view shows no derived prices.
     */
    @Override
    protected void adicionarPrecosDerivados() {

    }
}
