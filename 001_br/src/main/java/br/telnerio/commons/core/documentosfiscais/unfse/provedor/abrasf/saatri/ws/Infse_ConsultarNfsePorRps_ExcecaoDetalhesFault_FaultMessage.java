/*
 * Checked exception that holds an NfseStub.ExcecaoDetalhesE payload next to the standard message
 * and cause. The payload is set and read only through its own accessor pair, after construction.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ws;

import unnamed.StringDecryptor;

public class Infse_ConsultarNfsePorRps_ExcecaoDetalhesFault_FaultMessage extends Exception {

    /**
     * Starts null; each setFaultMessage call replaces the previous value without any check.
     */
    private NfseStub.ExcecaoDetalhesE faultMessage;

    public Infse_ConsultarNfsePorRps_ExcecaoDetalhesFault_FaultMessage() {
        // The message is built by passing a fixed literal to StringDecryptor.decrypt.
        super(StringDecryptor.decrypt("Vpzl~A[pymasg\177bQimiOdlZotAAg`{c~PZYkZrPzDXUj_joYNk@kf{[lFy\001"));
    }

    public Infse_ConsultarNfsePorRps_ExcecaoDetalhesFault_FaultMessage(java.lang.String s) {
        super(s);
    }

    public Infse_ConsultarNfsePorRps_ExcecaoDetalhesFault_FaultMessage(java.lang.String s, java.lang.Throwable ex) {
        super(s, ex);
    }

    public Infse_ConsultarNfsePorRps_ExcecaoDetalhesFault_FaultMessage(java.lang.Throwable ex) {
        super(ex);
    }

    public void setFaultMessage(NfseStub.ExcecaoDetalhesE msg) {
        faultMessage = msg;
    }

    public NfseStub.ExcecaoDetalhesE getFaultMessage() {
        return faultMessage;
    }
}
