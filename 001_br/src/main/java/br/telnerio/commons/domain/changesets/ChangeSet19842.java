/*
 * A change step whose executa makes one adicionarColuna call. It passes the literal "filial" as
 * the first argument and a value computed by a static call on ConversorRecebimento as the second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

@DBChangeset("6.9.1")
public class ChangeSet19842 extends AbstractChangeSet {

	public ChangeSet19842() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna("filial", ConversorRecebimento.IiIIiiiiiiIiiI(""));
	}

}
