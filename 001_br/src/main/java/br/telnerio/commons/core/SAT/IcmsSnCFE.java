/*
 * Abstract base for an ICMS group keyed by a CSOSN code instead of CST. It holds origem under Orig
 * and a CstSNICMS under CSOSN, both written through XStreamEnumConverter. IcmsSn102CFE fills the
 * code from its constructor.
 */
package br.telnerio.commons.core.SAT;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public abstract class IcmsSnCFE {

    @XStreamAlias("Orig")
    @XStreamConverter(XStreamEnumConverter.class)
    private OrigemProduto origem;

    /**
     * Stays null until set; the IcmsSn102CFE constructor is one path that sets it.
     */
    @XStreamAlias("CSOSN")
    @XStreamConverter(XStreamEnumConverter.class)
    private CstSNICMS situacaoTributariaSN;

    public OrigemProduto getOrigem() {
        return origem;
    }

    public void setOrigem(OrigemProduto origem) {
        this.origem = origem;
    }

    public CstSNICMS getSituacaoTributariaSN() {
        return situacaoTributariaSN;
    }

    public void setSituacaoTributariaSN(CstSNICMS situacaoTributariaSN) {
        this.situacaoTributariaSN = situacaoTributariaSN;
    }
}
