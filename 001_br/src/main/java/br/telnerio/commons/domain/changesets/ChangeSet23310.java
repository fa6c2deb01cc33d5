/*
 * Change set tagged 6.9.95: executa makes four inherited adicionarColuna calls, each passing
 * IiIIiiiiiiIiiI values from FeeDetail first and ProdutoVariacaoMercadoLivre second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

@DBChangeset("6.9.95")
public class ChangeSet23310 extends AbstractChangeSet {

	/**
	 * Construtor único
	 */
	public ChangeSet23310() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The four steps run in order within one method. An UnicoMensagemUsuarioException from one
		// step ends executa before the next, leaving the earlier steps done and the later ones not
		// run.
		adicionarColuna(FeeDetail.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		adicionarColuna(FeeDetail.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		adicionarColuna(FeeDetail.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		adicionarColuna(FeeDetail.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
	}

}
