/*
 * Mutable request bean that adds a protocol string and a justification string to the fields
 * inherited from EventoBaseMdfeRequest.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

public class CancelarMdfeRequest extends EventoBaseMdfeRequest {

    private String protocolo;
    /**
     * Both setters store the value as given, with no null, length or format check.
     */
    private String justificativa;

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }
}
