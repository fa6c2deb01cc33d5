package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.Custo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evdemex.helper.OperacaoHelper;

public class MovimentoEstoqueDAO extends MovimentoEstoqueCommonDAO
{
	public BigDecimal getPrecoUltimaCompraAnterior(Long idEmpresa, Long idProduto, Long idMovimentoAtual, LocalDateTime dataMovimento) {

		BigDecimal precoUltimaCompra = BigDecimal.ZERO;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataMovimento));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idMovimentoAtual));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI(""), true));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			
			precoUltimaCompra = sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			
			// without a stored price, derive the unit price from the conversion factor
			if (Util.bigDecimalNullOrZero(precoUltimaCompra)) {
				
				precoUltimaCompra = Util.calculaFatorConversaoPrecoUnitario(sql.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI("")), sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), 6);

			}
		}
		sql.close();

		return precoUltimaCompra;
	}

	// cost by branch, then by product, then by registration date (in query order)
	private Map<Long, Map<Long, LinkedHashMap<LocalDateTime, Custo>>> buscaRangeCustoMovimentos(List<Long> idsFiliais, List<Long> idsProdutos, LocalDate dataInicio, LocalDate dataFim) {

		Map<Long, Map<Long, LinkedHashMap<LocalDateTime, Custo>>> mapaCustos = new HashMap<>();
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(""));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), new String[] { PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), new String[] { OperacaoHelper.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OperacaoHelper.IiIIiiiiiiIiiI("")));
		if (!Util.listNullOrEmpty(idsFiliais)) {
			select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliais.toArray(new Long[0])));
		}
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		if (!Util.listNullOrEmpty(idsProdutos)) {
			select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutos.toArray(new Long[0])));
		}
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 15));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(OperacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 13));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(OperacaoHelper.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			Long idFilial = sql.getLong(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			Long idProduto = sql.getLong(OperacaoHelper.IiIIiiiiiiIiiI(""));
			LinkedHashMap<LocalDateTime, Custo> mapaDatas = mapaCustos.computeIfAbsent(idFilial, chave -> new HashMap<>())
					.computeIfAbsent(idProduto, chave -> new LinkedHashMap<>());
			Custo custo = new Custo();
			custo.setPrecoCusto(sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			custo.setCustoAquisicao(sql.getBigDecimal(OperacaoHelper.IiIIiiiiiiIiiI("")));
			custo.setPontoEquilibrio(sql.getBigDecimal(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
			custo.setCasasDecimais(sql.getInt(OperacaoHelper.IiIIiiiiiiIiiI("")));
			mapaDatas.put(sql.getDateTime(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), custo);
		}
		sql.close();

		return mapaCustos;
	}

	public void atualizaCustoMovimentos(Sessao sessao, List<Long> idsFiliais, List<Long> idsProdutos, LocalDate dataInicio, LocalDate dataFim, CustoProdutoListener listener) {

		if (Util.listNullOrEmpty(idsProdutos) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
			idsProdutos = ProdutoRN.getInstance().getIdsProdutos(sessao.getFilial().getIdEmpresa());
		}
		if (listener != null) {
			listener.setMensagem(OperacaoHelper.IiIIiiiiiiIiiI(""));
		}
		Map<Long, Map<Long, LinkedHashMap<LocalDateTime, Custo>>> mapaCustos = buscaRangeCustoMovimentos(idsFiliais, idsProdutos, dataInicio, dataFim);
		if (listener != null) {
			listener.setTotalLinhas(mapaCustos.size());
		}
		if (!Util.mapNullOrEmpty(mapaCustos)) {
			mapaCustos.forEach((idFilial, mapaProdutos) -> _lambda$atualizaCustoMovimentos$0(listener, dataFim, idFilial, mapaProdutos));
		}
	}

}
