/*
 * Declares a change set tagged 6.11.73 with one adicionarColuna call in executa.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.EmailData;

@DBChangeset("6.11.73")
public class ChangeSet39663 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument comes from EmailData and the second from
		// ConsultarLoteRpsResultSimpliss, both by passing an empty string to IiIIiiiiiiIiiI;
		// executa is the only method this class overrides.
		adicionarColuna(EmailData.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
	}

}
