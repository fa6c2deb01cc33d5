/*
 * Request for a receipt status lookup. The receipt number is kept as a String, so any leading
 * zeros stay exactly as given.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

public class ConsultaStatusReciboMdfeRequest extends PojoRemoto {

    private String numeroRecibo;

    public String getNumeroRecibo() {
        return this.numeroRecibo;
    }

    public void setNumeroRecibo(final String numeroRecibo) {
        this.numeroRecibo = numeroRecibo;
    }

}
