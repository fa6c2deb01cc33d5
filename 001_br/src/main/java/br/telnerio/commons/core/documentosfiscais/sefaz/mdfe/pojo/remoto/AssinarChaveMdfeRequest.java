/*
 * Request body for a signing call that adds only an MDF-e key string to what PojoRemoto supplies.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

public class AssinarChaveMdfeRequest extends PojoRemoto {

    private String chaveMDFe;

    public String getChaveMDFe() {
        return this.chaveMDFe;
    }

    public void setChaveMDFe(final String chaveMDFe) {
        this.chaveMDFe = chaveMDFe;
    }

}
