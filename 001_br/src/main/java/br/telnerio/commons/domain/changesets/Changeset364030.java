/*
 * Changeset labelled "6.12.3" by @DBChangeset with one step: executa makes a single
 * adicionarColuna call, taking its first value from ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI and
 * its second from TcDadosTomador1.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

@DBChangeset("6.12.3")
public class Changeset364030 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcDadosTomador1.IiIIiiiiiiIiiI(""));
	}

}
