/*
 * Changeset whose work is a script registration rather than an executa step. executa is empty, and
 * adicionarScripts hands addScript a name from CacheTemporario.obterNome.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.unipluspos.CacheTemporario;

/**
 * Carries the version string 6.11.130 as its DBChangeset annotation value.
 */
@DBChangeset("6.11.130")
public class ChangeSet355479 extends AbstractChangeSet {

	/**
	 * Left empty, so executa performs no step of its own.
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {        
	}
	
	/**
	 * Overrides the inherited hook to register exactly one script through addScript.
	 */
	@Override
	public void adicionarScripts() {
		addScript(CacheTemporario.obterNome(""));
	}
	
}
