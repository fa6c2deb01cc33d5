/*
 * Defines a changeset whose executa makes one adicionarColuna call, with a string from the
 * ProdutoLicencaTelnerioDTO helper first and one from the PedidoUtil helper second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;

import evlarix.helper.PedidoUtil;

@DBChangeset(value = "6.10.29")
public class ChangeSet29068 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.adicionarColuna(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""));
	}

}
