/*
 * Defines a changeset whose executa step makes a single alterarColuna call with two strings from
 * static helpers, and does nothing else.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * This version string is lower than the one on ChangeSet28730, even though this class has the
 * higher number.
 */
@DBChangeset(value = "6.9.305")
public class ChangeSet28749 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.alterarColuna(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
	}

}
