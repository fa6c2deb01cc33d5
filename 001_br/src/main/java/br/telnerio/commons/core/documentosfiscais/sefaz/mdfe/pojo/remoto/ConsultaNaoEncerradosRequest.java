/*
 * Request holding one CPF or CNPJ string for a query of MDF-e not yet closed, with no check of the
 * number.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

public class ConsultaNaoEncerradosRequest extends PojoRemoto {

    private String cpfCnpj;

    public String getCpfCnpj() {
        return this.cpfCnpj;
    }

    public void setCpfCnpj(final String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

}
