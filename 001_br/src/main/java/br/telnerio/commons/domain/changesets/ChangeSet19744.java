/*
 * A change step whose executa makes five adicionarColuna calls in source order. The first four
 * pass the literal "filial" as their first argument, and the fifth computes both arguments.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.1")
public class ChangeSet19744 extends AbstractChangeSet {

	public ChangeSet19744() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Each argument expression is evaluated afresh at its own call. An exception thrown by any
		// call stops the remaining calls from running.
		adicionarColuna("filial", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		adicionarColuna("filial", TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna("filial", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		adicionarColuna("filial", TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""));
	}

}
