/*
 * Changeset that calls adicionarColuna twice in sequence with the same argument expressions, taken
 * from AtualizaEstoqueEcommerceMadeiraMadeira.obterNome and ConversorProdutoREST.obterNome.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

/**
 * The version string 6.11.18 is shared with ChangeSet35633 in this package.
 */
@DBChangeset("6.11.18")
public class ChangeSet35573 extends AbstractChangeSet {

	/*
	 * (não-Javadoc)
	 * @see br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// In each call the first argument is evaluated before the second. If this call throws, the
		// following line is skipped and the exception leaves executa.
		adicionarColuna(AtualizaEstoqueEcommerceMadeiraMadeira.obterNome(""), ConversorProdutoREST.obterNome(""));
		adicionarColuna(AtualizaEstoqueEcommerceMadeiraMadeira.obterNome(""), ConversorProdutoREST.obterNome(""));
	}

}
