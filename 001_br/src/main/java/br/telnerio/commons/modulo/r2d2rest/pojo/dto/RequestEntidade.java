/*
 * Request body carrying a list of TabelaEntidadeMobile rows and an entity code, on top of the
 * inherited header fields.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import java.util.List;

import unico.importacao.TabelaEntidadeMobile;

public class RequestEntidade extends RequestHead {
    private List<TabelaEntidadeMobile> tabelaEntidadeMobileList;
    private String codigoEntidade;

    /**
     * Not created on demand, so this returns null when the client sent no list.
     */
    public List<TabelaEntidadeMobile> getTabelaEntidadeMobileList() {
        return tabelaEntidadeMobileList;
    }

    public void setTabelaEntidadeMobileList(List<TabelaEntidadeMobile> tabelaEntidadeMobileList) {
        this.tabelaEntidadeMobileList = tabelaEntidadeMobileList;
    }

    public String getCodigoEntidade() {
        return codigoEntidade;
    }

    public void setCodigoEntidade(String codigoEntidade) {
        this.codigoEntidade = codigoEntidade;
    }
}
