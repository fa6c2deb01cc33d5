/*
 * Checked exception that holds an NfseStub.ExcecaoDetalhesE payload besides the message and cause.
 * The constructors handle only the message and cause, and the payload is supplied and retrieved
 * through the accessor pair.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ws;

import unnamed.StringDecryptor;

public class Infse_RecepcionarLoteRps_ExcecaoDetalhesFault_FaultMessage extends Exception {

    /**
     * Remains null until setFaultMessage stores a value.
     */
    private NfseStub.ExcecaoDetalhesE faultMessage;

    public Infse_RecepcionarLoteRps_ExcecaoDetalhesFault_FaultMessage() {
        // The default message is the StringDecryptor.decrypt result for this literal.
        super(StringDecryptor.decrypt("lJ@VD{p@NA^F@KDDGhYQTvBVbaFF\\G[JAArDmLgVKE{I}{LD`HbhtWaDz\001"));
    }

    public Infse_RecepcionarLoteRps_ExcecaoDetalhesFault_FaultMessage(java.lang.String s) {
        super(s);
    }

    public Infse_RecepcionarLoteRps_ExcecaoDetalhesFault_FaultMessage(java.lang.String s, java.lang.Throwable ex) {
        super(s, ex);
    }

    public Infse_RecepcionarLoteRps_ExcecaoDetalhesFault_FaultMessage(java.lang.Throwable ex) {
        super(ex);
    }

    public void setFaultMessage(NfseStub.ExcecaoDetalhesE msg) {
        faultMessage = msg;
    }

    public NfseStub.ExcecaoDetalhesE getFaultMessage() {
        return faultMessage;
    }
}
