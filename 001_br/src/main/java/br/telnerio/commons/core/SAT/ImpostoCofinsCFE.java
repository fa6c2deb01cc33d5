/*
 * Maps the COFINS tax group of a CF-e item to and from XML through XStream, with one field for
 * each alternative child element. All six fields share the DetalheImpostoCofinsCFE type, and any
 * element absent from the XML leaves its field null. getImpostocoCofinsCFE lets callers read
 * whichever variant is set through one call, without knowing which element was present.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class ImpostoCofinsCFE {
    /**
     * Each alias binds one XML element name to its field. If the alias is renamed, that element is
     * no longer read into this field.
     */
    @XStreamAlias("COFINSAliq")
    private DetalheImpostoCofinsCFE cofinsTributadoPorAliquota;

    @XStreamAlias("COFINSQtde")
    private DetalheImpostoCofinsCFE cofinsTributadoPorQuantidade;

    @XStreamAlias("COFINSNT")
    private DetalheImpostoCofinsCFE cofinsNaoTributado;

    @XStreamAlias("COFINSSN")
    private DetalheImpostoCofinsCFE cofinsSimplesNacional;

    @XStreamAlias("COFINSST")
    private DetalheImpostoCofinsCFE cofinsSubstituicaoTributaria;

    @XStreamAlias("COFINSOutr")
    private DetalheImpostoCofinsCFE cofinsOutros;

    public DetalheImpostoCofinsCFE getCofinsTributadoPorAliquota() {
        return cofinsTributadoPorAliquota;
    }

    public void setCofinsTributadoPorAliquota(DetalheImpostoCofinsCFE cofinsTributadoPorAliquota) {
        this.cofinsTributadoPorAliquota = cofinsTributadoPorAliquota;
    }

    public DetalheImpostoCofinsCFE getCofinsTributadoPorQuantidade() {
        return cofinsTributadoPorQuantidade;
    }

    public void setCofinsTributadoPorQuantidade(DetalheImpostoCofinsCFE cofinsTributadoPorQuantidade) {
        this.cofinsTributadoPorQuantidade = cofinsTributadoPorQuantidade;
    }

    public DetalheImpostoCofinsCFE getCofinsNaoTributado() {
        return cofinsNaoTributado;
    }

    public void setCofinsNaoTributado(DetalheImpostoCofinsCFE cofinsNaoTributado) {
        this.cofinsNaoTributado = cofinsNaoTributado;
    }

    public DetalheImpostoCofinsCFE getCofinsSimplesNacional() {
        return cofinsSimplesNacional;
    }

    public void setCofinsSimplesNacional(DetalheImpostoCofinsCFE cofinsSimplesNacional) {
        this.cofinsSimplesNacional = cofinsSimplesNacional;
    }

    public DetalheImpostoCofinsCFE getCofinsSubstituicaoTributaria() {
        return cofinsSubstituicaoTributaria;
    }

    public void setCofinsSubstituicaoTributaria(DetalheImpostoCofinsCFE cofinsSubstituicaoTributaria) {
        this.cofinsSubstituicaoTributaria = cofinsSubstituicaoTributaria;
    }

    public DetalheImpostoCofinsCFE getCofinsOutros() {
        return cofinsOutros;
    }

    public void setCofinsOutros(DetalheImpostoCofinsCFE cofinsOutros) {
        this.cofinsOutros = cofinsOutros;
    }

    /**
     * Returns the first non-null variant in a fixed order: COFINSNT, COFINSOutr, COFINSAliq,
     * COFINSQtde, COFINSSN, then COFINSST. This is not the order the fields are declared in. If
     * both COFINSAliq and COFINSOutr were set, cofinsOutros is returned. Reordering these checks
     * changes which variant wins.
     */
    public DetalheImpostoCofinsCFE getImpostocoCofinsCFE() {
        if (this.cofinsNaoTributado != null) {
            return this.cofinsNaoTributado;
        }

        if (this.cofinsOutros != null) {
            return this.cofinsOutros;
        }

        if (this.cofinsTributadoPorAliquota != null) {
            return this.cofinsTributadoPorAliquota;
        }

        if (this.cofinsTributadoPorQuantidade != null) {
            return this.cofinsTributadoPorQuantidade;
        }

        if (this.cofinsSimplesNacional != null) {
            return this.cofinsSimplesNacional;
        }

        if (this.cofinsSubstituicaoTributaria != null) {
            return this.cofinsSubstituicaoTributaria;
        }

        // Reached only when all six variants are null, so callers must handle a null result.
        return null;
    }
}
