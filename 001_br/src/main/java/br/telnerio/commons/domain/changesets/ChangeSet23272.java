/*
 * Change set tagged 6.9.104 whose executa makes a single inherited adicionarColuna call, passing
 * IiIIiiiiiiIiiI values from EnderecoUsuarioMercadoLivre and FinalizadorMap in that order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

@DBChangeset("6.9.104")
public class ChangeSet23272 extends AbstractChangeSet {

	/**
	 * Construtor único
	 */
	public ChangeSet23272() { 
		// The body only calls super(), the call Java would insert anyway, so construction is left
		// to AbstractChangeSet.
		super();}

	/** {@inheritDoc} */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""),
				FinalizadorMap.IiIIiiiiiiIiiI(""));

	}

}
