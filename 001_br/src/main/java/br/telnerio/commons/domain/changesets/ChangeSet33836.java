/*
 * Adds one table and then one column, both named through IiIIiiiiiiIiiI calls.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.6")
public class ChangeSet33836 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The table call runs before the column call, and that column call's second argument uses
		// the same EventoCartaCorrecaoCTe expression.
		adicionarTabela(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
		adicionarColuna(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""),EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
	}
}
