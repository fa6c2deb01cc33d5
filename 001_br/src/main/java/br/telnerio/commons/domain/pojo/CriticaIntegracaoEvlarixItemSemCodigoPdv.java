/*
 * Final subclass of the integration problem for an item that has no PDV code, adding the item's
 * name, its id as a string and a solution text. It does not override toString, so the inherited
 * version prints only the base fields and leaves these three out.
 */
package br.telnerio.commons.domain.pojo;

public final class CriticaIntegracaoEvlarixItemSemCodigoPdv extends CriticaIntegracaoEvlarix {

    private String nomeItemSemCodigoPdv;
    private String idItemSemCodigoPdv;
    private String solucaoItemSemCodigoPdv;

    public String getNomeItemSemCodigoPdv() {
        return this.nomeItemSemCodigoPdv;
    }

    public void setNomeItemSemCodigoPdv(final String nomeItemSemCodigoPdv) {
        this.nomeItemSemCodigoPdv = nomeItemSemCodigoPdv;
    }

    public String getIdItemSemCodigoPdv() {
        return this.idItemSemCodigoPdv;
    }

    public void setIdItemSemCodigoPdv(final String idItemSemCodigoPdv) {
        this.idItemSemCodigoPdv = idItemSemCodigoPdv;
    }

    public String getSolucaoItemSemCodigoPdv() {
        return this.solucaoItemSemCodigoPdv;
    }

    public void setSolucaoItemSemCodigoPdv(final String solucaoItemSemCodigoPdv) {
        this.solucaoItemSemCodigoPdv = solucaoItemSemCodigoPdv;
    }

}
