/*
 * Defines a changeset whose executa makes one adicionarColuna call. The first argument is the
 * literal "filial" and the second is a string built by the ContainerDav helper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.unimobile.pojo.ContainerDav;

@DBChangeset(value = "6.10.27")
public class ChangeSet28946 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna("filial", ContainerDav.IiIIiiiiiiIiiI(""));
	}

}
