/*
 * Holds the regular-taxation pair that IBSCBSGrupo nests as gTribRegular: a CST code and its
 * classification string.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class IBSCBSTributacaoRegular {

    /**
     * Written under CSTReg rather than CST, the name the enclosing IBSCBSGrupo uses for its own
     * code. Both fields go through XStreamEnumConverter.
     */
    @XStreamAlias("CSTReg")
    @XStreamConverter(XStreamEnumConverter.class)
    private CSTIbsCbs cst;
    private String cClassTribReg;

    public CSTIbsCbs getCst() {
        return cst;
    }

    public void setCst(CSTIbsCbs cst) {
        this.cst = cst;
    }

    public String getcClassTribReg() {
        return cClassTribReg;
    }

    public void setcClassTribReg(String cClassTribReg) {
        this.cClassTribReg = cClassTribReg;
    }
}
