/*
 * A change step tagged "6.9.55" whose executa makes one adicionarColuna call. Chave and
 * NaoUtilizadoCbsJson are used here only for the static calls that compute its two arguments.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

@DBChangeset("6.9.55")
public class ChangeSet20003 extends AbstractChangeSet {

	public ChangeSet20003() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(Chave.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
	}

}
