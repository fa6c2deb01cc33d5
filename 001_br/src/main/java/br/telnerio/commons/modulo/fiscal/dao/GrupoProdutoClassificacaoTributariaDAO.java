/*
 * Overrides the table name with a value from a helper, so every inherited query of this DAO runs
 * against that table.
 */
package br.telnerio.commons.modulo.fiscal.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.GrupoProdutoClassificacaoTributaria;

import java.util.List;

public class GrupoProdutoClassificacaoTributariaDAO extends AbstractDAO<GrupoProdutoClassificacaoTributaria> {

	@Override
	public String getTabela() {
		return ItensGNRE.IiIIiiiiiiIiiI("");
	}

	/**
	 * Lists the rows whose group-id column, named through a helper, equals id; the list is read
	 * from the overridden table.
	 */
	public List<GrupoProdutoClassificacaoTributaria> buscarPorIdGrupoProduto(Long id) {

		return buscarLista(new Condicao(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}
}
