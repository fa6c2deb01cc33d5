/*
 * Declares a 6.9.2 changeset whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

@DBChangeset("6.9.2")
public class ChangeSet20505 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		// The first argument comes from SolicitarCadastroProdutoResponse and the second from
		// TransmissorRemoto. Both are computed at call time.
		adicionarColuna(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
	}
}
