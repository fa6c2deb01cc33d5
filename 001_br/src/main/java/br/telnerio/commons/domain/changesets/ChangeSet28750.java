/*
 * Defines a changeset whose executa override makes six adicionarColuna calls in a row. Each call
 * gets its first argument from the ImpostoIpiNFE helper and its second from the
 * CarteiraShipayResponse helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.9.321")
public class ChangeSet28750 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Every argument is computed afresh for each call. If any call throws
		// UnicoMensagemUsuarioException, the calls after it do not run.
		this.adicionarColuna(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ImpostoIpiNFE.IiIIiiiiiiIiiI(""),  CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
	}

}
