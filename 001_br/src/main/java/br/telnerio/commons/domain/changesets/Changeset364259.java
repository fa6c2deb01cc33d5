/*
 * Registers a schema step under version string 6.12.7. Its executa makes three adicionarColuna
 * calls in sequence, and each call takes two values computed at run time by IiIIiiiiiiIiiI on two
 * different classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.7")
public class Changeset364259 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Both arguments are evaluated left to right before each call is entered. If a call throws
		// UnicoMensagemUsuarioException, the later calls in this method do not run.
		adicionarColuna(br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""),
				br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(
						""));
		adicionarColuna(br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""),
				br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(
						""));
		adicionarColuna(br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""),
				br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(
						""));
	}

}
