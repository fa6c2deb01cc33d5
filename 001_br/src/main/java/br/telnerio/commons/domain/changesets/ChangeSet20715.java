/*
 * Declares a 6.9.2 changeset whose executa makes two adicionarColuna calls. Both are fed by
 * ExtratoCfeFactory and RetornoLoteCpfTokenizadosDTO.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

@DBChangeset("6.9.2")
public class ChangeSet20715 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		// ExtratoCfeFactory comes from the evdemex.servidor.sat.funcoes package, the only import
		// among these changesets from outside br.telnerio.
		adicionarColuna(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
		adicionarColuna(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""));
	}
}
