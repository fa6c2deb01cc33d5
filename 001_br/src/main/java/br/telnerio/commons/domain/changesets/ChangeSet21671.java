/*
 * Registers a changeset under version 6.9.51 whose executa makes five adicionarColuna calls
 * inherited from AbstractChangeSet.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

@DBChangeset(
		"6.9.51"
)
public class ChangeSet21671 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first four calls pass a FeeDetail string first and a ConversorRecebimento string
		// second.
		adicionarColuna(FeeDetail.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(FeeDetail.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(FeeDetail.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""));
		adicionarColuna(FeeDetail.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""));
		// Unlike the calls above, this one puts the FeeDetail value in the second argument, after
		// a literal.
		adicionarColuna("", FeeDetail.IiIIiiiiiiIiiI(""));
	}
}
