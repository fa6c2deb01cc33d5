/*
 * A change step tagged "6.9.128" that makes a numbered series of adicionarColuna calls and then
 * one adicionarTabela call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.enuns.QuantidadeCampoExtra;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

@DBChangeset("6.9.128")
public class ChangeSet19917 extends AbstractChangeSet {

	public ChangeSet19917() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Uma coluna numerada por campo extra, de 1 até a quantidade configurada
		for (int i = 1; i <= QuantidadeCampoExtra.CONTAS_RECEBER_PAGAR
				.getQuantidade(); i++) {
			// With a quantity of 3, the computed string gets the suffixes 1, 2 and 3 by
			// concatenation. A quantity below 1 makes no column calls, yet adicionarTabela still
			// runs.
			adicionarColuna(AdditionalFee.IiIIiiiiiiIiiI(""),
					ErroRetornoEcommerce.IiIIiiiiiiIiiI("") + i);
		}
		adicionarTabela(AdditionalFee.IiIIiiiiiiIiiI(""));
	}

}
