/*
 * Holds one 2130 record and renders it as one text line. The record covers an entry document line
 * for goods already taxed under tax substitution, or the outgoing document when such goods are
 * returned. Callers fill the fields through the setters, then call getLayout. getLayout writes the
 * record code and every field in a fixed order through the append helpers inherited from
 * RegistroSped, and closes the line with appendFim. Each instance also carries two child lists for
 * 2131 and 2132 records. getLayout never writes those lists, so the code that emits the file must
 * output the children itself.
 */
package br.telnerio.commons.sped.fiscal.bloco2drcst;

import br.telnerio.commons.sped.fiscal.IndicadorOperacaoEntradaDrcst;
import br.telnerio.commons.sped.fiscal.ModeloDocumentoArrecadacao;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.ResponsavelRetencaoDrcst;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco2drcst;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The registro value in the annotation names the record code this class stands for, and descricao
 * gives its printed title.
 */
@RegistroSpedFiscalAnotacao(registro = "2130", descricao = "DOCUMENTOS FISCAIS DE ENTRADA (MODELO 55) DA MERCADORIA COM INCIDÊNCIA DE SUBSTITUIÇÃO TRIBUTÁRIA EM OPERAÇÕES ANTERIORES, IDENTIFICADA NO REGISTRO 2110, E DOCUMENTOS FISCAIS DE SAÍDA NA DEVOLUÇÃO DE MERCADORIA ADQUIRIDA")
public class Registro2130drcst extends RegistroSped implements RegistroBloco2drcst {

    /**
     * An enum field, written by appendEnum in getLayout, so the text placed in the line depends on
     * that helper and the enum, not on this class.
     */
    private IndicadorOperacaoEntradaDrcst indicadorOperacao;
    private String chaveNfe;
    private LocalDate dataEntrada;
    private LocalDate dataEmissao;
    /**
     * Unlike the other text fields, this one goes through appendCnpj in getLayout rather than
     * appendString.
     */
    private String cnpj;
    /**
     * A primitive int, so it defaults to 0 when never set and can never be null; getLayout passes
     * it to the appendString helper.
     */
    private int numeroItem;
    private ResponsavelRetencaoDrcst responsavelRetencaoDrcst;
    /**
     * Starts as null until a caller sets it, while the BigDecimal fields below it start at zero.
     */
    private BigDecimal quantidade;
    private String unidadeMedida;
    /**
     * Every BigDecimal from here down starts at BigDecimal.ZERO. getLayout therefore hands the
     * helper a zero, not null, for any amount the caller leaves unset.
     */
    private BigDecimal fatorConversao = BigDecimal.ZERO;
    private BigDecimal quantidadeConvertida = BigDecimal.ZERO;
    private BigDecimal valorMercadoria = BigDecimal.ZERO;
    private String cfop;
    private BigDecimal valorBaseOperacaoPropria = BigDecimal.ZERO;
    private BigDecimal aliquotaIcms = BigDecimal.ZERO;
    private BigDecimal valorIcms = BigDecimal.ZERO;
    private BigDecimal valorBaseIcmsST = BigDecimal.ZERO;
    private BigDecimal valorIntegralBaseIcmsST = BigDecimal.ZERO;
    private BigDecimal aliquotaIcmsPagoPorST = BigDecimal.ZERO;
    private BigDecimal aliquotaIcmsEfetivaDaST = BigDecimal.ZERO;
    private BigDecimal valorIcmsSTCalculado = BigDecimal.ZERO;
    private BigDecimal valorIcmsSTNfe = BigDecimal.ZERO;
    /**
     * The second enum of the record, written through appendEnum near the end of the line, just
     * before the two trailing text fields.
     */
    private ModeloDocumentoArrecadacao modeloDocumentoArrecadacao;
    private String numeroDare;
    private String codigoAjuste;

    /**
     * Child records of this 2130 entry. Their getters create the lists lazily, and getLayout does
     * not output them.
     */
    private List<Registro2131drcst> listaRegistro2131drcst;
    private List<Registro2132drcst> listaRegistro2132drcst;

    public IndicadorOperacaoEntradaDrcst getIndicadorOperacao() {
        return indicadorOperacao;
    }

    public void setIndicadorOperacao(IndicadorOperacaoEntradaDrcst indicadorOperacao) {
        this.indicadorOperacao = indicadorOperacao;
    }

    public String getChaveNfe() {
        return chaveNfe;
    }

    public void setChaveNfe(String chaveNfe) {
        this.chaveNfe = chaveNfe;
    }

    public LocalDate getDataEntrada() {
        return dataEntrada;
    }

    public void setDataEntrada(LocalDate dataEntrada) {
        this.dataEntrada = dataEntrada;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public int getNumeroItem() {
        return numeroItem;
    }

    public void setNumeroItem(int numeroItem) {
        this.numeroItem = numeroItem;
    }

    public ResponsavelRetencaoDrcst getResponsavelRetencaoDrcst() {
        return responsavelRetencaoDrcst;
    }

    public void setResponsavelRetencaoDrcst(ResponsavelRetencaoDrcst responsavelRetencaoDrcst) {
        this.responsavelRetencaoDrcst = responsavelRetencaoDrcst;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public BigDecimal getFatorConversao() {
        return fatorConversao;
    }

    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    public BigDecimal getQuantidadeConvertida() {
        return quantidadeConvertida;
    }

    public void setQuantidadeConvertida(BigDecimal quantidadeConvertida) {
        this.quantidadeConvertida = quantidadeConvertida;
    }

    public BigDecimal getValorMercadoria() {
        return valorMercadoria;
    }

    public void setValorMercadoria(BigDecimal valorMercadoria) {
        this.valorMercadoria = valorMercadoria;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public BigDecimal getValorBaseOperacaoPropria() {
        return valorBaseOperacaoPropria;
    }

    public void setValorBaseOperacaoPropria(BigDecimal valorBaseOperacaoPropria) {
        this.valorBaseOperacaoPropria = valorBaseOperacaoPropria;
    }

    public BigDecimal getAliquotaIcms() {
        return aliquotaIcms;
    }

    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public BigDecimal getValorBaseIcmsST() {
        return valorBaseIcmsST;
    }

    public void setValorBaseIcmsST(BigDecimal valorBaseIcmsST) {
        this.valorBaseIcmsST = valorBaseIcmsST;
    }

    public BigDecimal getValorIntegralBaseIcmsST() {
        return valorIntegralBaseIcmsST;
    }

    public void setValorIntegralBaseIcmsST(BigDecimal valorIntegralBaseIcmsST) {
        this.valorIntegralBaseIcmsST = valorIntegralBaseIcmsST;
    }

    public BigDecimal getAliquotaIcmsPagoPorST() {
        return aliquotaIcmsPagoPorST;
    }

    public void setAliquotaIcmsPagoPorST(BigDecimal aliquotaIcmsPagoPorST) {
        this.aliquotaIcmsPagoPorST = aliquotaIcmsPagoPorST;
    }

    public BigDecimal getAliquotaIcmsEfetivaDaST() {
        return aliquotaIcmsEfetivaDaST;
    }

    public void setAliquotaIcmsEfetivaDaST(BigDecimal aliquotaIcmsEfetivaDaST) {
        this.aliquotaIcmsEfetivaDaST = aliquotaIcmsEfetivaDaST;
    }

    public BigDecimal getValorIcmsSTCalculado() {
        return valorIcmsSTCalculado;
    }

    public void setValorIcmsSTCalculado(BigDecimal valorIcmsSTCalculado) {
        this.valorIcmsSTCalculado = valorIcmsSTCalculado;
    }

    public BigDecimal getValorIcmsSTNfe() {
        return valorIcmsSTNfe;
    }

    public void setValorIcmsSTNfe(BigDecimal valorIcmsSTNfe) {
        this.valorIcmsSTNfe = valorIcmsSTNfe;
    }

    public ModeloDocumentoArrecadacao getModeloDocumentoArrecadacao() {
        return modeloDocumentoArrecadacao;
    }

    public void setModeloDocumentoArrecadacao(ModeloDocumentoArrecadacao modeloDocumentoArrecadacao) {
        this.modeloDocumentoArrecadacao = modeloDocumentoArrecadacao;
    }

    public String getNumeroDare() {
        return numeroDare;
    }

    public void setNumeroDare(String numeroDare) {
        this.numeroDare = numeroDare;
    }

    public String getCodigoAjuste() {
        return codigoAjuste;
    }

    public void setCodigoAjuste(String codigoAjuste) {
        this.codigoAjuste = codigoAjuste;
    }

    /**
     * On the first call with no list set, creates and keeps an empty ArrayList, so callers can
     * write getListaRegistro2131drcst().add(child) without a null check. Later calls return that
     * same list, so additions persist on this instance.
     */
    public List<Registro2131drcst> getListaRegistro2131drcst() {
        if (listaRegistro2131drcst == null) {
            listaRegistro2131drcst = new ArrayList<>();
        }
        return listaRegistro2131drcst;
    }

    /**
     * Stores the given reference as is, without a copy, so later changes to the caller's list show
     * up here. Passing null makes the next getter call replace it with a fresh empty list.
     */
    public void setListaRegistro2131drcst(List<Registro2131drcst> listaRegistro2131drcst) {
        this.listaRegistro2131drcst = listaRegistro2131drcst;
    }

    /**
     * Same lazy creation as the 2131 list. The first call with nothing set stores a new empty
     * ArrayList and returns it, and every later call returns that list.
     */
    public List<Registro2132drcst> getListaRegistro2132drcst() {
        if (listaRegistro2132drcst == null) {
            listaRegistro2132drcst = new ArrayList<>();
        }
        return listaRegistro2132drcst;
    }

    /**
     * Keeps the caller's list reference, not a copy; null is turned into an empty list by the next
     * getter call.
     */
    public void setListaRegistro2132drcst(List<Registro2132drcst> listaRegistro2132drcst) {
        this.listaRegistro2132drcst = listaRegistro2132drcst;
    }

    /**
     * The order of the append calls is the field order of the output line. Moving, adding or
     * dropping a call shifts every field after it, so any change must follow the record's layout.
     */
    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        appendEnum(sb, getIndicadorOperacao());
        appendString(sb, getChaveNfe());
        appendData(sb, getDataEntrada());
        appendData(sb, getDataEmissao());
        appendCnpj(sb, getCnpj());
        // The int item number goes through the same appendString helper as the text fields. An
        // unset item appears as 0.
        appendString(sb, getNumeroItem());
        appendEnum(sb, getResponsavelRetencaoDrcst());
        // The last argument passed to appendNumero is set per field: 5 for the two quantities, 6
        // for the conversion factor, 3 for the calculated ST amount, and 2 for the remaining
        // amounts and rates.
        appendNumero(sb, getQuantidade(), 5);
        appendString(sb, getUnidadeMedida());
        // The conversion factor is the only field handed 6 as its appendNumero argument.
        appendNumero(sb, getFatorConversao(), 6);
        appendNumero(sb, getQuantidadeConvertida(), 5);
        appendNumero(sb, getValorMercadoria(), 2);
        appendString(sb, getCfop());
        appendNumero(sb, getValorBaseOperacaoPropria(), 2);
        appendNumero(sb, getAliquotaIcms(), 2);
        appendNumero(sb, getValorIcms(), 2);
        appendNumero(sb, getValorBaseIcmsST(), 2);
        appendNumero(sb, getValorIntegralBaseIcmsST(), 2);
        appendNumero(sb, getAliquotaIcmsPagoPorST(), 2);
        appendNumero(sb, getAliquotaIcmsEfetivaDaST(), 2);
        // This calculated amount is passed 3, while the amounts on either side of it are passed 2.
        appendNumero(sb, getValorIcmsSTCalculado(), 3);
        appendNumero(sb, getValorIcmsSTNfe(), 2);
        appendEnum(sb, getModeloDocumentoArrecadacao());
        appendString(sb, getNumeroDare());
        appendString(sb, getCodigoAjuste());
        // appendFim closes the line and must stay the last call, so that no field lands after it.
        appendFim(sb);
        return sb.toString();
    }
}
