/*
 * Picks the GNRE transmitter for a branch: the remote variant when the inherited isRemoto check
 * holds for the Filial, otherwise the local one, whose constructor may throw while loading the
 * certificate.
 */
package br.telnerio.commons.core.documentosfiscais.gnre;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;

public class TransmissorGnreFactory extends TransmissorFactory {

	public static TransmissorGnre getTransmissorGnre(Filial filial) throws UnicoMensagemUsuarioException {
		if (isRemoto(filial)) {
			return new TransmissorGnreRemoto(filial);
		}

		return new TransmissorGnreLocal(filial);
	}
}
