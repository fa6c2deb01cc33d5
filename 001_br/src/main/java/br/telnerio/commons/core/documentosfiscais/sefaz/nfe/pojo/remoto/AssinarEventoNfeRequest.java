/*
 * Carries an event envelope to be signed, together with the NF-e flags it inherits from
 * PojoNfeRemoto.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class AssinarEventoNfeRequest extends PojoNfeRemoto {

    /**
     * Silences the SE_BAD_FIELD serialization warning for the event field.
     */
    @SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
    private EnvioEventoNFE envioEventoNFE;

    public EnvioEventoNFE getEnvioEventoNFE() {
        return envioEventoNFE;
    }

    public void setEnvioEventoNFE(final EnvioEventoNFE envioEventoNFE) {
        this.envioEventoNFE = envioEventoNFE;
    }

}
