/*
 * Adds two columns in executa for version 6.12.70, both through adicionarColuna with strings from
 * ContainerContaRest and CotacaoCompraRelatorioAux.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;

import evlarix.pojo.ContainerContaRest;

@DBChangeset("6.12.70")
public class ChangeSet431307 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		this.adicionarColuna(ContainerContaRest.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
		// Reached only after the first addition returns normally. An exception from the first call
		// stops the method before this one.
		this.adicionarColuna(ContainerContaRest.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
	}

}
