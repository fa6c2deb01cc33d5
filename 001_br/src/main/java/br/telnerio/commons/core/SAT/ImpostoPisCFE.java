/*
 * Maps the PIS tax group of a CF-e item to and from XML through XStream, with one field for each
 * alternative child element. Every variant uses DetalheImpostoPisCFE, so getImpostoPisCFE can hand
 * back whichever one was read as a single type. An element missing from the XML leaves its field
 * null.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class ImpostoPisCFE {
    /**
     * The alias is the XML element name. Changing it stops that element from being read into this
     * field.
     */
    @XStreamAlias("PISAliq")
    private DetalheImpostoPisCFE pisTributadoPorAliquota;

    @XStreamAlias("PISQtde")
    private DetalheImpostoPisCFE pisTributadoPorQuantidade;

    @XStreamAlias("PISNT")
    private DetalheImpostoPisCFE pisNaoTributado;

    @XStreamAlias("PISSN")
    private DetalheImpostoPisCFE pisSimplesNacional;

    @XStreamAlias("PISST")
    private DetalheImpostoPisCFE pisSubstituicaoTributaria;

    @XStreamAlias("PISOutr")
    private DetalheImpostoPisCFE pisOutros;

    public DetalheImpostoPisCFE getPisTributadoPorAliquota() {
        return pisTributadoPorAliquota;
    }

    public void setPisTributadoPorAliquota(DetalheImpostoPisCFE pisTributadoPorAliquota) {
        this.pisTributadoPorAliquota = pisTributadoPorAliquota;
    }

    public DetalheImpostoPisCFE getPisTributadoPorQuantidade() {
        return pisTributadoPorQuantidade;
    }

    public void setPisTributadoPorQuantidade(DetalheImpostoPisCFE pisTributadoPorQuantidade) {
        this.pisTributadoPorQuantidade = pisTributadoPorQuantidade;
    }

    public DetalheImpostoPisCFE getPisNaoTributado() {
        return pisNaoTributado;
    }

    public void setPisNaoTributado(DetalheImpostoPisCFE pisNaoTributado) {
        this.pisNaoTributado = pisNaoTributado;
    }

    public DetalheImpostoPisCFE getPisSimplesNacional() {
        return pisSimplesNacional;
    }

    public void setPisSimplesNacional(DetalheImpostoPisCFE pisSimplesNacional) {
        this.pisSimplesNacional = pisSimplesNacional;
    }

    public DetalheImpostoPisCFE getPisSubstituicaoTributaria() {
        return pisSubstituicaoTributaria;
    }

    public void setPisSubstituicaoTributaria(DetalheImpostoPisCFE pisSubstituicaoTributaria) {
        this.pisSubstituicaoTributaria = pisSubstituicaoTributaria;
    }

    public DetalheImpostoPisCFE getPisOutros() {
        return pisOutros;
    }

    public void setPisOutros(DetalheImpostoPisCFE pisOutros) {
        this.pisOutros = pisOutros;
    }

    /**
     * Picks the first non-null variant in the order PISNT, PISOutr, PISAliq, PISQtde, PISSN,
     * PISST, which matches getImpostocoCofinsCFE for COFINS. If PISAliq and PISNT were both
     * present, pisNaoTributado is returned. Changing this order changes the result whenever more
     * than one variant is set.
     */
    public DetalheImpostoPisCFE getImpostoPisCFE() {
        if (this.pisNaoTributado != null) {
            return this.pisNaoTributado;
        }

        if (this.pisOutros != null) {
            return this.pisOutros;

        }

        if (this.pisTributadoPorAliquota != null) {
            return this.pisTributadoPorAliquota;

        }

        if (this.pisTributadoPorQuantidade != null) {
            return this.pisTributadoPorQuantidade;

        }

        if (this.pisSimplesNacional != null) {
            return this.pisSimplesNacional;

        }

        if (this.pisSubstituicaoTributaria != null) {
            return this.pisSubstituicaoTributaria;

        }

        // Reached when no PIS variant was set, so callers must expect null.
        return null;
    }

}
