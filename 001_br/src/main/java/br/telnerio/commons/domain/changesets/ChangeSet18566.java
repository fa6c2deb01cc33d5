/*
 * Schema changeset tagged 6.9.55 that makes three adicionarColuna calls in sequence. Every
 * argument is produced at runtime by IiIIiiiiiiIiiI on VolumeTransportadoraNFE or
 * GnreLoteProcessado rather than written as a literal.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.55")
public class ChangeSet18566 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The three lines read the same, but each makes its own IiIIiiiiiiIiiI calls, so keep all
		// three and their order unless the resolved values are checked.
		this.adicionarColuna(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
	}

}
