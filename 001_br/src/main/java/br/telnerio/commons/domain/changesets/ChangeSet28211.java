/*
 * Registers version 6.9.302 with a single step: it passes one value built from Contribuinte to the
 * inherited adicionarTabela.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * ChangeSet27947 carries the same version value.
 */
@DBChangeset("6.9.302")
public class ChangeSet28211 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarTabela(Contribuinte.IiIIiiiiiiIiiI(""));
	}
}
