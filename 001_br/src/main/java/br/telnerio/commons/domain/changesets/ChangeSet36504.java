/*
 * Changeset tagged 6.11.33. Its executa makes one inherited adicionarColuna call, taking the two
 * arguments from the IiIIiiiiiiIiiI methods of ObservacaoFisco and
 * SolicitarCadastroProdutoResponse, and it has no executarPatch step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

@DBChangeset("6.11.33")
public class ChangeSet36504 extends AbstractChangeSet {

	public ChangeSet36504() {
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(ObservacaoFisco.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
	}
}
