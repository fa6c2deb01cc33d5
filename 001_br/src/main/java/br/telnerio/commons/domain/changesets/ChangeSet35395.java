/*
 * Changeset whose only step is one adicionarColuna call, with the first argument from
 * Vendedor.obterNome and the second from CotacaoCompraRelatorioAux.obterNome.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;

/**
 * Carries the version string 6.11.68 as its DBChangeset annotation value.
 */
@DBChangeset("6.11.68")
public class ChangeSet35395 extends AbstractChangeSet {
	
	/*
	 * (não-Javadoc)
	 * @see
	 * br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Vendedor.obterNome runs before the other call because arguments are evaluated left to
		// right. Exceptions propagate unchanged.
		adicionarColuna(Vendedor.obterNome(""), CotacaoCompraRelatorioAux.obterNome(""));
	}

}
