/*
 * Mutable bean with five enum fields, one String and one nested IBSCBSValores object, all reached
 * through plain getters and setters. Each enum field carries XStreamEnumConverter, so the XML text
 * of all five comes from that converter. The nested valores object is held by reference, so
 * changes made through the getter's result show up in this object, and nothing here checks that
 * fields are filled together or in any order.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.DestinatarioServicoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.IndicadorFinalidadeEmissaoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoOperacaoGovernamentalBensImoveis;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEnteGovernamental;

import com.thoughtworks.xstream.annotations.XStreamConverter;

public class IBSCBS {

    @XStreamConverter(XStreamEnumConverter.class)
    private IndicadorFinalidadeEmissaoNFSe finNFSe;
    @XStreamConverter(XStreamEnumConverter.class)
    private EnumSimNao indFinal;
    /**
     * cIndOp is the only free-text field; unlike the enum fields it has no converter and is
     * written as stored.
     */
    private String cIndOp;
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoOperacaoGovernamentalBensImoveis tpOper;
    /**
     * This enum comes from a different package than the other four, yet it is converted the same
     * way.
     */
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoEnteGovernamental tpEnteGov;
    @XStreamConverter(XStreamEnumConverter.class)
    private DestinatarioServicoNFSe indDest;
    /**
     * The amounts live in their own nested object; XStream skips null fields, so a null valores
     * leaves that element out while the other fields still serialize.
     */
    private IBSCBSValores valores;

    public IndicadorFinalidadeEmissaoNFSe getFinNFSe() {
        return finNFSe;
    }

    public void setFinNFSe(IndicadorFinalidadeEmissaoNFSe finNFSe) {
        this.finNFSe = finNFSe;
    }

    public EnumSimNao getIndFinal() {
        return indFinal;
    }

    public void setIndFinal(EnumSimNao indFinal) {
        this.indFinal = indFinal;
    }

    public String getcIndOp() {
        return cIndOp;
    }

    public void setcIndOp(String cIndOp) {
        this.cIndOp = cIndOp;
    }

    public DestinatarioServicoNFSe getIndDest() {
        return indDest;
    }

    public void setIndDest(DestinatarioServicoNFSe indDest) {
        this.indDest = indDest;
    }

    public IBSCBSValores getValores() {
        return valores;
    }

    public void setValores(IBSCBSValores valores) {
        this.valores = valores;
    }

    /**
     * These accessors do not follow the field order; XStream reads fields directly, so accessor
     * order plays no part in serialization.
     */
    public TipoOperacaoGovernamentalBensImoveis getTpOper() {
        return tpOper;
    }

    public void setTpOper(TipoOperacaoGovernamentalBensImoveis tpOper) {
        this.tpOper = tpOper;
    }

    public TipoEnteGovernamental getTpEnteGov() {
        return tpEnteGov;
    }

    public void setTpEnteGov(TipoEnteGovernamental tpEnteGov) {
        this.tpEnteGov = tpEnteGov;
    }
}
