/*
 * Picks the MDF-e transmitter for a filial, using the inherited isRemoto to choose between the
 * remote and the local implementation.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;

public class TransmissorMdfeFactory extends TransmissorFactory {

    /**
     * Both branches get the same filial, and the local constructor can throw
     * UnicoMensagemUsuarioException while it loads the certificate.
     */
    public static TransmissorMdfe getTransmissorMdfe(final Filial filial)
        throws UnicoMensagemUsuarioException {
        return isRemoto(filial) ? new TransmissorMdfeRemoto(filial) : new TransmissorMdfeLocal(filial);
    }

}
