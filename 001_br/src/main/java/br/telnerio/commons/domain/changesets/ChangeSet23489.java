/*
 * Changeset tagged 6.9.156 that, in executa, requests two column additions. Both the table and
 * column names come from InformacaoProtocolo.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.156")
public class ChangeSet23489 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Each argument is computed by its own call to the same static method.
		adicionarColuna(InformacaoProtocolo.IiIIiiiiiiIiiI(""),
				InformacaoProtocolo.IiIIiiiiiiIiiI(""));
		adicionarColuna(InformacaoProtocolo.IiIIiiiiiiIiiI(""),
				InformacaoProtocolo.IiIIiiiiiiIiiI(""));
	}
}
