/*
 * Adds one column for version 6.12.77, passing strings from ComposicaoPagamentoCbsJson and
 * EmbalagemController to adicionarColuna. The patch step is not overridden.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

@DBChangeset("6.12.77")
public class ChangeSet447316 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""));
	}

}
