/*
 * Subclass of AbstractChangeSet whose executa hook makes one adicionarColuna call. Its arguments
 * come from Customer and Cabecalho. It carries the same @DBChangeset value as ChangeSet387440.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.Customer;

@DBChangeset("6.12.19")
public class ChangeSet388166 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// A failure in either argument call aborts executa before the helper runs.
		this.adicionarColuna(Customer.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""));
		
	}

}
