/*
 * Schema update tagged 6.11.94 whose executa makes four inherited adicionarTabela calls,
 * alternating between values from static calls on X509Data and UnicoIntegracaoFiscal.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

@DBChangeset("6.11.94")
public class ChangeSet36416 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls run in the order written, each only after the one before it returns without
		// throwing.
		adicionarTabela(X509Data.IiIIiiiiiiIiiI(""));
		adicionarTabela(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
		adicionarTabela(X509Data.IiIIiiiiiiIiiI(""));
		adicionarTabela(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
	}

}
