/*
 * Changeset tagged 6.9.88 whose executa makes three adicionarColuna calls in sequence. Each takes
 * its first argument from ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI and its second from
 * RetornoIPM.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;

@DBChangeset("6.9.88")
public class ChangeSet23022 extends AbstractChangeSet {

	public ChangeSet23022() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// Each call runs only if the previous one returned normally, so a failure part-way leaves
		// the later calls undone.
		adicionarColuna(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), RetornoIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), RetornoIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""), RetornoIPM.IiIIiiiiiiIiiI(""));
		
	}

}
