/*
 * Checked exception that bundles a message and cause with an NfseStub.ExcecaoDetalhesE payload. No
 * constructor sets the payload, so it is attached afterwards with setFaultMessage.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ws;

import unnamed.StringDecryptor;

public class Infse_RecepcionarLoteRpsSincrono_ExcecaoDetalhesFault_FaultMessage extends Exception {

    /**
     * getFaultMessage returns null if this was never set.
     */
    private NfseStub.ExcecaoDetalhesE faultMessage;

    public Infse_RecepcionarLoteRpsSincrono_ExcecaoDetalhesFault_FaultMessage() {
        // Uses StringDecryptor.decrypt on a fixed literal to build the default message.
        super(StringDecryptor.decrypt("lJ@VD{p@NA^F@KDDGhYQTvBVnMPFKKTJZa~FdGcJIAzDeLoVSEcIe{TDhHjh|WiDB\001"));
    }

    public Infse_RecepcionarLoteRpsSincrono_ExcecaoDetalhesFault_FaultMessage(java.lang.String s) {
        super(s);
    }

    public Infse_RecepcionarLoteRpsSincrono_ExcecaoDetalhesFault_FaultMessage(java.lang.String s, java.lang.Throwable ex) {
        super(s, ex);
    }

    public Infse_RecepcionarLoteRpsSincrono_ExcecaoDetalhesFault_FaultMessage(java.lang.Throwable ex) {
        super(ex);
    }

    public void setFaultMessage(NfseStub.ExcecaoDetalhesE msg) {
        faultMessage = msg;
    }

    public NfseStub.ExcecaoDetalhesE getFaultMessage() {
        return faultMessage;
    }
}
