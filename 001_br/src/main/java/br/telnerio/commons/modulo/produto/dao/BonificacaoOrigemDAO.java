/*
 * Queries BonificacaoOrigem data in two ways. One method returns every record tied to a
 * bonificacao id, using the inherited buscarLista with one equality condition. The other returns a
 * single Long found from a nota fiscal id, using a USelect on this DAO's table with one join and
 * an executaValorQuery call that reads one column with getLong.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.BonificacaoOrigem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;

import java.util.List;

public class BonificacaoOrigemDAO extends AbstractDAO<BonificacaoOrigem> {

	/**
	 * The array is created with length 1 through indice, then indice is reset to 0 to fill slot
	 * zero with the single IGUAL condition.
	 */
	public List<BonificacaoOrigem> buscarListaPorIdBonificacao(Long idBonificacao) {
		BonificacaoOrigemDAO bonificacaoOrigemDAO = this;
		Long idBonificacaoAtual = idBonificacao;
		int indice = 1;
		Condicao[] condicoes = new Condicao[indice];
		indice = 0;
		String nomeColunaIdBonificacao = PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("");
		Operador operador = Operador.IGUAL;
		Condicao condicao = new Condicao(nomeColunaIdBonificacao, operador, idBonificacaoAtual);
		condicoes[indice] = condicao;
		return bonificacaoOrigemDAO.buscarLista(condicoes);
	}

	/**
	 * Joins another table through a three-part Referencia, filters by idNotaFiscal with IGUAL, and
	 * returns the value that executaValorQuery produces from the getLong callback.
	 */
	public Long buscarBonificacaoPorNotaFiscal(Long idNotaFiscal) {
		BonificacaoOrigemDAO bonificacaoOrigemDAO = this;
		USelect sqlVO = new USelect(bonificacaoOrigemDAO.getTabela());
		sqlVO.add(new ColunaSQL(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")));
		sqlVO.add(new Referencia(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
				ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		sqlVO.add(new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
		Sql sql = new Sql(sqlVO);
		return sql.executaValorQuery(rs -> rs.getLong(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
	}

}
