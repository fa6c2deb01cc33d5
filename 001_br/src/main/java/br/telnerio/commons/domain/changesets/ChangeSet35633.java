/*
 * Changeset with one adicionarColuna call, split over two lines, whose arguments come from
 * PedidoShipayResponse.obterNome and ConsultarNfseRpsResultSimpliss.obterNome.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * The version string 6.11.18 also appears on ChangeSet35573 in this package.
 */
@DBChangeset("6.11.18")
public class ChangeSet35633 extends AbstractChangeSet {

	/*
	 * (não-Javadoc)
	 *
	 * @see br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#
	 * executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument is evaluated before the one on the next line. Any
		// UnicoMensagemUsuarioException from these calls propagates, because executa does not
		// catch it.
		adicionarColuna(PedidoShipayResponse.obterNome(""),
				ConsultarNfseRpsResultSimpliss.obterNome(""));

	}

}
