/*
 * Request for a document query, carrying a CPF or CNPJ string and an ultimoNSU counter, both
 * stored unchanged.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

public class ConsultaDfeRequest extends PojoRemoto {

    private String cpfCnpj;

    /**
     * Boxed Integer, so null is possible and distinct from zero; nothing here substitutes a
     * default.
     */
    private Integer ultimoNSU;

    public String getCpfCnpj() {
        return this.cpfCnpj;
    }

    public void setCpfCnpj(final String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public Integer getUltimoNSU() {
        return this.ultimoNSU;
    }

    public void setUltimoNSU(final Integer ultimoNSU) {
        this.ultimoNSU = ultimoNSU;
    }

}
