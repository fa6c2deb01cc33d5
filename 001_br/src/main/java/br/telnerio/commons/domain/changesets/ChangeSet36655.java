/*
 * Changeset tagged 6.11.31. Its executa makes a single adicionarColuna call, with the first
 * argument from CsrtDFe.IiIIiiiiiiIiiI and the second from VeiculoCiot.IiIIiiiiiiIiiI, and there
 * is no patch step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;

@DBChangeset({"6.11.31"})
public class ChangeSet36655 extends AbstractChangeSet {

	public ChangeSet36655() {
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(CsrtDFe.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""));
	}
}
