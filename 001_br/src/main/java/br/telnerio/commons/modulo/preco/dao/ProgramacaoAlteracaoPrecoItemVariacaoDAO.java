/*
 * Data access for ProgramacaoAlteracaoPrecoItemVariacao records built on AbstractDAO. getTabela
 * supplies the table name from Takeout.IiIIiiiiiiIiiI, and the single query filters one column by
 * equality.
 */
package br.telnerio.commons.modulo.preco.dao;

import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItemVariacao;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class ProgramacaoAlteracaoPrecoItemVariacaoDAO extends AbstractDAO<ProgramacaoAlteracaoPrecoItemVariacao>   {

	@Override
	public String getTabela() {
		return Takeout.IiIIiiiiiiIiiI("");
	}

	/**
	 * Lists the records whose column, named by PatchModel.IiIIiiiiiiIiiI, equals
	 * idProgramacaoItem. It does this by passing a single IGUAL Condicao to the inherited
	 * buscarLista.
	 */
	public List<ProgramacaoAlteracaoPrecoItemVariacao> buscarListaPorIdProgramacaoItem(Long idProgramacaoItem) {
		return buscarLista(new Condicao(PatchModel.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProgramacaoItem));
}
}
