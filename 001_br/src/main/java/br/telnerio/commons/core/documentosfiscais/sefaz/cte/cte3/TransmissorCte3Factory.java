/*
 * Chooses the CT-e 3 transmitter for a branch: if the inherited isRemoto check holds for the
 * Filial, a remote forwarder is built, otherwise a local transmitter.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;

public class TransmissorCte3Factory extends TransmissorFactory {
	public static TransmissorCte3 getTransmissor(Filial filial) throws UnicoMensagemUsuarioException {
		if (isRemoto(filial)) {
			return new TransmissorCte3Remoto(filial);
		} else {
			return new TransmissorCte3Local(filial);
		}
	}
}
