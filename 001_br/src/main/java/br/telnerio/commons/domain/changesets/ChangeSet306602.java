/*
 * Adds a single column under change set version 6.11.104. executa makes one adicionarColuna call
 * whose two arguments come from IiIIiiiiiiIiiI calls on TributacaoFederal and ExtratoCfePagamento.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;

import evdemex.pojo.sat.ExtratoCfePagamento;

@DBChangeset("6.11.104")
public class ChangeSet306602 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
	}

}
