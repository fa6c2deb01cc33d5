/*
 * A change step tagged "6.9.37" whose executa makes one adicionarColuna call. Its first argument
 * comes from CobrancaMercadoLivre and its second from AlteracaoMultaSicoob, both computed at run
 * time.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

@DBChangeset("6.9.37")
public class ChangeSet19883 extends AbstractChangeSet {

	public ChangeSet19883() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
	}

}
