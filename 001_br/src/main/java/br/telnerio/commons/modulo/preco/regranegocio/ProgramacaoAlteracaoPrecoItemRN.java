/*
 * Prepares, rounds, validates and applies scheduled price changes per product.
 * getItensReajustePreco builds items from a product query with a percentage raise or a fixed
 * price, and the two rounding methods can then move the last cent digit.
 * getItensProgramacaoAlteracaoPreco checks the schedule date and fills each item with the
 * recalculated price formation, and getItensKitPaiAlterados derives new kit prices from those
 * items. executaAlteracaoPreco later rebuilds a FormacaoPreco from each stored item and hands it
 * to ProdutoRN. The items are mutable objects that pass through these methods in place, so call
 * order decides which fields are already filled.
 */
package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorCalculoCusto;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProgramacaoAlteracaoPrecoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProgramacaoAlteracaoPrecoItemEmbalagemRN;
import br.telnerio.commons.domain.regranegocio.ProgramacaoAlteracaoPrecoItemPautaPrecoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.preco.dao.ProgramacaoAlteracaoPrecoItemDAO;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Business rules for scheduled price change items, built on the common superclass with this
 * module's DAO.
 */
public class ProgramacaoAlteracaoPrecoItemRN extends ProgramacaoAlteracaoPrecoItemCommonRN {

	public ProgramacaoAlteracaoPrecoItemRN() {
		// The DAO given here is the one getDao casts back to ProgramacaoAlteracaoPrecoItemDAO.
		super(new ProgramacaoAlteracaoPrecoItemDAO());
	}

	public List<MapResultSet> buscarHistoricoPorProduto(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Long idProduto, Long idFilial) {
		// Pure delegation: the DAO runs the history query for the product and filial over the date
		// range.
		return getDao().buscarHistoricoPorProduto(sessao, dataInicial, dataFinal, idProduto, idFilial);
	}
	
	/**
	 * Recupera uma instancia de uma regra de negocio de ProgramacaoAlteracaoPrecoItem
	 * @return ProgramacaoAlteracaoPrecoItemRN
	 */
	public static ProgramacaoAlteracaoPrecoItemRN getInstance() {
		// Callers inside this class also go through this pooled instance, as in
		// executaAlteracaoPreco.
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProgramacaoAlteracaoPrecoItemRN.class);
	}

	public List<ProgramacaoAlteracaoPrecoItem> getItensReajustePreco(Sessao sessao, String concatenaCodigoBarra, Long idPrecoFiltro, Long idFornecedor, Long idMarca, Long idDepartamento, BigDecimal percentualReajuste, Long idSituacao, boolean precoFixo, boolean apenasAtivo, BigDecimal valorAtual, BigDecimal valorMenor) {
		// Read once per call, this flag chooses whether each product's cost formation is loaded
		// per filial or globally.
		final boolean precoPorFilial = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);

		List<ProgramacaoAlteracaoPrecoItem> listaItens = new ArrayList<>();

		// The product filter query is built by ProdutoRN for the session filial. This method only
		// reads the rows it returns.
		final Sql sqlBuscaProdutos = new Sql(ProdutoRN.getInstance().buscaDadosAlteracaoPreco(sessao.getFilial(), concatenaCodigoBarra, idPrecoFiltro, idFornecedor, idMarca, idDepartamento, idSituacao, apenasAtivo, valorAtual, valorMenor));

		sqlBuscaProdutos.executaQuery();
		List<Map<Object, Object>> listaProduto = new ArrayList<>();
		List<Long> idsProduto = new ArrayList<>();
		// Each row becomes a small map holding the product id, current price and price decimal
		// places under string keys. The ids are also collected so all products can be loaded in
		// one query afterwards.
		while (sqlBuscaProdutos.next()) {
			Map<Object, Object> map = new HashMap<>();
			Long idProduto = sqlBuscaProdutos.getLong(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
			map.put(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), idProduto);
			idsProduto.add(idProduto);
			map.put(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), sqlBuscaProdutos.getBigDecimal(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
			map.put(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), sqlBuscaProdutos.getInt(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
			listaProduto.add(map);
		}
		// The cursor is closed before the bulk product load and the per-product formation lookups
		// that follow.
		sqlBuscaProdutos.close();

		// Recupera os produtos e os agrupa por id
		Map<Long, Produto> produtosPorId = ProdutoRN.getInstance().buscarListaPorIdsSqlUnico(idsProduto).stream().collect(Collectors.groupingBy(Produto::getId, Collectors.reducing(null, (produtoAnterior, produtoAtual) -> produtoAtual)));

		// Rows are walked in query order, so the result list keeps the query's product order.
		for (Map<Object, Object> map : listaProduto) {
			Produto produto = produtosPorId.get((Long) map.get(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")));

			BigDecimal preco = (BigDecimal) map.get(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
			int casasDecimais = (Integer) map.get(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
			FormacaoPreco custoProduto;

			if (precoPorFilial) {
				custoProduto = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), sessao.getFilial(), produto, null);
			} else {
				custoProduto = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao.getFilial(), produto);
			}

			// The item is built from the current formation and price with factor ONE. It is
			// pre-selected and carries the product's price decimal places, which the rounding
			// methods later check.
			ProgramacaoAlteracaoPrecoItem novoItem = getItemProgramacaoAlteracaoPreco(custoProduto, preco, BigDecimal.ONE, sessao.getFilial());
			novoItem.setSelecionado(true);
			novoItem.setCasasDecimaisPreco(casasDecimais);

			// com a situação 9999 o reajuste é aplicado sobre o custo de compra
			if (idSituacao.longValue() == 9999) {
				// This replaces only the base of the percentage calculation. The item's other
				// values still come from the formation.
				preco = novoItem.getCustoCompra();
			}
			if (precoFixo) {
				// With a fixed price, percentualReajuste is taken as the new price itself. It is
				// scaled to the product's decimal places and set both as gross price and as new
				// price.
				novoItem.setPrecoBruto(percentualReajuste.setScale(casasDecimais, RoundingMode.HALF_EVEN));
				novoItem.setNovoPrecoProduto(percentualReajuste.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			} else {
				// Percentage raise: with price 20.00 and percentualReajuste 10, 20.00 / 100 =
				// 0.2000000000 and times 10 gives 2.0. The new price is then 22.00 at 2 decimal
				// places. A negative percentage lowers the price the same way.
				BigDecimal percentualValor = preco.divide(Util.CEM, 10, RoundingMode.HALF_EVEN);
				percentualValor = percentualValor.multiply(percentualReajuste);

				BigDecimal precoBruto = preco.add(percentualValor).setScale(casasDecimais, RoundingMode.HALF_EVEN);
				novoItem.setPrecoBruto(precoBruto);
				novoItem.setNovoPrecoProduto(novoItem.getPrecoBruto());
			}
			listaItens.add(novoItem);

		}

		return listaItens;
	}

	/**
	 * Arredonda o preço dos itens com duas casas decimais para que o último dígito seja 9
	 * @param isAcrescentarProximoInteiro indicar que o preço deve ser arredondado em função do teto ou piso cheio
	 * @param listaItens listaItens
	 */
	public void arrendondarCasaDecimalParaNove(List<ProgramacaoAlteracaoPrecoItem> listaItens, boolean isAcrescentarProximoInteiro) {
		// Works on each item in place. Only precoBruto is read and only novoPrecoProduto is
		// changed, so calling the method again starts from the same gross price.
		for (ProgramacaoAlteracaoPrecoItem itemProgramacao : listaItens) {
			int quantidadeCasas = itemProgramacao.getCasasDecimaisPreco();
			// One less than the decimal places. With 2 places the price shifts one place right,
			// which brings the last cent digit into the fractional part.
			final int umCentavo = quantidadeCasas - 1;
			// Only items whose price has 2 decimal places are changed. All others keep their
			// current novoPrecoProduto.
			if (quantidadeCasas == -(-2)) {
				if (isAcrescentarProximoInteiro) {
					// intValue keeps only the integer part of the gross price, so the cents are
					// dropped before the fixed addition.
					int nro = itemProgramacao.getPrecoBruto().setScale(quantidadeCasas, 0x6f & 0x16).intValue();
					BigDecimal valorAdicional = new BigDecimal(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
					// The integer part plus a fixed amount parsed from a string, scaled back to
					// the item's decimal places.
					itemProgramacao.setNovoPrecoProduto(new BigDecimal(nro).add(valorAdicional).setScale(quantidadeCasas, 0x7e & 7));
				} else {
					BigDecimal precoDeslocado = itemProgramacao.getPrecoBruto().movePointRight(umCentavo);

					// Removing the integer part leaves only the last cent digit as a tenth: 12.34
					// shifted gives 123.4, and minus 123 leaves 0.4.
					precoDeslocado = precoDeslocado.subtract(new BigDecimal(precoDeslocado.intValue()));
					// nro is a fixed value minus that last cent digit, taken as a whole number.
					int nro = (0x1d & 0x6b) - precoDeslocado.setScale(quantidadeCasas, 0x27 & 0x5e).movePointRight(3 & 5).intValue();

					// nro is added as hundredths to the gross price, so the cents are raised
					// rather than truncated.
					itemProgramacao.setNovoPrecoProduto(itemProgramacao.getPrecoBruto().add(new BigDecimal(nro).movePointLeft(quantidadeCasas)));
				}
			}
		}
	}

	/**
	 * Arredonda o preço dos itens com duas casas decimais para que o último dígito seja 0
	 * @param isAcrescentarProximoInteiro indicar que o preço deve ser arredondado em função do teto ou piso cheio
	 * @param listaItens listaItens
	 */
	public void arrendondarCasaDecimalParaZero(List<ProgramacaoAlteracaoPrecoItem> listaItens, boolean isAcrescentarProximoInteiro) {
		// Mirrors arrendondarCasaDecimalParaNove: in place, reading precoBruto and writing only
		// novoPrecoProduto.
		for (ProgramacaoAlteracaoPrecoItem itemProgramacao : listaItens) {
			int quantidadeCasas = itemProgramacao.getCasasDecimaisPreco();
			final int umCentavo = quantidadeCasas - 1;
			// 5 >> 1 is 2, so again only prices with 2 decimal places are changed.
			if (quantidadeCasas == 5 >> 1) {
				if (isAcrescentarProximoInteiro) {
					// intValue drops the fractional part, so only the integer part of the gross
					// price is kept.
					int nro = itemProgramacao.getPrecoBruto().setScale(quantidadeCasas, 0x1e & 0x67).intValue();
					BigDecimal valorAdicional = new BigDecimal(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
					// The integer part plus a fixed amount parsed from a string, rescaled to the
					// item's decimal places.
					itemProgramacao.setNovoPrecoProduto(new BigDecimal(nro).add(valorAdicional).setScale(quantidadeCasas, 0x76 & 0xf));
				} else {
					BigDecimal precoDeslocado = itemProgramacao.getPrecoBruto().movePointRight(umCentavo);

					// Leaves the last cent digit as a tenth, for example 0.4 for a gross price of
					// 12.34.
					precoDeslocado = precoDeslocado.subtract(new BigDecimal(precoDeslocado.intValue()));
					// Scaling 0.4 to 2 places gives 0.40, and moving the point one place right
					// gives 4.
					int nro = precoDeslocado.setScale(quantidadeCasas, 0x66 & 0x1f).movePointRight(-(-1)).intValue();

					// Subtracting that digit as hundredths lowers the price to a zero cent digit,
					// for example 12.34 - 0.04 = 12.30.
					itemProgramacao.setNovoPrecoProduto(itemProgramacao.getPrecoBruto().subtract(new BigDecimal(nro).movePointLeft(quantidadeCasas)));
				}
			}
		}
	}

	/**
	 * Recupera contexto de uma lista de itens da programacao de alteracao de preco
	 * @param sessao sessao
	 * @param data data
	 * @param listaItensProgramacao listaItensProgramacao
	 * @return List<ProgramacaoAlteracaoPrecoItem>
	 * @throws UnicoMensagemUsuarioException quando já existe uma programação para o produto na data
	 */
	public List<ProgramacaoAlteracaoPrecoItem> getItensProgramacaoAlteracaoPreco(Sessao sessao, LocalDate data, List<ProgramacaoAlteracaoPrecoItem> listaItensProgramacao) throws UnicoMensagemUsuarioException {
		// All lookups and the duplicate check use the session's filial.
		Long idFilial = sessao.getFilial().getId();

		List<ProgramacaoAlteracaoPrecoItem> listaItens = new ArrayList<>();
		for (ProgramacaoAlteracaoPrecoItem itemProgramacao : listaItensProgramacao) {

			// The duplicate check runs before the price checks below. An item that would be
			// skipped for a missing price still aborts the whole call if a schedule exists for its
			// product on that date.
			Long idProgramacao = buscaIdProgramacaoporProdutoFilialData(data, itemProgramacao.getIdProduto(), idFilial);
			// Any non-null, non-zero id means a conflicting schedule. The exception stops the
			// loop, so no item is returned.
			if (!Util.longNullOuZero(idProgramacao)) {
				throw new UnicoMensagemUsuarioException(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") + itemProgramacao.getCodigoProduto() + TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + idProgramacao + DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
			}

			// Items with no new price, or a price of zero or less, are left out of the result list
			// and are not changed.
			if (itemProgramacao.getNovoPrecoProduto() == null) {
				continue;
			}

			if (itemProgramacao.getNovoPrecoProduto().compareTo(BigDecimal.ZERO) <= 0) {
				continue;
			}

			FormacaoPreco custoProduto;
			if (isPrecoPorFilial()) {
				custoProduto = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idFilial, itemProgramacao.getIdProduto());
			} else {
				custoProduto = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, itemProgramacao.getIdProduto());
			}

			BigDecimal precoVendaAjustadoOrig = custoProduto.getPrecoVendaAjustado();

			// The formation is recalculated around the requested price. The original adjusted
			// price is saved first so the next step can tell whether recalculation changed it.
			FormacaoPrecoRN.getInstance().recalculaPercentuaisValoresPreco(custoProduto, itemProgramacao.getNovoPrecoProduto());

			if (custoProduto.getPrecoVendaAjustado().compareTo(precoVendaAjustadoOrig) == 0) {
				// If recalculation left the adjusted price unchanged, the requested price is
				// forced in, so the item always reflects the new price.
				custoProduto.setPrecoVendaAjustado(itemProgramacao.getNovoPrecoProduto());
			}

			itemProgramacao.setModoCalculoPreco(custoProduto.getModoCalculoPreco());
			// The formation's variable selling expenses percentage is stored in the item's IPI
			// output percentage field. executaAlteracaoPreco maps it back the same way.
			itemProgramacao.setPercentualIpiSaida(custoProduto.getPercentualDespesasVariaveisVenda());
			itemProgramacao.setValorIpiSaida(custoProduto.getValorIpiSaida());
			itemProgramacao.setCustoCompra(custoProduto.getCustoCompra());
			itemProgramacao.setCustoAquisicao(custoProduto.getCustoAquisicao());
			itemProgramacao.setPontoEquilibrio(custoProduto.getPontoEquilibrio());
			itemProgramacao.setPercentualIcmsSaida(custoProduto.getPercentualIcmsSaida());
			itemProgramacao.setValorIcmsSaida(custoProduto.getValorIcmsSaida());
			itemProgramacao.setPercentualCustoIndireto(custoProduto.getPercentualCustoIndireto());
			itemProgramacao.setValorCustoIndireto(custoProduto.getValorCustoIndireto());
			itemProgramacao.setPercentualOutrosImpostosPreco(custoProduto.getPercentualOutrosImpostosPreco());
			itemProgramacao.setValorOutrosImpostosPreco(custoProduto.getValorOutrosImpostosPreco());
			itemProgramacao.setPercentualComissao(custoProduto.getPercentualComissao());
			itemProgramacao.setValorComissao(custoProduto.getValorComissao());
			itemProgramacao.setPercentualLucro(custoProduto.getPercentualLucroCalculado());
			itemProgramacao.setValorLucro(custoProduto.getValorLucroCalculado());
			itemProgramacao.setPercentualLucroAjustado(custoProduto.getPercentualLucroAjustado());
			itemProgramacao.setValorLucroAjustado(custoProduto.getValorLucroAjustado());
			itemProgramacao.setPercentualPisCofinsSaida(custoProduto.getPercentualPisCofinsSaida());
			itemProgramacao.setValorPisCofinsSaida(custoProduto.getValorPisCofinsSaida());
			itemProgramacao.setPercentualMarkup(custoProduto.getPercentualMarkupCalculado());
			itemProgramacao.setValorMarkup(custoProduto.getValorMarkupCalculado());
			itemProgramacao.setPercentualMarkupAjustado(custoProduto.getPercentualMarkupCalculado());
			itemProgramacao.setValorMarkupAjustado(custoProduto.getValorMarkupCalculado());
			itemProgramacao.setPrecoVenda(custoProduto.getPrecoVendaCalculado());
			itemProgramacao.setPrecoVendaAjustado(custoProduto.getPrecoVendaAjustado());
			// A null or zero adjusted price from the formation falls back to the requested new
			// price.
			if (Util.bigDecimalNullOrZero(itemProgramacao.getPrecoVendaAjustado())) {
				itemProgramacao.setPrecoVendaAjustado(itemProgramacao.getNovoPrecoProduto());
			}

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				// With price tiers by registration active, the formation's tier list is copied
				// only when the item has none, so tiers already edited on the item are kept.
				if (Util.listNullOrEmpty(itemProgramacao.getPautasPreco())) {
					itemProgramacao.setPautasPreco(getListaPautasFormacaoPreco(custoProduto.getPautasPreco()));
				}
				
			} else {
				// In the fixed four-tier mode each tier price is filled only when empty or zero.
				// Tier quantities and percentages below are always overwritten from the formation.
				if (Util.bigDecimalNullOrZero(itemProgramacao.getPrecoVendaAjustadoPauta1())) {
					itemProgramacao.setPrecoVendaAjustadoPauta1(custoProduto.getPrecoVendaAjustadoPauta1());
				}

				if (Util.bigDecimalNullOrZero(itemProgramacao.getPrecoVendaAjustadoPauta2())) {
					itemProgramacao.setPrecoVendaAjustadoPauta2(custoProduto.getPrecoVendaAjustadoPauta2());
				}

				if (Util.bigDecimalNullOrZero(itemProgramacao.getPrecoVendaAjustadoPauta3())) {
					itemProgramacao.setPrecoVendaAjustadoPauta3(custoProduto.getPrecoVendaAjustadoPauta3());
				}

				if (Util.bigDecimalNullOrZero(itemProgramacao.getPrecoVendaAjustadoPauta4())) {
					itemProgramacao.setPrecoVendaAjustadoPauta4(custoProduto.getPrecoVendaAjustadoPauta4());
				}
				
				itemProgramacao.setQuantidadePauta1(custoProduto.getQuantidadePauta1());
				itemProgramacao.setQuantidadePauta2(custoProduto.getQuantidadePauta2());
				itemProgramacao.setQuantidadePauta3(custoProduto.getQuantidadePauta3());
				itemProgramacao.setQuantidadePauta4(custoProduto.getQuantidadePauta4());
				itemProgramacao.setPercentualpauta1(custoProduto.getPercentualAjustadoPauta1());
				itemProgramacao.setPercentualpauta2(custoProduto.getPercentualAjustadoPauta2());
				itemProgramacao.setPercentualpauta3(custoProduto.getPercentualAjustadoPauta3());
				itemProgramacao.setPercentualpauta4(custoProduto.getPercentualAjustadoPauta4());
			}
			itemProgramacao.setPrecoMinimoVenda(custoProduto.getPrecoMinimoVenda());
			itemProgramacao.setPercentualPrecoMinimoVenda(custoProduto.getPercentualPrecoMinimoVenda());
			// Each returned item starts with a label quantity of one.
			itemProgramacao.setQtdeEtiqueta(BigDecimal.ONE.setScale(3 & 4, 0xe & 0x77));
			// The items added are the same objects passed in, now filled in. Skipped items stay in
			// the input list unchanged.
			listaItens.add(itemProgramacao);
		}
		return listaItens;
	}

	/**
	 * Executa a alteracao de preco para cada item de uma determinada programcao de alteracao de preco
	 * @param sessao sessao
	 * @param idProgramacao idProgramcao
	 * @param idFilial idFilial
	 * @param precoFixo precoFixo
	 * @throws UnicoMensagemUsuarioException quando um item não possui preço de venda ajustado
	 */
	public void executaAlteracaoPreco(Sessao sessao, Long idProgramacao, Long idFilial, boolean precoFixo) throws UnicoMensagemUsuarioException {
		// Items are loaded from storage by schedule id, so only what was persisted is applied, not
		// the in-memory items.
		List<ProgramacaoAlteracaoPrecoItem> listaProgramacaoItem = getInstance().buscarListaPorIdProgramacao(idProgramacao);

		// An empty or missing item list does nothing and raises no error.
		if (Util.listNullOrEmpty(listaProgramacaoItem)) {
			return;
		}

		for (ProgramacaoAlteracaoPrecoItem item : listaProgramacaoItem) {
			// Items are applied one by one. If an item has no adjusted price, the exception stops
			// the loop, but items earlier in the list have already been passed to
			// aplicarAlteracaoPrecoProgramado.
			if (Util.bigDecimalNullOrZero(item.getPrecoVendaAjustado())) {
				Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
				throw new UnicoMensagemUsuarioException(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") + idProgramacao + TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + produto.getCodigo() + DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") + produto.getNome() + TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
			}
			// A new FormacaoPreco is rebuilt field by field from the stored item instead of
			// loading the current one. The applied values are therefore those captured when the
			// schedule was made.
			final FormacaoPreco custoProduto = new FormacaoPreco();
			custoProduto.setIdFilial(idFilial);
			custoProduto.setModoCalculoPreco(item.getModoCalculoPreco());
			custoProduto.setCustoCompra(item.getCustoCompra());
			custoProduto.setCustoAquisicao(item.getCustoAquisicao());
			custoProduto.setPontoEquilibrio(item.getPontoEquilibrio());
			custoProduto.setTipoValorCalculoCusto(item.getTipoValorCalculoCusto());
			// The cost basis type decides which base value is carried over: last purchase price
			// for PRECO_UlTIMA_COMPRA, average cost otherwise.
			if (custoProduto.getTipoValorCalculoCusto().equals(TipoValorCalculoCusto.PRECO_UlTIMA_COMPRA)) {
				custoProduto.setPrecoUltimaCompra(item.getPrecoUltimaCompra());
			} else {
				custoProduto.setCustoMedio(item.getCustoMedio());
			}
			custoProduto.setDesconto(item.getDesconto());
			custoProduto.setPercentualFreteOutrasDespesas(item.getPercentualFreteOutrasDespesas());
			custoProduto.setValorFreteOutrasDespesas(item.getValorFreteOutrasDespesas());
			custoProduto.setValorFreteConhecimento(item.getValorFreteConhecimento());
			custoProduto.setValorVendor(item.getValorVendor());
			custoProduto.setValorLancamentoSpedCusto(item.getValorLancamentoSpedCusto());
			custoProduto.setValorLancamentoSpedCustoDebito(item.getValorLancamentoSpedCustoDebito());
			custoProduto.setBaseIcmsConhecimento(item.getBaseIcmsConhecimento());
			custoProduto.setBasePisCofinsConhecimento(item.getBasePisCofinsConhecimento());
			custoProduto.setPisConhecimento(item.getPisConhecimento());
			custoProduto.setCofinsConhecimento(item.getCofinsConhecimento());
			custoProduto.setIcmsConhecimento(item.getIcmsConhecimento());
			custoProduto.setPercentualIcmsEntrada(item.getPercentualIcmsEntrada());
			custoProduto.setPercentualDiferidoIcmsEntrada(item.getPercentualDiferidoIcmsEntrada());
			custoProduto.setPercentualReducaoIcmsEntrada(item.getPercentualReducaoIcmsEntrada());
			custoProduto.setPercentualIpi(item.getPercentualIpi());
			custoProduto.setValorIpi(item.getValorIpi());
			custoProduto.setValorBaseIpi(item.getValorBaseIpi());
			custoProduto.setPercentualIcmsStEntrada(item.getPercentualIcmsStEntrada());
			custoProduto.setPercentualFcpEntrada(item.getPercentualFcpEntrada());
			custoProduto.setValorIcmsStEntrada(item.getValorIcmsStEntrada());
			custoProduto.setPercentualFcpStEntrada(item.getPercentualFcpStEntrada());
			custoProduto.setValorFcpStEntrada(item.getValorFcpStEntrada());
			custoProduto.setPercentualOutrosImpostosCusto(item.getPercentualOutrosImpostosCusto());
			custoProduto.setValorOutrosValoresCusto(item.getValorOutrosValoresCusto());
			custoProduto.setPercentualOutrosValoresCusto(item.getPercentualOutrosValoresCusto());
			custoProduto.setValorOutrosValoresCusto(item.getValorOutrosValoresCusto());
			custoProduto.setBasePisCofinsEntrada(item.getBasePisCofinsEntrada());
			custoProduto.setPercentualPisCofinsEntrada(item.getPercentualPisCofinsEntrada());
			custoProduto.setValorPisCofinsEntrada(item.getValorPisCofinsEntrada());
			// Reverse of the mapping in getItensProgramacaoAlteracaoPreco: the item's IPI output
			// percentage returns to the variable selling expenses percentage.
			custoProduto.setPercentualDespesasVariaveisVenda(item.getPercentualIpiSaida());
			custoProduto.setValorIpiSaida(item.getValorIpiSaida());
			custoProduto.setPercentualIcmsSaida(item.getPercentualIcmsSaida());
			custoProduto.setValorIcmsSaida(item.getValorIcmsSaida());
			custoProduto.setPercentualCustoIndireto(item.getPercentualCustoIndireto());
			custoProduto.setValorCustoIndireto(item.getValorCustoIndireto());
			custoProduto.setPercentualOutrosImpostosPreco(item.getPercentualOutrosImpostosPreco());
			custoProduto.setValorOutrosImpostosPreco(item.getValorOutrosImpostosPreco());
			custoProduto.setPercentualComissao(item.getPercentualComissao());
			custoProduto.setValorComissao(item.getValorComissao());
			custoProduto.setPercentualLucroCalculado(item.getPercentualLucro());
			custoProduto.setValorLucroCalculado(item.getValorLucro());
			custoProduto.setPercentualLucroAjustado(item.getPercentualLucroAjustado());
			custoProduto.setValorLucroAjustado(item.getValorLucroAjustado());
			custoProduto.setPercentualPisCofinsSaida(item.getPercentualPisCofinsSaida());
			custoProduto.setValorPisCofinsSaida(item.getValorPisCofinsSaida());
			custoProduto.setPercentualMarkupCalculado(item.getPercentualMarkup());
			custoProduto.setValorMarkupCalculado(item.getValorMarkup());
			custoProduto.setPercentualMarkupAjustado(item.getPercentualMarkupAjustado());
			custoProduto.setValorMarkupAjustado(item.getValorMarkupAjustado());
			custoProduto.setPrecoVendaCalculado(item.getPrecoVenda());
			custoProduto.setPrecoVendaAjustado(item.getPrecoVendaAjustado());

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				// Tiers kept on the item are used first. When there are none, they are loaded from
				// storage by the item's id.
				List itensPauta = item.getPautasPreco();
				if (Util.listNullOrEmpty(itensPauta)) {
					itensPauta = ProgramacaoAlteracaoPrecoItemPautaPrecoRN.getInstance().buscarListaPorIdProgramacao(item.getId());
				}
				custoProduto.setPautasPreco(getListaPautasProgramacao(itensPauta));

			} else {
				custoProduto.setPrecoVendaAjustadoPauta1(item.getPrecoVendaAjustadoPauta1());
				custoProduto.setPrecoVendaAjustadoPauta2(item.getPrecoVendaAjustadoPauta2());
				custoProduto.setPrecoVendaAjustadoPauta3(item.getPrecoVendaAjustadoPauta3());
				custoProduto.setPrecoVendaAjustadoPauta4(item.getPrecoVendaAjustadoPauta4());
				custoProduto.setQuantidadePauta1(item.getQuantidadePauta1());
				custoProduto.setQuantidadePauta2(item.getQuantidadePauta2());
				custoProduto.setQuantidadePauta3(item.getQuantidadePauta3());
				custoProduto.setQuantidadePauta4(item.getQuantidadePauta4());
				custoProduto.setPercentualAjustadoPauta1(item.getPercentualpauta1());
				custoProduto.setPercentualAjustadoPauta2(item.getPercentualpauta2());
				custoProduto.setPercentualAjustadoPauta3(item.getPercentualpauta3());
				custoProduto.setPercentualAjustadoPauta4(item.getPercentualpauta4());
			}
			custoProduto.setPrecoMinimoVenda(item.getPrecoMinimoVenda());
			custoProduto.setPercentualPrecoMinimoVenda(item.getPercentualPrecoMinimoVenda());
			custoProduto.setProduto(ProdutoRN.getInstance().buscarPorId(item.getIdProduto()));
			// The change is marked as user-originated. The custoAlteradoPor text differs between
			// fixed-price schedules and others, which include the session user's code and name.
			custoProduto.setOrigemCusto(OrigemCusto.USUARIO);
			if (precoFixo) {
				custoProduto.setCustoAlteradoPor(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
			} else {
				custoProduto.setCustoAlteradoPor(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + sessao.getUsuario().getCodigo() + DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") + sessao.getUsuario().getNome());
			}
			custoProduto.setPercentualMarkupMargemMinimo(item.getPercentualMargemMarkupMinimo());
			custoProduto.setPercentualMarkupMargemMaximo(item.getPercentualMargemMarkupMaximo());
			// Packaging prices are rebuilt from the item's packaging entries for the same product
			// before the formation is applied.
			custoProduto.setEmbalagens(ProgramacaoAlteracaoPrecoItemEmbalagemRN.getInstance().itensParaEmbalagensPorIdProduto(item.getIdProduto(), item.getEmbalagens()));
			// ProdutoRN applies the rebuilt formation for the given filial, one product at a time.
			ProdutoRN.getInstance().aplicarAlteracaoPrecoProgramado(sessao, idFilial, custoProduto);
		}
	}

	/**
	 * Regra da alteração de preços de kit. Se o kit tem componentes que estão na lista de produtos da programação de alteração de preços, o preço do kit será recalculado baseado no novo preço do item
	 * @param sessao sessao
	 * @param listaItens itens da programação
	 * @param idFilial idFilial
	 * @return itens de programação dos kits recalculados
	 * @throws UnicoMensagemUsuarioException erro ao recuperar a formação de preço
	 */
	public List<ProgramacaoAlteracaoPrecoItem> getItensKitPaiAlterados(Sessao sessao, List<ProgramacaoAlteracaoPrecoItem> listaItens, Long idFilial) throws UnicoMensagemUsuarioException {
		// Maps the scheduled items by product id so kit components priced in this schedule use
		// their new price.
		Map<Long, ProgramacaoAlteracaoPrecoItem> produtosPrecoProgramado = getMap(listaItens);
		List<ProgramacaoAlteracaoPrecoItem> listaPrecosProgramados = new ArrayList<>();
		// Kit ids already priced. A kit that contains several scheduled components is produced
		// only once.
		List<Long> listaKitsAdicionados = new ArrayList<>();

		for (ProgramacaoAlteracaoPrecoItem item : listaItens) {
			// Finds the kits that contain this item's product as a component. The map keys are the
			// kit product ids.
			Map<Long, ?> idsProdKit = KitRN.getInstance().buscarListaPorIdProdutoComponente(item.getIdProduto());

			// The filial's boolean property 243 turns kit recalculation on or off. When it is off,
			// or the product is in no kit, the item adds nothing.
			boolean calcularPrecoKit = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 243);
			if (idsProdKit.isEmpty() || !calcularPrecoKit) {
				continue;
			}

			for (Long idProduto : idsProdKit.keySet()) {
				// se o kit já foi processado, não processa novamente
				if (listaKitsAdicionados.contains(idProduto)) {
					continue;
				}

				Produto kit = ProdutoRN.getInstance().buscarPorId(idProduto);
				if (kit == null) {
					continue;
				}

				// The kit price is the sum of component price times quantity. Example: a scheduled
				// component at new price 5.00 with quantity 2, plus an unscheduled one at 3.00
				// with quantity 1, gives 13.00.
				List<Kit> kits = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, idProduto);
				BigDecimal precoCalculadoKit = BigDecimal.ZERO;
				for (Kit kitItem : kits) {
					if (produtosPrecoProgramado.containsKey(kitItem.getIdproduto())) {
						precoCalculadoKit = precoCalculadoKit.add(produtosPrecoProgramado.get(kitItem.getIdproduto()).getNovoPrecoProduto().multiply(kitItem.getQuantidade()));
					} else {
						// Components not in the schedule use their current price, per filial or
						// from the product. A component with no record adds nothing to the sum.
						if (isPrecoPorFilial()) {
							FormacaoPrecoProduto custoPorFilial = FormacaoPrecoProdutoRN.getInstance().buscarFormacaoPrecoPorProdutoFilial(kitItem.getIdproduto(), idFilial);
							if (custoPorFilial != null) {
								precoCalculadoKit = precoCalculadoKit.add(custoPorFilial.getPreco().multiply(kitItem.getQuantidade()));
							}
						} else {
							Produto prod = ProdutoRN.getInstance().buscarPorId(kitItem.getIdproduto());
							if (prod != null) {
								precoCalculadoKit = precoCalculadoKit.add(prod.getPreco().multiply(kitItem.getQuantidade()));
							}
						}
					}
				}

				boolean atualizarPrecoKit = false;
				// Only a positive total updates the kit. It is rounded to the kit's price decimal
				// places, and a zero total leaves the kit out of listaKitsAdicionados, so another
				// component can try it again.
				if (precoCalculadoKit.compareTo(BigDecimal.ZERO) > 0) {
					atualizarPrecoKit = true;
					precoCalculadoKit = precoCalculadoKit.setScale(kit.getCasasDecimais(), RoundingMode.HALF_EVEN);
				}

				if (atualizarPrecoKit) {
					listaKitsAdicionados.add(idProduto);
					FormacaoPreco custoProduto;

					if (isPrecoPorFilial()) {
						custoProduto = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idFilial, idProduto);
					} else {
						custoProduto = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, idProduto);
					}

					// calcularPrecoKit is always true here because false returned earlier. The
					// adjusted price is replaced only when it differs from the computed kit price.
					if (calcularPrecoKit && custoProduto.getPrecoVendaAjustado().compareTo(precoCalculadoKit) != 0) {
						custoProduto.setPrecoVendaAjustado(precoCalculadoKit);
					}

					// Recalculates the kit formation's percentages and values around the computed
					// price before turning it into an item.
					FormacaoPrecoRN.getInstance().recalculaPercentuaisValoresPreco(custoProduto, precoCalculadoKit);

					// The kit item is built with a zero price, factor ONE and no filial. Its new
					// price comes from the recalculated formation.
					listaPrecosProgramados.add(getItemProgramacaoAlteracaoPreco(custoProduto, BigDecimal.ZERO, BigDecimal.ONE, null));
				}
			}
		}

		return listaPrecosProgramados;
	}

	public ProgramacaoAlteracaoPrecoItem getItemProgramacao(Produto produto, BigDecimal novoPreco) {
		// The previous price comes from the product reloaded by id and is scaled to that product's
		// decimal places. The decimal counts on the item come from the product passed in.
		Produto produtoReferencia = ProdutoRN.getInstance().buscarPorId(produto.getId());

		ProgramacaoAlteracaoPrecoItem item = new ProgramacaoAlteracaoPrecoItem();
		item.setIdProduto(produto.getId());
		item.setCodigoProduto(produto.getCodigo());
		item.setCasasDecimaisPreco(produto.getCasasDecimais());
		item.setCasasDecimaisCusto(produto.getCasasDecimaisPrecoCusto());
		item.setPrecoAnterior(produtoReferencia.getPreco().setScale(produtoReferencia.getCasasDecimais(), 0x26 & 0x5f));
		// The requested price is written to the new, adjusted and calculated price fields, so the
		// item passes the null or zero checks in this class when novoPreco is positive.
		item.setNovoPrecoProduto(novoPreco);
		item.setPrecoVendaAjustado(novoPreco);
		item.setPrecoVenda(novoPreco);

		return item;
	}

	public Map<Long, ProgramacaoAlteracaoPrecoItem> getMap(List<ProgramacaoAlteracaoPrecoItem> listaItens) {
		// One entry per product id. When a product appears twice, the later item replaces the
		// earlier one.
		Map<Long, ProgramacaoAlteracaoPrecoItem> map = new HashMap<>();
		for (ProgramacaoAlteracaoPrecoItem itemPreco : listaItens) {
			map.put(itemPreco.getIdProduto(), itemPreco);
		}
		return map;
	}

	public void validaItensConferencia(Long idProgramacao) throws UnicoMensagemUsuarioException {
		// Runs the same adjusted-price check as executaAlteracaoPreco but changes nothing. It
		// throws at the first item without a price, and an empty or missing list passes.
		List<ProgramacaoAlteracaoPrecoItem> listaProgramacaoItem = getInstance().buscarListaPorIdProgramacao(idProgramacao);
		if (!Util.listNullOrEmpty(listaProgramacaoItem)) {
			for (ProgramacaoAlteracaoPrecoItem item : listaProgramacaoItem) {
				if (Util.bigDecimalNullOrZero(item.getPrecoVendaAjustado())) {
					Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
					throw new UnicoMensagemUsuarioException(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") + idProgramacao + TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("") + produto.getCodigo() + DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") + produto.getNome() + TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
				}
			}
		}
	}

	@Override
	public ProgramacaoAlteracaoPrecoItemDAO getDao() {
		// The cast works because the constructor always passes a ProgramacaoAlteracaoPrecoItemDAO
		// to the superclass.
		return (ProgramacaoAlteracaoPrecoItemDAO) super.getDao();
	}

	/**
	 * Método utiliizado para verificar se existe produto com preço zerado ou vazio na lista de produtos
	 * 
	 * @param listaItens lita de itens
	 * @return boolean com o resultado da pesquisa
	 */
	public boolean isPossuiPrecoZerado(List<ProgramacaoAlteracaoPrecoItem> listaItens) {
		for (ProgramacaoAlteracaoPrecoItem itemProgramacao : listaItens) {
			BigDecimal novoPreco = itemProgramacao.getNovoPrecoProduto();
			// Returns true at the first item whose new price is null or not positive. An empty
			// list returns false.
			if (novoPreco == null || novoPreco.compareTo(BigDecimal.ZERO) <= 0) {
				return true;
			}
		}
		return false;
	}
}
