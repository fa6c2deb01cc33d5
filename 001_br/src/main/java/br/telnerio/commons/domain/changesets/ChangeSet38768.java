/*
 * Subclass of AbstractChangeSet whose executa hook makes one adicionarColuna call. Its arguments
 * are built by static IiIIiiiiiiIiiI calls on InstrucoesBanrisul and OperacaoHelper.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

import evdemex.helper.OperacaoHelper;

@DBChangeset("6.11.64")
public class ChangeSet38768 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// InstrucoesBanrisul supplies the first argument and OperacaoHelper the second. Swapping
		// them changes what the helper receives.
		this.adicionarColuna(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
		
	}

}
