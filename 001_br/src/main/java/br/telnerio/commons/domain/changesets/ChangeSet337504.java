/*
 * Adds one table, then two columns, each followed by a foreign key built from the same two
 * argument expressions as its column call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

import evdemex.helper.ConsultaContaHelper;

@DBChangeset("6.12.7")
public class ChangeSet337504 extends AbstractChangeSet {

	public ChangeSet337504() {
		// Construtor padrão.
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarTabela(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultaContaHelper.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""));
		// Each key call comes right after the column call with the same arguments, so that column
		// is added first.
		adicionarChaveEstrangeira(ConsultaContaHelper.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""));
		adicionarColuna(ConsultaContaHelper.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""));
		adicionarChaveEstrangeira(ConsultaContaHelper.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""));
	}
}
