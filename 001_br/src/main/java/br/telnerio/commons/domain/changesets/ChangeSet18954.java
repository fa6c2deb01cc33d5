/*
 * Schema changeset tagged 6.9.1 that makes one adicionarColuna call. Its arguments are resolved at
 * runtime by IiIIiiiiiiIiiI on NfseTributacaoRegularIbsCbsIPM and on TpNFe, not written as
 * literals.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.1")
public class ChangeSet18954 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
	}
}
