/*
 * Carries global point-of-sale settings as plain bean fields. Each field is tagged with a
 * PdvConfProperty whose dotted key begins with Pdv or Evlarix. Nothing here reads those keys; the
 * class only holds the values and exposes a getter and setter for each one.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.core.util.uniplusGo.PdvConfProperty;

/**
 * Has no constructor of its own, so a new instance starts with every boolean false and every
 * String null until its setters run.
 */
public class PdvConfigGlobalGoDTO {

    /**
     * The key text is a plain string, so renaming the field does not change it. Changing the key
     * itself breaks any lookup done by that name.
     */
    @PdvConfProperty("Pdv.BloqueiaVendaEstoqueNegativo")
    private boolean pdvBloqueiaVendaEstoqueNegativo;
    /**
     * A String, unlike its boolean neighbours, so it can be null when no value has been set.
     */
    @PdvConfProperty("Pdv.FormaBloqueioEstoque")
    private String pdvFormaBloqueioEstoque;
    /**
     * Boolean settings use is-prefixed getters, the JavaBeans form that reflection-based bean
     * tools look for.
     */
    @PdvConfProperty("Pdv.ImprimirValoresNaImpressaoNaoFiscal")
    private boolean pdvImprimirValoresNaImpressaoNaoFiscal;

    /**
     * The fields from here down carry keys under the Evlarix prefix rather than Pdv, although the
     * Java names mirror the prefix too.
     */
    @PdvConfProperty("Evlarix.BeepImprimirProducao")
    private boolean evlarixBeepImprimirProducao;
    @PdvConfProperty("Evlarix.ExibirValores")
    private boolean evlarixExibirValores;
    @PdvConfProperty("Evlarix.ImprimirCodigoProduto")
    private boolean evlarixImprimirCodigoProduto;
    @PdvConfProperty("Evlarix.ImprimirDependencias")
    private boolean evlarixImprimirDependencias;
    @PdvConfProperty("Evlarix.ImprimirNomeIntegracao")
    private boolean evlarixImprimirNomeIntegracao;
    /**
     * The only String setting in the Evlarix group. It stays null until set, while the booleans
     * beside it default to false.
     */
    @PdvConfProperty("Evlarix.SubTituloImpressaoNaoFiscal")
    private String evlarixSubTituloImpressaoNaoFiscal;

    /**
     * Accessors only read or write their field. They do no validation or conversion, so any string
     * or flag given is kept exactly as passed.
     */
    public boolean isPdvBloqueiaVendaEstoqueNegativo() {
        return pdvBloqueiaVendaEstoqueNegativo;
    }

    public void setPdvBloqueiaVendaEstoqueNegativo(boolean pdvBloqueiaVendaEstoqueNegativo) {
        this.pdvBloqueiaVendaEstoqueNegativo = pdvBloqueiaVendaEstoqueNegativo;
    }

    public String getPdvFormaBloqueioEstoque() {
        return pdvFormaBloqueioEstoque;
    }

    public void setPdvFormaBloqueioEstoque(String pdvFormaBloqueioEstoque) {
        this.pdvFormaBloqueioEstoque = pdvFormaBloqueioEstoque;
    }

    public boolean isPdvImprimirValoresNaImpressaoNaoFiscal() {
        return pdvImprimirValoresNaImpressaoNaoFiscal;
    }

    public void setPdvImprimirValoresNaImpressaoNaoFiscal(boolean pdvImprimirValoresNaImpressaoNaoFiscal) {
        this.pdvImprimirValoresNaImpressaoNaoFiscal = pdvImprimirValoresNaImpressaoNaoFiscal;
    }

    public boolean isEvlarixBeepImprimirProducao() {
        return evlarixBeepImprimirProducao;
    }

    public void setEvlarixBeepImprimirProducao(boolean evlarixBeepImprimirProducao) {
        this.evlarixBeepImprimirProducao = evlarixBeepImprimirProducao;
    }

    public boolean isEvlarixExibirValores() {
        return evlarixExibirValores;
    }

    public void setEvlarixExibirValores(boolean evlarixExibirValores) {
        this.evlarixExibirValores = evlarixExibirValores;
    }

    public boolean isEvlarixImprimirCodigoProduto() {
        return evlarixImprimirCodigoProduto;
    }

    public void setEvlarixImprimirCodigoProduto(boolean evlarixImprimirCodigoProduto) {
        this.evlarixImprimirCodigoProduto = evlarixImprimirCodigoProduto;
    }

    public boolean isEvlarixImprimirDependencias() {
        return evlarixImprimirDependencias;
    }

    public void setEvlarixImprimirDependencias(boolean evlarixImprimirDependencias) {
        this.evlarixImprimirDependencias = evlarixImprimirDependencias;
    }

    public boolean isEvlarixImprimirNomeIntegracao() {
        return evlarixImprimirNomeIntegracao;
    }

    public void setEvlarixImprimirNomeIntegracao(boolean evlarixImprimirNomeIntegracao) {
        this.evlarixImprimirNomeIntegracao = evlarixImprimirNomeIntegracao;
    }

    public String getEvlarixSubTituloImpressaoNaoFiscal() {
        return evlarixSubTituloImpressaoNaoFiscal;
    }

    public void setEvlarixSubTituloImpressaoNaoFiscal(String evlarixSubTituloImpressaoNaoFiscal) {
        this.evlarixSubTituloImpressaoNaoFiscal = evlarixSubTituloImpressaoNaoFiscal;
    }
}
