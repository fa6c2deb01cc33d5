/*
 * A reduced margin pricing form for the quick pricing flow. The top form shows date and time,
 * product, status and scheduling date. It adds the branch and family replication fields only when
 * the current branch's settings call for them. The price panel arranges cost, margin and price
 * rows; which margin rows appear depends on whether pricing is by gross profit. Derived prices are
 * switched off. On save, a cost the user typed is carried into the acquisition cost.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;

public class PrecoProdutoMargemPrecificacaoRapidaView extends PrecoProdutoMargemView {
    /**
     * Kept here so getFormSuperior can check it when deciding on the family replication combo.
     */
    private final int transacao;

    public PrecoProdutoMargemPrecificacaoRapidaView(final int transacao) {
        super(transacao);
        this.transacao = transacao;
    }

    @Override
    protected UnicoForm getFormSuperior() {
        final UnicoForm formSuperior = new UnicoForm();

        formSuperior.setTabela(PendenciaRpsMultiplosVendedores.obterTexto(""));
        formSuperior.addFormComponente(GradeManager.obterTexto(""), PendenciaRpsMultiplosVendedores.obterTexto(""),
                this.getEditDataHora(), 22, true);
        formSuperior.addFormComponente(GradeManager.obterTexto(""), PendenciaRpsMultiplosVendedores.obterTexto(""),
                this.getEditProduto(), 22, false);
        formSuperior.addFormComponente(GradeManager.obterTexto(""), null,
                this.getEditProduto().getTextDisplay(), 56, false, true);

        // The branch combo appears only when the current branch prices per branch.
        if (PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {
            formSuperior.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), GradeManager.obterTexto(""),
                    this.getComboFilial(), 54, false, true);
        }

        formSuperior.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""),
                GradeManager.obterTexto(""), this.getComboStatusLiberacaoPreco(), 22, false);
        formSuperior.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), "",
                this.getEditDataProgramacao(), 15, true);

        // The replication combo needs both conditions: transaction code 0 and the branch's
        // replication setting equal to ADICIONAR_OPCAO. With any other code, the combo is left out
        // even if the setting matches.
        if (this.transacao == 0 && ReplicacaoFamilia.ADICIONAR_OPCAO.equals(
                PrecoProdutoRN.getInstance().getReplicacaoFamilia(Contexto.getInstance().getFilial()))) {
            formSuperior.addFormComponente(GradeManager.obterTexto(""),
                    PendenciaRpsMultiplosVendedores.obterTexto(""), this.getComboReplicacaoFamilia(), 22, false, false);
        }

        return formSuperior;
    }

    @Override
    public UnicoFormPanel<?> getPanelPreco() {
        final UnicoFormPanel<?> formPanelPreco = new UnicoFormPanel<>();
        final UnicoForm form = new UnicoForm();

        form.setTitulo("");
        form.setMargemTop(15);
        form.setTabela(GradeManager.obterTexto(""));

        form.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), null,
                new UnicoLabel(GradeManager.obterTexto("")), 145,
                false, false);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), null,
                this.criaLabelResultado(), 27, false, false);
        // The cost field sits on its own row. It stays read-only unless the transaction enabled it
        // for a null or zero cost.
        form.addFormComponente(GradeManager.obterTexto(""), null,
                this.getEditCusto(), 18, true, true);

        // In gross-profit mode, the gross-profit percentage and value come before the price. The
        // plain profit percentage and value are then added after the price, further down. In the
        // other mode, only the plain profit rows appear, and they come before the price.
        if (this.isPrecificarPorLucroBruto()) {
            form.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), null,
                    new UnicoLabel(GradeManager.obterTexto("")), 100,
                    false, false);
            form.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), null,
                    this.getEditPercentualLucroBrutoMargem(), 7, false);
            form.addFormComponente(GradeManager.obterTexto(""), null,
                    this.criaLabelResultado(), 27, false, false);
            form.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), null,
                    this.getEditLucroBrutoMargem(), 18, true);
        } else {
            form.addFormComponente(GradeManager.obterTexto(""), null,
                    new UnicoLabel(PendenciaRpsMultiplosVendedores.obterTexto("")), 100,
                    false, false);
            form.addFormComponente(GradeManager.obterTexto(""), null,
                    this.getEditPercentualLucroMargem(), 7, false);
            form.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), null,
                    this.criaLabelResultado(), 27, false, false);
            form.addFormComponente(GradeManager.obterTexto(""), null,
                    this.getEditLucroMargem(), 18, true);
        }

        form.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), null,
                new UnicoLabel(GradeManager.obterTexto("")), 145,
                false, false);
        form.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), null,
                this.criaLabelResultado(), 27, false, false);
        form.addFormComponente(GradeManager.obterTexto(""), null,
                this.getEditPreco(), 18, true, true);

        // Only in gross-profit mode: the plain profit rows follow the price, so both kinds of
        // margin are visible at once.
        if (this.isPrecificarPorLucroBruto()) {
            form.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), null,
                    new UnicoLabel(GradeManager.obterTexto("")), 100,
                    false, false);
            form.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), null,
                    this.getEditPercentualLucroMargem(), 7, false);
            form.addFormComponente(GradeManager.obterTexto(""), null,
                    this.criaLabelResultado(), 27, false, false);
            form.addFormComponente(PendenciaRpsMultiplosVendedores.obterTexto(""), null,
                    this.getEditLucroMargem(), 18, true);
        }

        formPanelPreco.add(GradeManager.obterTexto(""), form, true);

        return formPanelPreco;
    }

    @Override
    protected void adicionarPrecosDerivados() {

    }

    @Override
    public PrecoProduto getObjeto() throws UnicoMensagemUsuarioException {
        final PrecoProduto precoProdutoPopulado = super.getObjeto();

        // The field is enabled only when the generated cost was null or zero. Only then does the
        // typed value become the acquisition cost; otherwise the populated object's acquisition
        // cost stays as the base built it.
        if (this.getEditCusto().isEnabled()) {
            precoProdutoPopulado.setCustoAquisicao(this.getEditCusto().getValor());
        }

        return precoProdutoPopulado;
    }
}
