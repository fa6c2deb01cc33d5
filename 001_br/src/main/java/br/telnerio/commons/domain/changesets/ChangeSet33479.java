/*
 * Schema change tagged 6.10.85 that adds a single column, with arguments from static calls on
 * CancelaNfceDav and NfseTributacaoRegularIbsCbsIPM.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

@DBChangeset("6.10.85")
public class ChangeSet33479 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// NfseTributacaoRegularIbsCbsIPM also supplies the arguments in ChangeSet33491, which both
		// adds a column and runs a patch command.
		adicionarColuna(CancelaNfceDav.IiIIiiiiiiIiiI(""), NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
	}

}
