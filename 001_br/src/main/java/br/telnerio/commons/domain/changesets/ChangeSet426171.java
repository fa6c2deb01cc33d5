/*
 * Does all its work in the patch step for version 6.12.61: executa is left empty, and
 * executarPatch issues a single native SQL command.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.61")
public class ChangeSet426171 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// When changeSetJaExecutado returns true, the method returns without running any SQL.
		if (!this.changeSetJaExecutado()) {
			SqlNativo.executaComandoSql(Configuracao.IiIIiiiiiiIiiI(""));
		}
	}
}
