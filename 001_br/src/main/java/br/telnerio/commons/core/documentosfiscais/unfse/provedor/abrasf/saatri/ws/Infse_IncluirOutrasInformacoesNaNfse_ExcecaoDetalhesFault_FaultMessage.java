/*
 * Checked exception whose NfseStub.ExcecaoDetalhesE payload is kept in its own field, separate
 * from the message and cause that the four constructors pass up to Exception. The payload is
 * attached and read with the setter and getter.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ws;

import unnamed.StringDecryptor;

public class Infse_IncluirOutrasInformacoesNaNfse_ExcecaoDetalhesFault_FaultMessage extends Exception {

    /**
     * Null until setFaultMessage is called.
     */
    private NfseStub.ExcecaoDetalhesE faultMessage;

    public Infse_IncluirOutrasInformacoesNaNfse_ExcecaoDetalhesFault_FaultMessage() {
        // The message comes from StringDecryptor.decrypt at construction.
        super(StringDecryptor.decrypt("lJ@VD{kKNH[L[k_QGEEl_B]WPE]J\\WtDKBu@^azFhGoJMA~DyLsVWEgIi{XDlHnh@WUDF\001"));
    }

    public Infse_IncluirOutrasInformacoesNaNfse_ExcecaoDetalhesFault_FaultMessage(java.lang.String s) {
        super(s);
    }

    public Infse_IncluirOutrasInformacoesNaNfse_ExcecaoDetalhesFault_FaultMessage(java.lang.String s, java.lang.Throwable ex) {
        super(s, ex);
    }

    public Infse_IncluirOutrasInformacoesNaNfse_ExcecaoDetalhesFault_FaultMessage(java.lang.Throwable ex) {
        super(ex);
    }

    public void setFaultMessage(NfseStub.ExcecaoDetalhesE msg) {
        faultMessage = msg;
    }

    public NfseStub.ExcecaoDetalhesE getFaultMessage() {
        return faultMessage;
    }
}
