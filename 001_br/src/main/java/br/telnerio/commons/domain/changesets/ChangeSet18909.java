/*
 * Schema changeset tagged 6.9.1 that makes a single adicionarColuna call. Both arguments are
 * resolved through IiIIiiiiiiIiiI, on DetalheEventoCTe and on PafEcfConfig.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.PafEcfConfig;

@DBChangeset("6.9.1")
public class ChangeSet18909 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(DetalheEventoCTe.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""));
	}
}
