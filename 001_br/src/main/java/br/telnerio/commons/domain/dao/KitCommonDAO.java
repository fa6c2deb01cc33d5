/*
 * Reads and summarizes Kit rows on top of AbstractDAO by building USelect queries from ColunaSQL
 * columns, Referencia joins, Condicao filters and Ordem sorting. Each query runs through Sql,
 * whose cursor is advanced with next() and then closed. buscarListaPorIdProdutoKit also reloads
 * each Kit by id and fills its display fields from the joined columns. Its price comes from
 * FormacaoPrecoProdutoCommonRN when PrecoProdutoRN enables that and the result is positive;
 * otherwise it comes from a price column in the query. Results are returned as lists, a count, a
 * flag, or maps keyed by product id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KitCommonDAO extends AbstractDAO<Kit>
{

	/**
	 * Groups the kits that match the component id by getIdprodutokit. The LinkedHashMap keeps the
	 * groups in the order their first kit arrives from buscarLista, so kits a, b, c with
	 * idprodutokit 5, 7, 5 become {5: [a, c], 7: [b]}. No matching rows give an empty map.
	 */
	public Map<Long, List<Kit>> buscarListaPorIdProdutoComponente(Long idProdutoComponente) {
		Map<Long, List<Kit>> results = new LinkedHashMap<Long, List<Kit>>(0);

		for (Kit kit : buscarLista(
				new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoComponente)))
		{
			// computeIfAbsent creates the list only on the first kit for a key, and later kits are
			// appended to the same list.
			List<Kit> list = results.computeIfAbsent(kit.getIdprodutokit(), idProdutoKit -> new ArrayList<Kit>());

			list.add(kit);
		}

		return results;
	}

	/**
	 * Returns the COUNT value from the single aggregate row. It stays 0 if the cursor yields no
	 * row.
	 */
	public int getQuantidadeItensKit(Long idKit) {
		int i = 0;
		final USelect select = new USelect(getTabela());
		select.add(
				new ColunaSQL(Funcao.COUNT, "", EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), new Object[0]));
		select.add(new Referencia(SessaoUtil.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idKit));

		final Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next())
		{
			i = sql.getInt(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return i;
	}

	/**
	 * Only checks whether at least one row exists, so the selected column's value is never read.
	 */
	public boolean isProdutoCadastradoNoKit(Long idKit, Long idProduto, Long idProdutoExcluido) {
		boolean r = false;
		final USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(SessaoUtil.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Referencia(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idKit));

		// The extra DIFERENTE filter is added only for a non-null idProdutoExcluido. With null,
		// every matching product counts.
		if (idProdutoExcluido != null)
			select.add(new Condicao("", Operador.DIFERENTE, idProdutoExcluido));

		final Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next())
		{
			r = true;
		}
		sql.close();

		return r;
	}

	/**
	 * Rows are mapped straight into new Kit instances by executaQueryToObject, so only the two
	 * selected columns are meant to be populated.
	 */
	public List<Kit> buscarIdProdutosComponentesKit(Long idKit) {
		List<Kit> results;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(SessaoUtil.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idKit));

		results = new Sql(select).executaQueryToObject(Kit::new);

		return results;
	}

	/**
	 * The sessao is used only to get the filial id for the formation price lookup.
	 */
	public List<Kit> buscarListaPorIdProdutoKit(Sessao sessao, Long idProdutoKit) {
		final USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL("", EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
				new String[]
				{ SessaoUtil.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
				new String[]
				{ EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
				new String[]
				{ SessaoUtil.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
				new String[]
				{ SessaoUtil.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
				new String[]
				{ SessaoUtil.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
				new String[]
				{ SessaoUtil.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""),
				new String[]
				{ SessaoUtil.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoKit));
		select.add(new Ordem(""));

		final Sql sql = new Sql(select);
		sql.executaQuery();
		final List<Kit> list = new ArrayList<Kit>();
		while (sql.next())
		{
			// Each row is reloaded as a full Kit by id. Rows whose lookup returns null are skipped
			// and never reach the list.
			final Kit kit = buscarPorId(sql.getLong(""));
			if (kit != null)
			{
				kit.setCodigoProduto(sql.getString(SessaoUtil.IiIIiiiiiiIiiI("")));
				kit.setDescricaoProduto(sql.getString(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
				kit.setCodigoProdutoKit(sql.getString(SessaoUtil.IiIIiiiiiiIiiI("")));
				kit.setUnidadeProduto(sql.getString(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
				kit.setCasasDecimaisUN(sql.getInt(SessaoUtil.IiIIiiiiiiIiiI("")));

				// This switch decides whether the formation price is consulted at all. When it is
				// off, the other price column of the row is always used.
				if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto())
				{
					BigDecimal precoProduto = FormacaoPrecoProdutoCommonRN.getInstance()
							.getPrecoProduto(sessao.getFilial().getId(), sql.getLong(""));

					BigDecimal preco = null;
					if (precoProduto != null)
					{
						// The formation price is rounded to 3 places with HALF_EVEN, so 1.2345
						// becomes 1.234 and 1.2355 becomes 1.236.
						preco = precoProduto.setScale(3, RoundingMode.HALF_EVEN);
					}

					// Preço da formação só vale se for positivo; senão usa o preço da consulta
					if (preco != null && preco.compareTo(BigDecimal.ZERO) > 0)
					{
						kit.setPrecoProduto(preco);
					}
					else
					{
						// Fallback used when the formation price is null, zero or negative, for
						// example 0.000 after rounding.
						kit.setPrecoProduto(sql.getBigDecimal(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), 3));
					}
				}
				else
				{
					kit.setPrecoProduto(sql.getBigDecimal(SessaoUtil.IiIIiiiiiiIiiI(""), 3));
				}

				list.add(kit);
			}
		}
		sql.close();

		return list;
	}

	/**
	 * Maps one selected long column to the quantity column. If two rows share the same key, the
	 * later row overwrites the earlier one. HashMap gives no ordering.
	 */
	public Map<Long, BigDecimal> buscarQuantidadePorIdProdutoKitWeb(Long idKit) {
		Map<Long, BigDecimal> results = new HashMap<Long, BigDecimal>(0);

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(SessaoUtil.IiIIiiiiiiIiiI(""), EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idKit));

		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next())
		{
			Long idProdutoKit = sql.getLong(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
			BigDecimal quantidade = sql.getBigDecimal("");

			results.put(idProdutoKit, quantidade);
		}
		sql.close();


		return results;
	}

	public KitCommonDAO()
	{
		super();
	}
}
