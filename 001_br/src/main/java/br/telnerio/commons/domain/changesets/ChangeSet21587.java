/*
 * Registers a changeset under version 6.9.42 whose executa makes a single adicionarColuna call
 * inherited from AbstractChangeSet, passing a string from EventoCartaCorrecaoCTe first and one
 * from TcRetornoConsultaRPS second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(
		"6.9.42"
)
public class ChangeSet21587 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""));
	}
}
