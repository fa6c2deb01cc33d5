/*
 * Declares a change set tagged 6.11.74 whose executa makes two alterarColuna calls and nothing
 * else.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;

@DBChangeset("6.11.74")
public class ChangeSet39552 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Both arguments are computed values: the first from AdicaoDeclaracaoImportacaoNFE and the
		// second from CancelarArquivoResult.
		this.alterarColuna(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));		
		// This call is written the same as the one above and runs after it; an exception from the
		// first call keeps this one from running.
		this.alterarColuna(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));		
	}

}
