/*
 * Shared base for NF-e requests. It adds the NFC-e and schema-validation flags and the issuance
 * mode to PojoRemoto.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;

public class PojoNfeRemoto extends PojoRemoto {

    /**
     * A primitive flag that defaults to false, so a request is treated as non-NFC-e until it is
     * set.
     */
    private boolean nfce;

    private boolean validarSchema;

    /**
     * Null until set, since no default is assigned.
     */
    private FormaEmissaoNfe formaEmissao;

    public boolean isValidarSchema() {
        return validarSchema;
    }

    public void setValidarSchema(final boolean validarSchema) {
        this.validarSchema = validarSchema;
    }

    public boolean isNfce() {
        return nfce;
    }

    public void setNfce(final boolean nfce) {
        this.nfce = nfce;
    }

    public FormaEmissaoNfe getFormaEmissao() {
        return formaEmissao;
    }

    public void setFormaEmissao(final FormaEmissaoNfe formaEmissao) {
        this.formaEmissao = formaEmissao;
    }

}
