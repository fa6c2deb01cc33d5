/*
 * Chooses the NF-e 4 transmitter for a branch: the remote implementation when the branch is
 * configured as remote, otherwise the local one.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Remoto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;

public class TransmissorNfeFactory extends TransmissorFactory {
	
    public static TransmissorNfe getTransmissorNfe(Filial filial, boolean nfce) throws UnicoMensagemUsuarioException {
        // isRemoto comes from TransmissorFactory, and both branches pass the same filial and nfce
        // flag to the constructor.
        if (isRemoto(filial)) {
            return new TransmissorNfe4Remoto(filial, nfce);
        } else {
            return new TransmissorNfe4Local(filial, nfce);
        }
    }

}
