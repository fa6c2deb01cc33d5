/*
 * Changeset tagged 6.9.84 whose executa makes two adicionarColuna calls. Each takes a value from
 * ProcessaProducao.IiIIiiiiiiIiiI as its first argument and one from TotTribTinus.IiIIiiiiiiIiiI
 * as its second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.processa.ProcessaProducao;

@DBChangeset("6.9.84")
public class ChangeSet22997 extends AbstractChangeSet {

	/**
	 * Declares no fields, so AbstractChangeSet's constructor does all the setup.
	 */
	public ChangeSet22997() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna(ProcessaProducao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""));
		adicionarColuna(ProcessaProducao.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""));
		
	}

}
