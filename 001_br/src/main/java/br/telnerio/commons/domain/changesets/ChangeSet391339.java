/*
 * Subclass of AbstractChangeSet whose executa hook makes two adicionarColuna calls. Their
 * arguments come from static IiIIiiiiiiIiiI calls on RetornoConsultaCertificado and
 * CobrancaMercadoLivre.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

@DBChangeset("6.12.20")
public class ChangeSet391339 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// Both calls share one argument layout and run in order. An exception from the first means
		// the second is never attempted.
		this.adicionarColuna(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		
	}

}
