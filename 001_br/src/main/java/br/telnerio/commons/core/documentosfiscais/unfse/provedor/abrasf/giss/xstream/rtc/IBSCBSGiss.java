/*
 * Describes the IBS/CBS group of a document for XStream, with every element under the "tipos:"
 * prefix. Enum fields pass through XStreamEnumConverter, and the values part nests
 * IBSCBSValoresGiss, which in turn holds IBSCBSTributosGiss and its IBSCBSGrupoGiss.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.DestinatarioServicoNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.IndicadorFinalidadeEmissaoNFSe;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.util.EnumSimNao;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class IBSCBSGiss {

    /**
     * These enum fields are written and read by XStreamEnumConverter instead of XStream's default
     * enum handling.
     */
    @XStreamConverter(value = XStreamEnumConverter.class)
    @XStreamAlias("tipos:finNFSe")
    private IndicadorFinalidadeEmissaoNFSe finNFSe;

    @XStreamConverter(value = XStreamEnumConverter.class)
    @XStreamAlias("tipos:indFinal")
    private EnumSimNao indFinal;

    /**
     * Kept as a plain String, so its content is neither converted nor checked on mapping.
     */
    @XStreamAlias("tipos:cIndOp")
    private String cIndOp;

    @XStreamConverter(value = XStreamEnumConverter.class)
    @XStreamAlias("tipos:indDest")
    private DestinatarioServicoNFSe indDest;
    /**
     * The nested values group carries the tax base, reducer and tribute detail.
     */
    @XStreamAlias("tipos:valores")
    private IBSCBSValoresGiss valores;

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

    public IBSCBSValoresGiss getValores() {
        return valores;
    }

    public void setValores(IBSCBSValoresGiss valores) {
        this.valores = valores;
    }
}
