/*
 * Holds one NF-e summary read from XML by XStream and exposes it through
 * InterfaceDocumentoFiscalFornecedor. Element names come from the field aliases, or from the field
 * name itself where there is no alias. The two date-times and the two enum fields go through the
 * project's custom converters while parsing. The nsu field is not read from XML and must be filled
 * with its setter afterwards. toString flattens the main fields into one delimited line.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import evlarix.integracao.ifood.jsonv2.order.Customer;

@XStreamAlias(value = "")
public class ResumoNfe implements InterfaceDocumentoFiscalFornecedor {

    /**
     * Mapped to an XML attribute of the summary element rather than to a child element.
     */
    @XStreamAsAttribute
    private String versao;

    @XStreamAlias(value = "")
    private String chaveAcesso;

    /**
     * There is no alias, so XStream matches an element named exactly CNPJ; the same holds for CPF,
     * IE and digVal.
     */
    private String CNPJ;

    private String CPF;

    @XStreamAlias(value = "xNome")
    private String razaoSocial;

    private String IE;

    /**
     * The element text is turned into a LocalDateTime by XStreamLocalDateTimeConverter, and the
     * same converter is used for dataAutorizacao.
     */
    @XStreamAlias(value = "dhEmi")
    @XStreamConverter(value = XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataEmissao;

    @XStreamAlias(value = "tpNF")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private TipoOperacao tipoOperacao;

    /**
     * Parsed by XStream's default BigDecimal handling, so the element text must be a plain decimal
     * number.
     */
    @XStreamAlias(value = "vNF")
    private BigDecimal valor;

    private String digVal;

    @XStreamAlias(value = "dhRecbto")
    @XStreamConverter(value = XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataAutorizacao;

    @XStreamAlias(value = "nProt")
    private String protocolo;

    @XStreamAlias(value = "")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private SituacaoNfe situacaoNfe;

    /**
     * XStream skips this field in both directions, so it stays null after parsing until setNsu is
     * called.
     */
    @XStreamOmitField
    private String nsu;

    /**
     * Fields are joined in a fixed order with a separator after each one, and CPF takes CNPJ's
     * place when CNPJ is null. tipoOperacao and situacaoNfe must be non-null, because getId is
     * called on them directly. Other null fields are appended by StringBuilder as the text "null".
     */
    @Override
    public String toString() {
        // Each date is rendered by Util.localDateTime2String with a format argument from a
        // decodeString helper: Customer's for the emission date and EventoEncerrarMDFE's for the
        // authorization date.
        return new StringBuilder().append(chaveAcesso).append("").append(CNPJ == null ? CPF : CNPJ).append("")
                .append(razaoSocial).append("").append(IE).append("")
                .append(Util.localDateTime2String(dataEmissao, Customer.decodeString("")))
                .append("").append(tipoOperacao.getId()).append("").append(valor).append("")
                .append(Util.localDateTime2String(dataAutorizacao, EventoEncerrarMDFE.decodeString("")))
                .append("").append(situacaoNfe.getId()).append("").append(protocolo).toString();

    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    @Override
    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    @Override
    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    @Override
    public String getCPF() {
        return CPF;
    }

    public void setCPF(String CPF) {
        this.CPF = CPF;
    }

    @Override
    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    @Override
    public String getIE() {
        return IE;
    }

    public void setIE(String IE) {
        this.IE = IE;
    }

    @Override
    public LocalDateTime getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDateTime dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    @Override
    public TipoOperacao getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(TipoOperacao tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    @Override
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * digVal has no converter, so the XML text is kept exactly as received.
     */
    public String getDigVal() {
        return digVal;
    }

    public void setDigVal(String digVal) {
        this.digVal = digVal;
    }

    @Override
    public LocalDateTime getDataAutorizacao() {
        return dataAutorizacao;
    }

    public void setDataAutorizacao(LocalDateTime dataAutorizacao) {
        this.dataAutorizacao = dataAutorizacao;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    @Override
    public SituacaoNfe getSituacaoNfe() {
        return situacaoNfe;
    }

    public void setSituacaoNfe(SituacaoNfe situacaoNfe) {
        this.situacaoNfe = situacaoNfe;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

}
