/*
 * executa is left empty. executarPatch does the work by running two native SQL commands directly,
 * and only when changeSetJaExecutado reports that this changeset has not run before.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

import evdemex.PafEcfConfig;

@DBChangeset("6.11.86")
public class Changeset302579 extends AbstractChangeSet {

	/**
	 * Empty on purpose here, so no add-table or add-column helper is invoked for this version.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {

	}
	
	/**
	 * Executa os comandos SQL apenas se o changeset ainda nao foi executado.
	 */
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		
		// Without this guard the two commands would run again each time executarPatch is called.
		if (!this.changeSetJaExecutado()) {

			SqlNativo.executaComandoSql(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
			
			// This runs after the FechamentoPdvParam command. If that first command throws, this
			// one is never reached.
			SqlNativo.executaComandoSql(PafEcfConfig.IiIIiiiiiiIiiI(""));

		}
	}

}
