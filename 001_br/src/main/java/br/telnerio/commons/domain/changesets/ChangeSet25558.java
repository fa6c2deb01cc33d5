/*
 * Changeset tagged with a version label whose executa makes two calls, one after the other, to the
 * inherited adicionarColuna helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

@DBChangeset("6.9.205")
public class ChangeSet25558 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Both arguments are computed at run time by static calls on two other classes; if this
		// call throws, the second one never runs.
		adicionarColuna(QrCodePixItau.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(QrCodePixItau.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
	}

}
