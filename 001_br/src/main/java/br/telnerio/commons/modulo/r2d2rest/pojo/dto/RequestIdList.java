/*
 * Request body carrying a list of numeric ids and a list of string codes alongside the inherited
 * header fields.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import java.util.ArrayList;
import java.util.List;

public class RequestIdList extends RequestHead {

    private List<Long> idsList;
    private List<String> codigosList;

    /**
     * Both list getters create an empty list on first read, so callers get a usable list even when
     * the JSON omitted it.
     */
    public List<Long> getIdsList() {
        if (idsList == null) {
            idsList = new ArrayList<>();
        }
        return idsList;
    }

    public void setIdsList(List<Long> idsList) {
        this.idsList = idsList;
    }

    public List<String> getCodigosList() {
        if (this.codigosList == null) {
            this.codigosList = new ArrayList<>();
        }
        return this.codigosList;
    }

    public void setCodigosList(List<String> codigosList) {
        this.codigosList = codigosList;
    }

}
