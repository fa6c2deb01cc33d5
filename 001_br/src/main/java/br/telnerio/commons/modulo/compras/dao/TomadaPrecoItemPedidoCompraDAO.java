package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItemPedidoCompra;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidoAtualizarMagentoEcommerce;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings ("serial" )
public class TomadaPrecoItemPedidoCompraDAO extends AbstractDAO<TomadaPrecoItemPedidoCompra> {

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.domain.dao.AbstractDAO#getTabela()
	 */
	@Override
	public String getTabela() {
		return USelect.IiIIiiiiiiIiiI ("" );
	}

	/**
	 * Método que retorna uma lista de itens de tomadas de preço,
	 * de acordo com o ID do item do pedido de compra.
	 *
	 * @param idPedidoCompraItem ID do item do pedido de compra.
	 * @return List de TomadaPrecoItemPedidoCompra
	 */
	public List<TomadaPrecoItemPedidoCompra> buscarPorIdPedidoCompraItem(Long idPedidoCompraItem) {
		return buscarLista(new Condicao(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI (
				"" ), Operador.IGUAL, idPedidoCompraItem ));
	}

	/**
	 * Método que busca o ID do item do pedido de compra vinculado com a tomada de preço.
	 * Para isso, faz uma subquery filtrando pelo ID do pedido de compra e pelo ID do
	 * item do pedido de compra informados.
	 *
	 * @param idPedidoCompra ID do pedido de compra
	 * @param idPedidoCompraItem  	ID do item do pedido de compra
	 *
	 * @return ID do item do pedido de compra vínculado com a tomada de preço
	 */
	@SuppressWarnings ("unchecked" )
	public Long buscaIdPedidoCompraItem(Long idPedidoCompra, Long idPedidoCompraItem) {
		USelect subSelect = new USelect(USelect.IiIIiiiiiiIiiI ("" ));
		subSelect.add(new ColunaSQL ("" ));
		subSelect.add(new Referencia(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI ("" )));
		subSelect.add(new Referencia(USelect.IiIIiiiiiiIiiI ("" )));
		subSelect.add(new Referencia(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI ("" )));
		subSelect.add(new Condicao(USelect.IiIIiiiiiiIiiI ("" ), Operador.IGUAL, idPedidoCompra ));
		subSelect.add(new Condicao(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI ("" ), Operador.IGUAL, idPedidoCompraItem ));
		subSelect.add(new Condicao(USelect.IiIIiiiiiiIiiI ("" ), Operador.IGUAL, 1 ));
		subSelect.setLimit(1 );

		//SELECT de retorno
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI ("" )));
		select.add(new Referencia(USelect.IiIIiiiiiiIiiI ("" )));
		select.add(new Condicao(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI ("" ), Operador.CONTIDO_EM, subSelect ));
		return UnicoQueryExecutor.executarValor(select, rs -> rs.getLong(USelect.IiIIiiiiiiIiiI ("" )));
	}

	/**
	 * Método que retorna uma lista de itens de tomadas de preço,
	 * de acordo com a lista de ID do item do pedido de compra.
	 *
	 * @param idsPedidoCompraItem List Long de ID do item do pedido de compra
	 * @return List de idPedidoCompraItem
	 */
	@SuppressWarnings ("unchecked" )
	public List<Long> buscaListaIdsPedidoCompraItem(List<Long> idsPedidoCompraItem) {

		List<Long> ids = new ArrayList<Long>();
		if (!Util.listNullOrEmpty(idsPedidoCompraItem)) {
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL(USelect.IiIIiiiiiiIiiI ("" )));
			select.add(new Referencia(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI ("" )));
			select.add(new Condicao(USelect.IiIIiiiiiiIiiI ("" ), Operador.CONTIDO_EM, idsPedidoCompraItem.toArray(new Long[0 ] )));

			Sql sql = new Sql(select);
			sql.executaQuery();
			while (sql.next()) {
				ids.add(sql.getLong(RequisicaoPedidoAtualizarMagentoEcommerce.IiIIiiiiiiIiiI ("" )));
			}
			sql.close();
		}
		return ids;
	}

}
