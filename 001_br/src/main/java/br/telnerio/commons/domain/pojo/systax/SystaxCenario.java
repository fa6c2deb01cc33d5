/*
 * Describes one scenario inside the XML body, bound by XStream. Each field takes its value from
 * the element named in its alias, so field names may differ from element names, but the aliases
 * must match the incoming element names exactly. Numeric elements are read into Integer fields,
 * text elements into Strings, and every repeated retorno element is gathered into the retornos
 * list. The class only stores what XStream sets and applies no checks or defaults.
 */
package br.telnerio.commons.domain.pojo.systax;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class SystaxCenario {

    /**
     * The id_cenario element lands in a field named cenario. The alias, not the field name, fixes
     * the XML mapping.
     */
    @XStreamAlias("id_cenario")
    private String cenario;

    /**
     * XStream's numeric parsing converts Integer fields such as this one, so element text that is
     * not a whole number within int range makes unmarshalling fail.
     */
    @XStreamAlias("dias_futuros")
    private Integer diasFuturos;

    @XStreamAlias("grupos_produtos")
    private String gruposProdutos;

    /**
     * UF values are plain strings, stored exactly as received, with no check of length or case.
     */
    @XStreamAlias("uf_origem")
    private String ufOrigem;

    @XStreamAlias("uf_destino")
    private String ufDestino;

    @XStreamAlias("origem")
    private Integer origem;

    @XStreamAlias("destinacao")
    private Integer destinacao;

    @XStreamAlias("cod_natureza_operacao")
    private String codigoNaturezaOperacao;

    /**
     * The element municipio_origem fills a field named codigoIbgeMunicipioOrigem. Because the
     * field is numeric, any non-digit formatting in the text stops parsing.
     */
    @XStreamAlias("municipio_origem")
    private Integer codigoIbgeMunicipioOrigem;

    @XStreamAlias("municipio_destino")
    private Integer codigoIbgeMunicipioDestino;

    /**
     * ent_sai is bound to tipoOperacao as an Integer, and which numbers are valid is not checked
     * here.
     */
    @XStreamAlias("ent_sai")
    private Integer tipoOperacao;

    @XStreamAlias("finalidade")
    private Integer finalidade;

    /**
     * This value is a String, so it is kept exactly as received, including leading zeros or
     * punctuation that an Integer would drop or reject.
     */
    @XStreamAlias("cnae_destinatario")
    private String cnaeDestinatario;

    /**
     * This uses the same element name as SystaxBody but is an Integer here, so a value the body
     * accepts as text can still fail to parse at this level.
     */
    @XStreamAlias("ponteiro_atualizacao")
    private Integer ponteiro;

    /**
     * XStream adds each retorno child straight to this list. When there are no retorno elements,
     * XStream leaves the field null rather than empty.
     */
    @XStreamImplicit(itemFieldName = "retorno")
    private List<SystaxRetorno> retornos;

    public String getCenario() {
        return cenario;
    }

    public void setCenario(String cenario) {
        this.cenario = cenario;
    }

    public Integer getDiasFuturos() {
        return diasFuturos;
    }

    public void setDiasFuturos(Integer diasFuturos) {
        this.diasFuturos = diasFuturos;
    }

    public String getGruposProdutos() {
        return gruposProdutos;
    }

    public void setGruposProdutos(String gruposProdutos) {
        this.gruposProdutos = gruposProdutos;
    }

    public String getUfOrigem() {
        return ufOrigem;
    }

    public void setUfOrigem(String ufOrigem) {
        this.ufOrigem = ufOrigem;
    }

    public String getUfDestino() {
        return ufDestino;
    }

    public void setUfDestino(String ufDestino) {
        this.ufDestino = ufDestino;
    }

    public Integer getOrigem() {
        return origem;
    }

    public void setOrigem(Integer origem) {
        this.origem = origem;
    }

    public Integer getDestinacao() {
        return destinacao;
    }

    public void setDestinacao(Integer destinacao) {
        this.destinacao = destinacao;
    }

    public String getCodigoNaturezaOperacao() {
        return codigoNaturezaOperacao;
    }

    public void setCodigoNaturezaOperacao(String codigoNaturezaOperacao) {
        this.codigoNaturezaOperacao = codigoNaturezaOperacao;
    }

    public Integer getCodigoIbgeMunicipioOrigem() {
        return codigoIbgeMunicipioOrigem;
    }

    public void setCodigoIbgeMunicipioOrigem(Integer codigoIbgeMunicipioOrigem) {
        this.codigoIbgeMunicipioOrigem = codigoIbgeMunicipioOrigem;
    }

    public Integer getCodigoIbgeMunicipioDestino() {
        return codigoIbgeMunicipioDestino;
    }

    public void setCodigoIbgeMunicipioDestino(Integer codigoIbgeMunicipioDestino) {
        this.codigoIbgeMunicipioDestino = codigoIbgeMunicipioDestino;
    }

    public Integer getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(Integer tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public Integer getFinalidade() {
        return finalidade;
    }

    public void setFinalidade(Integer finalidade) {
        this.finalidade = finalidade;
    }

    public String getCnaeDestinatario() {
        return cnaeDestinatario;
    }

    public void setCnaeDestinatario(String cnaeDestinatario) {
        this.cnaeDestinatario = cnaeDestinatario;
    }

    public Integer getPonteiro() {
        return ponteiro;
    }

    public void setPonteiro(Integer ponteiro) {
        this.ponteiro = ponteiro;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it show up in this object.
     */
    public List<SystaxRetorno> getRetornos() {
        return retornos;
    }

    public void setRetornos(List<SystaxRetorno> retornos) {
        this.retornos = retornos;
    }
}
