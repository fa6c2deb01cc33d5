/*
 * Schema changeset tagged 6.9.1 with one step: an adicionarColuna call. Both of its arguments are
 * obtained from IiIIiiiiiiIiiI, the first on EnderecoSimples and the second on
 * AtmTransferReference.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;

@DBChangeset("6.9.1")
public class ChangeSet18805 extends AbstractChangeSet {
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {		
		this.adicionarColuna(EnderecoSimples.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""));		
	}
	
}
