/*
 * Schema changeset tagged 6.9.1 that makes one adicionarColuna call. Its arguments are resolved at
 * runtime by IiIIiiiiiiIiiI on ResumoHistoricoAcessoIMendes and on MicroTerminalFactory.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

import evlarix.microterminal.MicroTerminalFactory;

@DBChangeset("6.9.1")
public class ChangeSet18826 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), MicroTerminalFactory.IiIIiiiiiiIiiI(""));		
	}
	
}
