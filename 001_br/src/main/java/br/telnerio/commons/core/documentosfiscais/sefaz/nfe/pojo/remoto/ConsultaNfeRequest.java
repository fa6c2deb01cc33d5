/*
 * Carries the access key of the NF-e to be queried.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto;

public class ConsultaNfeRequest extends PojoNfeRemoto {

    private String chaveAcesso;

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(final String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

}
