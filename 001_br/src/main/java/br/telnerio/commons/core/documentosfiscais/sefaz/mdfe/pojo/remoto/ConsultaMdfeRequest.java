/*
 * Request for querying one MDF-e, holding only its access key string on top of PojoRemoto; no
 * format check is made.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

public class ConsultaMdfeRequest extends PojoRemoto {

    private String chaveAcesso;

    public String getChaveAcesso() {
        return this.chaveAcesso;
    }

    public void setChaveAcesso(final String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

}
