/*
 * Maps a summary of one NF-e in XStream XML. The NSU is an attribute, while the access key, CNPJ
 * or CPF, name, IE, issue date, operation type, amount, authorization time and two situation codes
 * are child elements. Dates pass through the custom LocalDate and LocalDateTime converters, and
 * the three enums through XStreamEnumConverter. Besides accessors, toString builds a
 * pipe-separated line from most of these fields in a fixed order.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class Nfe {

    /**
     * Written as the NSU attribute of the element that holds this summary, not as a child element.
     */
    @XStreamAsAttribute
    @XStreamAlias("NSU")
    private String nsu;

    @XStreamAlias("chNFe")
    private String chaveAcesso;

    /**
     * CNPJ and CPF map to separate fields, but only the CNPJ appears in the toString line.
     */
    @XStreamAlias("CNPJ")
    private String cnpj;

    @XStreamAlias("CPF")
    private String cpf;

    @XStreamAlias("xNome")
    private String razaoSocial;

    @XStreamAlias("IE")
    private String ie;

    @XStreamAlias("dEmi")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dataEmissao;

    @XStreamAlias("tpNF")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoOperacao tipoOperacao;

    @XStreamAlias("vNF")
    private BigDecimal valor;

    @SuppressFBWarnings(value = "UUF_UNUSED_FIELD", justification = "Mantido por seguran\u00e7a")
    private String digVal;

    /**
     * dhRecbto is read into a LocalDateTime, while dEmi above holds only a LocalDate.
     */
    @XStreamAlias("dhRecbto")
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime dataAutorizacao;

    @XStreamAlias("cSitNFe")
    @XStreamConverter(XStreamEnumConverter.class)
    private SituacaoNfe situacaoNfe;

    @XStreamAlias("cSitConf")
    @XStreamConverter(XStreamEnumConverter.class)
    private SituacaoManifestacaoDestinatario situacaoManifestacaoDestinatario;

    /**
     * Joins the following with "|", in this order: chaveAcesso, cnpj, razaoSocial, ie,
     * dataEmissao, the tipoOperacao id, valor, dataAutorizacao, the situacaoNfe id and the
     * situacaoManifestacaoDestinatario id. nsu and cpf are left out. Null strings, dates and
     * amounts print as "null", so with only cnpj missing the line starts with the key followed by
     * "|null|". The three enum fields, however, must be non-null, or getId() throws a
     * NullPointerException.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.chaveAcesso);
        builder.append("|").append(this.cnpj);
        builder.append("|").append(this.razaoSocial);
        builder.append("|").append(this.ie);
        builder.append("|").append(this.dataEmissao);
        // The line shows the id returned by getId() for each enum, not the constant name.
        builder.append("|").append(this.tipoOperacao.getId());
        builder.append("|").append(this.valor);
        builder.append("|").append(this.dataAutorizacao);
        builder.append("|").append(this.situacaoNfe.getId());
        builder.append("|").append(this.situacaoManifestacaoDestinatario.getId());
        return builder.toString();
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public LocalDate getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public TipoOperacao getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(TipoOperacao tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public LocalDateTime getDataAutorizacao() {
        return dataAutorizacao;
    }

    public void setDataAutorizacao(LocalDateTime dataAutorizacao) {
        this.dataAutorizacao = dataAutorizacao;
    }

    public SituacaoNfe getSituacaoNfe() {
        return situacaoNfe;
    }

    public void setSituacaoNfe(SituacaoNfe situacaoNfe) {
        this.situacaoNfe = situacaoNfe;
    }

    public SituacaoManifestacaoDestinatario getSituacaoManifestacaoDestinatario() {
        return situacaoManifestacaoDestinatario;
    }

    public void setSituacaoManifestacaoDestinatario(SituacaoManifestacaoDestinatario situacaoManifestacaoDestinatario) {
        this.situacaoManifestacaoDestinatario = situacaoManifestacaoDestinatario;
    }
}
