/*
 * Changeset tagged 6.12.5 with two hooks. Executa makes five adicionarColuna calls, all taking
 * their arguments from DRECustosOperacionais and AbstractRegraNegocio lookups. ExecutarPatch sends
 * one native SQL command, guarded by changeSetJaExecutado.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

@DBChangeset({"6.12.5"})
public class ChangeSet366021 extends AbstractChangeSet {

	public ChangeSet366021() {
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(DRECustosOperacionais.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		adicionarColuna(DRECustosOperacionais.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		adicionarColuna(DRECustosOperacionais.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		adicionarColuna(DRECustosOperacionais.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		adicionarColuna(DRECustosOperacionais.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// The command runs only when changeSetJaExecutado returns false. Without this check, the
		// statement would be sent on every executarPatch call.
		if (!changeSetJaExecutado()) {
			SqlNativo.executaComandoSql(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
		}
	}
}
