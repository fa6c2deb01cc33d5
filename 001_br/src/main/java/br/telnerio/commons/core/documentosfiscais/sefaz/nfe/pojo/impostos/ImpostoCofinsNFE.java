package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.cofins.DetalheImpostoCofinsNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Holds the COFINS group of an item. Each field maps one possible XML child tag, and XStream fills
 * only the tags present, so the others stay null.
 */
public class ImpostoCofinsNFE
{
    @XStreamAlias("COFINSAliq")
    private DetalheImpostoCofinsNFE     cofinsTributadoPorAliquota;

    @XStreamAlias("COFINSQtde")
    private DetalheImpostoCofinsNFE     cofinsTributadoPorQuantidade;

    @XStreamAlias("COFINSNT")
    private DetalheImpostoCofinsNFE     cofinsNaoTributado;

    @XStreamAlias("COFINSOutr")
    private DetalheImpostoCofinsNFE     cofinsOutros;

    /**
     * @return the cofinsTributadoPorAliquota
     */
    public DetalheImpostoCofinsNFE getCofinsTributadoPorAliquota()
    {
        return cofinsTributadoPorAliquota;
    }

    /**
     * @param cofinsTributadoPorAliquota
     *            the cofinsTributadoPorAliquota to set
     */
    public void setCofinsTributadoPorAliquota( DetalheImpostoCofinsNFE cofinsTributadoPorAliquota )
    {
        this.cofinsTributadoPorAliquota = cofinsTributadoPorAliquota;
    }

    /**
     * @return the cofinsTributadoPorQuantidade
     */
    public DetalheImpostoCofinsNFE getCofinsTributadoPorQuantidade()
    {
        return cofinsTributadoPorQuantidade;
    }

    /**
     * @param cofinsTributadoPorQuantidade
     *            the cofinsTributadoPorQuantidade to set
     */
    public void setCofinsTributadoPorQuantidade( DetalheImpostoCofinsNFE cofinsTributadoPorQuantidade )
    {
        this.cofinsTributadoPorQuantidade = cofinsTributadoPorQuantidade;
    }

    /**
     * @return the cofinsOutros
     */
    public DetalheImpostoCofinsNFE getCofinsOutros()
    {
        return cofinsOutros;
    }

    /**
     * @param cofinsOutros
     *            the cofinsOutros to set
     */
    public void setCofinsOutros( DetalheImpostoCofinsNFE cofinsOutros )
    {
        this.cofinsOutros = cofinsOutros;
    }

    /**
     * @return the cofinsNaoTributado
     */
    public DetalheImpostoCofinsNFE getCofinsNaoTributado()
    {
        return cofinsNaoTributado;
    }

    /**
     * @param cofinsNaoTributado
     *            the cofinsNaoTributado to set
     */
    public void setCofinsNaoTributado( DetalheImpostoCofinsNFE cofinsNaoTributado )
    {
        this.cofinsNaoTributado = cofinsNaoTributado;
    }

    /**
     * Utilizado como padrão pelo NFE de forma a representar
     * dinamicamente qual o tipo de COFINS informado no arquivo.
     * 
     * @return the cofins
     */
    public DetalheImpostoCofinsNFE getImpostocoCofinsNFE()
    {
        // Fixed priority: COFINSNT, then COFINSOutr, COFINSAliq and COFINSQtde. If more than one
        // tag was filled, the first non-null one in this order is returned and the rest are
        // ignored. Returns null when none is filled, so callers must check.
        if ( cofinsNaoTributado != null ) {
            return cofinsNaoTributado;
        }
        if ( cofinsOutros != null ) {
            return cofinsOutros;
        }
        if ( cofinsTributadoPorAliquota != null ) {
            return cofinsTributadoPorAliquota;
        }
        if ( cofinsTributadoPorQuantidade != null ) {
            return cofinsTributadoPorQuantidade;
        }
        return null;
    }
}
