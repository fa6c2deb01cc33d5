/*
 * Reads and writes shopping-cart item rows: finding one item by cart, product, variation and
 * packaging, listing a cart's items with either live or stored prices, updating prices and
 * deleting items. It also builds per-item freight data, sums a cart's value and unit count, and
 * totals or lists a product's quantities held in reserved carts whose date column is at or after
 * the current time. Queries are built from USelect pieces (columns, references, conditions,
 * groupings) and run through Sql, whose rows are read by column name. Writes go through SqlNativo
 * with positional parameters. Each method opens and closes its own query, so calls share no state
 * beyond the inherited table name.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.CarrinhoComprasItem;
import br.telnerio.commons.domain.pojo.b2c.ConfiguracaoShop;
import br.telnerio.commons.domain.pojo.b2c.ItemFrete;
import br.telnerio.commons.domain.pojo.b2c.ResumoCarrinhoCompras;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusCarrinhoCompras;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEmbalagemShop;
import br.telnerio.commons.domain.regranegocio.b2c.ConfiguracaoShopRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import evlarix.agrupador.AgrupamentoContaHelper;

/**
 * Data access for cart items; finders build conditions for the inherited buscarPor and excluir,
 * while the other methods run their own queries.
 */
public class CarrinhoComprasItemDAO extends AbstractDAO<CarrinhoComprasItem> {

	/**
	 * Returns the single row matching all four keys, as resolved by the inherited buscarPor.
	 */
	public CarrinhoComprasItem buscarPorProduto(Long idCarrinhoCompras, Long idProduto, int variacao, Long idEmbalagem) {
		
		// A null or zero packaging id means "no packaging", so it must match IS NULL rather than
		// an equality. Otherwise a product bought loose and the same product bought in a package
		// would be confused.
		Condicao condicaoEmbalagem = Util.longNullOuZero(idEmbalagem) 
				? new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IS_NULL)
				: new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmbalagem);
		
		return buscarPor(
				new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarrinhoCompras),
				new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, variacao),
				condicaoEmbalagem
		);
	}
	
	/**
	 * Lists a cart's items visible to the given customer, or every matching row when
	 * idCarrinhoCompras is null or zero. With calcularPrecos the price comes from the live
	 * columns; otherwise the stored values are used.
	 */
	public List<CarrinhoComprasItem> getItens(
			Long idCarrinhoCompras, Long idCliente, boolean calcularPrecos) {
		
		List<CarrinhoComprasItem> retorno = new ArrayList<CarrinhoComprasItem>();
				
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		
		// These three price columns are fetched only when prices are recalculated; the else branch
		// further down never reads them.
		if (calcularPrecos) {
			uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
			uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
			uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		}
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		// Builds the parenthesised group (column = idCliente OR other column IS NULL), so rows
		// without an owner are kept alongside the customer's own. The parentheses keep the OR from
		// swallowing the conditions added after it.
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		uSelect.add(new Condicao(OperadorLogico.OU));
		uSelect.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		// With no cart id the query is not narrowed by cart, and every item gets a null
		// idCarrinhoCompras set below.
		if (!Util.longNullOuZero(idCarrinhoCompras)) {
			uSelect.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarrinhoCompras));
		}
		
		// The joins can return one item id on several rows; the set keeps only the first row for
		// each id.
		Set<Long> idsItens = new HashSet<>();
		
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			
			Long idItem = sql.getLong("");
			// Set.add returns false for an id already seen, so duplicate rows are skipped entirely
			// rather than overwriting the first.
			if (idsItens.add(idItem)) {
				
				// A null or zero value in this joined column marks the product as unavailable. The
				// name and price choices below depend on it.
				boolean produtoDisponivel = !Util.longNullOuZero(sql.getLong(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
				
				CarrinhoComprasItem item = new CarrinhoComprasItem();
				item.setId(idItem);
				item.setIdCarrinhoCompras(idCarrinhoCompras);
				item.setIdProduto(sql.getLong(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
				item.setQuantidade(sql.getBigDecimal(""));
				item.setVariacao(sql.getInt(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
				// Available products take their name from one column and unavailable ones from the
				// other, so a removed product still shows a name.
				item.setNomeProduto(
						produtoDisponivel ?
						sql.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")) : 
						sql.getString(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
				item.setProdutoDisponivel(produtoDisponivel);
				// The stored price and stored total are always kept on the item, whatever branch
				// sets the visible price later.
				item.setValoresGravados(
						sql.getBigDecimal(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")), 
						sql.getBigDecimal(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
				
				// Must run before pricing: it sets the conversion factor used in the
				// multiplication below. It may also switch produtoDisponivel to false, which sends
				// the item to the stored-price branch.
				popularEmbalagem(item, sql);
				
				// Example: a unit price of 2.50 with fatorConversao 12 gives preco 30.00; quantity
				// 3 makes the total 90.00. HALF_DOWN rounds an exact .xx5 down, for example 10.125
				// becomes 10.12.
				if (calcularPrecos && item.isProdutoDisponivel()) {
					item.setPreco(sql.getBigDecimal(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).multiply(item.getFatorConversao()));
					item.setTotal(item.getQuantidade().multiply(item.getPreco()).setScale(2, RoundingMode.HALF_DOWN));
					item.setPrecoAtacado(sql.getBigDecimal(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
					item.setQuantidadeAtacado(sql.getBigDecimal(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
				} else {
					item.setPreco(item.getPrecoGravado());
					item.setTotal(item.getTotalGravado());
				}
				
				retorno.add(item);
			}
		}
		sql.close();
		
		return retorno;
	}
	
	/**
	 * Updates one item's stored price and wholesale data. The bound parameters are wholesale
	 * price, wholesale quantity, item id and price, in that positional order, so the SQL text and
	 * these set calls must change together.
	 */
	public void atualizarPreco(Long idCarrinhoItem, BigDecimal preco, BigDecimal precoAtacado, BigDecimal quantidadeAtacado) {
		
		SqlNativo sqlNat = new SqlNativo(
				new StringBuilder(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))
				.append(getTabela())
				.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))
				.append(DataHoraFactory.getValorMillisParaSqlNativo())
				.append(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))
				.toString());
		
		sqlNat.setBigDecimal(1, precoAtacado);
		sqlNat.setBigDecimal(2, quantidadeAtacado);
		sqlNat.setLong(3, idCarrinhoItem);
		sqlNat.setBigDecimal(4, preco);
		sqlNat.executaUpdate();
		sqlNat.close();
	}

	/**
	 * Deletes the cart's items under a condition that binds the FINALIZADO status id as parameter
	 * 2, so rows tied to finalized carts are handled apart from the rest.
	 */
	public void excluirDeCarrinhosNaoFinalizados(Long idCarrinhoCompras) {
	
		SqlNativo sqlNat = new SqlNativo(
				new StringBuilder(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))
				.append(getTabela())
				.append(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))
				.toString());
		
		sqlNat.setLong(1, idCarrinhoCompras);
		sqlNat.setLong(2, StatusCarrinhoCompras.FINALIZADO.getId().longValue());
		sqlNat.executaUpdate();
		sqlNat.close();
	}

	/**
	 * Fills the packaging fields from the current row. It returns untouched when the row has no
	 * packaging id, leaving the item's default conversion factor and description.
	 */
	private void popularEmbalagem(CarrinhoComprasItem item, Sql sql) {
		
		Long idEmbalagem = sql.getLong(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		if (Util.longNullOuZero(idEmbalagem)) {
			return;
		}
		
		item.setIdEmbalagem(idEmbalagem);
		// The packaging id is set, but the joined packaging row is absent. The item is marked
		// unavailable and gets a fixed description, so its price falls back to the stored values.
		if (Util.longNullOuZero(sql.getLong(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")))) {
			item.setProdutoDisponivel(false);
			item.setDescricaoEmbalagem(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		} else {
			// The factor is read before the description because the description helper receives
			// item.getFatorConversao().
			item.setFatorConversao(sql.getBigDecimal(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
			item.setIdUnidadeMedida(sql.getLong(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
			item.setDescricaoEmbalagem(
					Util.getDescricaoEmbalagemEcommerce(
							sql.getString(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")), 
							item.getFatorConversao(), 
							sql.getInt(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")))
			);
		}
	}
	
	/**
	 * Returns one ItemFrete per row for the cart, restricted to the given freight type code and to
	 * rows whose flag equals EnumSimNao.NAO. Rows are not deduplicated here, unlike getItens.
	 */
	public List<ItemFrete> getItensParaFrete(Long idCarrinhoCompras, String codigoTipoFrete) {
	
		List<ItemFrete> retorno = new ArrayList<ItemFrete>();
				
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		// Coalesce substitutes the second value when the first column is null, so this column
		// never reaches Java as null.
		uSelect.add(new ColunaSQL(new Coalesce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), ""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		// The two Referencia entries add the joins that the joined columns above rely on.
		uSelect.add(new Referencia(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarrinhoCompras));
		uSelect.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoTipoFrete));
		uSelect.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));		
		
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			
			ItemFrete item = new ItemFrete();
			item.setIdProduto(sql.getLong(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
			item.setCodigoProduto(sql.getString(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
			item.setPreco(sql.getBigDecimal(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
			item.setQuantidade(sql.getBigDecimal(""));
			item.setTotal(sql.getBigDecimal(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
			// The integer column is mapped back to a TipoEmbalagemShop through EnumUtils.getPorId.
			item.setTipoEmbalagemShop((TipoEmbalagemShop) EnumUtils.getPorId(TipoEmbalagemShop.class, sql.getInt(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))));
			popularDimensoesFrete(item, sql);
			// Arguments are quantity, net weight and conversion factor, in the order getPesoFrete
			// expects.
			item.setPeso(getPesoFrete(sql.getBigDecimal(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")), sql.getBigDecimal(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")), sql.getBigDecimal(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))));				
			
			retorno.add(item);
		}
		
		sql.close();
		
		return retorno;
	}
	
	/**
	 * Net weight is used when present. Otherwise quantity times factor is used, with a missing or
	 * zero factor counted as 1. Example: weight null, quantity 3, factor 12 gives 36; weight null
	 * and factor 0 gives 3; weight 2.5 gives 2.5.
	 */
	private BigDecimal getPesoFrete(BigDecimal quantidade, BigDecimal pesoLiquido, BigDecimal fatorConversao) {
		return Util.seBigDecimalNullOrZeroEntao(pesoLiquido, quantidade.multiply(Util.seBigDecimalNullOrZeroEntao(fatorConversao, BigDecimal.ONE)));
	}
	
	/**
	 * Only if all three dimension columns of the first set are non-null and non-zero are all three
	 * taken from that set; otherwise all three come from the alternate set. This keeps the
	 * dimensions from mixing sources.
	 */
	private void popularDimensoesFrete(ItemFrete item, Sql sql) {
		
		boolean usarDimensoes = 
				!Util.bigDecimalNullOrZero(sql.getBigDecimal(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))) &&
				!Util.bigDecimalNullOrZero(sql.getBigDecimal(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))) &&
				!Util.bigDecimalNullOrZero(sql.getBigDecimal(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))); 
		
		item.setAltura(sql.getBigDecimal(usarDimensoes 
				? VisualizadorExcelFactory.IiIIiiiiiiIiiI("") 
				: AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		
		item.setLargura(sql.getBigDecimal(usarDimensoes 
				? VisualizadorExcelFactory.IiIIiiiiiiIiiI("") 
				: AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		
		item.setComprimento(sql.getBigDecimal(usarDimensoes 
				? VisualizadorExcelFactory.IiIIiiiiiiIiiI("") 
				: AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Sums the value column and the unit count over all rows of the cart. An empty cart yields
	 * zero items and a value of zero.
	 */
	public ResumoCarrinhoCompras getResumo(Long idCarrinhoCompras) {

		BigDecimal valorTotal = BigDecimal.ZERO;
		int qtdeItens = 0;
		
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarrinhoCompras));
		
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			
			valorTotal = valorTotal.add(sql.getBigDecimal(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
			// The quantity defaults to 0 when absent, and intValue truncates fractions: quantities
			// 1.5 and 2 add up to 3, not 3.5.
			qtdeItens += sql.getBigDecimal("", 0).intValue();
		}
		sql.close();
		
		return new ResumoCarrinhoCompras(qtdeItens, valorTotal);	
	}

	/**
	 * Deletes every item of the cart through the inherited excluir, inside the caller's session.
	 */
	public void excluirPorIdCarrinhoTipo(Sessao sessao, Long idCarrinhoCompras) {
		excluir(sessao, new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarrinhoCompras));
	}

	/**
	 * Answers whether the cart has at least one row under the join; a single-row limit is enough
	 * to decide.
	 */
	public boolean possuiItens(Long idCarrinhoCompras) {
		
		boolean possuiItens = false;
				
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new Referencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarrinhoCompras));
		// One row proves the answer, so the database can stop early.
		uSelect.setLimit(1);
		
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		if (sql.next()) {
			possuiItens = true;
		}
		sql.close();
		
		return possuiItens;
	}

	/**
	 * Totals a product's reserved quantity in the given unit across reserved carts whose date
	 * column is at or after now. Each row adds quantity times factor, with a null or zero factor
	 * counted as 1. Example: rows 2 × 12 and 3 × null give 24 + 3 = 27. With no matching rows the
	 * result is zero.
	 */
	public BigDecimal buscaPrevisaoVendaPorProduto(Long idProduto, Long idCliente, int idUnidadeMedida) {
		
		BigDecimal previsaoVenda = BigDecimal.ZERO;
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		uSelect.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUnidadeMedida));
		uSelect.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCarrinhoCompras.RESERVADO.getId().intValue()));
		uSelect.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getDataHora()));
		// A null or zero idCliente leaves the customer join and filter out, so reservations from
		// all customers are counted.
		if(!Util.longNullOuZero(idCliente)){
			uSelect.add(new Referencia(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
			uSelect.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		}
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			previsaoVenda = previsaoVenda.add(
					sql.getBigDecimal("")
					.multiply(Util.seBigDecimalNullOrZeroEntao(sql.getBigDecimal(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")), BigDecimal.ONE))
				);
		}
		sql.close();
		
		return previsaoVenda;
	}
	
	/**
	 * Lists the given customer's reserved carts holding the product, one map per grouped row. Each
	 * map carries a label built from a prefix plus a column, a null entry, a date, a text column,
	 * the quantity converted to idUnidadeMedida and the direct-sale description.
	 */
	public List<HashMap<String, Object>> buscarCarrinhosReservados(Sessao sessao, Long idProduto, Long idCliente, int idUnidadeMedida) {
		
		List<HashMap<String, Object>> retorno = new ArrayList<HashMap<String, Object>>();
		
		// sem reservas quando o local de estoque da loja difere do local de trabalho do usuário
		ConfiguracaoShop configuracao;
		// When the stock-location feature is active and a shop configuration exists, a shop stock
		// location different from the user's working location returns the empty list. The
		// configuration is assigned inside the condition, so it is loaded only when the feature is
		// active. If the feature is off or no configuration is found, the query runs.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)
				&& (configuracao = ConfiguracaoShopRN.getInstance().buscarConfiguracao()) != null
				&& !configuracao.getIdLocalEstoque().equals(sessao.getUsuario().getIdLocalEstoqueTrabalho())) {
			return retorno;
		}
		
		 USelect uSelectCarrinho = new USelect(getTabela());
		 uSelectCarrinho.add(new ColunaSQL("", ""));
		 uSelectCarrinho.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		 uSelectCarrinho.add(new Referencia(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		 uSelectCarrinho.add(new Referencia(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		 uSelectCarrinho.add(new Referencia(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		 uSelectCarrinho.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		 uSelectCarrinho.add(new ColunaSQL(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		 uSelectCarrinho.add(new ColunaSQL(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		 uSelectCarrinho.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		 uSelectCarrinho.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		 uSelectCarrinho.add(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCarrinhoCompras.RESERVADO.getId().intValue()));
		 uSelectCarrinho.add(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getDataHora()));
		 // The grouping must list every non-aggregated selected column so that each cart appears
		 // once, with its quantities aggregated.
		 uSelectCarrinho.add(new Agrupamento(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		 uSelectCarrinho.add(new Agrupamento(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		 uSelectCarrinho.add(new Agrupamento(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
		 uSelectCarrinho.add(new Agrupamento(""));
		 uSelectCarrinho.add(new Agrupamento(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
		 Sql sqlCarrinho = new Sql(uSelectCarrinho);
		 sqlCarrinho.executaQuery();
		 
		 while (sqlCarrinho.next()) {
			 HashMap<String, Object> map = new HashMap<String, Object>();
			 map.put(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), new StringBuilder(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(sqlCarrinho.getString(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))).toString());
			 // This key is deliberately present with a null value, so consumers of the map find
			 // the key but no data.
			 map.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), null);
			 map.put("", sqlCarrinho.getDateTime(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
			 map.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), sqlCarrinho.getString(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")));
			 // The raw quantity and factor columns are converted into the caller's unit of measure
			 // by Util.calculaFatorConversaoQuantidade.
			 map.put("", Util.calculaFatorConversaoQuantidade(sqlCarrinho.getBigDecimal(""), sqlCarrinho.getBigDecimal(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")), idUnidadeMedida));
			 map.put(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), TipoVenda.DIRETA.getDescricao());
			 retorno.add(map);
		 }
		 
		 // Closed only after all rows are read. An exception in the loop would skip this close, as
		 // in the other query methods.
		 sqlCarrinho.close();
		 
		 return retorno;
	}
}
