/*
 * Data-transfer object that Jackson fills from a tax-classification API response, one field per
 * JSON property. Holds the classification code and description, IBS and CBS reduction percentages,
 * true/false indicators for tax treatment and for each fiscal document type, validity timestamps,
 * rate type and reference texts. It has no logic: every accessor only reads or writes its field,
 * so nulls and any values from the payload pass through unchanged.
 */
package br.telnerio.commons.modulo.fiscal.regranegocio.conformidadefacil;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class ClassificacaoTributariaAPI {

    /**
     * The explicit name keeps the JSON key tied to the field whatever name Jackson would derive
     * from the getcClassTrib accessor.
     */
    @JsonProperty("cClassTrib")
    private String cClassTrib;

    @JsonProperty("DescricaoClassTrib")
    private String descricaoClassTrib;

    @JsonProperty("")
    private BigDecimal pRedIbs;

    @JsonProperty("")
    private BigDecimal pRedCbs;

    /**
     * Boolean wrappers, not primitives, so a flag missing from the JSON stays null instead of
     * becoming false; callers must check for null before unboxing.
     */
    @JsonProperty("IndTribRegular")
    private Boolean indTribRegular;

    @JsonProperty("IndCredPresOper")
    private Boolean indCredPresOper;

    @JsonProperty("IndEstornoCred")
    private Boolean indEstornoCred;

    @JsonProperty("MonofasiaSujeitaRetencao")
    private Boolean monofasiaSujeitaRetencao;

    @JsonProperty("MonofasiaRetidaAnt")
    private Boolean monofasiaRetidaAnt;

    @JsonProperty("MonofasiaDiferimento")
    private Boolean monofasiaDiferimento;

    @JsonProperty("MonofasiaPadrao")
    private Boolean monofasiaPadrao;

    /**
     * LocalDateTime holds no zone or offset. Jackson needs its java.time support registered on the
     * mapper to read these three fields.
     */
    @JsonProperty("Publicacao")
    private LocalDateTime publicacao;

    @JsonProperty("InicioVigencia")
    private LocalDateTime inicioVigencia;

    @JsonProperty("FimVigencia")
    private LocalDateTime fimVigencia;

    /**
     * Kept as a raw string; no set of allowed values is checked here.
     */
    @JsonProperty("TipoAliquota")
    private String tipoAliquota;

    /**
     * Like the reduction fields, this and the other flags marked with an empty name rely on
     * Jackson's default naming.
     */
    @JsonProperty("")
    private Boolean indNFe;

    @JsonProperty("IndNFCe")
    private Boolean indNFCe;

    @JsonProperty("")
    private Boolean indCTe;

    @JsonProperty("")
    private Boolean indCTeOs;

    @JsonProperty("")
    private Boolean indBPe;

    @JsonProperty("")
    private Boolean indNF3e;

    @JsonProperty("IndNFCom")
    private Boolean indNFCom;

    /**
     * The JSON key "IndNFSE" differs in case from the field name, so this binding depends on the
     * explicit annotation.
     */
    @JsonProperty("IndNFSE")
    private Boolean indNFSe;

    @JsonProperty("")
    private Boolean indBPeTm;

    @JsonProperty("")
    private Boolean indBPeTa;

    @JsonProperty("IndNFAg")
    private Boolean indNFAg;

    /**
     * Here too the key "IndNFSVIA" and the field indNfsvia differ in case, so the annotation
     * carries the binding, as it does for IndNFABI, IndNFGas and IndDERE below.
     */
    @JsonProperty("IndNFSVIA")
    private Boolean indNfsvia;

    @JsonProperty("IndNFABI")
    private Boolean indNfabi;

    @JsonProperty("IndNFGas")
    private Boolean indNfGas;

    @JsonProperty("IndDERE")
    private Boolean indDere;

    /**
     * Free-text fields stored exactly as received.
     */
    @JsonProperty("Anexo")
    private String anexo;

    @JsonProperty("Link")
    private String link;

    // getters e setters

    public String getcClassTrib() {
        // The accessors below apply no validation, copying or defaults; a setter replaces the
        // field reference as given.
        return cClassTrib;
    }

    public void setcClassTrib(String cClassTrib) {
        this.cClassTrib = cClassTrib;
    }

    public String getDescricaoClassTrib() {
        return descricaoClassTrib;
    }

    public void setDescricaoClassTrib(String descricaoClassTrib) {
        this.descricaoClassTrib = descricaoClassTrib;
    }

    public BigDecimal getpRedIbs() {
        return pRedIbs;
    }

    public void setpRedIbs(BigDecimal pRedIbs) {
        this.pRedIbs = pRedIbs;
    }

    public BigDecimal getpRedCbs() {
        return pRedCbs;
    }

    public void setpRedCbs(BigDecimal pRedCbs) {
        this.pRedCbs = pRedCbs;
    }

    public Boolean getIndTribRegular() {
        return indTribRegular;
    }

    public void setIndTribRegular(Boolean indTribRegular) {
        this.indTribRegular = indTribRegular;
    }

    public Boolean getIndCredPresOper() {
        return indCredPresOper;
    }

    public void setIndCredPresOper(Boolean indCredPresOper) {
        this.indCredPresOper = indCredPresOper;
    }

    public Boolean getIndEstornoCred() {
        return indEstornoCred;
    }

    public void setIndEstornoCred(Boolean indEstornoCred) {
        this.indEstornoCred = indEstornoCred;
    }

    public Boolean getMonofasiaSujeitaRetencao() {
        return monofasiaSujeitaRetencao;
    }

    public void setMonofasiaSujeitaRetencao(Boolean monofasiaSujeitaRetencao) {
        this.monofasiaSujeitaRetencao = monofasiaSujeitaRetencao;
    }

    public Boolean getMonofasiaRetidaAnt() {
        return monofasiaRetidaAnt;
    }

    public void setMonofasiaRetidaAnt(Boolean monofasiaRetidaAnt) {
        this.monofasiaRetidaAnt = monofasiaRetidaAnt;
    }

    public Boolean getMonofasiaDiferimento() {
        return monofasiaDiferimento;
    }

    public void setMonofasiaDiferimento(Boolean monofasiaDiferimento) {
        this.monofasiaDiferimento = monofasiaDiferimento;
    }

    public Boolean getMonofasiaPadrao() {
        return monofasiaPadrao;
    }

    public void setMonofasiaPadrao(Boolean monofasiaPadrao) {
        this.monofasiaPadrao = monofasiaPadrao;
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

    public String getTipoAliquota() {
        return tipoAliquota;
    }

    public void setTipoAliquota(String tipoAliquota) {
        this.tipoAliquota = tipoAliquota;
    }

    public Boolean getIndNFe() {
        return indNFe;
    }

    public void setIndNFe(Boolean indNFe) {
        this.indNFe = indNFe;
    }

    public Boolean getIndNFCe() {
        return indNFCe;
    }

    public void setIndNFCe(Boolean indNFCe) {
        this.indNFCe = indNFCe;
    }

    public Boolean getIndCTe() {
        return indCTe;
    }

    public void setIndCTe(Boolean indCTe) {
        this.indCTe = indCTe;
    }

    public Boolean getIndCTeOs() {
        return indCTeOs;
    }

    public void setIndCTeOs(Boolean indCTeOs) {
        this.indCTeOs = indCTeOs;
    }

    public Boolean getIndBPe() {
        return indBPe;
    }

    public void setIndBPe(Boolean indBPe) {
        this.indBPe = indBPe;
    }

    public Boolean getIndNF3e() {
        return indNF3e;
    }

    public void setIndNF3e(Boolean indNF3e) {
        this.indNF3e = indNF3e;
    }

    public Boolean getIndNFCom() {
        return indNFCom;
    }

    public void setIndNFCom(Boolean indNFCom) {
        this.indNFCom = indNFCom;
    }

    public Boolean getIndNFSe() {
        return indNFSe;
    }

    public void setIndNFSe(Boolean indNFSe) {
        this.indNFSe = indNFSe;
    }

    public Boolean getIndBPeTm() {
        return indBPeTm;
    }

    public void setIndBPeTm(Boolean indBPeTm) {
        this.indBPeTm = indBPeTm;
    }

    public Boolean getIndBPeTa() {
        return indBPeTa;
    }

    public void setIndBPeTa(Boolean indBPeTa) {
        this.indBPeTa = indBPeTa;
    }

    public Boolean getIndNFAg() {
        return indNFAg;
    }

    public void setIndNFAg(Boolean indNFAg) {
        this.indNFAg = indNFAg;
    }

    public Boolean getIndNfsvia() {
        return indNfsvia;
    }

    public void setIndNfsvia(Boolean indNfsvia) {
        this.indNfsvia = indNfsvia;
    }

    public Boolean getIndNfabi() {
        return indNfabi;
    }

    public void setIndNfabi(Boolean indNfabi) {
        this.indNfabi = indNfabi;
    }

    public Boolean getIndNfGas() {
        return indNfGas;
    }

    public void setIndNfGas(Boolean indNfGas) {
        this.indNfGas = indNfGas;
    }

    public Boolean getIndDere() {
        return indDere;
    }

    public void setIndDere(Boolean indDere) {
        this.indDere = indDere;
    }

    public String getAnexo() {
        return anexo;
    }

    public void setAnexo(String anexo) {
        this.anexo = anexo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
