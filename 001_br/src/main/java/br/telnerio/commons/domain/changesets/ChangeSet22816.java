/*
 * Changeset tagged 6.9.239 whose executa makes two adicionarColuna calls. Each takes a value from
 * XStreamUtil.IiIIiiiiiiIiiI as its first argument and one from ConsultaContaHelper.IiIIiiiiiiIiiI
 * as its second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.ConsultaContaHelper;

@DBChangeset("6.9.239")
public class ChangeSet22816 extends AbstractChangeSet {

	public ChangeSet22816() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// The second call is reached only if this one returns normally.
		adicionarColuna(XStreamUtil.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
		adicionarColuna(XStreamUtil.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
		
	}

}
