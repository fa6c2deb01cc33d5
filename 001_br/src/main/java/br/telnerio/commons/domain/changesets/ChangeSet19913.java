/*
 * A change step whose executa makes one adicionarColuna call. It passes the literal "filial" first
 * and a value computed by a static call on EnderecoCobrancaREST second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

@DBChangeset("6.9.1")
public class ChangeSet19913 extends AbstractChangeSet {

	public ChangeSet19913() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna("filial", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
	}

}
