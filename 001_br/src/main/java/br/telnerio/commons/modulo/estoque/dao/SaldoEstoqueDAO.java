/*
 * Reads and deletes stock balance rows through the USelect query builder, on top of
 * SaldoEstoqueCommonDAO, whose getTabela, buscarLista and excluirLista supply the base table,
 * entity loading and deletion. Each query method adds columns, references, conditions, grouping
 * and ordering to a USelect, runs it through Sql, reads the rows with next and closes it.
 * getSelectProdutosEstoque is the exception: it returns the USelect to its caller without running
 * it. Two methods query in two steps, first collecting ids and then loading full SaldoEstoque
 * entities with a CONTIDO_EM condition. The two report methods turn rows into formatted text lines
 * gathered in a map of lists, and no instance state is kept between calls.
 */
package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.OperadorNumeros;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.SaldoEstoqueCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.SaldoEstoqueAccera;
import br.telnerio.commons.modulo.r2d2rest.pojo.SaldoEstoqueVariacaoREST;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.Format;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import evlarix.microterminal.ConexaoTerminal;

/**
 * Adds stock-specific queries to SaldoEstoqueCommonDAO; every query here starts from getTabela(),
 * so the base table is whatever the parent class defines.
 */
public class SaldoEstoqueDAO
		extends SaldoEstoqueCommonDAO {
	
	/**
	 * Busca o total da quantidade do produto
	 */
	public BigDecimal getQuantidade(List<Filial> filiais, Long idProduto) {

		// Sums one column through Funcao.SUM, restricted by the filial list, the product id and a
		// third column equal to 0, and grouped by one column; if grouping yields several rows,
		// only the first is read below.
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
				ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));

		// filiais must not be null, because toArray is called on it directly; an empty list still
		// adds a CONTIDO_EM condition, built from an empty array.
		select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));
		select.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		select.add(new Agrupamento(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();

		// Starts at ZERO, so when the query returns no row the method returns 0 rather than null.
		BigDecimal quantidade = BigDecimal.ZERO;
		if (sql.next()) {
			// The sum is read with a second int argument, which is taken from another column of
			// the same row.
			quantidade = sql.getBigDecimal("", sql.getInt(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		}
		// The query is closed once its only row of interest has been read, before the value is
		// returned.
		sql.close();

		return quantidade;
	}
	
	/**
	 * Deletes balance rows through excluirLista, narrowing by filial and by item only for the
	 * lists that are neither null nor empty. With both lists null or empty, the condition array
	 * passed on is empty, and which rows go then depends on how excluirLista treats no conditions.
	 */
	public void limparSaldoEstoque(Sessao sessao, List<Filial> filiais, List<Long> itens) {

		List<Condicao> condicoes = new ArrayList<Condicao>();
		if (!Util.listNullOrEmpty(filiais)) {
			condicoes.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[filiais.size()])));
		}

		if (!Util.listNullOrEmpty(itens)) {
			condicoes.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, itens.toArray(new Long[itens.size()])));
		}

		excluirLista(sessao, condicoes.toArray(new Condicao[condicoes.size()]));
	}
	
	/**
	 * Works in two passes: a raw query collects the ids of rows whose value in one column differs
	 * from zero for the given filial and product type, then buscarLista loads those rows as
	 * entities. tipoProduto must not be null, since getId is called on it.
	 */
	public List<SaldoEstoque> getProdutosComEstoque(Long idFilial, TipoProduto tipoProduto) {
		
		List<Long> idsProdutosComEstoque = new ArrayList<Long>();
		
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(""));
		select.add(new Referencia(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.DIFERENTE, BigDecimal.ZERO));
		select.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoProduto.getId()));
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			// Each row adds one id, and ids are kept in the order and multiplicity the query
			// returns them.
			idsProdutosComEstoque.add(sql.getLong(""));
		}
		sql.close();
		
		// When no row matched, the CONTIDO_EM condition gets an empty array, and the result then
		// rests on how buscarLista renders it.
		return buscarLista(new Condicao("", Operador.CONTIDO_EM, idsProdutosComEstoque.toArray(new Long[idsProdutosComEstoque.size()])));
	}
	
	/**
	 * Builds a select of the product stock listing without running it, so the caller executes it
	 * and must close the resulting Sql. The column list and its order fix what the caller can read
	 * from each row.
	 */
	public USelect getSelectProdutosEstoque(Long[] fornecedores) {
		
		USelect selectProdutosEstoque = new USelect(getTabela());
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL("", ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL("", ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL("", ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL("", PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(""));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new Referencia(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		// Suppliers are excluded only when the array holds at least one id; null or empty leaves
		// every supplier in.
		if (!Util.arrayNullOrEmpty(fornecedores)) {
			selectProdutosEstoque.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, fornecedores));
		}
		
		// The conditions below read: value != 0 AND ( flag = NAO OR ( other flag = SIM , another
		// value != 0 ) ). The inner pair has no explicit operator and is joined the same way as
		// the other consecutive conditions. So a row whose first flag is not NAO passes only
		// through the inner group.
		selectProdutosEstoque.add(new Condicao("", Operador.DIFERENTE, BigDecimal.ZERO));
		selectProdutosEstoque.add(new Condicao(OperadorLogico.E));
		selectProdutosEstoque.add(new Condicao(Separador.ABRE_PARENTESIS));
		selectProdutosEstoque.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		selectProdutosEstoque.add(new Condicao(OperadorLogico.OU));
		selectProdutosEstoque.add(new Condicao(Separador.ABRE_PARENTESIS));
		selectProdutosEstoque.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		selectProdutosEstoque.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, BigDecimal.ZERO));
		selectProdutosEstoque.add(new Condicao(Separador.FECHA_PARENTESIS));
		selectProdutosEstoque.add(new Condicao(Separador.FECHA_PARENTESIS));

		// The three sort keys apply in the order added, so reordering these lines changes the row
		// order the caller sees.
		selectProdutosEstoque.add(new Ordem(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new Ordem(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectProdutosEstoque.add(new Ordem(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		
		return selectProdutosEstoque;
	}
	
	/**
	 * Builds the rows of an integration export for one supplier and an optional date window, with
	 * four string columns and one numeric column per row. References and conditions are
	 * interleaved, and the builder receives them in exactly this order, so the position of each
	 * condition relative to the references is part of the query.
	 */
	public List<SaldoEstoqueAccera> buscarSaldoEstoqueIntegracaoAccera(Long idFornecedor, LocalDate dataInicio, LocalDate dataFim) {
		
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		
		// Each date bound is optional and, by its operator, inclusive; null adds no condition.
		// Both null leaves the range open, and only dataInicio returns everything from that day
		// on.
		if (dataInicio != null) {
			select.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		}
		
		if (dataFim != null) {
			select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		}
		
		select.add(new Referencia(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		
		// The lambda maps each row to one new export record, and executaQuery returns those
		// records as the list, ordered by the two Ordem keys.
		return new Sql(select).executaQuery(sql -> {
			
			SaldoEstoqueAccera saldoEstoque = new SaldoEstoqueAccera();
			
			saldoEstoque.setCnpjFornecedor(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));
			saldoEstoque.setCnpjFilial(sql.getString(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
			saldoEstoque.setCodigoProduto(sql.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")));
			saldoEstoque.setCodigoBarras(sql.getString(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
			saldoEstoque.setQuantidade(sql.getBigDecimal(""));
			
			return saldoEstoque;
		});
	}
	
	@SneakyThrows
	public List<SaldoEstoque> buscarListaScanntech(Long[] idsProduto, Long idProdutoDe, int limit) {
		
		// selectJoinProduto is a correlated subquery: its IGUAL_REFERENCIA_EXTERNA conditions tie
		// its columns to columns of the enclosing query, so it only has meaning once it is
		// attached as a reference to the main select.
		USelect selectJoinProduto = new USelect(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		selectJoinProduto.add(new ColunaSQL("", ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectJoinProduto.add(new Referencia(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selectJoinProduto.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectJoinProduto.add(new Referencia(""));
		
		selectJoinProduto.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectJoinProduto.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectJoinProduto.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		
		// selectIdProdutoFilhos counts related rows through one IGUAL_REFERENCIA_EXTERNA
		// condition; the main select references it and keeps only rows whose count is greater than
		// 0.
		USelect selectIdProdutoFilhos = new USelect(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
		selectIdProdutoFilhos.add(new ColunaSQL(Funcao.COUNT, "", PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));
		selectIdProdutoFilhos.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selectIdProdutoFilhos.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ConexaoTerminal.IiIIiiiiiiIiiI("")));
		
		// Collects ids of rows whose product is in idsProduto, whose joined selectJoinProduto
		// result satisfies the IS_NULL condition and whose filtered column is greater than
		// idProdutoDe, capped at limit and ordered.
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(selectIdProdutoFilhos, ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProduto));
		select.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(selectJoinProduto, PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao("", Operador.MAIOR_QUE, idProdutoDe));
		// setLimit caps the number of rows at limit, and the id array below is sized on that cap.
		select.setLimit(limit);
		Ordem ordem = new Ordem("", false);
		select.add(ordem);
		
		// The array has exactly limit slots. With limit 3 and two rows read it ends as {a, b,
		// null}, and the null slot is passed on within the CONTIDO_EM array. A row count above
		// limit would overflow the array, so setLimit and this size must stay equal.
		Long[] idsSaldoEstoque = new Long[limit];
		
		int i = 0;
		// try-with-resources closes the Sql even if reading a row throws.
		try(Sql sql = new Sql(select)) {
			sql.executaQuery();
			while(sql.next()) {
				idsSaldoEstoque[i++] = sql.getLong("");
			}
		}
		
		// The entity query gets its own Ordem, separate from the ordering of the id query.
		Ordem orderBy = new Ordem("", false);
		
		Condicao condicao = new Condicao("", Operador.CONTIDO_EM, idsSaldoEstoque);
		return buscarLista(orderBy, condicao);
	}
	
	/**
	 * Builds one REST object per row, holding product id, variation order, filial id and balance.
	 * Only rows where one column differs from 0 are kept; when positivoUnicamente is true, the
	 * balance must also be above zero. No ordering is added, so the list follows the order the
	 * database returns.
	 */
	public List<SaldoEstoqueVariacaoREST> buscaEstoqueVariacoesPorProduto(boolean positivoUnicamente) {
		List<SaldoEstoqueVariacaoREST> saldoEstoqueVariacoesREST = new ArrayList<SaldoEstoqueVariacaoREST>();
		
		USelect selEstoqueVariacoes = new USelect(getTabela());
		selEstoqueVariacoes.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selEstoqueVariacoes.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selEstoqueVariacoes.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selEstoqueVariacoes.add(new ColunaSQL("", ""));
		selEstoqueVariacoes.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0));
		if (positivoUnicamente) {
			// The test is strictly greater than zero, so a zero balance is dropped; with
			// positivoUnicamente false, zero and negative balances stay.
			selEstoqueVariacoes.add(new Condicao("", Operador.MAIOR_QUE, BigDecimal.valueOf(0)));
		}
		
		Sql sql = new Sql(selEstoqueVariacoes);
		sql.executaQuery();
		while (sql.next()) {
			SaldoEstoqueVariacaoREST saldoEstoqueVariacaoREST = new SaldoEstoqueVariacaoREST();
			
			saldoEstoqueVariacaoREST.setIdProduto(sql.getLong(ConexaoTerminal.IiIIiiiiiiIiiI("")));
			saldoEstoqueVariacaoREST.setOrdemVariacao(sql.getInt(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
			saldoEstoqueVariacaoREST.setIdFilial(sql.getLong(ConexaoTerminal.IiIIiiiiiiIiiI("")));
			saldoEstoqueVariacaoREST.setSaldoVariacao(sql.getBigDecimal(""));
			
			saldoEstoqueVariacoesREST.add(saldoEstoqueVariacaoREST);
		}
		// Closed after the loop has copied every row into the list.
		sql.close();

		return saldoEstoqueVariacoesREST;
	}
	
	/**
	 * Busca os produtos que estao fora do limite, sendo o respectivo limite minimo ou maximo.
	 * Se o id nao esta vazio, retorna apenas os produtos da filial que tem o mesmo id, se 
	 * estiver vazio, retorna todos os produtos que estejam com quantidade fora do limite minimo
	 * ou maximo.
	 */
	public Map<String, List<String>> buscaProdutosForaLimites(Long idFilial) {
		
		// Reports balances outside their minimum or maximum limit as text lines, gathered into
		// lists under map keys, with one line per returned row in the query's order.
		Map<String, List<String>> mapProdutos = new HashMap<>();
		
		USelect selEstoqueForaLimite = new USelect(getTabela());
		// These defaults read the two limits and the filial reference through three-argument
		// forms; when the feature check below passes, all three are replaced with four-argument
		// versions before being added.
		ColunaSQL colunaSQLEstoqueQuantidadeMinima = new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		ColunaSQL colunaSQLEstoqueQuantidadeMaxima = new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
		Referencia referenciaFilial = new Referencia(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		
		// With ESTOQUE_PRODUTO_FILIAL active and Util.longNullOuZero(idFilial) false, a reference
		// and a filial equality are added here. A filial equality is also added further down under
		// the same idFilial test, so with the feature on, the filter appears twice.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
			if (!Util.longNullOuZero(idFilial)) {
				Referencia referenciaSaldoEstoque = new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
				selEstoqueForaLimite.add(referenciaSaldoEstoque);
				selEstoqueForaLimite
					.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			}
			
			colunaSQLEstoqueQuantidadeMinima = new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
			colunaSQLEstoqueQuantidadeMaxima = new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
			referenciaFilial = new Referencia(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
		}
		
		selEstoqueForaLimite.add(new ColunaSQL("", PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selEstoqueForaLimite.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		// The min and max columns are added only after the feature check, so whichever pair was
		// chosen is the one selected.
		selEstoqueForaLimite.add(colunaSQLEstoqueQuantidadeMinima);
		selEstoqueForaLimite.add(colunaSQLEstoqueQuantidadeMaxima);
		selEstoqueForaLimite.add(new ColunaSQL(""));
		selEstoqueForaLimite.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selEstoqueForaLimite.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selEstoqueForaLimite
			.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		selEstoqueForaLimite.add(referenciaFilial);
		selEstoqueForaLimite.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		selEstoqueForaLimite.add(new Condicao(OperadorLogico.E));
		// The tree reads: ( ( column > 0 AND value < named column ) OR ( other column > 0 AND
		// value > named column ) ), joined by E to the flag conditions. Each side applies only
		// when its own checked column is greater than zero.
		selEstoqueForaLimite.add(new Condicao(Separador.ABRE_PARENTESIS));
		selEstoqueForaLimite.add(new Condicao(Separador.ABRE_PARENTESIS));
		selEstoqueForaLimite.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		selEstoqueForaLimite.add(new Condicao(OperadorLogico.E));
		selEstoqueForaLimite.add(new Condicao("", OperadorNumeros.MENOR_QUE, ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selEstoqueForaLimite.add(new Condicao(Separador.FECHA_PARENTESIS));
		selEstoqueForaLimite.add(new Condicao(OperadorLogico.OU));
		selEstoqueForaLimite.add(new Condicao(Separador.ABRE_PARENTESIS));
		selEstoqueForaLimite.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		selEstoqueForaLimite.add(new Condicao(OperadorLogico.E));
		selEstoqueForaLimite.add(new Condicao("", OperadorNumeros.MAIOR_QUE, ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selEstoqueForaLimite.add(new Condicao(Separador.FECHA_PARENTESIS));
		selEstoqueForaLimite.add(new Condicao(Separador.FECHA_PARENTESIS));
		if (!Util.longNullOuZero(idFilial)) {
			selEstoqueForaLimite.add(new Referencia(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
			selEstoqueForaLimite.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}
		selEstoqueForaLimite.add(new Ordem(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		
		Sql sqlSaldoEstoqueForaLimite = new Sql(selEstoqueForaLimite);
		sqlSaldoEstoqueForaLimite.executaQuery();

		while (sqlSaldoEstoqueForaLimite.next()) {
			// Balance and limits are rounded to the row's decimal places with HALF_EVEN before
			// comparing and formatting. With 2 places, 3.145 becomes 3.14 and 3.155 becomes 3.16.
			// So a balance of 9.995 against a minimum of 10.00 rounds to 10.00 and is not counted
			// as below it.
			int casasDecimais = sqlSaldoEstoqueForaLimite.getInt(ConexaoTerminal.IiIIiiiiiiIiiI(""));
			
			BigDecimal quantidadeSaldoEstoque = sqlSaldoEstoqueForaLimite.getBigDecimal("").setScale(casasDecimais, RoundingMode.HALF_EVEN);
			BigDecimal estoqueQuantidadeMinima = sqlSaldoEstoqueForaLimite.getBigDecimal(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).setScale(casasDecimais, RoundingMode.HALF_EVEN);
			BigDecimal estoqueQuantidadeMaxima = sqlSaldoEstoqueForaLimite.getBigDecimal(ConexaoTerminal.IiIIiiiiiiIiiI("")).setScale(casasDecimais, RoundingMode.HALF_EVEN);

			// The query conditions are the only filter here; any returned row that is not below
			// the rounded minimum is reported against its maximum.
			boolean foraLimiteMinimo = quantidadeSaldoEstoque.compareTo(estoqueQuantidadeMinima) < 0;
			
			// The mask is built per row, because casasDecimais is read per row and can differ
			// between rows; the same formatter prints both the limit and the balance.
			String mascara = Util.getMascaraQuantidade(casasDecimais);
			Format formatter = new DecimalFormat(mascara);

			String quantLimiteSaldoEstoque = PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("");
			if (foraLimiteMinimo) {
				quantLimiteSaldoEstoque += formatter.format(estoqueQuantidadeMinima) + ConexaoTerminal.IiIIiiiiiiIiiI("");
			} else {
				quantLimiteSaldoEstoque += formatter.format(estoqueQuantidadeMaxima) + ConexaoTerminal.IiIIiiiiiiIiiI("");
			}
			// The line joins two string columns of the row, the formatted balance and the limit
			// text, with fixed text pieces between them.
			String linhaDebug = PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
					+  sqlSaldoEstoqueForaLimite.getString(ConexaoTerminal.IiIIiiiiiiIiiI("")) 
					+ PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + sqlSaldoEstoqueForaLimite.getString(ConexaoTerminal.IiIIiiiiiiIiiI(""))
					+ PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("") + formatter.format(quantidadeSaldoEstoque) + ConexaoTerminal.IiIIiiiiiiIiiI("") + quantLimiteSaldoEstoque
					+ PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("");
			
			// computeIfAbsent creates the list the first time a key is seen, so later lines for
			// that key are appended to it.
			mapProdutos.computeIfAbsent(ConexaoTerminal.IiIIiiiiiiIiiI(""), str -> new ArrayList<>()).add(linhaDebug);
		}
		
		// Closed only after every row has been turned into a line.
		sqlSaldoEstoqueForaLimite.close();
		
		return mapProdutos;
	}
	
	/**
	 * Busca os produtos com saldo zerado (positivoUnicamente) ou com saldo negativo.
	 */
	public Map<String, List<String>> buscaProdutosSaldoZeroOuNegativo(Long idFilial, boolean positivoUnicamente) {
		
		// Reports balances whose rounded grouped sum is zero (positivoUnicamente true) or negative
		// (false) as text lines, gathered into lists under map keys.
		Map<String, List<String>> mapProdutos = new HashMap<>();
		
		USelect selEstoqueForaLimite = new USelect(getTabela());
		selEstoqueForaLimite.add(new ColunaSQL("", PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selEstoqueForaLimite.add(new ColunaSQL(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selEstoqueForaLimite.add(new ColunaSQL(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		// The balance is summed, and the three Agrupamento keys below group it, so each line
		// reflects a grouped total rather than a single row.
		selEstoqueForaLimite.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		selEstoqueForaLimite.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selEstoqueForaLimite
			.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// When Util.longNullOuZero(idFilial) is false, this reference and filial equality are
		// added here and again after the flag reference, so the filter appears twice in the built
		// query.
		if (!Util.longNullOuZero(idFilial)) {
			selEstoqueForaLimite.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
			selEstoqueForaLimite.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}
		
		Referencia referenciaFilial = new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""));
		Referencia referenciaExivteFilial = new Referencia(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		
		// With ESTOQUE_PRODUTO_FILIAL active, both candidate references are replaced with
		// four-argument versions; positivoUnicamente then picks which one is added.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
			referenciaFilial = new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			referenciaExivteFilial = new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), ConexaoTerminal.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}
	
		// true adds the first reference with its flag = SIM; false adds the other reference with
		// its own flag = SIM.
		if (positivoUnicamente) {
			selEstoqueForaLimite.add(referenciaFilial);
			selEstoqueForaLimite
				.add(new Condicao(ConexaoTerminal.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		} else {
			selEstoqueForaLimite.add(referenciaExivteFilial);
			selEstoqueForaLimite
				.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		}
		if (!Util.longNullOuZero(idFilial)) {
			selEstoqueForaLimite.add(new Referencia(ConexaoTerminal.IiIIiiiiiiIiiI("")));
			selEstoqueForaLimite.add(new Condicao(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}
		selEstoqueForaLimite.add(new Agrupamento(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selEstoqueForaLimite.add(new Agrupamento(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selEstoqueForaLimite.add(new Agrupamento(ConexaoTerminal.IiIIiiiiiiIiiI("")));
		selEstoqueForaLimite.add(new Ordem(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")));
		selEstoqueForaLimite.add(new Ordem(ConexaoTerminal.IiIIiiiiiiIiiI("")));

		Sql sqlSaldoEstoqueForaLimite = new Sql(selEstoqueForaLimite);
		sqlSaldoEstoqueForaLimite.executaQuery();

		while (sqlSaldoEstoqueForaLimite.next()) {
			// casasDecimais comes from the row and drives both rounding and the mask. With 0
			// places, a sum of -0.4 rounds to 0, so it is skipped in negative mode and kept in
			// zero mode.
			int casasDecimais = sqlSaldoEstoqueForaLimite.getInt(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
			BigDecimal quantidadeSaldoEstoque = sqlSaldoEstoqueForaLimite.getBigDecimal("").setScale(casasDecimais, RoundingMode.HALF_EVEN);
			
			// The two tests keep, for positivoUnicamente true, only a rounded sum equal to zero,
			// and for false, only a rounded sum below zero. So true keeps 0.000 and skips 2.5,
			// while false keeps -1.25 and skips 0 through continue. The zero test happens here,
			// not in the query.
			if (!positivoUnicamente || (quantidadeSaldoEstoque.compareTo(BigDecimal.ZERO) == 0)) {
				if (!positivoUnicamente && (quantidadeSaldoEstoque.compareTo(BigDecimal.ZERO) >= 0)) {
					continue;
				}
				
				StringBuilder stbBuilder = new StringBuilder();
				stbBuilder.append(ConexaoTerminal.IiIIiiiiiiIiiI(""))
					.append(sqlSaldoEstoqueForaLimite.getString(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")))
					.append(ConexaoTerminal.IiIIiiiiiiIiiI(""))
					.append(sqlSaldoEstoqueForaLimite.getString(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("")))
					.append(ConexaoTerminal.IiIIiiiiiiIiiI(""));
				
				// Only negative-balance lines show the formatted balance; a zero-balance line
				// would always show zero, so it is left out.
				if (!positivoUnicamente) {
					String mascara = Util.getMascaraQuantidade(casasDecimais);
					Format formatter = new DecimalFormat(mascara);

					stbBuilder.append(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
						.append(formatter.format(quantidadeSaldoEstoque))
						.append(ConexaoTerminal.IiIIiiiiiiIiiI(""));
				}
				String linhaDebug = stbBuilder.toString();
				
				// computeIfAbsent creates the list on the first line for a key; each later line is
				// appended in row order.
				mapProdutos.computeIfAbsent(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), str -> new ArrayList<String>()).add(linhaDebug);
			}
		}

		// Closed after every grouped row has been checked and formatted.
		sqlSaldoEstoqueForaLimite.close();
		
		return mapProdutos;
	}
}
