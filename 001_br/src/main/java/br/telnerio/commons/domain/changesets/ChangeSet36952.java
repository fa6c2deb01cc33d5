/*
 * Adds one column for release 6.11.35 through adicionarColuna, with both arguments taken from the
 * two imported classes. This is the only step, since executarPatch is not overridden.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;

@DBChangeset("6.11.35")
public class ChangeSet36952 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

	}

}
