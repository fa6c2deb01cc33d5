/*
 * Request body carrying a list of DavREST entries along with the inherited header fields.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.modulo.r2d2rest.pojo.DavREST;

import java.util.ArrayList;
import java.util.List;

public class RequestDav extends RequestHead {

    private List<DavREST> davList;

    /**
     * Creates an empty list on first read, so this getter never returns null.
     */
    public List<DavREST> getDavList() {
        if (davList == null) {
            davList = new ArrayList<>();
        }
        return davList;
    }

    public void setDavList(List<DavREST> davList) {
        this.davList = davList;
    }

}
