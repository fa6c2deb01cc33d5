/*
 * Queries Pedido records for billing, either as full objects through the inherited buscarLista
 * path (which passes each row through getObjeto) or as aggregated values (sums, counts, a minimum
 * date, concatenated text) through hand-built USelect queries run with Sql. Each hand-built query
 * adds its joins and conditions, calls executaQuery, walks rows with next and then closes the Sql.
 * No state is kept between calls. Filters on status, document type and eCommerce status come from
 * the StatusDAV, TipoDocumentoDAV and StatusPedidoEcommerce enums.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

import evdemex.PafEcfConfig;

/**
 * Extends AbstractFaturamentoDAO typed to Pedido, so buscarLista and getTabela come from the
 * parent and address Pedido rows; the class declares no fields, so its methods share no state.
 */
public class PedidoCommonDAO extends AbstractFaturamentoDAO<Pedido> {
	
	/**
	 * Called by the parent for each row read. After the parent builds the Pedido, this fills the
	 * subtotal discount percentage only when the absolute discount is nonzero and the percentage
	 * is null or zero, so stored percentages are never overwritten.
	 */
	@Override
	protected Pedido getObjeto(Sql sql) {
		Pedido objPojo = (Pedido) super.getObjeto(sql);
		
		// Caso o desconto do subtotal esteja preenchido e o percentual desconto do subtotal não, deve calcular o
		// percentual com base nos itens
		if (!Util.bigDecimalNullOrZero(objPojo.getDescontoSubTotal()) && Util.bigDecimalNullOrZero(objPojo.getPercentualDescontoSubtotal())) {
			Filial filial = FilialCommonRN.getInstance().buscarPorId(objPojo.getIdFilial());
			// Items are loaded by the order id and summed into a discount base using the order's
			// filial; an order with no items keeps the percentage unset. These extra lookups
			// happen only in this branch.
			List itens = PedidoItemCommonRN.getInstance().buscarListaPorIdFaturamento(objPojo.getId());
			if (!Util.listNullOrEmpty(itens)) {
				BigDecimal soma = PedidoItemCommonRN.getInstance().buscarBaseDescontoDosItens(itens, filial);
				// Caso a base de desconto seja diferente de zero, calcula o percentual
				if (!Util.bigDecimalNullOrZero(soma)) {
					// A zero or null base skips the calculation, so the percentage stays unset
					// instead of being derived from an empty base.
					objPojo.setPercentualDescontoSubtotal(Util.percentual(objPojo.getDescontoSubTotal(), soma));
				}
			}
		}
		
		return objPojo;
	}
	
	/**
	 * Loads full Pedido objects whose note column equals idNotaFiscal, so each result also goes
	 * through getObjeto.
	 */
	public List<Pedido> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {
		return buscarLista(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}

	public List<Pedido> buscarListaPorIdNotaFiscalVendaECommerce(Long idNotaFiscal) {
		return buscarLista(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}

	public List<Pedido> buscarListaPorIdNotaFiscalRemessaECommerce(Long idNotaFiscal) {
		return buscarLista(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}

	/**
	 * Filters are combined from a list: three fixed ones come first, including that one column
	 * differs from the session filial id, then optional ones added only for non-null arguments;
	 * with all three optional arguments null only the fixed filters apply.
	 */
	public List<Pedido> buscarPedidosComTransferencias(Sessao sessao, Long idFilialDestino, LocalDate periodoSaida,
			LocalDate periodoSaidaFinal) {

		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		condicoes.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { 0, 2 }));
		condicoes.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, sessao.getFilial().getId()));

		if (idFilialDestino != null) {
			condicoes.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilialDestino));
		}
		// Both date bounds are inclusive; passing only periodoSaida leaves the range open at the
		// end, and passing only periodoSaidaFinal leaves it open at the start.
		if (periodoSaida != null) {
			condicoes.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, periodoSaida));
		}
		if (periodoSaidaFinal != null) {
			condicoes.add(new Condicao("", Operador.MENOR_IGUAL_QUE, periodoSaidaFinal));
		}

		// The list is turned into an array because buscarLista is called here with a Condicao
		// array.
		return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Busca uma lista de pedidos para uma nota
	 * 
	 * @param idNotaFiscal
	 * @return Lista de HashMap de String, Object
	 */
	public List<HashMap<String, Object>> buscarPedidosPorNotaFiscal(Long idNotaFiscal) {
		// Returns one map per row, in the order the query yields them, each built from a Long, a
		// date and a BigDecimal read from the joined tables; the list is empty when the note has
		// no matching rows.
		List<HashMap<String, Object>> lista = new ArrayList<HashMap<String, Object>>();
		USelect select = new USelect(CatalogItem.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", "", new String[] { PafEcfConfig.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", "", new String[] { CatalogItem.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", "", new String[] { PafEcfConfig.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(""));
		select.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI("")));
		// Rows are restricted to the two fixed status codes 5 and 18 and to the given note.
		select.add(new Condicao("", Operador.CONTIDO_EM, new Integer[] { 5, 18 }));
		select.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));

		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			HashMap<String, Object> pedidoMap = new HashMap<>();
			pedidoMap.put(CatalogItem.IiIIiiiiiiIiiI(""), sql.getLong(""));
			pedidoMap.put("", sql.getDate(""));
			pedidoMap.put("", sql.getBigDecimal(""));
			lista.add(pedidoMap);
		}

		sql.close();
		return lista;
	}

	/**
	 * Busca uma lista de pedidos, separados pelo id de nota fiscal, no qual pertence  
	 * @param ids
	 */
	@SneakyThrows
	public Map<Long, List<Long>> buscarCodigosPedidosPorIdsNotaFiscal(List<Long> ids) {
		// Returns an empty map, without querying, when ids is null or empty, so the IN condition
		// below never receives an empty array.
		Map<Long, List<Long>> retorno = new HashMap<>();
		
		if (Util.listNullOrEmpty(ids)) {
			return retorno;
		}
		
		USelect select = new USelect(PafEcfConfig.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", new String[] { PafEcfConfig.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.CONTIDO_EM, new Integer[] { 5, 18 }));
		select.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) ids.toArray(new Long[0])));

		// try-with-resources closes the Sql even if reading a row fails; @SneakyThrows lets a
		// checked exception from the query or the close propagate without being declared.
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			Long id;
			
			while (sql.next()) {
				// Rows with a null order code are skipped; the rest are grouped under the note id
				// read from the same row, and a note's list is created the first time that note
				// appears.
				if ((id = sql.getLong("")) != null) {
					retorno.computeIfAbsent(sql.getLong(PafEcfConfig.IiIIiiiiiiIiiI("")),
						k -> new ArrayList<Long>()).add(id);
				}
			}
		}
		
		/* Altera os valores para não conter elementos duplicados
		 * e para usar a ordenação natural dos elementos
		 */
		retorno.replaceAll((idNF, lista) -> lista.stream()
				.distinct()
				.sorted(Comparator.naturalOrder())
				.collect(Collectors.toList()));

		// For example, rows with codes 7, 3 and 7 under one note end as [3, 7]; a note whose codes
		// were all null never becomes a key.
		return retorno;
	}

	/**
	 * Soma o total dos pedidos em aberto (status aberto e fechado).
	 * @param idsPedidosDesconsiderar lista de pedidos a serem desconsiderados.
	 * @param idFormaPagamento id da forma de pagamento.
	 * @param desconsiderarPendentes se deve desconsiderar pendencia.
	 * @param idsClientes ids do clientes.
	 */
	public BigDecimal buscarTotalPedidosAbertoPorClientexxx(List<Long> idsPedidosDesconsiderar, Long idFormaPagamento, boolean desconsiderarPendentes,
			Long... idsClientes) {
		
		// Starting at zero means the method returns ZERO when the query yields no row.
		BigDecimal total = BigDecimal.ZERO;
		String coluna = "";

		// Only the values -1 to -4 pick which column is summed; null, zero, positive ids and other
		// negative values keep the initial value of coluna.
		if (!Util.longNullOuZero(idFormaPagamento)) {
			if (idFormaPagamento.equals(-1L)) {
				coluna = CatalogItem.IiIIiiiiiiIiiI("");
			} else if (idFormaPagamento.equals(-2L)) {
				coluna = PafEcfConfig.IiIIiiiiiiIiiI("");
			} else if (idFormaPagamento.equals(-3L)) {
				coluna = CatalogItem.IiIIiiiiiiIiiI("");
			} else if (idFormaPagamento.equals(-4L)) {
				coluna = PafEcfConfig.IiIIiiiiiiIiiI("");
			}
		}
		
		USelect select = new USelect(CatalogItem.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(Funcao.SUM, coluna, PafEcfConfig.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PafEcfConfig.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsClientes));
		// When desconsiderarPendentes is false, an extra join is added and rows whose joined
		// column holds either of the two listed values are excluded.
		if (!desconsiderarPendentes) {
			select.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""), new String[] { CatalogItem.IiIIiiiiiiIiiI("") }));
			select.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new String[] { "", "" }));
		}
		// Only open and closed orders of type PEDIDO_FATURAMENTO count toward the total.
		select.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { 
				StatusDAV.ABERTO.getId(), 
				StatusDAV.FECHADO.getId() }));
		select.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().intValue()));
		
		// Verifica se a funcionalidade de limite de crédito por forma de pagamento está ativa
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO) 
				&& !Util.longNullOuZero(idFormaPagamento) 
				&& idFormaPagamento.compareTo(Long.valueOf(0)) == 1) {
			// The payment-method join and filter apply only when the feature is active and the id
			// is strictly positive, so the negative values above change the summed column but
			// never filter by payment method.
			select.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFormaPagamento));
		}
		
		// Orders in idsPedidosDesconsiderar are excluded through an extra join and a NOT IN
		// condition; a null or empty list adds nothing.
		if (!Util.listNullOrEmpty(idsPedidosDesconsiderar)) {
			select.add(new Referencia(""));
			select.add(new Condicao("", Operador.NAO_CONTIDO_EM, (Long[]) idsPedidosDesconsiderar.toArray(new Long[idsPedidosDesconsiderar.size()])));
		}

		Sql sql = new Sql(select);
		sql.executaQuery();
		// SUM without grouping yields a single row, so one call to next is enough.
		if (sql.next()) {
			total = sql.getBigDecimal(CatalogItem.IiIIiiiiiiIiiI(""));
		}
		// Fecha o SQL
		sql.close();

		// Retorna o total
		return total;
	}
	
	/**
	 * Busca uma string a partir de uma lista de pedidos
	 * 
	 * @param ids
	 */
	public String buscarObservacaoCodigosPedidosPorListaId(List<Long> ids) {
		// Collects the order codes and their texts for the given ids in a single pass over the
		// rows.
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(PafEcfConfig.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.CONTIDO_EM, (Long[]) ids.toArray(new Long[ids.size()])));
		select.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().intValue()));

		Sql sql = new Sql(select);
		sql.executaQuery();
		// builder starts with a fixed prefix; builderTexto stays null until the first non-empty
		// text, and that later decides whether a second line is added.
		StringBuilder builder = new StringBuilder(CatalogItem.IiIIiiiiiiIiiI(""));
		StringBuilder builderTexto = null;

		while (sql.next()) {
			// verifica se já contem o número de pedido
			if (!builder.toString().equals(PafEcfConfig.IiIIiiiiiiIiiI(""))) {
				// Whether a separator goes before a code depends on builder differing from the
				// fixed text it is compared with above.
				builder.append(CatalogItem.IiIIiiiiiiIiiI(""));
			}
			builder.append(sql.getLong(""));

			String texto = sql.getString(PafEcfConfig.IiIIiiiiiiIiiI(""));
			// Null or empty texts are skipped; the first kept text opens builderTexto with its own
			// prefix, and each later one is preceded by a separator.
			if (!Util.stringNullOrEmpty(texto)) {
				if (builderTexto == null) {
					builderTexto = new StringBuilder(CatalogItem.IiIIiiiiiiIiiI(""));
				} else {
					builderTexto.append(PafEcfConfig.IiIIiiiiiiIiiI(""));
				}
				builderTexto.append(texto);
			}
		}
		sql.close();
		builder.append(CatalogItem.IiIIiiiiiiIiiI(""));

		// The result is a leading text followed by the codes and their closing text; for example,
		// rows with no texts give just this single line.
		String retorno = new StringBuilder().insert(0, PafEcfConfig.IiIIiiiiiiIiiI("")).append(builder.toString()).toString();

		// Only when at least one text was kept are a line break, a label and the collected texts
		// appended.
		if (builderTexto != null) {
			builderTexto.append(CatalogItem.IiIIiiiiiiIiiI(""));
			retorno = new StringBuilder().insert(0, retorno).append(Util.newLine()).append(PafEcfConfig.IiIIiiiiiiIiiI("")).append(builderTexto.toString()).toString();
		}
		return retorno;
	}
	
	/**
	 * Retorna uma string com os números de pedido (xPed) concatenados. Caso o tamanho ultrapasse o limite da coluna
	 * utilizada, o texto é truncado em 60 caracteres.
	 * @param ids
	 */
	public String buscarNumeroPedidoXPed(List<Long> ids) {
		// Returns an empty string when no row matches.
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(CatalogItem.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.CONTIDO_EM, (Long[]) ids.toArray(new Long[ids.size()])));
		// Null values and values equal to the compared literal are excluded, and grouping on the
		// column returns each distinct value once.
		select.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		select.add(new Agrupamento(PafEcfConfig.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();

		StringBuilder builderNrPedidoXped = null;

		// The builder is created on the first row, so separators fall only between values and
		// never before the first.
		while (sql.next()) {
			if (builderNrPedidoXped == null) {
				builderNrPedidoXped = new StringBuilder();
			} else {
				builderNrPedidoXped.append(CatalogItem.IiIIiiiiiiIiiI(""));
			}

			builderNrPedidoXped.append(sql.getString(PafEcfConfig.IiIIiiiiiiIiiI("")));
		}
		sql.close();

		String retorno = builderNrPedidoXped != null ? builderNrPedidoXped.toString() : "";

		// The limit is the column size read from the data dictionary; when the text exceeds it,
		// the text is cut to its first 60 characters.
		int tamanhoMaximo = DicionarioDados.getInstance().getTabela(CatalogItem.IiIIiiiiiiIiiI("")).getColuna(PafEcfConfig.IiIIiiiiiiIiiI("")).getTamanho();
		if (retorno.length() > tamanhoMaximo) {
			retorno = retorno.substring(0, 60);
		}

		return retorno;
	}
	
	public int contarPedidosPendenciaSistema(Long idFilial) {
		int qtd = 0;

		// The cutoff is today's date from DataHoraFactory minus 30 days, and only rows dated on or
		// before it are counted.
		LocalDate data = DataHoraFactory.getData().minusDays(30);
		
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.COUNT, "", CatalogItem.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia(PafEcfConfig.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PafEcfConfig.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));	
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
		select.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().intValue()));
		select.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { 
				StatusDAV.ABERTO.getId(), 
				StatusDAV.FECHADO.getId()}));

		// A null idFilial counts across all filiais.
		if (idFilial != null) {
			select.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		// COUNT yields one row; qtd stays 0 if none is read.
		if (sql.next()) {
			qtd = sql.getInt(PafEcfConfig.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		
		return qtd;
	}
	
	/**
	 * Uses the same filters and 30-day cutoff as contarPedidosPendenciaSistema but reads the MIN
	 * of a date, so both methods agree on which orders count as pending.
	 */
	public LocalDate buscaDataMaisAntigaPendenciaSistema(Long idFilial) {
		LocalDate retorno = null;

		LocalDate data = DataHoraFactory.getData().minusDays(30);
		
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.MIN, "", CatalogItem.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia(PafEcfConfig.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CatalogItem.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PafEcfConfig.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));	
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
		select.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().intValue()));
		select.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { 
				StatusDAV.ABERTO.getId(), 
				StatusDAV.FECHADO.getId()}));

		if (idFilial != null) {
			select.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		// The loop keeps the last value read; retorno stays null if no row is read.
		while (sql.next()) {
			retorno = sql.getDate(PafEcfConfig.IiIIiiiiiiIiiI(""));
		}			

		sql.close();

		return retorno;
	}
	
	/**
	 * Retorna todos pedidos sincronizados com o eCommerce
	 * @return Lista de Objetos do tipo Pedido
	 */
	public List<Pedido> buscaListaTodosPedidosEcommerce() {
		// Matches orders where one column is not null and another is null, loaded as full Pedido
		// objects.
		return buscarLista(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL), 
				new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
	}
	
	/**
	 * Retorna uma lista de pedidos ativos e cancelados sincronizados com o eCommerce
	 * @param idFilial
	 * @param dias
	 * @param codigos
	 * @return Lista de objetos do tipo Pedido
	 */
	public List<Pedido> buscaListaPedidoAtualizarEcommerce(Long idFilial, int dias, List<Long> codigos) {
		// Conditions are appended in sequence, so the separators and logical operators below must
		// stay balanced and in this order to produce the grouping they form.
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		condicoes.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().intValue()));				
		condicoes.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
				StatusDAV.CANCELADO.getId(),
				StatusDAV.NOTAFISCAL_GERADA.getId(),
				StatusDAV.AGUARDANDO_FATURAMENTO.getId()}));          
		// The explicit E joins the fixed filters to the outer parenthesised group of four
		// alternatives joined by OU.
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		// First alternative: cancelled orders whose eCommerce status is not CANCELADO, so orders
		// already updated are not returned again.
		condicoes.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDAV.CANCELADO.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusPedidoEcommerce.CANCELADO.getId().intValue())); // Aquele já atualizado não deve voltar por causa da principal do OU
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		// Second alternative: orders with a generated note whose eCommerce status is NF_EMITIDA or
		// NF_EMITIDA_NAO_SINC.
		condicoes.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDAV.NOTAFISCAL_GERADA.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusPedidoEcommerce.NF_EMITIDA.getId(), StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.getId()}));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));          
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		// Third alternative: orders awaiting billing whose eCommerce status is
		// PENDENTE_FATURAMENTO or CANCELAMENTO_PENDENTE.
		condicoes.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDAV.AGUARDANDO_FATURAMENTO.getId().intValue()));          
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(CatalogItem.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusPedidoEcommerce.PENDENTE_FATURAMENTO.getId(), StatusPedidoEcommerce.CANCELAMENTO_PENDENTE.getId()}));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));          
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		// Fourth alternative: any order whose flag column equals EnumSimNao.NAO, whatever its
		// eCommerce status, while the status filter above still applies.
		condicoes.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));          
		
		// Without codigos, only orders dated on or after today minus dias are returned; for
		// example, dias 7 keeps the last seven days plus today. With codigos the date window is
		// dropped and only the listed codes match.
		if (Util.listNullOrEmpty(codigos)) {
			LocalDate data = DataHoraFactory.getData().minusDays(dias);
			condicoes.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, data));
		} else {
			condicoes.add(new Condicao("", Operador.CONTIDO_EM, (Long[]) codigos.toArray(new Long[0])));
		}
		
		return buscarLista(condicoes.toArray(new Condicao[0]));
	}
}
