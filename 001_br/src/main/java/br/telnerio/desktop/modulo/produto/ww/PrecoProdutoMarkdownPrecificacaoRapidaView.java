/*
 * A quick-pricing markdown price screen that keeps the parent markdown view's fields but lays them
 * out in two fixed forms. getFormSuperior builds the header with date and time, product, product
 * text, release status and scheduled date, plus a branch combo and a family-replication combo that
 * appear only under runtime conditions. getPanelPreco builds a single form with three rows: cost,
 * markdown percentage with markdown value, and price. Derived prices are switched off by
 * overriding adicionarPrecosDerivados with an empty body.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.util.ExceptionHandler;

public class PrecoProdutoMarkdownPrecificacaoRapidaView extends PrecoProdutoMarkdownView {

    /**
     * Kept here so getFormSuperior can test it; only the value 0 lets the family-replication combo
     * appear.
     */
    private final int transacao;

    public PrecoProdutoMarkdownPrecificacaoRapidaView(int transacao) {
        super(transacao);
        this.transacao = transacao;
    }

    @Override
    protected UnicoForm getFormSuperior() {
        final UnicoForm formSuperior = new UnicoForm();
        formSuperior.setTabela(ExceptionHandler.IIiiIiiiiIIii(""));
        formSuperior.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getEditDataHora(), 22, true);
        formSuperior.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getEditProduto(), 22, false);
        formSuperior.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 56, false, true);
        // Branch selection is offered only when the business rules report per-branch pricing for
        // the current context's branch; otherwise the header has no branch row.
        if (PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {
            formSuperior.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getComboFilial(), 54, false, true);
        }
        formSuperior.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), LogCampoItem.IIiiIiiiiIIii(""), getComboStatusLiberacaoPreco(), 22, false);
        formSuperior.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), "", getEditDataProgramacao(), 15, true);
        // Both conditions must hold: transaction 0 and a replication setting equal to
        // ADICIONAR_OPCAO for the current branch. Calling equals on the constant means a null
        // setting just hides the combo instead of failing.
        if (transacao == 0 && ReplicacaoFamilia.ADICIONAR_OPCAO.equals(PrecoProdutoRN.getInstance().getReplicacaoFamilia(Contexto.getInstance().getFilial()))) {
            formSuperior.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getComboReplicacaoFamilia(), 22, false, false);
        }
        return formSuperior;
    }

    @Override
    public UnicoFormPanel<?> getPanelPreco() {
        // One panel wraps one form, so every price field lives in the same table.
        final UnicoFormPanel<?> formPanelPreco = new UnicoFormPanel<>();
        final UnicoForm formCustoAtual = new UnicoForm();
        formCustoAtual.setTitulo("");
        formCustoAtual.setMargemTop(15);
        formCustoAtual.setTabela(LogCampoItem.IIiiIiiiiIIii(""));
        // Each row follows the same pattern: a caption label, a result label from
        // criaLabelResultado, then the editable field. criaLabelResultado is called once per row
        // rather than sharing one component.
        formCustoAtual.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, new UnicoLabel(LogCampoItem.IIiiIiiiiIIii("")), 145, false, false);
        formCustoAtual.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
        formCustoAtual.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, getEditCusto(), 18, true, true);
        formCustoAtual.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, new UnicoLabel(LogCampoItem.IIiiIiiiiIIii("")), 100, false, false);
        // The percentage field sits ahead of its result label and the markdown value field, so
        // this row holds two editable values.
        formCustoAtual.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getEditPercentualMarkdown(), 7, false);
        formCustoAtual.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
        formCustoAtual.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getEditMarkdown(), 18, true);
        formCustoAtual.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, new UnicoLabel(ExceptionHandler.IIiiIiiiiIIii("")), 145, false, false);
        formCustoAtual.addFormComponente(LogCampoItem.IIiiIiiiiIIii(""), null, criaLabelResultado(), 27, false, false);
        // The price row closes the form, after cost and markdown.
        formCustoAtual.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getEditPreco(), 18, true, true);
        formPanelPreco.add(LogCampoItem.IIiiIiiiiIIii(""), formCustoAtual, true);
        return formPanelPreco;
    }

    /**
     * Left empty so this quick view adds no derived-price section.
     */
    @Override
    protected void adicionarPrecosDerivados() {

    }
}
