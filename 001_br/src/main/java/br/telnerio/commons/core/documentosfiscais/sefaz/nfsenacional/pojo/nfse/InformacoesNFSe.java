/*
 * Maps the infNFSe block of an issued NFS-e to and from XML through XStream. Plain text fields
 * hold what the service reports. Emitente, ValoresNFSe, IBSCBSRetorno and DPS hold nested blocks,
 * and one enum field goes through a converter. The class only stores values; it neither checks nor
 * derives any of them.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEmissao;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

/**
 * Data of an issued NFS-e (infNFSe): where it was issued and is due, the issuer, the computed
 * values, the IBS/CBS returned and the DPS it came from. Field names, or their aliases, are the XML
 * element names, in layout order; Id is an attribute.
 */
public class InformacoesNFSe {

    /**
     * Id is written as an attribute of infNFSe rather than as a child element, and the alias gives
     * it the capitalized name the layout uses.
     */
    @XStreamAsAttribute
    @XStreamAlias("Id")
    private String id;
    private String xLocEmi;
    private String xLocPrestacao;
    /**
     * Numbers, status codes and the processing timestamp are all kept as String, so their text is
     * neither parsed nor validated here. A number with leading zeros survives a round trip
     * unchanged, and any date handling falls to the caller.
     */
    private String nNFSe;
    private String cLocIncid;
    private String xLocIncid;
    private String xTribNac;
    private String verAplic;
    private String ambGer;
    /**
     * XStreamEnumConverter turns the element text into a TipoEmissao constant and back. How it
     * matches the text is set by that converter, not here.
     */
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoEmissao tpEmis;
    private String cStat;
    private String dhProc;
    private String nDFSe;
    private Emitente emit;
    private ValoresNFSe valores;
    /**
     * The alias maps the IBSCBS element to this field, whose name differs.
     */
    @XStreamAlias("IBSCBS")
    private IBSCBSRetorno ibsCbsRetorno;
    /**
     * The nested DPS carries its own xmlns attribute with a default value, so it is written with
     * that namespace unless its xmlns is set to null.
     */
    @XStreamAlias("DPS")
    private DPS dps;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getxLocEmi() {
        return xLocEmi;
    }

    public void setxLocEmi(String xLocEmi) {
        this.xLocEmi = xLocEmi;
    }

    public String getxLocPrestacao() {
        return xLocPrestacao;
    }

    public void setxLocPrestacao(String xLocPrestacao) {
        this.xLocPrestacao = xLocPrestacao;
    }

    public String getnNFSe() {
        return nNFSe;
    }

    public void setnNFSe(String nNFSe) {
        this.nNFSe = nNFSe;
    }

    public String getcLocIncid() {
        return cLocIncid;
    }

    public void setcLocIncid(String cLocIncid) {
        this.cLocIncid = cLocIncid;
    }

    public String getxLocIncid() {
        return xLocIncid;
    }

    public void setxLocIncid(String xLocIncid) {
        this.xLocIncid = xLocIncid;
    }

    public String getxTribNac() {
        return xTribNac;
    }

    public void setxTribNac(String xTribNac) {
        this.xTribNac = xTribNac;
    }

    public String getVerAplic() {
        return verAplic;
    }

    public void setVerAplic(String verAplic) {
        this.verAplic = verAplic;
    }

    public String getAmbGer() {
        return ambGer;
    }

    public void setAmbGer(String ambGer) {
        this.ambGer = ambGer;
    }

    public TipoEmissao getTpEmis() {
        return tpEmis;
    }

    public void setTpEmis(TipoEmissao tpEmis) {
        this.tpEmis = tpEmis;
    }

    public String getcStat() {
        return cStat;
    }

    public void setcStat(String cStat) {
        this.cStat = cStat;
    }

    public String getDhProc() {
        return dhProc;
    }

    public void setDhProc(String dhProc) {
        this.dhProc = dhProc;
    }

    public String getnDFSe() {
        return nDFSe;
    }

    public void setnDFSe(String nDFSe) {
        this.nDFSe = nDFSe;
    }

    public Emitente getEmit() {
        return emit;
    }

    public void setEmit(Emitente emit) {
        this.emit = emit;
    }

    public ValoresNFSe getValores() {
        return valores;
    }

    public void setValores(ValoresNFSe valores) {
        this.valores = valores;
    }

    public IBSCBSRetorno getIbsCbsRetorno() {
        return ibsCbsRetorno;
    }

    public void setIbsCbsRetorno(IBSCBSRetorno ibsCbsRetorno) {
        this.ibsCbsRetorno = ibsCbsRetorno;
    }

    public DPS getDps() {
        return dps;
    }

    public void setDps(DPS dps) {
        this.dps = dps;
    }
}
