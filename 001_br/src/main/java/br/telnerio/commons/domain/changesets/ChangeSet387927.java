/*
 * Subclass of AbstractChangeSet whose executa hook passes the same pair of argument expressions
 * first to adicionarColuna and then to adicionarChaveUnica.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;

@DBChangeset("6.12.22")
public class ChangeSet387927 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		this.adicionarColuna(FechamentoFinalizador.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		// This line is reached only after adicionarColuna has returned without throwing. Moving it
		// above that call would run the adicionarChaveUnica step first.
		this.adicionarChaveUnica(FechamentoFinalizador.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		
	}

}
