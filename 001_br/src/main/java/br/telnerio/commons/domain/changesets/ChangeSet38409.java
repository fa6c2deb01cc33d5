/*
 * Changeset tagged 6.11.62 that makes two identical adicionarColuna calls. Each passes the name
 * from TransmissorNfceUtil first and the one from ArquivoRetornoProvedor second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.nfce.TransmissorNfceUtil;

@DBChangeset("6.11.62")
public class ChangeSet38409 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(TransmissorNfceUtil.obterNome(""), ArquivoRetornoProvedor.obterNome(""));
		// This runs after the first call returns normally. If that call throws
		// UnicoMensagemUsuarioException, executa ends before reaching this line.
		adicionarColuna(TransmissorNfceUtil.obterNome(""), ArquivoRetornoProvedor.obterNome(""));
	}

}
