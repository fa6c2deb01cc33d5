/*
 * Changeset tagged 6.11.44. Executa calls adicionarTabela once and then adicionarColuna twice, and
 * executarPatch runs one native update. Unlike ChangeSet366021, the patch step has no
 * changeSetJaExecutado guard, so it runs on every executarPatch call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

@DBChangeset("6.11.44")
public class ChangeSet36676 extends AbstractChangeSet {

	public ChangeSet36676() {
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Because the table call comes first, both column calls run after it within executa.
		adicionarTabela(EmitenteIMendes.IiIIiiiiiiIiiI(""));
		adicionarColuna(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
		adicionarColuna(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		SqlNativo nativo = new SqlNativo(CobrancaEmailWeb.IiIIiiiiiiIiiI(""));
		nativo.executaUpdate();
		nativo.close();
	}
}
