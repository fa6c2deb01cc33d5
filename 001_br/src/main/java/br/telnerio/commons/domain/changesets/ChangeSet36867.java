/*
 * Adds a single column for release 6.11.40 through adicionarColuna, with both arguments supplied
 * by calls on the two imported classes. Only executa is overridden, so no data step runs.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

@DBChangeset("6.11.40")
public class ChangeSet36867 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		
	}

}
