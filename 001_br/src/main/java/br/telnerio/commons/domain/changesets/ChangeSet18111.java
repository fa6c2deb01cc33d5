/*
 * Changeset that uses values from GoWebPdvRequests.IiIIiiiiiiIiiI and BarCodeUtil.IiIIiiiiiiIiiI
 * to add a column, then a foreign key, then alter a column, in that fixed order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

@DBChangeset("6.9.1")
public class ChangeSet18111 extends AbstractChangeSet {

	public ChangeSet18111() {

	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// The three steps run top to bottom, and an exception from one stops the ones after it.
		adicionarColuna(GoWebPdvRequests.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
		adicionarChaveEstrangeira(GoWebPdvRequests.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
		alterarColuna(GoWebPdvRequests.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
	}

}
