/*
 * Changeset tagged 6.9.89 whose executa makes four adicionarColuna calls, with arguments taken
 * from UnicoIntegracaoFiscal and DadosNotificacaoRecebimentoPix through IiIIiiiiiiIiiI. It holds
 * no state and runs the calls strictly in the written order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

@DBChangeset("6.9.89")
public class ChangeSet22827 extends AbstractChangeSet {

	public ChangeSet22827() { 
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		adicionarColuna(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""));
		adicionarColuna("", UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
		// Unlike the first two calls, DadosNotificacaoRecebimentoPix supplies the first argument
		// here and UnicoIntegracaoFiscal supplies the second.
		adicionarColuna(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
		
	}

}
