/*
 * Request body holding a list of CheckIn records alongside the inherited header fields.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.domain.pojo.CheckIn;

import java.util.ArrayList;
import java.util.List;

public class RequestCheckIn extends RequestHead {

    private List<CheckIn> checkIns;

    /**
     * Creates an empty list on first read, so this getter never returns null and callers can add
     * to the returned list directly.
     */
    public List<CheckIn> getCheckIns() {
        if (this.checkIns == null) {
            this.checkIns = new ArrayList<>();
        }
        return this.checkIns;
    }

    public void setCheckIns(List<CheckIn> checkIns) {
        this.checkIns = checkIns;
    }

}
