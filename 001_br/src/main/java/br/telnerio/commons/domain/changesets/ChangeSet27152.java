/*
 * Adds two columns in executa, each call pairing an AbstractRegraNegocio.IiIIiiiiiiIiiI string
 * with a GnreLoteProcessado.IiIIiiiiiiIiiI string, and defines no patch or script step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

@DBChangeset("6.9.257")
public class ChangeSet27152 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls run in the order written, so the first column is requested before the second.
		adicionarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
		adicionarColuna(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
	}

}
