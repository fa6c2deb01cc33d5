/*
 * Mutable bean describing one document entry: several string identifiers, nested NFSeDeducao and
 * NFSDeducao objects, an enum, a LocalDate, two BigDecimal amounts and a Pessoa. Every field is
 * reached only through a getter and setter that store and return the reference as given, with no
 * validation or copying. XStream maps each field to an XML element of the same name unless an
 * annotation renames it or assigns a converter, so field names and annotations together fix the
 * XML shape.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoReducaoDeducao;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class DocumentoDeducaoReducao {

    private String chNFSe;
    private String chNFe;
    /**
     * The alias makes the XML element NFSeMun while the Java field keeps its own name; without it
     * the element would be nfSeMun.
     */
    @XStreamAlias("NFSeMun")
    private NFSeDeducao nfSeMun;
    /**
     * Same pattern: the element is named NFNFS rather than after the field nfnfs.
     */
    @XStreamAlias("NFNFS")
    private NFSDeducao nfnfs;
    private String nDocFisc;
    private String nDoc;
    /**
     * The enum's XML text comes from XStreamEnumConverter, not from XStream's default enum
     * handling.
     */
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoReducaoDeducao tpDedRed;
    private String xDescOutDed;
    /**
     * The date goes through XStreamLocalDateConverter, so its XML text format is set by that
     * converter.
     */
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dtEmiDoc;
    /**
     * Both amounts are BigDecimal and keep the scale they were given; 10.50 and 10.5 compare equal
     * with compareTo but not with equals.
     */
    private BigDecimal vDedutivelRedutivel;
    private BigDecimal vDeducaoReducao;
    /**
     * The supplier is a nested Pessoa held by reference, so changes made through the getter's
     * result show up in this object.
     */
    private Pessoa fornec;

    public String getChNFSe() {
        return chNFSe;
    }

    public void setChNFSe(String chNFSe) {
        this.chNFSe = chNFSe;
    }

    public String getChNFe() {
        return chNFe;
    }

    public void setChNFe(String chNFe) {
        this.chNFe = chNFe;
    }

    public NFSeDeducao getNfSeMun() {
        return nfSeMun;
    }

    public void setNfSeMun(NFSeDeducao nfSeMun) {
        this.nfSeMun = nfSeMun;
    }

    public NFSDeducao getNfnfs() {
        return nfnfs;
    }

    public void setNfnfs(NFSDeducao nfnfs) {
        this.nfnfs = nfnfs;
    }

    public String getnDocFisc() {
        return nDocFisc;
    }

    public void setnDocFisc(String nDocFisc) {
        this.nDocFisc = nDocFisc;
    }

    public String getnDoc() {
        return nDoc;
    }

    public void setnDoc(String nDoc) {
        this.nDoc = nDoc;
    }

    public TipoReducaoDeducao getTpDedRed() {
        return tpDedRed;
    }

    public void setTpDedRed(TipoReducaoDeducao tpDedRed) {
        this.tpDedRed = tpDedRed;
    }

    public String getxDescOutDed() {
        return xDescOutDed;
    }

    public void setxDescOutDed(String xDescOutDed) {
        this.xDescOutDed = xDescOutDed;
    }

    public LocalDate getDtEmiDoc() {
        return dtEmiDoc;
    }

    public void setDtEmiDoc(LocalDate dtEmiDoc) {
        this.dtEmiDoc = dtEmiDoc;
    }

    public BigDecimal getvDedutivelRedutivel() {
        return vDedutivelRedutivel;
    }

    public void setvDedutivelRedutivel(BigDecimal vDedutivelRedutivel) {
        this.vDedutivelRedutivel = vDedutivelRedutivel;
    }

    public BigDecimal getvDeducaoReducao() {
        return vDeducaoReducao;
    }

    public void setvDeducaoReducao(BigDecimal vDeducaoReducao) {
        this.vDeducaoReducao = vDeducaoReducao;
    }

    public Pessoa getFornec() {
        return fornec;
    }

    public void setFornec(Pessoa fornec) {
        this.fornec = fornec;
    }
}
