/*
 * Closing-event request that adds the protocol and the closing date, state code and municipality
 * code to the shared event fields of EventoBaseMdfeRequest. All values are stored as given with no
 * checks, so callers must fill both the inherited fields and these before sending.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

import java.time.LocalDate;

public class EncerrarMdfeRequest extends EventoBaseMdfeRequest {

    private String protocolo;

    /**
     * LocalDate carries only the day, unlike the inherited dataEvento, which also has a time.
     */
    private LocalDate dataEncerramento;

    private Integer codigoUfEncerramento;

    private Long codigoMunicipioEncerramento;

    public String getProtocolo() {
        return this.protocolo;
    }

    public void setProtocolo(final String protocolo) {
        this.protocolo = protocolo;
    }

    public LocalDate getDataEncerramento() {
        return this.dataEncerramento;
    }

    public void setDataEncerramento(final LocalDate dataEncerramento) {
        this.dataEncerramento = dataEncerramento;
    }

    public Integer getCodigoUfEncerramento() {
        return this.codigoUfEncerramento;
    }

    public void setCodigoUfEncerramento(final Integer codigoUfEncerramento) {
        this.codigoUfEncerramento = codigoUfEncerramento;
    }

    public Long getCodigoMunicipioEncerramento() {
        return this.codigoMunicipioEncerramento;
    }

    public void setCodigoMunicipioEncerramento(final Long codigoMunicipioEncerramento) {
        this.codigoMunicipioEncerramento = codigoMunicipioEncerramento;
    }

}
