/*
 * Registers a changeset under version 6.9.50 whose executa makes five adicionarColuna calls
 * inherited from AbstractChangeSet, each pairing a string from IBSCBSGrupo with one from
 * PendenciaSistemaRN.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSGrupo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

@DBChangeset(
		"6.9.50"
)
public class ChangeSet21643 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The five calls run top to bottom. If one throws UnicoMensagemUsuarioException, the calls
		// below it are skipped for that run.
		adicionarColuna(IBSCBSGrupo.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
		adicionarColuna(IBSCBSGrupo.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
		adicionarColuna(IBSCBSGrupo.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
		adicionarColuna(IBSCBSGrupo.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
		adicionarColuna(IBSCBSGrupo.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
	}
}
