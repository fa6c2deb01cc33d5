/*
 * Makes one adicionarIndice call in executa for version 6.12.73, the only index operation among
 * these changesets, with strings from ImpressaoDocumentoResultado and InformacaoCFECanc.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.73")
public class ChangeSet436130 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		this.adicionarIndice(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""));

	}

}
