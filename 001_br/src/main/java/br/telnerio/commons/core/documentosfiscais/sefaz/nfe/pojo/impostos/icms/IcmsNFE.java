/*
 * Abstract base for the ICMS beans, holding the two values they all share, orig and CST, both
 * mapped by XStream through XStreamEnumConverter. The shown subclasses fix the CST in their
 * constructors through the protected setter. origem has a public setter and stays null until a
 * caller or XStream fills it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

/**
 * Cannot be instantiated directly. XStream by default writes these inherited fields before any
 * subclass field, so orig and CST lead each group.
 */
public abstract class IcmsNFE {

    @XStreamAlias("orig")
    @XStreamConverter(XStreamEnumConverter.class)
    private OrigemProduto origem;

    @XStreamAlias("CST")
    @XStreamConverter(XStreamEnumConverter.class)
    private CstICMS situacaoTributaria;

    /**
     * Origem do produto
     * 
     * @return
     */
    public OrigemProduto getOrigem() {
        return origem;
    }

    /**
     * Origem do produto
     * 
     * @param origem
     */
    public void setOrigem(OrigemProduto origem) {
        this.origem = origem;
    }

    /**
     * CST - Código da situação tributária do ICMS
     * 
     * @return
     */
    public CstICMS getSituacaoTributaria() {
        return situacaoTributaria;
    }

    /**
     * CST - Código da situação tributária do ICMS
     * 
     * @param situacaoTributaria
     */
    protected void setSituacaoTributaria(CstICMS situacaoTributaria) {
        // Protected, so only subclasses or classes in this package can set the CST; that is how
        // Icms70NFE and Icms90NFE fix their codes.
        this.situacaoTributaria = situacaoTributaria;
    }

}
