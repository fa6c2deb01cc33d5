/*
 * Adds one column in executa for version 6.12.62 via adicionarColuna. Both arguments come from
 * IiIIiiiiiiIiiI on PautaPrecoUtil and GrupoTotalIbsUF.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.PautaPrecoUtil;

@DBChangeset("6.12.62")
public class ChangeSet431691 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		this.adicionarColuna(PautaPrecoUtil.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));

	}

}
