/*
 * Changeset tagged 6.9.88 whose executa makes a single alterarColuna call. It is the only
 * changeset in this group that calls alterarColuna instead of adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

@DBChangeset("6.9.88")
public class ChangeSet23081 extends AbstractChangeSet {

	public ChangeSet23081() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {		
		// NaoUtilizadoCbsJson supplies the first argument and RegistroTabela supplies the second.
		alterarColuna(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""));		
	}

}
