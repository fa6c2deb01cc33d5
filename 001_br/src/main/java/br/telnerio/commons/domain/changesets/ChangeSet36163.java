/*
 * Schema update tagged 6.11.25 that makes two inherited adicionarColuna calls, each pairing a
 * value from ResultadoSolicitacaoMovimentacaoSicoob with one from FinanceiroHelper, both obtained
 * by static calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import evdemex.helper.FinanceiroHelper;

@DBChangeset("6.11.25")
public class ChangeSet36163 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Runs before the second call; if it throws, the second call is skipped and the exception
		// leaves executa.
		adicionarColuna(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""));
		adicionarColuna(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), FinanceiroHelper.IiIIiiiiiiIiiI(""));
	}
}
