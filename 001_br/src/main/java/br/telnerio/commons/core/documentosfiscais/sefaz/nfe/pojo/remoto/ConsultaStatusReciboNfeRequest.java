/*
 * Carries the receipt number whose processing status is queried.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto;

public class ConsultaStatusReciboNfeRequest extends PojoNfeRemoto {

    private String numeroRecibo;

    public String getNumeroRecibo() {
        return numeroRecibo;
    }

    public void setNumeroRecibo(final String numeroRecibo) {
        this.numeroRecibo = numeroRecibo;
    }

}
