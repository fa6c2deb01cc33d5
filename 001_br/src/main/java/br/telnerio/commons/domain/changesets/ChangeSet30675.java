/*
 * Adds one column under version 6.10.30 through a single adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

@DBChangeset("6.10.30")
public class ChangeSet30675 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument comes from ResponseVariacao and the second from TcDadosServicoTecnos;
		// ChangeSet30704 carries the same 6.10.30 tag.
		adicionarColuna(ResponseVariacao.IiIIiiiiiiIiiI(""), 
				TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
	}

}
