/*
 * Maps the Id element of an Infisc NFS-e document to a plain bean that XStream fills when reading
 * and reads when writing. Fields with no alias take their Java name as the element name. cNFSe and
 * nNFSe need aliases because element names with a hyphen can't be Java identifiers. Dates, times
 * and booleans go through the shared converters in the util package, so their text format is set
 * there, not here. Every field starts as null, so an element absent from the XML stays null after
 * reading, and XStream leaves null fields out when writing.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBooleanConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * XStream honours this alias only once the class's annotations are processed, either through
 * processAnnotations or through annotation autodetection.
 */
@XStreamAlias("Id")
public class IdInfisc {

    /**
     * The alias, not the field name, fixes the element name, so renaming the field leaves the XML
     * unchanged.
     */
    @XStreamAlias("cNFS-e")
    private String cNFSe;
    private String mod;
    private String serie;
    @XStreamAlias("nNFS-e")
    private String nNFSe;
    /**
     * dEmi, dataCanc and dataEmissaoRpsPapel share XStreamLocalDateConverter, so changing that
     * converter changes how all three are parsed and written.
     */
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dEmi;
    /**
     * hEmi is a LocalDateTime but goes through XStreamTimeConverter, so whatever date part it
     * holds after reading depends on that converter.
     */
    @XStreamConverter(XStreamTimeConverter.class)
    private LocalDateTime hEmi;
    private String tpNF;
    private String refNF;
    private String tpImp;
    private String tpEmis;
    /**
     * A Boolean object rather than a primitive, so an absent element (null) stays distinct from
     * false. The literal text comes from XStreamBooleanConverter.
     */
    @XStreamConverter(XStreamBooleanConverter.class)
    private Boolean cancelada;
    private String motCanc;
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dataCanc;
    private String notaSub;
    private String canhoto;
    private String ambienteEmi;
    private String formaEmi;
    private String empreitadaGlobal;
    private String rps;
    private String serierps;
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dataEmissaoRpsPapel;

    /**
     * Accessors keep the field's spelling after get/set, as in getcNFSe. XStream reads and writes
     * the fields directly, not through these methods.
     */
    public String getcNFSe() {
        return this.cNFSe;
    }

    public void setcNFSe(String cNFSe) {
        this.cNFSe = cNFSe;
    }

    public String getMod() {
        return this.mod;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public String getSerie() {
        return this.serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getnNFSe() {
        return this.nNFSe;
    }

    public void setnNFSe(String nNFSe) {
        this.nNFSe = nNFSe;
    }

    public LocalDate getdEmi() {
        return this.dEmi;
    }

    public void setdEmi(LocalDate dEmi) {
        this.dEmi = dEmi;
    }

    public LocalDateTime gethEmi() {
        return this.hEmi;
    }

    public void sethEmi(LocalDateTime hEmi) {
        this.hEmi = hEmi;
    }

    public String getTpNF() {
        return this.tpNF;
    }

    public void setTpNF(String tpNF) {
        this.tpNF = tpNF;
    }

    public String getRefNF() {
        return this.refNF;
    }

    public void setRefNF(String refNF) {
        this.refNF = refNF;
    }

    public String getTpImp() {
        return this.tpImp;
    }

    public void setTpImp(String tpImp) {
        this.tpImp = tpImp;
    }

    public String getTpEmis() {
        return this.tpEmis;
    }

    public void setTpEmis(String tpEmis) {
        this.tpEmis = tpEmis;
    }

    public Boolean getCancelada() {
        return this.cancelada;
    }

    public void setCancelada(Boolean cancelada) {
        this.cancelada = cancelada;
    }

    public String getMotCanc() {
        return this.motCanc;
    }

    public void setMotCanc(String motCanc) {
        this.motCanc = motCanc;
    }

    public LocalDate getDataCanc() {
        return this.dataCanc;
    }

    public void setDataCanc(LocalDate dataCanc) {
        this.dataCanc = dataCanc;
    }

    public String getNotaSub() {
        return this.notaSub;
    }

    public void setNotaSub(String notaSub) {
        this.notaSub = notaSub;
    }

    public String getCanhoto() {
        return this.canhoto;
    }

    public void setCanhoto(String canhoto) {
        this.canhoto = canhoto;
    }

    public String getAmbienteEmi() {
        return this.ambienteEmi;
    }

    public void setAmbienteEmi(String ambienteEmi) {
        this.ambienteEmi = ambienteEmi;
    }

    public String getFormaEmi() {
        return this.formaEmi;
    }

    public void setFormaEmi(String formaEmi) {
        this.formaEmi = formaEmi;
    }

    public String getEmpreitadaGlobal() {
        return this.empreitadaGlobal;
    }

    public void setEmpreitadaGlobal(String empreitadaGlobal) {
        this.empreitadaGlobal = empreitadaGlobal;
    }

    public String getRps() {
        return this.rps;
    }

    public void setRps(String rps) {
        this.rps = rps;
    }

    public String getSerierps() {
        return this.serierps;
    }

    public void setSerierps(String serierps) {
        this.serierps = serierps;
    }

    public LocalDate getDataEmissaoRpsPapel() {
        return this.dataEmissaoRpsPapel;
    }

    public void setDataEmissaoRpsPapel(LocalDate dataEmissaoRpsPapel) {
        this.dataEmissaoRpsPapel = dataEmissaoRpsPapel;
    }
}
