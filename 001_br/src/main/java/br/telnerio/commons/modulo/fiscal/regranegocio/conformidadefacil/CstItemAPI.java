/*
 * Holds one CST entry as read from the JSON response, together with its list of tax
 * classifications. It is the element type that ConformidadeFacilAPI asks UniRest to return as a
 * list. Each field is bound to its JSON key through @JsonProperty, so Java names may differ from
 * the keys, and the accessors are plain reads and writes. The importer uses the CST code to find
 * the matching CSTIbsCbs constant, copies the indicator flags into CSTIbsCbsDetalhada and walks
 * the nested classifications.
 */
package br.telnerio.commons.modulo.fiscal.regranegocio.conformidadefacil;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;
import java.util.List;

public class CstItemAPI extends UniRestResponse {
    /**
     * Matched against CSTIbsCbs ids by EnumUtils.getPorId. A value without a constant makes the
     * importer skip this entry and all of its classifications.
     */
    @JsonProperty("CST")
    private String cst;
    @JsonProperty("DescricaoCST")
    private String descricaoCst;
    /**
     * Indicators are Boolean objects, so a key absent from the JSON leaves null. The importer
     * copies that null as-is into the detail record.
     */
    @JsonProperty("IndIBSCBS")
    private Boolean indIbsCbs;
    @JsonProperty("IndRedBC")
    private Boolean indRedBc;
    @JsonProperty("IndRedAliq")
    private Boolean indRedAliq;
    @JsonProperty("IndTransfCred")
    private Boolean indTransfCred;
    @JsonProperty("IndDif")
    private Boolean indDif;
    @JsonProperty("IndAjusteCompet")
    private Boolean indAjusteCompet;
    @JsonProperty("IndIBSCBSMono")
    private Boolean indIbsCbsMono;
    @JsonProperty("")
    private Boolean indCredPresIbsZfm;
    /**
     * Dates are read into LocalDateTime, so the JSON text must be convertible to that type by the
     * mapper in use.
     */
    @JsonProperty("Publicacao")
    private LocalDateTime publicacao;
    @JsonProperty("InicioVigencia")
    private LocalDateTime inicioVigencia;
    @JsonProperty("FimVigencia")
    private LocalDateTime fimVigencia;
    /**
     * Each element becomes one ClassificacaoTributariaIbsCbs record in the importer, processed in
     * list order after this CST's detail record is saved.
     */
    @JsonProperty("classificacoesTributarias")
    private List<ClassificacaoTributariaAPI> classificacoesTributarias;

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getDescricaoCst() {
        return descricaoCst;
    }

    public void setDescricaoCst(String descricaoCst) {
        this.descricaoCst = descricaoCst;
    }

    public Boolean getIndIbsCbs() {
        return indIbsCbs;
    }

    public void setIndIbsCbs(Boolean indIbsCbs) {
        this.indIbsCbs = indIbsCbs;
    }

    public Boolean getIndRedBc() {
        return indRedBc;
    }

    public void setIndRedBc(Boolean indRedBc) {
        this.indRedBc = indRedBc;
    }

    public Boolean getIndRedAliq() {
        return indRedAliq;
    }

    public void setIndRedAliq(Boolean indRedAliq) {
        this.indRedAliq = indRedAliq;
    }

    public Boolean getIndTransfCred() {
        return indTransfCred;
    }

    public void setIndTransfCred(Boolean indTransfCred) {
        this.indTransfCred = indTransfCred;
    }

    public Boolean getIndDif() {
        return indDif;
    }

    public void setIndDif(Boolean indDif) {
        this.indDif = indDif;
    }

    public Boolean getIndAjusteCompet() {
        return indAjusteCompet;
    }

    public void setIndAjusteCompet(Boolean indAjusteCompet) {
        this.indAjusteCompet = indAjusteCompet;
    }

    public Boolean getIndIbsCbsMono() {
        return indIbsCbsMono;
    }

    public void setIndIbsCbsMono(Boolean indIbsCbsMono) {
        this.indIbsCbsMono = indIbsCbsMono;
    }

    public Boolean getIndCredPresIbsZfm() {
        return indCredPresIbsZfm;
    }

    public void setIndCredPresIbsZfm(Boolean indCredPresIbsZfm) {
        this.indCredPresIbsZfm = indCredPresIbsZfm;
    }

    public LocalDateTime getPublicacao() {
        return publicacao;
    }

    public void setPublicacao(LocalDateTime publicacao) {
        this.publicacao = publicacao;
    }

    public LocalDateTime getInicioVigencia() {
        return inicioVigencia;
    }

    public void setInicioVigencia(LocalDateTime inicioVigencia) {
        this.inicioVigencia = inicioVigencia;
    }

    public LocalDateTime getFimVigencia() {
        return fimVigencia;
    }

    public void setFimVigencia(LocalDateTime fimVigencia) {
        this.fimVigencia = fimVigencia;
    }

    public List<ClassificacaoTributariaAPI> getClassificacoesTributarias() {
        return classificacoesTributarias;
    }

    public void setClassificacoesTributarias(List<ClassificacaoTributariaAPI> classificacoesTributarias) {
        this.classificacoesTributarias = classificacoesTributarias;
    }

    /**
     * Overrides the user-message accessor from UniRestResponse with a fixed literal for this
     * response type.
     */
    @Override
    public String getMensagemUsuario() {
        return "";
    }
}
