/*
 * Carries an event envelope sent for event reception, with the inherited NF-e flags.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class RecepcaoEventoNfeRequest extends PojoNfeRemoto {

    /**
     * Silences the SE_BAD_FIELD serialization warning for the event field.
     */
    @SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
    private EnvioEventoNFE envioEvento;

    public EnvioEventoNFE getEnvioEvento() {
        return envioEvento;
    }

    public void setEnvioEvento(final EnvioEventoNFE envioEvento) {
        this.envioEvento = envioEvento;
    }

}
