/*
 * Database changeset tagged "6.10.79". Its executa makes a single inherited adicionarTabela call
 * with the value that IBSCBSGrupo.IiIIiiiiiiIiiI returns, and it overrides no patch step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSGrupo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.79")
public class Changeset32906 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarTabela(IBSCBSGrupo.IiIIiiiiiiIiiI(""));
	}

}
