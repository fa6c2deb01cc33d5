package br.telnerio.commons.modulo.contrato.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.SaldoLicenca;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.TipoAgendamentoContratoVenda;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentacaoContratoVenda;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItemObservacaoFaturamento;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaWidget;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;
import br.telnerio.commons.domain.pojo.vendas.StatusContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;
import br.telnerio.commons.domain.pojo.vendas.TipoEventoContrato;
import br.telnerio.commons.domain.regranegocio.ContratoVendaCommonRN;
import br.telnerio.commons.domain.regranegocio.ContratoVendaEventoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contrato.dao.ContratoVendaDAO;
import br.telnerio.commons.modulo.telnerio.regranegocio.ContratoVendaAgendamentoRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.SaldoLicencaRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The DAO handed to the superclass is always a ContratoVendaDAO, because both constructors require
 * one. That is what lets getDao cast its result without a check.
 */
public class ContratoVendaRN extends ContratoVendaCommonRN {

	public ContratoVendaRN() {
		super(new ContratoVendaDAO());
	}
	
	protected ContratoVendaRN(ContratoVendaDAO dao) {
		super(dao);
	}

	/**
	 * Retorna a instância já alocada no "Pool" de objetos de Regras de Negócio.
	 * 
	 * @return A instância do objeto
	 */
	public static ContratoVendaRN getInstance() {
		// Callers should go through the pool instead of calling new, so that every caller shares
		// one instance per class.
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContratoVendaRN.class);
	}

	/**
	 * Builds the grid of invoices linked to contracts from eight columns. Only the first two pass
	 * false as the last ColunaSQL argument. A default reference joins the second table, and a
	 * default equality condition on the session filial's id keeps rows to the current filial only.
	 */
	public GridControler getGridNotaFiscalContrato(Sessao sessao) {
		List<ColunaSQL> listaColuna = new ArrayList<>();

		listaColuna.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), 0, false));
		listaColuna.add(new ColunaSQL("", AjusteCompetencia.IiIIiiiiiiIiiI(""), 40, false));
		listaColuna.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""), 200, true));
		listaColuna.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""), 150, true));
		listaColuna.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""), 40, true));
		listaColuna.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""), 40, true));
		listaColuna.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), "", 40, true));
		listaColuna.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), 40, true));

		GridControler grid = new GridControler<>(sessao, this, listaColuna, false);
		grid.addReferenciaDefault(new Referencia(AjusteCompetencia.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
		return grid;
	}

	/**
	 * Uses Util.getDiferencaEmDias from today's date, taken from DataHoraFactory, to the given due
	 * date, so the sign and counting rules are those of that helper.
	 */
	public Integer getDiasVencerContrato(LocalDate dataVencimento) {
		return Util.getDiferencaEmDias(DataHoraFactory.getData(), dataVencimento);
	}

	/**
	 * A null contract is ignored without error. Otherwise the contract is saved as ENCERRADO with
	 * the given date, and the ENCERRAMENTO event is recorded before any license work starts.
	 */
	public void encerrarContrato(Sessao sessao, ContratoVenda contrato, LocalDate dataEncerramento, Long idUsuario, String observacao) throws UnicoMensagemUsuarioException {
		if (contrato != null) {
			contrato.setDataEncerramento(dataEncerramento);
			contrato.setStatus(StatusContrato.ENCERRADO);
			alterar(contrato, sessao);

			ContratoVendaEventoCommonRN.getInstance().gravarEvento(sessao, contrato, TipoEventoContrato.ENCERRAMENTO, idUsuario, observacao);

			// License movements run only when the TELNERIO module is active. Each item still in
			// NORMAL status gets a DESATIVACAO movement dated at the closing date, with a text
			// that ends in the contract code. Items in any other status are left untouched.
			if (ModuloManager.getInstance().isAtivo(Modulo.TELNERIO)) {
				List<ContratoVendaItem> itens = ContratoVendaItemRN.getInstance().buscaListaPorContrato(contrato.getId());
				if (itens != null) {
					for (ContratoVendaItem item : itens) {
						if (StatusContratoVendaItem.NORMAL.equals(item.getStatus()))
							ContratoVendaItemRN.getInstance().movimentarLicenca(sessao, contrato, item, dataEncerramento, TipoMovimentacaoContratoVenda.DESATIVACAO, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + contrato.getCodigo());
					}
				}
			}
		}
	}

	/**
	 * Reopens the contract as ABERTO, saves it, and records a REATIVACAO event. A null contract
	 * does nothing.
	 */
	public void reativarContrato(Sessao sessao, ContratoVenda contrato, LocalDate dataReativacao, int diasEncerramento, Long idUsuario, String observacao)
			throws UnicoMensagemUsuarioException {
		if (contrato != null) {
			contrato.setDataReativacao(dataReativacao);
			contrato.setStatus(StatusContrato.ABERTO);
			alterar(contrato, sessao);

			ContratoVendaEventoCommonRN.getInstance().gravarEvento(sessao, contrato, TipoEventoContrato.REATIVACAO, idUsuario, observacao);

			// A positive diasEncerramento schedules a future ENCERRAMENTO that many days after
			// today, not after dataReativacao. The schedule is stored under the session user's id
			// rather than the idUsuario parameter. Zero or a negative value schedules nothing.
			if (diasEncerramento > 0) {
				ContratoVendaAgendamentoRN.getInstance().gravarAgendamento(sessao, contrato.getId(), TipoAgendamentoContratoVenda.ENCERRAMENTO, sessao.getIdUsuario(),
						DataHoraFactory.getData().plusDays(diasEncerramento), null, AjusteCompetencia.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataReativacao, ""));
			}
		}
	}
	
	/**
	 * Sets the block date and BLOQUEADO status, saves, then records a BLOQUEIO event with the
	 * given user and note. A null contract is skipped.
	 */
	public void bloquearContrato(Sessao sessao, ContratoVenda contrato, LocalDate data, Long idUsuario, String observacao) throws UnicoMensagemUsuarioException {
		if (contrato != null) {
			contrato.setDataBloqueio(data);
			contrato.setStatus(StatusContrato.BLOQUEADO);
			alterar(contrato, sessao);

			ContratoVendaEventoCommonRN.getInstance().gravarEvento(sessao, contrato, TipoEventoContrato.BLOQUEIO, idUsuario, observacao);
		}
	}

	/**
	 * Sets the release date and ABERTO status, saves, and records a DESBLOQUEIO event using the
	 * overload without user or note.
	 */
	public void desbloquearContrato(Sessao sessao, ContratoVenda contrato, LocalDate data) throws UnicoMensagemUsuarioException {
		if (contrato != null) {
			contrato.setDataLiberacao(data);
			contrato.setStatus(StatusContrato.ABERTO);
			alterar(contrato, sessao);

			ContratoVendaEventoCommonRN.getInstance().gravarEvento(sessao, contrato, TipoEventoContrato.DESBLOQUEIO, "");
		}
	}

	/**
	 * Each contract's new end date is its current end date plus meses. plusMonths clamps to the
	 * month's last day, so an end date of 31 January plus one month gives the last day of
	 * February. A null or empty list does nothing.
	 */
	public void prorrogarContratos(Sessao sessao, List<ContratoVenda> contratos, int meses) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(contratos))
			for (ContratoVenda contrato : contratos) {
				LocalDate dataProrrogacao = contrato.getDataFinal().plusMonths(meses);
				prorrogarContrato(sessao, contrato, dataProrrogacao);
			}
	}

	/**
	 * The new end date is always saved. The PRORROGACAO event is recorded only for contracts whose
	 * status is ABERTO.
	 */
	public void prorrogarContrato(Sessao sessao, ContratoVenda contrato, LocalDate data) throws UnicoMensagemUsuarioException {
		if (contrato != null) {
			contrato.setDataFinal(data);
			alterar(contrato, sessao);

			if (StatusContrato.ABERTO.equals(contrato.getStatus()))
				ContratoVendaEventoCommonRN.getInstance().gravarEvento(sessao, contrato, TipoEventoContrato.PRORROGACAO, "");
		}
	}

	/**
	 * Returns the contracts that may be billed for the month before data, each carrying its
	 * eligible items and the amount to bill. A null data means today. When contratos is null or
	 * empty, candidates are loaded from the DAO using the client, contract type, billing day and
	 * the end of the previous month.
	 */
	public List<ContratoVenda> buscarContratosAptosParaFaturar(Sessao sessao, LocalDate data, Long cliente, Long idTipoContrato, int diaFaturamento,
			List<ContratoVenda> contratos) throws UnicoMensagemUsuarioException {

		if (data == null)
			data = DataHoraFactory.getData();

		CacheLocal cache = new CacheLocal();

		// Throws before any query runs if the client given as filter exists in the cache and is
		// inactive.
		validaClienteInativo(cliente, cache);

		// The two filial properties, 604 and 647, are read into faturarContratosInativos and
		// faturarContratosBloqueados. Together they decide which ended, migrated or blocked
		// contracts stay eligible in the loop below.
		boolean faturarContratosInativos = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 604);
		boolean faturarContratosBloqueados = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 647);
		// Primeiro dia do mês anterior à data informada
		LocalDate dataBase = DataHoraFactory.of(data.getYear(), data.getMonthValue(), 0b11 - 0b10).minusMonths(1);
		// Último dia do mês anterior à data informada
		LocalDate fimMesAnterior = data.minusMonths(0x6 - 0x5).with(TemporalAdjusters.lastDayOfMonth());
		// Indexes the kept contracts by id. atualizaValoresParciaisContratoFaturamento uses it to
		// attach each loaded item to its contract.
		HashMap<Long, ContratoVenda> mapContratos = new HashMap<>();

		// Primeiro dia do mês da data informada
		LocalDate dataDefault = DataHoraFactory.of(data.getYear(), data.getMonthValue(), 0b100 - 0b011);

		List<ContratoVenda> retorno = new ArrayList<>();

		if (Util.listNullOrEmpty(contratos)) {
			contratos = getDao().buscarContratosPorClienteDiaFaturamentoStatus(cliente, idTipoContrato, diaFaturamento, null, null, fimMesAnterior, null, null);
		}

		if (!Util.listNullOrEmpty(contratos)) {

			List<Long> ids = contratos.stream().map(ContratoVenda::getId).collect(Collectors.toList());

			// Fetches every contract's last billing date in one call instead of once per contract.
			// Contracts missing from the map keep whatever last billing date they already had.
			HashMap<Long, LocalDate> mapaUltimoFaturamento = ContratoVendaNotaFiscalRN.getInstance().buscaMapUltimoFaturamentoContratos(cliente, ids);

			contratoFor: for (ContratoVenda contrato : contratos) {
				// Trial contracts, in DEGUSTACAO or DEGUSTACAO_ENCERRADA status, and contracts
				// with a total of zero or less are never billed.
				if (contrato.getStatus().in(StatusContrato.DEGUSTACAO, StatusContrato.DEGUSTACAO_ENCERRADA))
					continue contratoFor;

				if (contrato.getValorTotal().compareTo(BigDecimal.ZERO) <= 0)
					continue contratoFor;

				Entidade cliEntidade = cache.getEntidade(contrato.getIdCliente());
				if (cliEntidade != null && cliEntidade.isInativo())
					continue contratoFor;

				// When faturarContratosInativos is false, ENCERRADO and MIGRADO contracts are
				// dropped. BLOQUEADO contracts are also dropped unless faturarContratosBloqueados
				// is true. When it is true, the date checks below decide instead.
				if (!faturarContratosInativos) {
					if (contrato.getStatus().in(StatusContrato.ENCERRADO, StatusContrato.MIGRADO))
						continue contratoFor;

					if (!faturarContratosBloqueados && StatusContrato.BLOQUEADO.equals(contrato.getStatus()))
						continue contratoFor;
				}

				if (mapaUltimoFaturamento.containsKey(contrato.getId()))
					contrato.setDataUltimoFaturamento(mapaUltimoFaturamento.get(contrato.getId()));

				// Can only be reached when faturarContratosInativos is true. An ended or migrated
				// contract that was billed before stays eligible only if it has a closing date.
				// That date must fall no earlier than the first day of the month of its last
				// billing and no earlier than dataBase, so the contract can still be billed for
				// the month in which it ended.
				if (contrato.getStatus().in(StatusContrato.ENCERRADO, StatusContrato.MIGRADO) && contrato.getDataUltimoFaturamento() != null) {
					LocalDate dataUltimoFatCont = DataHoraFactory.of(contrato.getDataUltimoFaturamento().getYear(), contrato.getDataUltimoFaturamento().getMonthValue(),
							0b11 - 0b10);

					if (contrato.getDataEncerramento() != null) {

						if (contrato.getDataEncerramento().compareTo(dataUltimoFatCont) < 0)
							continue contratoFor;
						if (contrato.getDataEncerramento().compareTo(dataBase) < 0)
							continue contratoFor;
					} else
						continue contratoFor;
				}

				// Can only be reached when faturarContratosInativos is true and
				// faturarContratosBloqueados is false. The block date must come strictly after the
				// first day of the last billing month, a stricter test than the closing-date one
				// above, and must not come before dataBase. Without a block date the contract is
				// skipped.
				if (!faturarContratosBloqueados && StatusContrato.BLOQUEADO.equals(contrato.getStatus()) && contrato.getDataUltimoFaturamento() != null) {
					LocalDate dataUltimoFatCont = DataHoraFactory.of(contrato.getDataUltimoFaturamento().getYear(), contrato.getDataUltimoFaturamento().getMonthValue(),
							0b11 - 0b10);

					if (contrato.getDataBloqueio() != null) {

						if (contrato.getDataBloqueio().compareTo(dataUltimoFatCont) <= 0)
							continue contratoFor;
						if (contrato.getDataBloqueio().compareTo(dataBase) < 0)
							continue contratoFor;
					} else
						continue contratoFor;
				}

				// A last billing date in the month of data or later means the contract was already
				// billed for this cycle. Dates before year 2000 are not treated as real billings,
				// so no month check is made for them.
				if (contrato.getDataUltimoFaturamento() != null && contrato.getDataUltimoFaturamento().getYear() >= 2000) {
					if (DataHoraFactory.of(contrato.getDataUltimoFaturamento().getYear(), contrato.getDataUltimoFaturamento().getMonthValue(), 1)
							.compareTo(dataDefault) >= 0)
						continue contratoFor;

					// A second month-level test, against dataDefault, using the contract's
					// getDataParaUltimoFaturamento value. Only a compareTo result of exactly -1
					// skips the contract.
					if (DataHoraFactory.of(contrato.getDataParaUltimoFaturamento().getYear(), contrato.getDataParaUltimoFaturamento().getMonthValue(), 1)
							.compareTo(dataDefault) == -1)
						continue contratoFor;
				}

				// Adds client code, client name and contract-type name. Filial property 749
				// decides whether the client's own contract billing day replaces the contract's.
				carregarDadosContratoVenda(contrato, PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 749), cache);

				mapContratos.put(contrato.getId(), contrato);
				retorno.add(contrato);
			}
		}

		Long[] idsContrato = retorno.stream().map(c -> c.getId()).toArray(n -> new Long[n]);

		// Item values are worked out only when at least one contract survived the filters, because
		// the helper queries by these ids.
		if (!Util.arrayNullOrEmpty(idsContrato))
			atualizaValoresParciaisContratoFaturamento(sessao, mapContratos, idsContrato, data);

		// Contracts that got no billable item amount, leaving a null or zero valorParaFaturar, are
		// removed only after the items are processed.
		retorno.removeIf(c -> Util.bigDecimalNullOrZero(c.getValorParaFaturar()));

		ordenarListaContratos(retorno);
		return retorno;
	}

	/**
	 * Throws only for an inactive client found in the cache. A null id or an unknown client
	 * passes.
	 */
	private void validaClienteInativo(Long cliente, CacheLocal cache) throws UnicoMensagemUsuarioException {
		Entidade cliFiltro = cache.getEntidade(cliente);
		if (cliFiltro != null) {
			if (cliFiltro.isInativo())
				throw new UnicoMensagemUsuarioException(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
						AjusteCompetencia.IiIIiiiiiiIiiI("") + cliFiltro + ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Covers the month before data, from its first day to its last. Each eligible item of the
	 * given contracts is added to its contract's item list, and the item's amount to bill is added
	 * to the contract's valorParaFaturar, which must already be non-null. Only contracts present
	 * in mapContratos receive items.
	 */
	public void atualizaValoresParciaisContratoFaturamento(Sessao sessao, HashMap<Long, ContratoVenda> mapContratos, Long[] ids, LocalDate data)
			throws UnicoMensagemUsuarioException {
		// Primeiro dia do mês anterior à data informada
		LocalDate dataInicial = DataHoraFactory.of(data.getYear(), data.getMonthValue(), 0b100 - 0b011).minusMonths(1);
		// Último dia do mês anterior à data informada
		LocalDate dataFinal = data.minusMonths(1).with(TemporalAdjusters.lastDayOfMonth());
		// The type list stays empty, so both event queries below receive an empty type array.
		List<Integer> tipos = new ArrayList<>();

		// Events inside the billing month and events before it are loaded separately. Both maps
		// are keyed by contract id and passed to getObsFaturamento for each item.
		Map mapEventosEntreDataIniEFim = ContratoVendaEventoRN.getInstance().buscarEventosContratosPorIdDataTipo(ids, dataInicial, dataFinal,
				tipos.toArray(new Integer[tipos.size()]));
		Map mapEventosAntesDataIni = ContratoVendaEventoRN.getInstance().buscarEventosContratosPorIdDataTipo(ids, null, dataInicial.minusDays(1),
				tipos.toArray(new Integer[tipos.size()]));

		List<ContratoVendaItem> itens = ContratoVendaItemRN.getInstance().buscaListaItensPorIdsContrato(ids);
		if (!Util.listNullOrEmpty(itens)) {
			itemFor: for (ContratoVendaItem item : itens) {
				ContratoVenda contrato = mapContratos.get(item.getIdContrato());
				if (contrato == null)
					continue itemFor;

				// An item is skipped if its total is zero or less, or if it was included on or
				// after the last day of the previous month. Trial, ended-trial and deleted items
				// are also skipped.
				if (item.getValorTotal().compareTo(BigDecimal.ZERO) <= 0)
					continue itemFor;

				if (item.getDataInclusao() != null && item.getDataInclusao().compareTo(dataFinal) >= 0)
					continue itemFor;

				if (StatusContratoVendaItem.DEGUSTACAO.equals(item.getStatus()) || StatusContratoVendaItem.DEGUSTACAO_ENCERRADA.equals(item.getStatus()))
					continue itemFor;

				if (StatusContratoVendaItem.EXCLUIDO.equals(item.getStatus()))
					continue itemFor;

				List eventos = (List) mapEventosEntreDataIniEFim.get(contrato.getId());
				List eventosInativosOuAtivos = (List) mapEventosAntesDataIni.get(contrato.getId());

				ContratoVendaItemObservacaoFaturamento obsFaturamento = ContratoVendaItemObservacaoFaturamentoRN.getInstance().getObsFaturamento(sessao, contrato, item, data, eventos,
						eventosInativosOuAtivos);

				// With no billing observation the item is not billed at all.
				if (obsFaturamento == null)
					continue itemFor;

				// Proration applies only to items with partial days and no adjustment. Example:
				// total 310.00 in a 31-day month with 10 days gives 10.0000000000 a day, then
				// 100.00, then 50.00 per unit for quantity 2, and valorParaFaturar becomes 100.00.
				// The per-unit step keeps the billed amount an exact multiple of the quantity.
				if (obsFaturamento.getQuantidadeDiasFaturarParcialmente() > 0 && obsFaturamento.getReajuste() == null) {
					BigDecimal valorPorDia = item.getValorTotal().divide(new BigDecimal(dataFinal.getDayOfMonth()), 10, RoundingMode.HALF_EVEN);
					valorPorDia = valorPorDia.multiply(new BigDecimal(obsFaturamento.getQuantidadeDiasFaturarParcialmente())).setScale(0b101 - 0b011, RoundingMode.HALF_EVEN);
					valorPorDia = valorPorDia.divide(item.getQuantidade(), 6, RoundingMode.HALF_EVEN);
					valorPorDia = valorPorDia.setScale(2, RoundingMode.HALF_EVEN);

					item.setValorParaFaturar(item.getQuantidade().multiply(valorPorDia).setScale(2, RoundingMode.HALF_EVEN));
				}

				// Items whose amount to bill ends up zero or negative are not attached, so they
				// add nothing to the contract.
				if (item.getValorParaFaturar().compareTo(BigDecimal.ZERO) <= 0)
					continue itemFor;

				item.setObservacaoPeriodo(obsFaturamento.getObservacaoPeriodo());

				contrato.setValorParaFaturar(contrato.getValorParaFaturar().add(item.getValorParaFaturar()));
				contrato.getItens().add(item);
			}
		}
	}

	/**
	 * Loads candidates by due-date and billing-date ranges and statuses when no list is given,
	 * passing 0 as billing day. Contracts of inactive clients are then removed, and display data
	 * is added without overriding the billing day.
	 */
	public List<ContratoVenda> buscarContratosParaProrrogacao(LocalDate dataInicioVencimento, LocalDate dataFimVencimento, LocalDate dataInicioFaturamento,
			LocalDate dataFimFaturamento, Long idCliente, Long idTipoContrato, List<StatusContrato> status, List<ContratoVenda> contratos) throws UnicoMensagemUsuarioException {

		CacheLocal cache = new CacheLocal();
		validaClienteInativo(idCliente, cache);

		if (Util.listNullOrEmpty(contratos)) {
			contratos = getDao().buscarContratosPorClienteDiaFaturamentoStatus(idCliente, idTipoContrato, 0, status, dataInicioVencimento, dataFimVencimento,
					dataInicioFaturamento, dataFimFaturamento);
		}

		if (!Util.listNullOrEmpty(contratos)) {
			contratos.removeIf(c -> {
				Entidade cliEntidade = cache.getEntidade(c.getIdCliente());
				return cliEntidade != null && cliEntidade.isInativo();
			});
			for (ContratoVenda contrato : contratos) {
				carregarDadosContratoVenda(contrato, false, cache);
			}
		}

		ordenarListaContratos(contratos);
		return contratos;
	}

	/**
	 * Returns the contracts with a non-zero adjusted value, priced with percentual but not
	 * persisted, because atualizarValoresContratos runs in simulation mode.
	 */
	public List<ContratoVenda> buscarContratosAptosParaReajustar(Sessao sessao, LocalDate dataInicioVencimento, LocalDate dataFimVencimento, LocalDate dataInicioFaturamento,
			LocalDate dataFimFaturamento, Long idCliente, Long idTipoContrato, List<StatusContrato> status, BigDecimal percentual, LocalDate dataBaseReajuste, int diasMinimosEntreReajustes,
			List<ContratoVenda> contratos) throws UnicoMensagemUsuarioException {

		CacheLocal cache = new CacheLocal();
		validaClienteInativo(idCliente, cache);

		// When this test on the session filial's CNPJ matches, the status filter is replaced by
		// ABERTO and BLOQUEADO. The same test also picks the eligibility rule in
		// atualizaValoresParciaisContratoReajuste.
		if (sessao.getFilial().getCnpj().equals(""))
			status = Arrays.asList(StatusContrato.ABERTO, StatusContrato.BLOQUEADO);

		HashMap<Long, ContratoVenda> mapContratos = new HashMap<>();

		List<ContratoVenda> retorno = new ArrayList<>();

		if (Util.listNullOrEmpty(contratos)) {
			contratos = getDao().buscarContratosPorClienteDiaFaturamentoStatus(idCliente, idTipoContrato, 0, status, dataInicioVencimento, dataFimVencimento,
					dataInicioFaturamento, dataFimFaturamento);
		}

		if (!Util.listNullOrEmpty(contratos)) {

			contratoFor: for (ContratoVenda contrato : contratos) {
				Entidade cliEntidade = cache.getEntidade(contrato.getIdCliente());
				if (cliEntidade != null && cliEntidade.isInativo())
					continue contratoFor;

				carregarDadosContratoVenda(contrato, false, cache);

				mapContratos.put(contrato.getId(), contrato);
				retorno.add(contrato);
			}

			Long[] idsContrato = retorno.stream().map(c -> c.getId()).toArray(n -> new Long[n]);

			if (!Util.arrayNullOrEmpty(idsContrato))
				atualizaValoresParciaisContratoReajuste(sessao, mapContratos, idsContrato, percentual, dataBaseReajuste, diasMinimosEntreReajustes);

			// Contracts without any adjusted item value are dropped before totalling.
			retorno.removeIf(c -> Util.bigDecimalNullOrZero(c.getValorReajustado()));

			retorno = atualizarValoresContratos(sessao, retorno, percentual, true);
		}

		ordenarListaContratos(retorno);
		return retorno;
	}

	/**
	 * Puts each contract's items, even ineligible ones, into the contract's item list with a
	 * period observation. Eligible items get a new unit price and value, and their value is added
	 * to the contract's valorReajustado, which must start non-null. Deleted, cancelled and
	 * ended-trial items are not attached at all.
	 */
	public void atualizaValoresParciaisContratoReajuste(Sessao sessao, HashMap<Long, ContratoVenda> mapContratos, Long[] ids, BigDecimal percentual, LocalDate dataBaseReajuste,
			int diasMinimosEntreReajustes) {

		List<ContratoVendaItem> itens = ContratoVendaItemRN.getInstance().buscaListaItensPorIdsContrato(ids);

		BigDecimal valorReajustes = BigDecimal.ZERO;

		if (!Util.listNullOrEmpty(itens)) {
			itemFor: for (ContratoVendaItem item : itens) {
				ContratoVenda contrato = mapContratos.get(item.getIdContrato());
				if (contrato == null)
					continue itemFor;

				if (StatusContratoVendaItem.EXCLUIDO.equals(item.getStatus()) || StatusContratoVendaItem.CANCELADO.equals(item.getStatus()))
					continue itemFor;
				if (StatusContratoVendaItem.DEGUSTACAO_ENCERRADA.equals(item.getStatus()))
					continue itemFor;

				LocalDate dataInclusao = item.getDataInclusao();
				// Items without an inclusion date are attached with an observation but never
				// priced, and atualizarValoresContratos also skips persisting them.
				if (dataInclusao == null) {
					item.setObservacaoPeriodo(AjusteCompetencia.IiIIiiiiiiIiiI(""));
					contrato.getItens().add(item);
					continue itemFor;
				}

				LocalDate dataUltimoReajuste = item.getDataUltimoReajuste();

				// First rule: the reference date is the item's last adjustment. Without one, it is
				// the contract's last adjustment if that came after the item's inclusion,
				// otherwise the inclusion date. An item is held back while fewer than
				// diasMinimosEntreReajustes days separate that date from dataBaseReajuste.
				if (!sessao.getFilial().getCnpj().equals("")) {
					// Sem reajuste no item, usa o último reajuste do contrato quando posterior à inclusão
					if (dataUltimoReajuste == null) {
						if (contrato.getDataUltimoReajuste() != null && dataInclusao.compareTo(contrato.getDataUltimoReajuste()) < 0)
							dataUltimoReajuste = contrato.getDataUltimoReajuste();
						else
							dataUltimoReajuste = dataInclusao;
					}

					int quantidadeDias = Util.getDiferencaEmDias(dataUltimoReajuste, dataBaseReajuste);

					if (quantidadeDias < diasMinimosEntreReajustes) {
						item.setObservacaoPeriodo(AjusteCompetencia.IiIIiiiiiiIiiI(""));
						contrato.getItens().add(item);
						continue itemFor;
					}
				} else {
					// Second rule: the next adjustment falls on the first day of the same month
					// one year after the last adjustment. Without a previous adjustment it is one
					// year and two months after the inclusion month, so an item included in May
					// becomes due on 1 July of the next year. Items due after dataBaseReajuste are
					// held back.
					LocalDate dataProximoReajuste = (dataUltimoReajuste != null)
							? DataHoraFactory.of(dataUltimoReajuste.getYear() + 1, dataUltimoReajuste.getMonthValue(), 1)
							: DataHoraFactory.of(dataInclusao.getYear() + 1, dataInclusao.getMonthValue(), 1).plusMonths(2);

					if (dataProximoReajuste.compareTo(dataBaseReajuste) > 0) {
						item.setObservacaoPeriodo(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
						contrato.getItens().add(item);
						continue itemFor;
					}
				}

				// Despite its name, percentualReajuste holds the increase amount. Example: unit
				// price 50.00 at 10 percent gives 5.00, a new unit price of 55.00, and for
				// quantity 3 a valorParaReajustar of 165.00.
				BigDecimal percentualReajuste = item.getPrecoUnitario().multiply(percentual).divide(Util.CEM, 10, RoundingMode.HALF_EVEN).setScale(2,
						RoundingMode.HALF_EVEN);

				item.setPrecoUnitarioParaReajustar(item.getPrecoUnitario().add(percentualReajuste));
				item.setValorParaReajustar(item.getPrecoUnitarioParaReajustar().multiply(item.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN));
				item.setObservacaoPeriodo(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + Util.formataDataHora(contrato.getDataFinal(), AjusteCompetencia.IiIIiiiiiiIiiI(""))
						+ ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataUltimoReajuste, AjusteCompetencia.IiIIiiiiiiIiiI("")));

				contrato.setValorReajustado(contrato.getValorReajustado().add(item.getValorParaReajustar()));
				contrato.getItens().add(item);

				valorReajustes = valorReajustes.add(percentualReajuste);

			}
		}
	}

	/**
	 * Fills display fields from the cache. It overrides the contract's billing day with the
	 * client's only when asked and only when the client's day is above zero. Missing client or
	 * type entries leave those fields unchanged.
	 */
	private void carregarDadosContratoVenda(ContratoVenda contrato, boolean forcarDiaFaturamentoClienteTerceiros, CacheLocal cache) {
		Entidade cliente = cache.getEntidade(contrato.getIdCliente());

		if (cliente != null) {
			contrato.setCodigoCliente(cliente.getCodigo());
			contrato.setNomeCliente(cliente.getNome());
			if (forcarDiaFaturamentoClienteTerceiros && cliente.getDiaFaturamentoContrato() > 0)
				contrato.setDiaFaturamento(cliente.getDiaFaturamentoContrato());
		}

		TipoContrato tipoContrato = cache.getTipoContrato(contrato.getIdTipoContrato());
		if (tipoContrato != null) {
			contrato.setNomeTipoContrato(tipoContrato.getDescricao());
		}
	}

	/**
	 * Sorts in place by client name, then billing day, using Util.compararObjetos. Both key arrays
	 * hold two entries, are created once per sort, and are overwritten on each comparison.
	 */
	private void ordenarListaContratos(List<ContratoVenda> contratos) {
		Collections.sort(contratos, new Comparator<ContratoVenda>() {
			private Comparable[] chaves1 = new Comparable[1 * 2];
			private Comparable[] chaves2 = new Comparable[(-1) * -2];

			@Override
			public int compare(ContratoVenda o1, ContratoVenda o2) {
				chaves1[0] = o1.getNomeCliente();
				chaves1[1] = o1.getDiaFaturamento();
				chaves2[0b10 - 2] = o2.getNomeCliente();
				chaves2[0b11 - 2] = o2.getDiaFaturamento();

				return Util.compararObjetos(chaves1, chaves2);
			}
		});
	}

	/**
	 * An empty list or a filial with no default series stops the call before any invoice is built.
	 */
	public void gerarNotasFiscais(Sessao sessao, List<ContratoVenda> contratos) throws UnicoMensagemUsuarioException {
		CacheLocal cache = new CacheLocal();

		if (Util.listNullOrEmpty(contratos))
			throw new UnicoMensagemUsuarioException(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""));

		Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(sessao.getFilial().getId());
		if (serie == null)
			throw new UnicoMensagemUsuarioException(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""));

		// With filial property 372 set, every contract type must have a fiscal operation.
		// Otherwise, a client whose state matches the filial's needs the type's in-state CFOP, and
		// any other client needs the out-of-state one. A missing value stops the whole run.
		boolean utilizarCfopOperacaoTipoContrato = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 372);
		HashMap<String, List<ContratoVenda>> agrupamento = new HashMap<>();

		for (ContratoVenda contrato : contratos) {
			Long idCfop = null;

			TipoContrato tipoContrato = cache.getTipoContrato(contrato.getIdTipoContrato());
			if (tipoContrato == null)
				throw new UnicoMensagemUsuarioException(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI("") + contrato.getCodigo());

			if (utilizarCfopOperacaoTipoContrato) {
				if (Util.longNullOuZero(tipoContrato.getIdOperacaoFiscal()))
					throw new UnicoMensagemUsuarioException(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI("") + tipoContrato.getCodigo());
			} else {
				Entidade cliente = cache.getEntidade(contrato.getIdCliente());

				if (cliente != null) {
					if (cliente.getEndereco().getIdEstado().compareTo(sessao.getFilial().getIdEstado()) == 0) {
						idCfop = tipoContrato.getIdCfopDentroEstado();
					} else {
						idCfop = tipoContrato.getIdCfopForaEstado();
					}
				}

				if (Util.longNullOuZero(idCfop))
					throw new UnicoMensagemUsuarioException(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI("") + tipoContrato.getCodigo());
			}

			// Contracts of the same client with the same formatted document due date share a key,
			// so they end up in the same invoice.
			String chaveAgrupamento = contrato.getIdCliente() + "" + Util.formataDataHora(contrato.getDataVencimentoDocumento(), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

			List<ContratoVenda> lista = agrupamento.get(chaveAgrupamento);
			if (lista == null)
				lista = new ArrayList<>();

			lista.add(contrato);
			agrupamento.put(chaveAgrupamento, lista);
		}

		// The two maps and the cash payment condition are created once and passed to every
		// importarContrato call, so all groups share them.
		HashMap mapaReducoesZ = new HashMap<>();
		HashMap mapaTributosReducoesZ = new HashMap<>();
		Long idCondPagamentoAVista = CondicaoPagamentoRN.getInstance().buscarCondicaoAVista();

		for (Map.Entry<String, List<ContratoVenda>> grupoContrato : agrupamento.entrySet()) {

			List<ContratoVenda> listaContrato = grupoContrato.getValue();
			// Rebuilds the due date from the key, taking year, month and day from positions 4-8,
			// 2-4 and 0-2 of the split key's second element.
			String chaveAgrupamento[] = grupoContrato.getKey().split("");
			// Data no formato ddMMyyyy
			LocalDate dataVencimento = DataHoraFactory.of(Integer.parseInt(chaveAgrupamento[1].substring(4, 8)),
					Integer.parseInt(chaveAgrupamento[1].substring(2, 4)), Integer.parseInt(chaveAgrupamento[1].substring(0, 2)));
			Entidade cliente = cache.getEntidade(listaContrato.get(0).getIdCliente());

			NotaFiscal nota = NotaFiscalRN.getInstance().importarContrato(sessao, null, cliente, idCondPagamentoAVista, listaContrato, null, null, serie, dataVencimento, mapaReducoesZ,
					mapaTributosReducoesZ);
			// Records the source contract ids on the invoice under origin key 20, together with
			// the contract list itself.
			List<Long> idsContratosOrigem = listaContrato.stream().map(ContratoVenda::getId).collect(Collectors.toList());
			HashMap<Integer, List<Long>> mapOrigens = new HashMap<>();
			mapOrigens.put(20, idsContratosOrigem);
			nota.setMapOrigens(mapOrigens);
			nota.setListaContratosOrigem(listaContrato);

			// Each invoice is saved in its own transaction. A failure rolls back only the current
			// group and is rethrown, so invoices already committed for earlier groups remain.
			// HashMap iteration leaves the group order unspecified.
			try {
				UnicoTransacao.beginTransaction();
				NotaFiscalRN.getInstance().gravarNotaFiscal(0, nota, sessao);
				UnicoTransacao.commit();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTransacao.rollback();
				throw e;
			}
		}
	}

	public void reajustarContratos(Sessao sessao, List<ContratoVenda> contratos, BigDecimal percentual) throws UnicoMensagemUsuarioException {
		atualizarValoresContratos(sessao, contratos, percentual, false);
	}

	/**
	 * Totals each contract's prepared items. With simular true, every item's valorParaReajustar is
	 * summed into valorReajustado and nothing is written. Otherwise, only NORMAL items count
	 * toward the new contract total, and each contract is updated in its own transaction.
	 */
	public List<ContratoVenda> atualizarValoresContratos(Sessao sessao, List<ContratoVenda> contratos, BigDecimal percentual, boolean simular)
			throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(contratos)) {

			for (ContratoVenda contrato : contratos) {
				try {

					if (!simular) {
						UnicoTransacao.beginTransaction();
					}

					List<ContratoVendaItem> itens = contrato.getItens();
					if (!Util.listNullOrEmpty(itens)) {
						BigDecimal valorReajustado = BigDecimal.ZERO;
						for (ContratoVendaItem item : itens) {
							BigDecimal valorReajuste = item.getValorParaReajustar();

							if (simular || StatusContratoVendaItem.NORMAL.equals(item.getStatus()))
								valorReajustado = valorReajustado.add(valorReajuste);

							// Each item that has an inclusion date gets an adjustment record with
							// the contract end date, the new unit price, the new total and today
							// as its last adjustment date, and is then saved. This happens
							// whatever the item's status.
							if (!simular && item.getDataInclusao() != null) {
								ContratoVendaItemReajusteRN.getInstance().gravarReajuste(sessao, item, percentual, contrato.getDataFinal());
								item.setPrecoUnitario(item.getPrecoUnitarioParaReajustar());

								item.setValorTotal(valorReajuste);
								item.setDataUltimoReajuste(DataHoraFactory.getData());
								ContratoVendaItemRN.getInstance().alterar(item, sessao);
							}
						}
						contrato.setValorReajustado(valorReajustado);

						// The summed value becomes the contract's total only when persisting. In
						// simulation it stays in valorReajustado for display.
						if (!simular) {
							contrato.setValorTotal(valorReajustado);
							alterar(contrato, sessao);
						}
					}

					if (!simular) {
						UnicoTransacao.commit();
					}
				} catch (UnicoMensagemUsuarioException e) {

					// A failed contract is rolled back and the error rethrown only when
					// persisting. In simulation the error is caught and the loop moves on to the
					// next contract.
					if (!simular) {
						UnicoTransacao.rollback();
						throw e;
					}
				}
			}
		}
		return contratos;
	}

	/**
	 * Builds seven columns. The first two are character columns sized 2 and 20. The remaining five
	 * are flagged virtual: one datetime, three smallint and one character.
	 */
	public List<Coluna> getColunaGridCustomozaveisWW() {
		List<Coluna> colunas = new ArrayList<>();
		colunas.add(new Coluna(AjusteCompetencia.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 2, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		colunas.add(new Coluna(AjusteCompetencia.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 20, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));

		Coluna colunaCustom = new Coluna(AjusteCompetencia.IiIIiiiiiiIiiI(""), TipoDadoBase.DATETIME, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		colunaCustom.setVirtual(true);
		colunas.add(colunaCustom);

		colunaCustom = new Coluna(AjusteCompetencia.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		colunaCustom.setVirtual(true);
		colunas.add(colunaCustom);

		colunaCustom = new Coluna(AjusteCompetencia.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		colunaCustom.setVirtual(true);
		colunas.add(colunaCustom);

		colunaCustom = new Coluna(AjusteCompetencia.IiIIiiiiiiIiiI(""), TipoDadoBase.SMALLINT, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		colunaCustom.setVirtual(true);
		colunas.add(colunaCustom);

		colunaCustom = new Coluna(AjusteCompetencia.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		colunaCustom.setVirtual(true);
		colunas.add(colunaCustom);

		return colunas;
	}

	/**
	 * Checks the column name against each text in turn and stops at the first match. The first two
	 * matches only rename the column and set its foreign keys. The later matches return a new
	 * ColunaSQL built on a subquery that correlates to the outer row and is ordered and limited to
	 * one row. The new column copies name, alias, visibility, size and description from the
	 * incoming one. Names that match nothing come back unchanged.
	 */
	@Override
	public ColunaSQL atualizaColunaSQLGrid(Sessao sessao, ColunaSQL coluna) {
		if (coluna.getNome().equalsIgnoreCase(AjusteCompetencia.IiIIiiiiiiIiiI(""))) {
			coluna.setNome(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
			coluna.setAlias(AjusteCompetencia.IiIIiiiiiiIiiI(""));
			coluna.setChavesEstrangeiras(new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") });

		} else if (coluna.getNome().equalsIgnoreCase(AjusteCompetencia.IiIIiiiiiiIiiI(""))) {
			coluna.setNome(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
			coluna.setAlias(AjusteCompetencia.IiIIiiiiiiIiiI(""));
			coluna.setChavesEstrangeiras(new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") });

		} else if (coluna.getNome().equalsIgnoreCase(AjusteCompetencia.IiIIiiiiiiIiiI(""))) {
			USelect uselectExists = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
			uselectExists.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));

			uselectExists.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
			uselectExists.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Ordem(AjusteCompetencia.IiIIiiiiiiIiiI(""), true));
			uselectExists.setLimit(1);

			ColunaSQL c = new ColunaSQL(uselectExists, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), 100, true);
			c.setNome(coluna.getNome());
			c.setAlias(coluna.getAlias());
			c.setVisivel(coluna.isVisivel());
			c.setTamanho(coluna.getTamanho());
			c.setDescricao(coluna.getDescricao());
			return c;

		} else if (coluna.getNome().equalsIgnoreCase(AjusteCompetencia.IiIIiiiiiiIiiI(""))) {
			USelect uselectExists = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
			uselectExists.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));

			uselectExists.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
			uselectExists.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Ordem(AjusteCompetencia.IiIIiiiiiiIiiI(""), true));
			uselectExists.setLimit(1);

			ColunaSQL c = new ColunaSQL(uselectExists, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), 80, true);
			// Tells the grid to show the subquery value as a TipoEventoContrato constant.
			c.setClasseEnum(TipoEventoContrato.class);
			c.setNome(coluna.getNome());
			c.setAlias(coluna.getAlias());
			c.setVisivel(coluna.isVisivel());
			c.setTamanho(coluna.getTamanho());
			c.setDescricao(coluna.getDescricao());
			return c;

		} else if (coluna.getNome().equalsIgnoreCase(AjusteCompetencia.IiIIiiiiiiIiiI(""))) {
			USelect uselectExists = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
			uselectExists.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));

			uselectExists.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
			uselectExists.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Ordem(AjusteCompetencia.IiIIiiiiiiIiiI(""), true));
			uselectExists.setLimit(1);

			ColunaSQL c = new ColunaSQL(uselectExists, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), 80, true);
			c.setClasseEnum(EnumSimNao.class);
			c.setNome(coluna.getNome());
			c.setAlias(coluna.getAlias());
			c.setVisivel(coluna.isVisivel());
			c.setTamanho(coluna.getTamanho());
			c.setDescricao(coluna.getDescricao());
			return c;

		} else if (coluna.getNome().equalsIgnoreCase(AjusteCompetencia.IiIIiiiiiiIiiI(""))) {
			USelect uselectExists = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
			uselectExists.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));

			uselectExists.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
			uselectExists.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
			// Two extra conditions drop rows whose value equals 1 before the first row is taken.
			uselectExists.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
			uselectExists.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
			uselectExists.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Ordem(AjusteCompetencia.IiIIiiiiiiIiiI(""), true));
			uselectExists.setLimit(1);

			ColunaSQL c = new ColunaSQL(uselectExists, ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), 80, true);
			c.setClasseEnum(TipoAgendamentoContratoVenda.class);
			c.setNome(coluna.getNome());
			c.setAlias(coluna.getAlias());
			c.setVisivel(coluna.isVisivel());
			c.setTamanho(coluna.getTamanho());
			c.setDescricao(coluna.getDescricao());
			return c;

		} else if (coluna.getNome().equalsIgnoreCase(AjusteCompetencia.IiIIiiiiiiIiiI(""))) {
			USelect uselectExists = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""));
			uselectExists.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""),
					new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") }));

			uselectExists.add(new Referencia(AjusteCompetencia.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

			uselectExists.add(new Referencia(AjusteCompetencia.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0b110 - 0b101));

			uselectExists.add(new Referencia(AjusteCompetencia.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0b110 - 0b101));
			uselectExists.add(new Referencia(AjusteCompetencia.IiIIiiiiiiIiiI("")));
			uselectExists.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), true));
			uselectExists.setLimit(0b110 - 0b101);

			// Unlike the other subquery columns, this one builds its USelect with two arguments
			// and gives its first column foreign keys.
			ColunaSQL colunaSQL = new ColunaSQL(uselectExists, AjusteCompetencia.IiIIiiiiiiIiiI(""), 100, true);
			colunaSQL.setNome(coluna.getNome());
			colunaSQL.setAlias(coluna.getAlias());
			colunaSQL.setVisivel(coluna.isVisivel());
			colunaSQL.setTamanho(coluna.getTamanho());
			colunaSQL.setDescricao(coluna.getDescricao());
			return colunaSQL;

		}
		return coluna;
	}

	public List<ContratoVenda> buscarPorIdRevendaCNPJLicena(Long idRevenda, String CnpjRevenda, String licena, boolean desembrulharProduto) {
		return getDao().buscarPorIdRevendaCNPJLicena(idRevenda, CnpjRevenda, licena, desembrulharProduto);
	}

	public List<ContratoVenda> buscarListaPorIdCliente(Long idCliente) {
		return getDao().buscarListaPorIdCliente(idCliente);

	}

	/**
	 * Writes a text into the contract's extra10 field and saves it. An unknown id does nothing.
	 */
	public void cancelarVersaoEvdemexSefaz(Sessao sessao, Long idContrato) throws UnicoMensagemUsuarioException {
		ContratoVenda preContrato = buscarPorId(idContrato);
		if (preContrato != null) {
			preContrato.setExtra10(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
			alterar(preContrato, sessao);
		}
	}

	public ContratoVenda buscarContratoPorCNPJCliente(String cnpjCliente) {
		return getDao().buscarContratoPlusPorCNPJCliente(cnpjCliente);
	}

	public String getCaminhoArquivoWeb(Long id) {
		return getDao().getCaminhoArquivoWeb(id);
	}

	public List<ContratoVenda> buscarPorIdsWeb(List<Long> ids) {
		return getDao().buscarPorIdsWeb(ids);
	}

	@Override
	public ContratoVendaDAO getDao() {
		return (ContratoVendaDAO) super.getDao();
	}

	/**
	 * The check runs only with the TELNERIO module active and a positive quantity. Products
	 * flagged to ignore stock pass. Otherwise, a missing license balance, or a quantity larger
	 * than the balance, throws the message naming produtoNome. A quantity equal to the balance is
	 * allowed.
	 */
	public void validarEstoque(Long idCliente, Long idProduto, BigDecimal quantidade, String produtoNome) throws UnicoMensagemUsuarioException {
		if (ModuloManager.getInstance().isAtivo(Modulo.TELNERIO) && quantidade.compareTo(BigDecimal.ZERO) > 0) {
			if (ProdutoRN.getInstance().buscarPorId(idProduto).isIgnorarEstoque()) {
				return;
			}

			SaldoLicenca saldoLicenca = SaldoLicencaRN.getInstance().buscarPorIdClienteIdProduto(idCliente, idProduto);
			if (saldoLicenca == null || quantidade.compareTo(saldoLicenca.getQuantidade()) > 0) {
				throw new UnicoMensagemUsuarioException(AjusteCompetencia.IiIIiiiiiiIiiI(""),
						ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + produtoNome + AjusteCompetencia.IiIIiiiiiiIiiI(""));
			}
		}
	}

	public String verificarJobWeb(List<Long> idsContrato) {
		return getDao().verificarJobWeb(idsContrato);
	}

	public ContratoVendaWidget buscarDadosWidgetWeb() {
		return getDao().buscarDadosWidgetWeb();
	}

	public Map<String, Object> buscarDadosParaAvaliacaoPorRevenda(Long idRevenda) {
		return getDao().buscarDadosParaAvaliacaoPorRevenda(idRevenda);
	}
}
