/*
 * Rebuilds the daily sales summary table from scratch: it empties the table, reads invoice item
 * rows and then coupon item rows from a start date a configured number of months before the
 * current month, and folds each row into one ResumoVendaDiaria per date, branch, product and
 * variation. Both passes write into the same map of summaries, so a product sold on both kinds of
 * document on one day ends up in a single record. Invoice rows take their tax values as stored,
 * while coupon rows may have ICMS, PIS and COFINS recomputed; both add a commission value when the
 * row carries commission data. Sales, items and tax history are fetched once per run and kept in
 * maps passed down through the private methods, and the collected summaries are then saved as one
 * list.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.pojo.vendas.ResumoVendaDiaria;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ResumoVendaDiariaCommonRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalVariacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;
import br.telnerio.commons.modulo.vendas.dao.ResumoVendaDiariaDAO;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Business rule for the daily sales summary, built on ResumoVendaDiariaCommonRN with its own DAO.
 */
public class ResumoVendaDiariaRN extends ResumoVendaDiariaCommonRN
{

	public ResumoVendaDiariaRN()
	{
		super(new ResumoVendaDiariaDAO());
	}

	@Override
	protected ResumoVendaDiariaDAO getDao()
	{
		// The constructor hands a ResumoVendaDiariaDAO to the parent, and this cast gives access
		// to its query builders getSelectVendasNotaFiscal and getSelectVendasCupomFiscal.
		return (ResumoVendaDiariaDAO) super.getDao();
	}

	public static ResumoVendaDiariaRN getInstance()
	{
		// Takes the instance from PoolRegraNegocio instead of constructing a new one.
		return PoolRegraNegocio.getInstance().getRegraNegocio(ResumoVendaDiariaRN.class);
	}

	public List<ResumoVendaDiaria> geraResumoVendas(Sessao sessao) throws UnicoMensagemUsuarioException
	{
		Map<String, ResumoVendaDiaria> resumos = new HashMap<>();
		Map<Long, NotaFiscal> notasFiscais = new HashMap<>();
		Map<Long, List<NotaFiscalItem>> itensNotaFiscal = new HashMap<>();
		Map<Long, Operacao> operacoes = new HashMap<>();
		Map<Long, List<Item>> itens = new HashMap<>();
		CacheLocal cacheFilial = new CacheLocal();
		// número de meses anteriores ao mês atual considerados no resumo
		int codMesInicial = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 447);
		// The table is emptied before anything is read, so if the natureza lookup later throws or
		// no rows are found, the table stays empty for this run.
		SGBDManager.getInstance().truncarTabela(this.getTabela());

		LocalDate primeiroDiaMes = DataHoraFactory.getLocalDateInicioMes();
		// Example: a property value of 3 moves the start back three whole months from the first
		// day of the current month, and a value of 0 starts at the current month.
		LocalDate dataInicial = primeiroDiaMes.minusMonths(codMesInicial);
		// Tax history per product for the period, used only by the coupon pass to pick the
		// PIS/COFINS regime active on each sale date; getTributacaoAnteriorProduto also accepts a
		// null map.
		HashMap<Long, List<TributacaoAnteriorProduto>> tributacoes = TributacaoAnteriorProdutoRN.getInstance().buscarTributacoesParaCalculoSped(dataInicial, primeiroDiaMes);

		// Invoices run before coupons, which decides which row creates a shared summary and so
		// sets its company id; later rows only add to it.
		this.geraResumosNotaFiscal(sessao, resumos, notasFiscais, itensNotaFiscal, dataInicial);
		this.geraResumosCupomFiscal(sessao, resumos, tributacoes, operacoes, itens, cacheFilial, dataInicial);

		// Returns null rather than an empty list when no row produced a summary, so callers must
		// check for it.
		if (!Util.mapNullOrEmpty(resumos))
		{
			// Only the map values are kept, and their order follows the HashMap rather than date
			// or product.
			List<ResumoVendaDiaria> resumosGravar = resumos.entrySet().stream().map(i -> i.getValue()).collect(Collectors.toList());
			this.gravarLista(0, resumosGravar, sessao);
			return resumosGravar;
		}
		else
		{
			return null;
		}
	}
	

	/**
	 * Walks the invoice item query row by row and hands each row to geraResumosItemNota, splitting
	 * it by product variation when the row's flag column equals EnumSimNao.SIM and saved
	 * variations exist for the item.
	 */
	private void geraResumosNotaFiscal(Sessao sessao, Map<String, ResumoVendaDiaria> resumos, Map<Long, NotaFiscal> notasFiscais, Map<Long, List<NotaFiscalItem>> itensNotaFiscal, LocalDate dataInicial)
	{
		SqlPaginado sql = new SqlPaginado(this.getDao().getSelectVendasNotaFiscal(dataInicial), 50000);
		sql.executaQuery();
		List<NotaFiscalVariacao> vars;
		while (sql.next())
		{
			if (sql.getInt(GoWebHelper.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId())
			{
				// Each saved variation contributes its own quantity under its own variation id;
				// when the flag is set but no variation is saved, the row falls back to variation
				// 0 and the row quantity, as unflagged rows do.
				if (!Util.listNullOrEmpty(vars = NotaFiscalVariacaoRN.getInstance().buscarListaPorIdNotaFiscalItem(new Long[] { sql.getLong("") })))
				{
					for (NotaFiscalVariacao var : vars)
					{
						this.geraResumosItemNota(sessao, sql, resumos, notasFiscais, itensNotaFiscal, var.getVariacao(), var.getQuantidade());
					}
				}
				else
				{
					this.geraResumosItemNota(sessao, sql, resumos, notasFiscais, itensNotaFiscal, 0, sql.getBigDecimal(""));
				}
			}
			else
			{
				this.geraResumosItemNota(sessao, sql, resumos, notasFiscais, itensNotaFiscal, 0, sql.getBigDecimal(""));
			}

		}
		sql.close();
	}

	/**
	 * Walks the coupon item query after first loading the operation nature used by the PIS/COFINS
	 * calculation; without it the run stops with a user-facing exception before any coupon row is
	 * read.
	 */
	private void geraResumosCupomFiscal(Sessao sessao, Map<String, ResumoVendaDiaria> resumos, HashMap<Long, List<TributacaoAnteriorProduto>> tributacoes, Map<Long, Operacao> operacoes, Map<Long, List<Item>> itens, CacheLocal cacheFilial, LocalDate dataInicial) throws UnicoMensagemUsuarioException
	{
		SqlPaginado sql;
		NaturezaOperacao natureza = NaturezaOperacaoRN.getInstance().buscarPorCodigoSemTributacaoEspecial("");
		if (natureza == null)
		{
			throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""));
		}

		sql = new SqlPaginado(this.getDao().getSelectVendasCupomFiscal(dataInicial), 50000);
		sql.executaQuery();
		while (sql.next())
		{
			Long idProduto = sql.getLong(ItemFeed.IiIIiiiiiiIiiI(""));
			LocalDate data = sql.getDate("");
			Long idFilial = sql.getLong(GoWebHelper.IiIIiiiiiiIiiI(""));
			Long idEmpresa = sql.getLong(ItemFeed.IiIIiiiiiiIiiI(""));
			Long idCupom = sql.getLong(GoWebHelper.IiIIiiiiiiIiiI(""));
			String variacoes = sql.getString(ItemFeed.IiIIiiiiiiIiiI(""));
			BigDecimal quantidade = sql.getBigDecimal("");

			// A non-empty variation string is turned by VariacaoRN into a map of variation id to
			// quantity, and each entry becomes its own call; the casts need both keys and values
			// to be Integer, or a ClassCastException ends the run.
			if (!Util.stringNullOrEmpty(variacoes))
			{
				for (Map.Entry<?, ?> entry : VariacaoRN.getInstance().stringToMap(variacoes).entrySet())
				{
					this.geraResumosItemCupom(sessao, sql, resumos, tributacoes, operacoes, itens, natureza, cacheFilial, data, idEmpresa, idFilial, idProduto, idCupom, new BigDecimal((Integer) entry.getValue()), (Integer) entry.getKey());
				}
			}
			else
			{
				// Rows without variations go in as variation 0 with the row quantity.
				this.geraResumosItemCupom(sessao, sql, resumos, tributacoes, operacoes, itens, natureza, cacheFilial, data, idEmpresa, idFilial, idProduto, idCupom, quantidade, 0);
			}
		}
		sql.close();
	}

	/**
	 * Adds one coupon row, or one variation of it, to its summary: quantity and value, ICMS, PIS,
	 * COFINS and commission.
	 */
	private void geraResumosItemCupom(Sessao sessao, Sql sql, Map<String, ResumoVendaDiaria> resumos, HashMap<Long, List<TributacaoAnteriorProduto>> tributacoes, Map<Long, Operacao> operacoes, Map<Long, List<Item>> itens, NaturezaOperacao natureza, CacheLocal cacheFilial, LocalDate data, Long idEmpresa, Long idFilial, Long idProduto, Long idCupom, BigDecimal quantidade, Integer variacao)
	{
		BigDecimal valorIcms = sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI(""));
		BigDecimal valorPis = sql.getBigDecimal(ItemFeed.IiIIiiiiiiIiiI(""));
		BigDecimal valorCofins = sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI(""));
		ResumoVendaDiaria resumo = this.getResumoVenda(resumos, idEmpresa, data, idFilial, idProduto, variacao);

		BigDecimal valorTotalItem = sql.getBigDecimal(ItemFeed.IiIIiiiiiiIiiI(""));
		// The incoming quantity is scaled by another numeric column of the row before being
		// summed; in a variation split this scales each variation's own quantity.
		quantidade = quantidade.multiply(sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI("")));
		// A non-null, non-zero value in idCupom sends quantity and value to the promotion totals;
		// otherwise they go to the regular totals.
		if (!Util.longNullOuZero(idCupom))
		{
			resumo.somaQuantidadePromocao(quantidade);
			resumo.somaValorPromocao(valorTotalItem);
		}
		else
		{
			resumo.somaQuantidade(quantidade);
			resumo.somaValor(valorTotalItem);
		}

		// When this flag column equals EnumSimNao.NAO, the stored ICMS, PIS and COFINS read above
		// are replaced by recomputed values; otherwise the stored ones are summed as read.
		if (sql.getInt(ItemFeed.IiIIiiiiiiIiiI("")) == EnumSimNao.NAO.getId())
		{
			int qtdCaracteresFinalicadorAliquota;
			String finalizador = sql.getString(GoWebHelper.IiIIiiiiiiIiiI(""));
			// The ICMS rate is parsed from the text after the separator in the finalizer string;
			// with no separator, ICMS keeps the stored value while PIS and COFINS are still
			// recomputed, and non-numeric text throws NumberFormatException.
			if ((qtdCaracteresFinalicadorAliquota = finalizador.indexOf("")) > -1)
			{
				BigDecimal aliquotaInterestadual = new BigDecimal(finalizador.substring(qtdCaracteresFinalicadorAliquota + 1));
				// The rate is divided by Util.CEM and rounded to two decimals with HALF_DOWN, so a
				// quotient of 0.125 is kept as 0.12, and the item total is then multiplied by it.
				valorIcms = valorTotalItem.multiply(aliquotaInterestadual.divide(Util.CEM, 2, RoundingMode.HALF_DOWN));

				if (valorIcms.compareTo(BigDecimal.ZERO) > 0)
				{
					BigDecimal icmsTotalCompra = valorIcms;
					// A positive result is divided by Util.CEM once more and kept to six decimals;
					// a zero or negative result skips this step.
					valorIcms = icmsTotalCompra.divide(Util.CEM, 6, RoundingMode.HALF_DOWN);
				}
			}

			CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, sql.getInt(ItemFeed.IiIIiiiiiiIiiI("")));
			// Finds the tax history entry active on the sale date, or null, and passes it with the
			// CST, row amounts, the recomputed ICMS and the branch (cached per id in cacheFilial)
			// to CalculoPisCofins, whose PIS and COFINS replace the stored ones.
			TributacaoAnteriorProduto tributacaoAnterior = this.getTributacaoAnteriorProduto(tributacoes, idProduto, data);
			CalculoPisCofins calculo = new CalculoPisCofins(true, tributacaoAnterior, cstPisCofins, sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI("")), sql.getBigDecimal(ItemFeed.IiIIiiiiiiIiiI("")), quantidade, valorTotalItem, natureza, valorIcms, cacheFilial.getFilial(idFilial), sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI("")));
			valorPis = calculo.getValorPis();
			valorCofins = calculo.getValorCofins();
		}

		resumo.somaICMS(valorIcms);
		resumo.somaPIS(valorPis);
		resumo.somaCofins(valorCofins);

		BigDecimal comissao = BigDecimal.ZERO;
		// Commission is computed only when at least one of three commission-related columns is
		// non-null and non-zero; otherwise zero is summed, leaving the total unchanged.
		if (!Util.bigDecimalNullOrZero(sql.getBigDecimal(ItemFeed.IiIIiiiiiiIiiI(""))) || !Util.bigDecimalNullOrZero(sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI(""))) || !Util.bigDecimalNullOrZero(sql.getBigDecimal(ItemFeed.IiIIiiiiiiIiiI(""))))
		{
			// The three ids go in positionally as item id, commission id and operation id.
			comissao = this.getValorComissaoItemCupom(sessao, operacoes, itens, sql.getLong(""), sql.getLong(GoWebHelper.IiIIiiiiiiIiiI("")), sql.getLong(ItemFeed.IiIIiiiiiiIiiI("")));
		}
		resumo.somaComissao(comissao);
	}

	/**
	 * Adds one invoice row, or one variation of it, to its summary; unlike coupons, all tax values
	 * come straight from the row and are never recomputed.
	 */
	private void geraResumosItemNota(Sessao sessao, SqlPaginado sql, Map<String, ResumoVendaDiaria> resumos, Map<Long, NotaFiscal> notasFiscais, Map<Long, List<NotaFiscalItem>> itensNotaFiscal, Integer variacao, BigDecimal quantidade)
	{
		Long idProduto = sql.getLong(GoWebHelper.IiIIiiiiiiIiiI(""));
		LocalDate data = sql.getDate(ItemFeed.IiIIiiiiiiIiiI(""));
		Long idFilial = sql.getLong(GoWebHelper.IiIIiiiiiiIiiI(""));
		// The company id comes from the row and is stored only when this call creates the summary.
		ResumoVendaDiaria resumo = this.getResumoVenda(resumos, sql.getLong(ItemFeed.IiIIiiiiiiIiiI("")), data, idFilial, idProduto, variacao);

		BigDecimal valorIpi = sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI(""));
		BigDecimal valorIcmss = sql.getBigDecimal(ItemFeed.IiIIiiiiiiIiiI(""));
		Long idPromocao = sql.getLong(GoWebHelper.IiIIiiiiiiIiiI(""));
		quantidade = quantidade.multiply(sql.getBigDecimal(ItemFeed.IiIIiiiiiiIiiI("")));
		BigDecimal valorTotal = sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI(""));
		// The stored total is reduced by IPI and ICMS-ST, which are summed separately below, then
		// set to two decimals with HALF_DOWN. Example: 110.005 minus 8.00 minus 2.00 gives
		// 100.005, kept as 100.00.
		valorTotal = valorTotal.subtract(valorIpi);
		valorTotal = valorTotal.subtract(valorIcmss);
		valorTotal = valorTotal.setScale(2, RoundingMode.HALF_DOWN);
		// A non-null, non-zero promotion id sends quantity and value to the promotion totals.
		if (!Util.longNullOuZero(idPromocao))
		{
			resumo.somaQuantidadePromocao(quantidade);
			resumo.somaValorPromocao(valorTotal);
		}
		else
		{
			resumo.somaQuantidade(quantidade);
			resumo.somaValor(valorTotal);
		}

		resumo.somaIPI(valorIpi);
		resumo.somaICMSST(valorIcmss);
		resumo.somaIncentivoFiscal(sql.getBigDecimal(ItemFeed.IiIIiiiiiiIiiI("")));

		resumo.somaICMS(sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI("")));
		resumo.somaPIS(sql.getBigDecimal(ItemFeed.IiIIiiiiiiIiiI("")));
		resumo.somaCofins(sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI("")));

		BigDecimal comissao = BigDecimal.ZERO;
		// Same gate as for coupons but over four columns; the three ids go in as item id,
		// commission id and invoice id.
		if (!Util.bigDecimalNullOrZero(sql.getBigDecimal(ItemFeed.IiIIiiiiiiIiiI(""))) || !Util.bigDecimalNullOrZero(sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI(""))) || !Util.bigDecimalNullOrZero(sql.getBigDecimal(ItemFeed.IiIIiiiiiiIiiI(""))) || !Util.bigDecimalNullOrZero(sql.getBigDecimal(GoWebHelper.IiIIiiiiiiIiiI(""))))
		{
			comissao = this.getValorComissaoItemNota(sessao, notasFiscais, itensNotaFiscal, sql.getLong(""), sql.getLong(ItemFeed.IiIIiiiiiiIiiI("")), sql.getLong(GoWebHelper.IiIIiiiiiiIiiI("")));
		}
		resumo.somaComissao(comissao);
	}

	/**
	 * Finds or creates the summary for one date, branch, product and variation, keyed by those
	 * four values joined with separator strings. The company id is not in the key, so rows
	 * differing only in company share the summary the first of them created. Example: an invoice
	 * row and a coupon row for the same product, variation 0, day and branch add to one record.
	 */
	private ResumoVendaDiaria getResumoVenda(Map<String, ResumoVendaDiaria> resumos, Long idEmpresa, LocalDate data, Long idFilial, Long idProduto, Integer variacao)
	{
		StringBuilder chave = new StringBuilder(data.toString()).append(ItemFeed.IiIIiiiiiiIiiI("")).append(idFilial).append(GoWebHelper.IiIIiiiiiiIiiI("")).append(idProduto).append(ItemFeed.IiIIiiiiiiIiiI("")).append(variacao);
		ResumoVendaDiaria resumo;
		if ((resumo = resumos.get(chave.toString())) == null)
		{
			resumo = new ResumoVendaDiaria();
			resumo.setData(data);
			resumo.setIdFilial(idFilial);
			resumo.setIdEmpresa(idEmpresa);
			resumo.setIdProduto(idProduto);
			resumo.setVariacao(variacao);
			resumos.put(chave.toString(), resumo);
		}
		return resumo;
	}

	/**
	 * Loads the invoice and its full item list once per invoice id and keeps them in the maps
	 * shared through the run, so later rows of the same invoice reuse them instead of querying
	 * again.
	 */
	private BigDecimal getValorComissaoItemNota(Sessao sessao, Map<Long, NotaFiscal> notasFiscais, Map<Long, List<NotaFiscalItem>> itensNotaFiscal, Long idItem, Long idComissao, Long idNotaFiscal)
	{
		NotaFiscal notaFiscal;
		if ((notaFiscal = notasFiscais.get(idNotaFiscal)) == null)
		{
			notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
			notasFiscais.put(idNotaFiscal, notaFiscal);
		}
		List<NotaFiscalItem> itens;
		if ((itens = itensNotaFiscal.get(idNotaFiscal)) == null)
		{
			itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
			itensNotaFiscal.put(idNotaFiscal, itens);
		}
		return this.getValorComissaoCalculadoItem(sessao, notaFiscal, this.getItemAtualNota(itensNotaFiscal, idNotaFiscal, idItem), itens, idComissao);
	}

	/**
	 * Picks the item with the given id from the cached list of that invoice and falls back to a
	 * direct lookup by id when it is absent; the list for idNotaFiscal must already be in the map,
	 * as getValorComissaoItemNota ensures.
	 */
	private NotaFiscalItem getItemAtualNota(Map<Long, List<NotaFiscalItem>> itensNotaFiscal, Long idNotaFiscal, Long idItem)
	{
		Optional<NotaFiscalItem> op;
		NotaFiscalItem notaFiscalItemAtual = null;
		if ((op = itensNotaFiscal.get(idNotaFiscal).stream().filter(i -> i.getId().equals(idItem)).findFirst()).isPresent())
		{
			notaFiscalItemAtual = op.get();
		}
		if (notaFiscalItemAtual == null)
		{
			notaFiscalItemAtual = NotaFiscalItemRN.getInstance().buscarPorId(idItem);
		}
		return notaFiscalItemAtual;
	}

	/**
	 * Same once-per-id caching as the invoice path, keyed by operation id, for the coupon's
	 * operation and its items.
	 */
	private BigDecimal getValorComissaoItemCupom(Sessao sessao, Map<Long, Operacao> operacoes, Map<Long, List<Item>> itens, Long idItem, Long idComissao, Long idOperacao)
	{
		Operacao operacao;
		if ((operacao = operacoes.get(idOperacao)) == null)
		{
			operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);
			operacoes.put(idOperacao, operacao);
		}
		List<Item> itensVenda;
		if ((itensVenda = itens.get(idOperacao)) == null)
		{
			itensVenda = ItemRN.getInstance().buscarListaPorIdOperacao(idOperacao);
			itens.put(idOperacao, itensVenda);
		}
		return this.getValorComissaoCalculadoItem(sessao, operacao, this.getItemAtual(itens, idOperacao, idItem), itensVenda, idComissao);
	}

	/**
	 * Same pick-then-fallback as getItemAtualNota, over the cached items of the operation.
	 */
	private Item getItemAtual(Map<Long, List<Item>> itens, Long idOperacao, Long idItem)
	{
		Optional<Item> op;
		Item itemAtual = null;
		if ((op = itens.get(idOperacao).stream().filter(i -> i.getId().equals(idItem)).findFirst()).isPresent())
		{
			itemAtual = op.get();
		}
		if (itemAtual == null)
		{
			itemAtual = ItemRN.getInstance().buscarPorId(idItem);
		}
		return itemAtual;
	}

	/**
	 * Turns one sold item into a commission amount: ComissaoVendedorRN computes sale totals over
	 * all items of the sale, and three of them, read by key, go with the item's saved commission
	 * and its base value into the final calculation. Only an invoice is passed on as NotaFiscal
	 * for the saved commission; a coupon operation passes null there. A null item yields zero.
	 */
	private BigDecimal getValorComissaoCalculadoItem(Sessao sessao, Object venda, Object itemVenda, List<? extends AbstractPojo> itensVenda, Long idComissao)
	{
		if (itemVenda != null)
		{
			Map<String, BigDecimal> totaisVenda = ComissaoVendedorRN.getInstance().getTotaisVenda(sessao, venda, itensVenda);
			BigDecimal totalProdutos = totaisVenda.get(GoWebHelper.IiIIiiiiiiIiiI(""));
			BigDecimal totalDescontos = totaisVenda.get(ItemFeed.IiIIiiiiiiIiiI(""));
			BigDecimal totalAcrescimos = totaisVenda.get(GoWebHelper.IiIIiiiiiiIiiI(""));
			return ComissaoVendedorRN.getInstance().getValorComissaoCalculado(ComissaoVendedorRN.getInstance().getComissaoGravadaItem(venda instanceof NotaFiscal ? (NotaFiscal) venda : null, itemVenda), ComissaoVendedorRN.getInstance().getValorBaseComissaoItem(sessao, itemVenda), totalProdutos, totalDescontos, totalAcrescimos, true);
		}
		else
		{
			return BigDecimal.ZERO;
		}
	}

	/**
	 * Returns the first history entry of the product whose range holds the sale date, inclusive at
	 * both ends, so a sale on an entry's last day still matches; with no map, no list for the
	 * product or no match, returns null.
	 */
	private TributacaoAnteriorProduto getTributacaoAnteriorProduto(HashMap<Long, List<TributacaoAnteriorProduto>> tributacoes, Long idProduto, LocalDate data)
	{
		TributacaoAnteriorProduto tributacaoAnterior = null;
		List<TributacaoAnteriorProduto> tributacoesProduto;
		if (tributacoes != null && (tributacoesProduto = tributacoes.get(idProduto)) != null)
		{
			for (TributacaoAnteriorProduto trib : tributacoesProduto)
			{
				if (data.compareTo(trib.getDataInicial()) >= 0 && data.compareTo(trib.getDataFinal()) <= 0)
				{
					return trib;
				}
			}
		}
		return tributacaoAnterior;
	}

}
