/*
 * Version 6.9.326 change adding one column, under the same tag as ChangeSet29254.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;

@DBChangeset("6.9.326")
public class ChangeSet29270 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument is the literal filial; only the second is resolved at run time
		// through StatusPdvEx.obterTexto.
		adicionarColuna("filial", StatusPdvEx.obterTexto(""));
	}

}
