/*
 * Checked exception that combines a message and cause from Exception with a separately stored
 * NfseStub.ExcecaoDetalhesE. Callers construct it first, attach the payload with setFaultMessage,
 * and fetch it with getFaultMessage.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ws;

import unnamed.StringDecryptor;

public class Infse_ConsultarNfseServicoPrestado_ExcecaoDetalhesFault_FaultMessage extends Exception {

    /**
     * Null unless setFaultMessage has run, because the constructors leave it untouched.
     */
    private NfseStub.ExcecaoDetalhesE faultMessage;

    public Infse_ConsultarNfseServicoPrestado_ExcecaoDetalhesFault_FaultMessage() {
        // The no-argument form takes its message from StringDecryptor.decrypt.
        super(StringDecryptor.decrypt("mKAWEz`KBVZH\\DYjRVRwUWEM_JoV]VOE`JXaxFfGmJKA|DgLqVQEeIg{ZDjHlh~WWD@\001"));
    }

    public Infse_ConsultarNfseServicoPrestado_ExcecaoDetalhesFault_FaultMessage(java.lang.String s) {
        super(s);
    }

    public Infse_ConsultarNfseServicoPrestado_ExcecaoDetalhesFault_FaultMessage(java.lang.String s, java.lang.Throwable ex) {
        super(s, ex);
    }

    public Infse_ConsultarNfseServicoPrestado_ExcecaoDetalhesFault_FaultMessage(java.lang.Throwable ex) {
        super(ex);
    }

    public void setFaultMessage(NfseStub.ExcecaoDetalhesE msg) {
        faultMessage = msg;
    }

    public NfseStub.ExcecaoDetalhesE getFaultMessage() {
        return faultMessage;
    }
}
