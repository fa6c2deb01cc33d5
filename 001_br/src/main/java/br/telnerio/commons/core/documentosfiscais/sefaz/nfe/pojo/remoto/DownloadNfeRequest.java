/*
 * Request to download an NF-e by its access key, together with a CNPJ, on top of the fields of
 * PojoNfeRemoto.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto;

public class DownloadNfeRequest extends PojoNfeRemoto {

    private String chave;

    private String cnpj;

    public String getChave() {
        return chave;
    }

    public void setChave(final String chave) {
        this.chave = chave;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(final String cnpj) {
        this.cnpj = cnpj;
    }

}
