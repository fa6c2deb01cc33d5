/*
 * Defines a changeset whose executa makes one adicionarColuna call. It passes a string from the
 * ConsultaEstoqueProdutoMagazordEcommerce helper first and one from the ColunaParametro helper
 * second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;

@DBChangeset(value = "6.9.316")
public class ChangeSet29067 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""));
	}

}
