package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoLote;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import evdemex.helper.OperacaoHelper;

public class MovimentoEstoqueDAO extends MovimentoEstoqueCommonDAO {

	public List<ValidacaoSaldoLote> buscarListaPorProdutoTipoDocumentoIdOriginal(int tipoDocumento, Long idOriginal) {
		return new Sql(new USelect(getTabela())//
				.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")))//
				.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))).add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")))//
				.add(new ColunaSQL("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") })).add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))//
				.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")))//
				.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")))//
				.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0))//
				.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOriginal))//
				.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoDocumento))//
				.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL))//
				.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0L)))//
				.executaQuery(rs -> {
					return new ValidacaoSaldoLote(rs.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))//
							, rs.getLong(OperacaoHelper.IiIIiiiiiiIiiI(""))//
							, rs.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))//
							, rs.getString(OperacaoHelper.IiIIiiiiiiIiiI(""))//
					);
				});
	}

	private void _lambda$atualizaCustoMovimentos$0(CustoProdutoListener listener, LocalDate data, Long idEstoque, Map map) {
		map.forEach((BiConsumer<Long, LinkedHashMap>) (idProduto, custosPorData) -> _lambda$atualizaCustoMovimentos$1(listener,
				idEstoque, data, idProduto, custosPorData));
	}

	/*
	 * Applies each cost to the movements between its date and the next one; the last cost
	 * covers the movements up to the end of the given day.
	 */
	private void _lambda$atualizaCustoMovimentos$1(CustoProdutoListener listener, Long idEstoque, LocalDate data,
			Long idProduto, LinkedHashMap custosPorData) {
		if (listener != null) {
			listener.atualizador();
		}
		if (!Util.mapNullOrEmpty(custosPorData)) {
			LocalDateTime inicio = null;
			Custo custo = null;
			UnicoTransacao.beginTransaction();
			Iterator iterator = custosPorData.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				LocalDateTime fim = (LocalDateTime) entry.getKey();
				if (inicio != null) {
					atualizaRegistrosMovimentoEstoque(idProduto, idEstoque,
							custo != null ? custo.getPrecoCusto() : BigDecimal.ZERO,
							custo != null ? custo.getCustoAquisicao() : BigDecimal.ZERO,
							custo != null ? custo.getPontoEquilibrio() : BigDecimal.ZERO, inicio, fim);
				}
				inicio = fim;
				custo = (Custo) entry.getValue();
			}
			// 23:59 of the given day
			LocalDateTime fimDoDia = DataHoraFactory.of(data.getYear(), data.getMonth(), data.getDayOfMonth(), 23, 59);
			if (inicio != null && inicio.compareTo(fimDoDia) != 0) {
				atualizaRegistrosMovimentoEstoque(idProduto, idEstoque,
						custo != null ? custo.getPrecoCusto() : BigDecimal.ZERO,
						custo != null ? custo.getCustoAquisicao() : BigDecimal.ZERO,
						custo != null ? custo.getPontoEquilibrio() : BigDecimal.ZERO, inicio, fimDoDia);
			}
			UnicoTransacao.commit();
		}
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
