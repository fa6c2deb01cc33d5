/*
 * Chooses which invoice transmitter to build for a branch. A branch that the inherited isRemoto
 * accepts gets the remote transmitter. Any other branch gets a local one built with the given
 * homologation flag, which defaults to true when omitted.
 */
package br.telnerio.commons.core.documentosfiscais.unfse;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.IFileStorage;
import br.telnerio.commons.domain.pojo.Filial;

public class TransmissorNfseFactory extends TransmissorFactory{
	
	public static   TransmissorNfse getTransmissorNfse(Filial filial, IFileStorage fileStorage) throws UnicoMensagemUsuarioException {
		
		// Omitting the flag means homologation mode (true), not production.
		return getTransmissorNfse(filial, true, fileStorage);
	}
	
	public static   TransmissorNfse getTransmissorNfse(Filial filial, boolean modoHomologacao, IFileStorage fileStorage) throws UnicoMensagemUsuarioException {
		
		// The remote transmitter is built from only the branch and storage, so modoHomologacao has
		// no effect on this path.
		if(isRemoto(filial)) {
			
			return new TransmissorNfseRemoto(filial, fileStorage);
		}
		
		// The second constructor argument is always null here. The homologation flag is passed
		// through unchanged.
		return new TransmissorNfseLocal(filial, null, modoHomologacao, fileStorage);		
	}
}
