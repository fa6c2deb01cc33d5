/*
 * Maps one receita XML element to and from a Java object through XStream annotations. Three
 * identifying strings become XML attributes, the yes/no requirement flags go through
 * XStreamUnicoBooleanConverter, and two enum fields go through XStreamEnumConverter. The nested
 * lists hold detail items, products, periods, source document types and extra fields. The getters
 * and setters only read and write the fields, with no checks, so keeping a flag such as
 * exigeProduto consistent with its list produtos is left to callers.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoExigenciaValor;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoValorExigido;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUnicoBooleanConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.util.List;

/**
 * The alias gives the XML element name; without it XStream would use the fully qualified class
 * name.
 */
@XStreamAlias("receita")
public class Receita {

    /**
     * XStreamAsAttribute writes codigo as an attribute of the receita element instead of a child
     * element, and the same annotation does this for courier and descricao.
     */
    @XStreamAsAttribute
    private String codigo;

    @XStreamAsAttribute
    private String courier;

    @XStreamAsAttribute
    private String descricao;

    /**
     * Each boolean flag uses XStreamUnicoBooleanConverter instead of XStream's default boolean
     * text, so the XML form of these flags is whatever that converter reads and writes. If the
     * element is absent, the primitive keeps Java's default false.
     */
    @XStreamConverter(XStreamUnicoBooleanConverter.class)
    private boolean exigeContribuinteEmitente;

    @XStreamConverter(XStreamUnicoBooleanConverter.class)
    private boolean exigeDetalhamentoReceita;

    /**
     * Unannotated lists use XStream's default collection mapping, with the field name as the
     * wrapping element. A missing element leaves the list null rather than empty.
     */
    private List<DetalhamentoReceita> detalhamentosReceita;

    @XStreamConverter(XStreamUnicoBooleanConverter.class)
    private boolean exigeProduto;

    private List<Produto> produtos;

    @XStreamConverter(XStreamUnicoBooleanConverter.class)
    private boolean exigePeriodoReferencia;

    @XStreamConverter(XStreamUnicoBooleanConverter.class)
    private boolean exigePeriodoApuracao;

    private List<PeriodoApuracao> periodosApuracao;

    @XStreamConverter(XStreamUnicoBooleanConverter.class)
    private boolean exigeParcela;

    /**
     * valorExigido is an enum, not a flag, and its text mapping is set by XStreamEnumConverter.
     */
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoValorExigido valorExigido;

    @XStreamConverter(XStreamUnicoBooleanConverter.class)
    private boolean exigeDocumentoOrigem;

    private List<TipoDocumentoOrigem> tiposDocumentosOrigem;

    @XStreamConverter(XStreamUnicoBooleanConverter.class)
    private boolean exigeContribuinteDestinatario;

    @XStreamConverter(XStreamUnicoBooleanConverter.class)
    private boolean exigeDataVencimento;

    @XStreamConverter(XStreamUnicoBooleanConverter.class)
    private boolean exigeDataPagamento;

    /**
     * Unlike the other exige fields, exigeConvenio is typed as TipoExigenciaValor and converted as
     * an enum, so it is read through getExigeConvenio rather than an is-prefixed getter.
     */
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoExigenciaValor exigeConvenio;

    @XStreamConverter(XStreamUnicoBooleanConverter.class)
    private boolean exigeCamposAdicionais;

    private List<CampoAdicional> camposAdicionais;

    @XStreamConverter(XStreamUnicoBooleanConverter.class)
    private boolean exigeValorFecp;


    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCourier() {
        return courier;
    }

    public void setCourier(String courier) {
        this.courier = courier;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * List getters return the stored reference itself. A caller who changes the returned list
     * changes this object, and gets null if the list was never set or read.
     */
    public List<DetalhamentoReceita> getDetalhamentosReceita() {
        return detalhamentosReceita;
    }

    /**
     * List setters keep the given list itself, so later changes the caller makes to that list show
     * up here.
     */
    public void setDetalhamentosReceita(List<DetalhamentoReceita> detalhamentosReceita) {
        this.detalhamentosReceita = detalhamentosReceita;
    }

    public List<Produto> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<Produto> produtos) {
        this.produtos = produtos;
    }

    public List<PeriodoApuracao> getPeriodosApuracao() {
        return periodosApuracao;
    }

    public void setPeriodosApuracao(List<PeriodoApuracao> periodosApuracao) {
        this.periodosApuracao = periodosApuracao;
    }

    public TipoValorExigido getValorExigido() {
        return valorExigido;
    }

    public void setValorExigido(TipoValorExigido valorExigido) {
        this.valorExigido = valorExigido;
    }

    public List<TipoDocumentoOrigem> getTiposDocumentosOrigem() {
        return tiposDocumentosOrigem;
    }

    public void setTiposDocumentosOrigem(List<TipoDocumentoOrigem> tiposDocumentosOrigem) {
        this.tiposDocumentosOrigem = tiposDocumentosOrigem;
    }

    public List<CampoAdicional> getCamposAdicionais() {
        return camposAdicionais;
    }

    public void setCamposAdicionais(List<CampoAdicional> camposAdicionais) {
        this.camposAdicionais = camposAdicionais;
    }

    public boolean isExigeDetalhamentoReceita() {
        return exigeDetalhamentoReceita;
    }

    public void setExigeDetalhamentoReceita(boolean exigeDetalhamentoReceita) {
        this.exigeDetalhamentoReceita = exigeDetalhamentoReceita;
    }

    public boolean isExigeProduto() {
        return exigeProduto;
    }

    public void setExigeProduto(boolean exigeProduto) {
        this.exigeProduto = exigeProduto;
    }

    public boolean isExigePeriodoReferencia() {
        return exigePeriodoReferencia;
    }

    public void setExigePeriodoReferencia(boolean exigePeriodoReferencia) {
        this.exigePeriodoReferencia = exigePeriodoReferencia;
    }

    public boolean isExigePeriodoApuracao() {
        return exigePeriodoApuracao;
    }

    public void setExigePeriodoApuracao(boolean exigePeriodoApuracao) {
        this.exigePeriodoApuracao = exigePeriodoApuracao;
    }

    public boolean isExigeParcela() {
        return exigeParcela;
    }

    public void setExigeParcela(boolean exigeParcela) {
        this.exigeParcela = exigeParcela;
    }

    public boolean isExigeDocumentoOrigem() {
        return exigeDocumentoOrigem;
    }

    public void setExigeDocumentoOrigem(boolean exigeDocumentoOrigem) {
        this.exigeDocumentoOrigem = exigeDocumentoOrigem;
    }

    public boolean isExigeContribuinteDestinatario() {
        return exigeContribuinteDestinatario;
    }

    public void setExigeContribuinteDestinatario(boolean exigeContribuinteDestinatario) {
        this.exigeContribuinteDestinatario = exigeContribuinteDestinatario;
    }

    public boolean isExigeCamposAdicionais() {
        return exigeCamposAdicionais;
    }

    public void setExigeCamposAdicionais(boolean exigeCamposAdicionais) {
        this.exigeCamposAdicionais = exigeCamposAdicionais;
    }

    public boolean isExigeContribuinteEmitente() {
        return exigeContribuinteEmitente;
    }

    public void setExigeContribuinteEmitente(boolean exigeContribuinteEmitente) {
        this.exigeContribuinteEmitente = exigeContribuinteEmitente;
    }

    public boolean isExigeDataVencimento() {
        return exigeDataVencimento;
    }

    public void setExigeDataVencimento(boolean exigeDataVencimento) {
        this.exigeDataVencimento = exigeDataVencimento;
    }

    public boolean isExigeDataPagamento() {
        return exigeDataPagamento;
    }

    public void setExigeDataPagamento(boolean exigeDataPagamento) {
        this.exigeDataPagamento = exigeDataPagamento;
    }

    public TipoExigenciaValor getExigeConvenio() {
        return exigeConvenio;
    }

    public void setExigeConvenio(TipoExigenciaValor exigeConvenio) {
        this.exigeConvenio = exigeConvenio;
    }

    public boolean isExigeValorFecp() {
        return exigeValorFecp;
    }

    public void setExigeValorFecp(boolean exigeValorFecp) {
        this.exigeValorFecp = exigeValorFecp;
    }
}
