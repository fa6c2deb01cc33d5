/*
 * Changeset tagged with a version label whose executa makes one call to the inherited
 * adicionarTabela helper, passing an argument computed at run time by a static call on
 * Autorizadora.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;

@DBChangeset("6.9.209")
public class ChangeSet25908 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarTabela(Autorizadora.IiIIiiiiiiIiiI(""));
	}

}
