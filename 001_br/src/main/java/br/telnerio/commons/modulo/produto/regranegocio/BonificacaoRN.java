/*
 * Records and reverses bonificações, which lower product cost records (destinos) by a rebaixa
 * computed from a manual value and from chosen invoice items (origens). bonificar saves the
 * Bonificacao, then runs incluirDestinos, then incluirOrigens, which stores one BonificacaoOrigem
 * per invoice item. incluirDestinos resets each cost's rebaixa and adds costs tied to the origin
 * invoices for matching products. It then hands everything to CalculoBonificacao.calcular,
 * recalculates acquisition cost and saves the cost and a BonificacaoDestino row. estornar undoes
 * destinos, then origens, then the Bonificacao, while alterarNotaFiscalDeCompra reruns only the
 * destination step for bonificações that touch the given purchase costs.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Bonificacao;
import br.telnerio.commons.domain.pojo.BonificacaoDestino;
import br.telnerio.commons.domain.pojo.BonificacaoOrigem;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.DestinoCalculoBonificacao;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoOrigemBonificacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.produto.dao.BonificacaoDAO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class BonificacaoRN extends AbstractRegraNegocio<Bonificacao, BonificacaoDAO> {

	public BonificacaoRN() {
		super(new BonificacaoDAO());
	}

	/**
	 * Returns the shared instance kept by PoolRegraNegocio rather than a new object, so callers
	 * should use this instead of the constructor.
	 */
	public static BonificacaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(BonificacaoRN.class);
	}

	/**
	 * Builds the listing grid: fixed column set, a default reference and ordering, plus two
	 * conditions that bound one date column between the first and last day of the current month.
	 */
	public GridControler<BonificacaoRN> getGrid(Sessao sessao, Long idBonificacao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL("", GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 200, true, new String[] { GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") }));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 200, true, new String[] { GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") }));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), 200, true));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), 10, true));
		GridControler<BonificacaoRN> grid = new GridControler<>(sessao, this, colunas);
		grid.addReferenciaDefault(new Referencia("", ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		// The month bounds come from DataHoraFactory at call time, so a grid built on the last day
		// of a month keeps that month's range until rebuilt.
		grid.addCondicao(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getLocalDateInicioMes()));
		grid.addCondicao(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, DataHoraFactory.getLocalDateFimMes()));
		grid.addOrdemDefault(new Ordem(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), true));

		// A null or zero id means no filter; any other id adds a second reference and a default
		// condition pinning the grid to that single bonificação.
		if (!Util.longNullOuZero(idBonificacao)) {
			grid.addReferenciaDefault(new Referencia("", ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			grid.addCodicaoDefault(new Condicao(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBonificacao));
		}
		return grid;
	}

	/**
	 * Pure delegation to the DAO; all filtering by company, period, branch, client and user
	 * happens there.
	 */
	public List<MapResultSet> buscarNotasParaBonificar(Long idEmpresa, LocalDate dataInicial, LocalDate dataFinal, Long idFilial, Long idCliente, Long idUsuario) {
		return getDao().buscarNotasParaBonificar(idEmpresa, dataInicial, dataFinal, idFilial, idCliente, idUsuario);
	}

	/**
	 * Writes the Bonificacao first because both destination and origin rows need the generated id
	 * returned by incluir.
	 */
	public void bonificar(Sessao sessao, Bonificacao bonificacao, List<Long> idsNotaFiscaisItens, List<Long> idsCustosDestino) throws UnicoMensagemUsuarioException {
		// Total is manual plus document value, e.g. manual 100 and documents 50 give 150; neither
		// getter is checked for null here, so both must be set by the caller.
		bonificacao.setValorTotal(bonificacao.getValorManual().add(bonificacao.getValorDocumentos()));
		Long idBonificacao = incluir(bonificacao, sessao);

		List<OrigemCalculoBonificacao> origens = buscarOrigens(idsNotaFiscaisItens);
		List<CustoProduto> custosDestino = CustoProdutoRN.getInstance().buscarListaPorId(idsCustosDestino);
		// Destinations are processed before origins, so a rebaixa or non-positive-cost error
		// thrown in incluirDestinos stops the method before any BonificacaoOrigem is stored.
		incluirDestinos(sessao, custosDestino, idBonificacao, bonificacao.getValorManual(), origens);
		incluirOrigens(sessao, idBonificacao, origens);
	}

	/**
	 * Read-only check that returns labels of products reported by
	 * CalculoBonificacao.buscarProdutosMesmoProduto for these items and costs; nothing is
	 * recalculated or saved.
	 */
	public List<String> buscarProdutosBonificadosComOProprioProduto(List<Long> idsNotaFiscaisItens, List<Long> idsCustosDestino) {
		List<OrigemCalculoBonificacao> origens = buscarOrigens(idsNotaFiscaisItens);
		// With no origin items or no destination costs there is nothing to compare, so an empty
		// list is returned without querying products.
		if (Util.listNullOrEmpty(origens) || Util.listNullOrEmpty(idsCustosDestino)) {
			return new ArrayList<>();
		}
		// Unlike criarDestino, these destinos keep their current rebaixa and cost, since they only
		// feed the product comparison.
		List<DestinoCalculoBonificacao> destinos = CustoProdutoRN.getInstance().buscarListaPorId(idsCustosDestino).stream()
				.map(destino -> new DestinoCalculoBonificacao(destino, buscarQuantidadeDestino(destino)))
				.collect(Collectors.toList());
		CalculoBonificacao calculoBonificacao = new CalculoBonificacao();
		Set<Long> produtosRetornar = calculoBonificacao.buscarProdutosMesmoProduto(destinos, origens);
		if (produtosRetornar.isEmpty()) {
			return new ArrayList<>();
		}
		// Each label joins two looked-up product values with a separator, and sorting gives a
		// stable order for display.
		return ProdutoRN.getInstance().buscarValoresPorIDs(produtosRetornar.toArray(new Long[0]), new String[] { "", ValoresCbsIPM.IiIIiiiiiiIiiI("") }).stream()
				.map(mapProduto -> mapProduto.get("")
						+ ValoresCbsIPM.IiIIiiiiiiIiiI("")
						+ mapProduto.get(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")))
				.sorted()
				.collect(Collectors.toList());
	}

	/**
	 * Guards the lookup so a null or empty id list yields an empty list instead of a query.
	 */
	private List<OrigemCalculoBonificacao> buscarOrigens(List<Long> idsNotaFiscaisItens) {
		if (Util.listNullOrEmpty(idsNotaFiscaisItens)) {
			return new ArrayList<>();
		}
		return NotaFiscalItemRN.getInstance().buscarOrigensBonificacao(idsNotaFiscaisItens);
	}

	/**
	 * Every origin is stored with type NOTA_FISCAL and the value the calculation read from the
	 * invoice item.
	 */
	private void incluirOrigens(Sessao sessao, Long idBonificacao, List<OrigemCalculoBonificacao> origens) throws UnicoMensagemUsuarioException {
		for (OrigemCalculoBonificacao origem : origens) {
			BonificacaoOrigem bonificacaoOrigem = new BonificacaoOrigem();
			bonificacaoOrigem.setOrigem(TipoOrigemBonificacao.NOTA_FISCAL);
			bonificacaoOrigem.setIdBonificacao(idBonificacao);
			bonificacaoOrigem.setIdNotaFiscalItem(origem.getIdNotaFiscalItem());
			bonificacaoOrigem.setValorDocumento(origem.getValor());
			BonificacaoOrigemRN.getInstance().incluir(bonificacaoOrigem, sessao);
		}
	}

	/**
	 * Rejects the whole run if any chosen cost already carries a rebaixa, so one cost is never
	 * discounted by two bonificações at once.
	 */
	private void incluirDestinos(Sessao sessao, List<CustoProduto> custosDestino, Long idBonificacao, BigDecimal valorManual, List<OrigemCalculoBonificacao> origens) throws UnicoMensagemUsuarioException {
		if (custosDestino.stream().anyMatch(custo -> !Util.bigDecimalNullOrZero(custo.getRebaixa()))) {
			throw new UnicoMensagemUsuarioException(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
		}
		List<DestinoCalculoBonificacao> destinos = new ArrayList<>();
		for (CustoProduto custoDestino : custosDestino) {
			destinos.add(criarDestino(sessao, custoDestino));
		}
		// Costs of the origin invoices for matching products join the destinations after the
		// chosen ones, so they also receive part of the calculated rebaixa.
		for (CustoProduto cusotNotaBonificacao : buscarCustosDasNotasDeBonificacao(destinos, origens)) {
			destinos.add(criarDestino(sessao, cusotNotaBonificacao));
		}

		// calcular fills rebaixa values on each DestinoCalculoBonificacao in place; the loop below
		// reads them back.
		CalculoBonificacao calculoBonificacao = new CalculoBonificacao();
		calculoBonificacao.calcular(destinos, origens, valorManual);

		for (DestinoCalculoBonificacao destino : destinos) {
			CustoProduto custo = destino.getCusto();
			// Applying the unit rebaixa and recalculating acquisition cost must happen before the
			// check, since the check reads the recalculated cost.
			custo.setRebaixa(destino.getRebaixaUnitaria());
			new CalculoCusto().calcular(sessao, custo, TipoCalculoCusto.CUSTO_AQUISICAO);
			// A cost of zero or below after the rebaixa aborts with the cost id in the message;
			// costs saved in earlier iterations are not undone here.
			if (custo.getCusto().compareTo(BigDecimal.ZERO) <= 0) {
				throw new UnicoMensagemUsuarioException(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""),
						ValoresCbsIPM.IiIIiiiiiiIiiI("") + custo.getId() + GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
			}
			CustoProdutoRN.getInstance().alterar(custo, sessao);
			BonificacaoDestino bonificacaoDestino = new BonificacaoDestino();
			bonificacaoDestino.setIdBonificacao(idBonificacao);
			bonificacaoDestino.setIdCusto(custo.getId());
			bonificacaoDestino.setValor(destino.getRebaixaTotal());
			bonificacaoDestino.setValorUnitario(destino.getRebaixaUnitaria());
			BonificacaoDestinoRN.getInstance().incluir(bonificacaoDestino, sessao);
		}
	}

	/**
	 * Clears any rebaixa and recalculates so the calculation starts from the undiscounted
	 * acquisition cost.
	 */
	private DestinoCalculoBonificacao criarDestino(Sessao sessao, CustoProduto custo) throws UnicoMensagemUsuarioException {
		custo.setRebaixa(BigDecimal.ZERO);
		CalculoCusto calculoCusto = new CalculoCusto();
		calculoCusto.calcular(sessao, custo, TipoCalculoCusto.CUSTO_AQUISICAO);
		return new DestinoCalculoBonificacao(custo, buscarQuantidadeDestino(custo));
	}

	/**
	 * A cost linked to an invoice uses that product's entry quantity on the invoice; a cost with
	 * no invoice (null or zero id) counts as one unit.
	 */
	private BigDecimal buscarQuantidadeDestino(CustoProduto custo) {
		if (!Util.longNullOuZero(custo.getIdNotaFiscal())) {
			return NotaFiscalItemRN.getInstance().buscarQuantidadeEntrada(custo.getIdProduto(), custo.getIdNotaFiscal());
		}
		return BigDecimal.ONE;
	}

	/**
	 * Collects cost records from origin invoices whose product appears in the matching set,
	 * excluding costs already among the destinations.
	 */
	private List<CustoProduto> buscarCustosDasNotasDeBonificacao(List<DestinoCalculoBonificacao> destinos, List<OrigemCalculoBonificacao> origens) throws UnicoMensagemUsuarioException {
		CalculoBonificacao calculoBonificacao = new CalculoBonificacao();
		Set<Long> idsProdutos = calculoBonificacao.buscarProdutosMesmoProduto(destinos, origens);
		Set<Long> idsCustosDestino = destinos.stream().map(destino -> destino.getCusto().getId()).collect(Collectors.toSet());

		// LinkedHashMap drops duplicates, for example two items of the same product on one
		// invoice, while keeping first-seen order.
		Map<Long, CustoProduto> map = new LinkedHashMap<>();
		for (OrigemCalculoBonificacao origem : origens) {
			if (!idsProdutos.contains(origem.getIdProduto())) {
				continue;
			}
			CustoProduto custoOrigem = CustoProdutoRN.getInstance().buscarPorProdutoNotaFiscal(origem.getIdProduto(), origem.getIdNotaFiscal());
			// Origins with no cost record for that product and invoice, or whose cost is already a
			// destination or already collected, are skipped silently.
			if (custoOrigem == null) {
				continue;
			} else if (idsCustosDestino.contains(custoOrigem.getId())) {
				continue;
			} else if (map.containsKey(custoOrigem.getId())) {
				continue;
			} else if (!Util.bigDecimalNullOrZero(custoOrigem.getRebaixa())) {
				throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
						GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + custoOrigem.getId() + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
			}
			map.put(custoOrigem.getId(), custoOrigem);
		}
		return new ArrayList<>(map.values());
	}

	/**
	 * Linked destination and origin rows are removed first, and only then is the Bonificacao
	 * itself fetched and excluded.
	 */
	public void estornar(Sessao sessao, Long idBonificacao) throws UnicoMensagemUsuarioException {
		estornarDestinos(sessao, idBonificacao);
		estornarOrigens(sessao, idBonificacao);
		Bonificacao bonificacao = buscarPorId(idBonificacao);
		excluir(bonificacao, sessao);
	}

	private void estornarOrigens(Sessao sessao, Long idBonificacao) throws UnicoMensagemUsuarioException {
		for (BonificacaoOrigem origem : BonificacaoOrigemRN.getInstance().buscarListaPorIdBonificacao(idBonificacao)) {
			BonificacaoOrigemRN.getInstance().excluir(origem, sessao);
		}
	}

	private void estornarDestinos(Sessao sessao, Long idBonificacao) throws UnicoMensagemUsuarioException {
		estornarDestinos(sessao, BonificacaoDestinoRN.getInstance().buscarListaPorIdBonificacao(idBonificacao));
	}

	/**
	 * Each destination's cost is reset to zero rebaixa, recalculated and saved before its
	 * BonificacaoDestino row is deleted.
	 */
	private void estornarDestinos(Sessao sessao, List<BonificacaoDestino> destinos) throws UnicoMensagemUsuarioException {
		for (BonificacaoDestino destino : destinos) {
			CustoProduto custo = CustoProdutoRN.getInstance().buscarPorId(destino.getIdCusto());
			custo.setRebaixa(BigDecimal.ZERO);
			CalculoCusto calculoCusto = new CalculoCusto();
			calculoCusto.calcular(sessao, custo, TipoCalculoCusto.CUSTO_AQUISICAO);
			CustoProdutoRN.getInstance().alterar(custo, sessao);
			BonificacaoDestinoRN.getInstance().excluir(destino, sessao);
		}
	}

	/**
	 * For each bonificação found through the given costs, removes its destination rows and
	 * recomputes them from its stored origins and manual value; origin rows are left as they are.
	 */
	public void alterarNotaFiscalDeCompra(Sessao sessao, List<Long> idsCustoNotaCompra) throws UnicoMensagemUsuarioException {
		for (Long idBonificacao : BonificacaoDestinoRN.getInstance().buscarMapValorBonificacoesPorCustos(idsCustoNotaCompra).keySet()) {
			List<BonificacaoDestino> destinos = BonificacaoDestinoRN.getInstance().buscarListaPorIdBonificacao(idBonificacao);
			// Cost ids are captured before estornarDestinos deletes the destination rows they come
			// from.
			List<Long> idsCustos = destinos.stream().map(BonificacaoDestino::getIdCusto).collect(Collectors.toList());
			estornarDestinos(sessao, destinos);

			// Costs are reloaded after the reversal and reset again, so incluirDestinos sees zero
			// rebaixa and does not reject them.
			List<CustoProduto> custosDestino = CustoProdutoRN.getInstance().buscarListaPorId(idsCustos);
			for (CustoProduto custoProduto : custosDestino) {
				custoProduto.setRebaixa(BigDecimal.ZERO);
				CalculoCusto calculoCusto = new CalculoCusto();
				calculoCusto.calcular(sessao, custoProduto, TipoCalculoCusto.CUSTO_AQUISICAO);
			}

			List<Long> idsNotaFiscaisItens = BonificacaoOrigemRN.getInstance().buscarListaPorIdBonificacao(idBonificacao).stream()
					.map(BonificacaoOrigem::getIdNotaFiscalItem)
					.collect(Collectors.toList());
			// The manual value is read back from the stored bonificação, defaulting to zero when
			// absent.
			BigDecimal valorManual = (BigDecimal) buscarValorPorID(idBonificacao, GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
			incluirDestinos(sessao, custosDestino, idBonificacao, valorManual, buscarOrigens(idsNotaFiscaisItens));
		}
	}

}
