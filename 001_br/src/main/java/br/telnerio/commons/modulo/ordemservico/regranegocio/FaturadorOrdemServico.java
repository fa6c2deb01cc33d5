/*
 * Turns one or more service orders into outgoing fiscal notes and, when the items are split across
 * several notes, into one combined financial event. faturarParaNotaFiscal reads the branch's order
 * configuration and takes one of two paths. In the first, importarOrdemServico builds a single
 * note from all items, and the order's payment data is copied onto it. In the second,
 * separarItensPorTipo groups the items by product or service and gerarNotaFiscal builds one note
 * per group. The cash-like amounts are then prorated between the notes by rateioValoresAVista, the
 * notes are saved, and geraFinanceiroNotaFiscal replaces the saved notes' open receivable titles
 * with one settlement event. The class holds no state except its singleton instance, and it
 * reaches every collaborator through that collaborator's getInstance.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoDadosFinanceiroFaturamento;
import br.telnerio.commons.domain.pojo.OrdemServicoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.LocalUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.GeradorNotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.GeradorNotaFiscalItem;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoTaxaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraAdmCartaoTaxaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stateless billing rules for service orders; all work runs on the objects passed in and the
 * collaborators fetched per call.
 */
public class FaturadorOrdemServico extends AbstractRegraNegocioSimplificada {

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static FaturadorOrdemServico getInstance() {
		if (instance == null) {
			instance = new FaturadorOrdemServico();
		}
		return instance;
	}

	/**
	 * Stays null until the first getInstance call and is never reset afterwards.
	 */
	private static FaturadorOrdemServico instance;

	/**
	 * Private so that instances can only be obtained through getInstance.
	 */
	private FaturadorOrdemServico() {
	}

	/**
	 * Returns the notes built for the given orders. Under NFE or CUPOM_NFSE the single note is
	 * returned unsaved, with the payment data copied onto it. Under NFE_NFSE every note is saved
	 * and linked to one billing id, and property 354 is written. Any other generation type returns
	 * an empty list. A failed lookup raises UnicoMensagemUsuarioException. In the NFE_NFSE path
	 * the installment doc type is resolved before any note is saved, so a failed lookup there
	 * leaves nothing written.
	 */
	public List<NotaFiscal> faturarParaNotaFiscal(Sessao sessao, List<OrdemServico> listaOrdemServicos, OrdemServicoDadosFinanceiroFaturamento dadosFinanceiros, Long idPropriedadeUltimaGeradaNfse) throws UnicoMensagemUsuarioException {
		List<NotaFiscal> list = new ArrayList<>();
		// The configuration is loaded once for the session's branch, and its generation type alone
		// chooses the branch below.
		ConfiguracaoOrdemServico conf = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessao);
		TipoGeracaoFaturamentoOrdemServico tipoGeracaoNotaServico = conf.getTipoGeracaoFaturamentoOS();

		// The last argument makes importarOrdemServico keep only service items when the type is
		// CUPOM_NFSE; under NFE both products and services go into the one note.
		if (conf.getTipoGeracaoFaturamentoOS().in(TipoGeracaoFaturamentoOrdemServico.NFE, TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE)) {
			NotaFiscal notaFiscal = importarOrdemServico(sessao, listaOrdemServicos, idPropriedadeUltimaGeradaNfse, null, null, TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE.equals(tipoGeracaoNotaServico));

			// Origin key 6 maps to the ids of every billed order; gerarNotaFiscal fills the same
			// key, and it is read back at 223 to link the orders to the saved note.
			Map<Integer, List<Long>> mapOrigens = new HashMap<>();
			mapOrigens.put(6, listaOrdemServicos.stream().map(OrdemServico::getId).collect(Collectors.toList()));
			notaFiscal.setMapOrigens(mapOrigens);

			// When dadosFinanceiros is null this call returns without touching the note, so the
			// note keeps whatever payment data the generator gave it.
			FaturadorOrdemServico.getInstance().atribuirFinanceiroNotaFiscal(notaFiscal, dadosFinanceiros);
			list.add(notaFiscal);

		} else if (TipoGeracaoFaturamentoOrdemServico.NFE_NFSE.equals(tipoGeracaoNotaServico)) {

			// Brinde service items are dropped and the rest are grouped by type, so the map holds
			// at most a PRODUTO entry and a SERVICO entry, each with a non-empty list.
			Map<TipoRegistroProduto, List<OrdemServicoItem>> mapItens = separarItensPorTipo(listaOrdemServicos);

			// The billing id is fetched once before any note is saved, so all notes from this call
			// are recorded under the same id at 223.
			Long idFaturamento = OrdemServicoFaturamentoRN.getInstance().buscarIdFaturamento();

			// Both ids stay null when no payment data was given, and gerarNotaFiscal then builds
			// the note without a condition or doc type.
			Long idTipoDocumento = null;
			Long idCondicao = null;
			if (dadosFinanceiros != null) {
				idTipoDocumento = dadosFinanceiros.getIdTipoDocumento();
				idCondicao = dadosFinanceiros.getIdCondicaoPagamento();
			}

			// One note is built per type. gerarNotaFiscal returns null only for an empty item
			// list, which grouping never produces, so the null check is a guard.
			for (Map.Entry<TipoRegistroProduto, List<OrdemServicoItem>> entry : mapItens.entrySet()) {
				NotaFiscal notaFiscal = gerarNotaFiscal(sessao, conf, entry.getKey(), listaOrdemServicos, entry.getValue(), idCondicao, idTipoDocumento, idPropriedadeUltimaGeradaNfse);
				if (notaFiscal != null)
					list.add(notaFiscal);
			}

			// Collects the notes whose CFOP has a financial integration type other than NENHUM;
			// only these take part in the proration and in the combined event.
			List<NotaFiscal> listFinanceiro = new ArrayList<>();

			for (NotaFiscal notaFiscal : list) {
				// With property 204 on, the note qualifies as soon as any one item's CFOP
				// integrates, and the break stops the same note from being added once per item.
				// With it off, only the note's own CFOP is checked.
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 204)) {
					for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
						Map<String, Object> mapCfopItem = NaturezaOperacaoCommonRN.getInstance().buscarValoresPorID(item.getIdCfop(), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));

						// A CFOP without a stored record leaves the note out. A missing or unknown
						// integration id falls back to NENHUM through the third argument of
						// getPorId.
						if (mapCfopItem != null) {
							TipoIntegracaoFinanceiro tipoIntegracaoFinanceiro = EnumUtils.getPorId(TipoIntegracaoFinanceiro.class, mapCfopItem.get(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")), TipoIntegracaoFinanceiro.NENHUM);

							if (!tipoIntegracaoFinanceiro.equals(TipoIntegracaoFinanceiro.NENHUM)) {
								listFinanceiro.add(notaFiscal);
								break;
							}
						}

					}
				} else {
					Map<String, Object> mapCfop = NaturezaOperacaoCommonRN.getInstance().buscarValoresPorID(notaFiscal.getIdCfop(), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));

					if (mapCfop != null) {
						TipoIntegracaoFinanceiro tipoIntegracaoFinanceiro = EnumUtils.getPorId(TipoIntegracaoFinanceiro.class, mapCfop.get(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")), TipoIntegracaoFinanceiro.NENHUM);

						if (!tipoIntegracaoFinanceiro.equals(TipoIntegracaoFinanceiro.NENHUM)) {
							listFinanceiro.add(notaFiscal);
						}
					}

				}

			}

			// With exactly one financial note, that note receives the order's payment data
			// unchanged, exactly as in the single-note path. With none, the proration still runs
			// but the loop below does nothing.
			if (listFinanceiro.size() == 1) {

				FaturadorOrdemServico.getInstance().atribuirFinanceiroNotaFiscal(listFinanceiro.get(0), dadosFinanceiros);

			} else {
				Long idDocumentoFinanceiro = null;
				// Splits each cash-like amount between the product note and the service note
				// before any note is filled in.
				Map<TipoRegistroProduto, Map<String, BigDecimal>> mapCondicao = rateioValoresAVista(dadosFinanceiros, mapItens);
				for (NotaFiscal notaFiscal : listFinanceiro) {
					// A note with a non-zero service total takes the service share; otherwise it
					// takes the product share.
					Map<String, BigDecimal> mapMeio = mapCondicao.get(!Util.bigDecimalNullOrZero(notaFiscal.getTotalServicos()) ? TipoRegistroProduto.SERVICO : TipoRegistroProduto.PRODUTO);

					// The financial total comes from the note's items, the branch and the vendor
					// value, so it can differ from the order's raw item sum.
					BigDecimal totalItens = NotaFiscalDocumentoFinanceiroRN.getInstance().calcularValorTotalFinanceiro(notaFiscal.getNotaFiscalItens(), sessao.getFilial(), notaFiscal.getValorVendor());

					// Six prorated amounts are added up, and a key missing from the map counts as
					// zero.
					BigDecimal aVista = mapMeio.getOrDefault(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), BigDecimal.ZERO).add(mapMeio.getOrDefault(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), BigDecimal.ZERO)).add(mapMeio.getOrDefault(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), BigDecimal.ZERO)).add(mapMeio.getOrDefault(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), BigDecimal.ZERO)).add(mapMeio.getOrDefault(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), BigDecimal.ZERO)).add(mapMeio.getOrDefault(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), BigDecimal.ZERO));
					notaFiscal.setAVista(aVista);
					notaFiscal.setDinheiro(mapMeio.getOrDefault(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), BigDecimal.ZERO));
					notaFiscal.setDevolucao(mapMeio.getOrDefault(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), BigDecimal.ZERO));
					notaFiscal.setOutros(mapMeio.getOrDefault(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), BigDecimal.ZERO));
					notaFiscal.setCarteiraDigital(mapMeio.getOrDefault(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), BigDecimal.ZERO));
					notaFiscal.setIdAdmCarteiraDigital(dadosFinanceiros.getIdAdmCarteiraDigital());

					notaFiscal.setDeposito(mapMeio.getOrDefault(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), BigDecimal.ZERO));
					notaFiscal.setIdContaCorrenteDeposito(dadosFinanceiros.getIdContaCorrenteDeposito());

					notaFiscal.setPix(mapMeio.getOrDefault(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), BigDecimal.ZERO));
					notaFiscal.setIdContaCorrentePix(dadosFinanceiros.getIdContaCorrentePix());

					// Whatever the cash-like amounts do not cover is due later. Example: a total
					// of 150.00 with prorated cash of 40.00 and pix of 20.00 gives aVista 60.00
					// and aPrazo 90.00.
					BigDecimal aPrazo = totalItens.subtract(aVista);

					notaFiscal.setAPrazo(aPrazo);

					// Installments are created only for a non-zero remainder.
					if (!Util.bigDecimalNullOrZero(aPrazo)) {
						// The receivable doc type is looked up once and cached in
						// idDocumentoFinanceiro for the later notes. If none is found, an
						// exception is thrown before any note has been saved.
						if (idDocumentoFinanceiro == null) {
							TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscaTipoDocumentoFinanceiroPor(LocalUsoTipoDocumentoFinanceiro.RECEBER, null, TipoAcaoFinanceiro.RECEBER,
									ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
							if (tipoDocumento == null) {
								throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
							}
							idDocumentoFinanceiro = tipoDocumento.getId();
						}

						// The remainder is split with the note's own payment condition, starting
						// from its emission date, and the note's ICMS substitution value is passed
						// along.
						notaFiscal.setListaDocumentoFinanceiro(NotaFiscalDocumentoFinanceiroRN.getInstance().gerarParcelas(notaFiscal.getIdCondicaoPagto(), aPrazo, true, notaFiscal.getIdEntidade(), idDocumentoFinanceiro, null, notaFiscal.getEmissao(), 0, null, sessao.getFilial(), notaFiscal.getIcmsSubstituicao()));
						notaFiscal.setIdTipoDocumento(idDocumentoFinanceiro);
					} else {
						// A fully covered note carries neither installments nor a doc type.
						notaFiscal.setListaDocumentoFinanceiro(null);
						notaFiscal.setIdTipoDocumento(null);
					}
					notaFiscal.setTotalFinanceiroItens(totalItens);

					// Due dates are copied position by position only when the order's documents
					// and the generated installments have the same count. Example: 3 and 3 means
					// installment i takes the due date of document i; 2 against 3 leaves the
					// generated dates as they are.
					if (!Util.listNullOrEmpty(dadosFinanceiros.getDocumentosFinanceiro()) && !Util.listNullOrEmpty(notaFiscal.getListaDocumentoFinanceiro()) && dadosFinanceiros.getDocumentosFinanceiro().size() == notaFiscal.getListaDocumentoFinanceiro().size()) {
						// Define o vencimento da nota fiscal de acordo com o definido na ordem de
						// servico
						for (int i = 0; i < dadosFinanceiros.getDocumentosFinanceiro().size(); i++) {
							OrdemServicoDocumentoFinanceiro documentoFinanceiro = dadosFinanceiros.getDocumentosFinanceiro().get(i);
							NotaFiscalDocumentoFinanceiro documentoNotaFiscalFinanceiro = notaFiscal.getListaDocumentoFinanceiro().get(i);

							documentoNotaFiscalFinanceiro.setVencimento(documentoFinanceiro.getVencimento());
						}
					}
				}
			}

			// Every note is saved, including those without financial integration. Each saved note
			// is then linked to the billing id and to its order ids. The saving has to come first,
			// because geraFinanceiroNotaFiscal looks up each note's event by its id.
			for (NotaFiscal notaFiscal : list) {
				// Gera a nota
				NotaFiscalRN.getInstance().gravarNotaFiscal(0, notaFiscal, sessao);
				OrdemServicoFaturamentoRN.getInstance().gravarListaOsPorNotaFiscal(sessao, idFaturamento, notaFiscal.getId(), notaFiscal.getMapOrigens().get(6));
			}

			// A combined settlement event is built only when the payment was split over more than
			// one note. Afterwards the orders are flagged as having generated finance, so this is
			// not repeated.
			if (listFinanceiro.size() > 1) {
				getInstance().geraFinanceiroNotaFiscal(sessao, dadosFinanceiros, list);
				OrdemServicoRN.getInstance().marcarOrdensServicoGerouFinanceiro(listaOrdemServicos);
			}

			// The last NFS-e property id is stored only after all notes are saved, and only when
			// it is non-zero.
			if (!Util.longNullOuZero(idPropriedadeUltimaGeradaNfse)) {
				PropriedadeRN.getInstance().setPropriedade(sessao, 354, idPropriedadeUltimaGeradaNfse);
			}
		}
		return list;
	}

	/**
	 * Splits each non-zero cash-like amount from the payment data between products and services,
	 * in proportion to their net totals. Both type keys are always present, even when empty.
	 * Example: products 300.00, services 100.00 and dinheiro 100.00 give 100/400 = 0.25 per unit,
	 * so the product share is 75.00 and the service share is 25.00.
	 */
	private Map<TipoRegistroProduto, Map<String, BigDecimal>> rateioValoresAVista(OrdemServicoDadosFinanceiroFaturamento dadosFinanceiros, Map<TipoRegistroProduto, List<OrdemServicoItem>> mapItens) {

		Map<TipoRegistroProduto, Map<String, BigDecimal>> map = new HashMap<>();
		map.put(TipoRegistroProduto.PRODUTO, new HashMap<>());
		map.put(TipoRegistroProduto.SERVICO, new HashMap<>());

		// Brinde items and kit-parent items are left out of both totals. A type with no items
		// defaults to an empty list, so its total is zero.
		BigDecimal totalProdutos = mapItens.getOrDefault(TipoRegistroProduto.PRODUTO, new ArrayList<>()).stream().filter(f -> f.getBrinde() != 1 && f.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()).map(OrdemServicoItem::getTotalLiquido).reduce(BigDecimal.ZERO, BigDecimal::add);

		BigDecimal totalServicos = mapItens.getOrDefault(TipoRegistroProduto.SERVICO, new ArrayList<>()).stream().filter(f -> f.getBrinde() != 1 && f.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()).map(OrdemServicoItem::getTotalLiquido).reduce(BigDecimal.ZERO, BigDecimal::add);

		// The sum of both totals is the divisor for every amount below. Dividing at scale 30
		// before multiplying keeps precision until the final rounding to 2 places.
		BigDecimal totalItens = totalProdutos.add(totalServicos);
		if (!Util.bigDecimalNullOrZero(dadosFinanceiros.getValorDinheiro())) {
			BigDecimal produto = dadosFinanceiros.getValorDinheiro().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(totalProdutos).setScale(2, RoundingMode.HALF_EVEN);
			BigDecimal servico = dadosFinanceiros.getValorDinheiro().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(totalServicos).setScale(2, RoundingMode.HALF_EVEN);

			// a diferenca de arredondamento fica na maior parcela
			if (dadosFinanceiros.getValorDinheiro().subtract(produto.add(servico)).compareTo(BigDecimal.ZERO) != 0) {
				// On a tie the else branch runs, so the service share takes the difference.
				// Example: products 1.00, services 1.00 and amount 0.01 give 0.005 each. HALF_EVEN
				// rounds both to 0.00, which leaves 0.01, and the service share becomes 0.01.
				if (produto.compareTo(servico) > 0) {
					produto = produto.add(dadosFinanceiros.getValorDinheiro().subtract(produto.add(servico)));
				} else {
					servico = servico.add(dadosFinanceiros.getValorDinheiro().subtract(produto.add(servico)));
				}
			}

			// Each of the six amounts writes its product share and its service share into the two
			// inner maps, and faturarParaNotaFiscal reads them back later.
			map.get(TipoRegistroProduto.PRODUTO).put(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), produto);
			map.get(TipoRegistroProduto.SERVICO).put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), servico);
		}

		// The carteira digital amount is split exactly like dinheiro, rounding difference
		// included.
		if (!Util.bigDecimalNullOrZero(dadosFinanceiros.getValorCarteiraDigital())) {
			BigDecimal produto = dadosFinanceiros.getValorCarteiraDigital().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(totalProdutos).setScale(2, RoundingMode.HALF_EVEN);
			BigDecimal servico = dadosFinanceiros.getValorCarteiraDigital().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(totalServicos).setScale(2, RoundingMode.HALF_EVEN);

			if (dadosFinanceiros.getValorCarteiraDigital().subtract(produto.add(servico)).compareTo(BigDecimal.ZERO) != 0) {
				if (produto.compareTo(servico) > 0) {
					produto = produto.add(dadosFinanceiros.getValorCarteiraDigital().subtract(produto.add(servico)));
				} else {
					servico = servico.add(dadosFinanceiros.getValorCarteiraDigital().subtract(produto.add(servico)));
				}
			}

			map.get(TipoRegistroProduto.PRODUTO).put(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), produto);
			map.get(TipoRegistroProduto.SERVICO).put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), servico);
		}

		// The deposit amount is split with the same proportion and the same rounding rule.
		if (!Util.bigDecimalNullOrZero(dadosFinanceiros.getValorDeposito())) {
			BigDecimal produto = dadosFinanceiros.getValorDeposito().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(totalProdutos).setScale(2, RoundingMode.HALF_EVEN);
			BigDecimal servico = dadosFinanceiros.getValorDeposito().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(totalServicos).setScale(2, RoundingMode.HALF_EVEN);

			if (dadosFinanceiros.getValorDeposito().subtract(produto.add(servico)).compareTo(BigDecimal.ZERO) != 0) {
				if (produto.compareTo(servico) > 0) {
					produto = produto.add(dadosFinanceiros.getValorDeposito().subtract(produto.add(servico)));
				} else {
					servico = servico.add(dadosFinanceiros.getValorDeposito().subtract(produto.add(servico)));
				}
			}

			map.get(TipoRegistroProduto.PRODUTO).put(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), produto);
			map.get(TipoRegistroProduto.SERVICO).put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), servico);
		}

		// The pix amount is split with the same proportion and the same rounding rule.
		if (!Util.bigDecimalNullOrZero(dadosFinanceiros.getValorPix())) {
			BigDecimal produto = dadosFinanceiros.getValorPix().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(totalProdutos).setScale(2, RoundingMode.HALF_EVEN);
			BigDecimal servico = dadosFinanceiros.getValorPix().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(totalServicos).setScale(2, RoundingMode.HALF_EVEN);

			if (dadosFinanceiros.getValorPix().subtract(produto.add(servico)).compareTo(BigDecimal.ZERO) != 0) {
				if (produto.compareTo(servico) > 0) {
					produto = produto.add(dadosFinanceiros.getValorPix().subtract(produto.add(servico)));
				} else {
					servico = servico.add(dadosFinanceiros.getValorPix().subtract(produto.add(servico)));
				}
			}

			map.get(TipoRegistroProduto.PRODUTO).put(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), produto);
			map.get(TipoRegistroProduto.SERVICO).put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), servico);
		}

		// The devolucao amount is split with the same proportion and the same rounding rule.
		if (!Util.bigDecimalNullOrZero(dadosFinanceiros.getValorDevolucao())) {
			BigDecimal produto = dadosFinanceiros.getValorDevolucao().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(totalProdutos).setScale(2, RoundingMode.HALF_EVEN);
			BigDecimal servico = dadosFinanceiros.getValorDevolucao().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(totalServicos).setScale(2, RoundingMode.HALF_EVEN);
			if (dadosFinanceiros.getValorDevolucao().subtract(produto.add(servico)).compareTo(BigDecimal.ZERO) != 0) {
				if (produto.compareTo(servico) > 0) {
					produto = produto.add(dadosFinanceiros.getValorDevolucao().subtract(produto.add(servico)));
				} else {
					servico = servico.add(dadosFinanceiros.getValorDevolucao().subtract(produto.add(servico)));
				}
			}

			map.get(TipoRegistroProduto.PRODUTO).put(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), produto);
			map.get(TipoRegistroProduto.SERVICO).put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), servico);
		}

		// The outros amount is split with the same proportion and the same rounding rule.
		if (!Util.bigDecimalNullOrZero(dadosFinanceiros.getValorOutros())) {
			BigDecimal produto = dadosFinanceiros.getValorOutros().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(totalProdutos).setScale(2, RoundingMode.HALF_EVEN);
			BigDecimal servico = dadosFinanceiros.getValorOutros().divide(totalItens, 30, RoundingMode.HALF_EVEN).multiply(totalServicos).setScale(2, RoundingMode.HALF_EVEN);
			if (dadosFinanceiros.getValorOutros().subtract(produto.add(servico)).compareTo(BigDecimal.ZERO) != 0) {
				if (produto.compareTo(servico) > 0) {
					produto = produto.add(dadosFinanceiros.getValorOutros().subtract(produto.add(servico)));
				} else {
					servico = servico.add(dadosFinanceiros.getValorOutros().subtract(produto.add(servico)));
				}
			}

			map.get(TipoRegistroProduto.PRODUTO).put(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), produto);
			map.get(TipoRegistroProduto.SERVICO).put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), servico);
		}

		return map;
	}

	/**
	 * Copies every payment field one to one onto the note, with no proration, so it fits only when
	 * one note carries the whole payment. A null dadosFinanceiros returns at once and leaves the
	 * note untouched.
	 */
	private void atribuirFinanceiroNotaFiscal(NotaFiscal notaFiscal, OrdemServicoDadosFinanceiroFaturamento dadosFinanceiros) {

		if (dadosFinanceiros == null)
			return;

		notaFiscal.setIdCondicaoPagto(dadosFinanceiros.getIdCondicaoPagamento());
		notaFiscal.setIdTipoDocumento(dadosFinanceiros.getIdTipoDocumento());

		notaFiscal.setAVista(dadosFinanceiros.getValorAVista());
		notaFiscal.setDinheiro(dadosFinanceiros.getValorDinheiro());
		notaFiscal.setOutros(dadosFinanceiros.getValorOutros());

		notaFiscal.setPosAVista(dadosFinanceiros.getValorPOSAVista());

		notaFiscal.setDevolucao(dadosFinanceiros.getValorDevolucao());
		notaFiscal.setCarteiraDigital(dadosFinanceiros.getValorCarteiraDigital());
		notaFiscal.setIdAdmCarteiraDigital(dadosFinanceiros.getIdAdmCarteiraDigital());

		notaFiscal.setDeposito(dadosFinanceiros.getValorDeposito());
		notaFiscal.setIdContaCorrenteDeposito(dadosFinanceiros.getIdContaCorrenteDeposito());

		notaFiscal.setPix(dadosFinanceiros.getValorPix());
		notaFiscal.setCodigoAutorizacaoPix(dadosFinanceiros.getCodigoAutorizacaoPix());
		notaFiscal.setIdContaCorrentePix(dadosFinanceiros.getIdContaCorrentePix());

		notaFiscal.setCheque(dadosFinanceiros.getValorCheque());
		notaFiscal.setNumeroCheque(dadosFinanceiros.getNumeroCheque());
		notaFiscal.setVencimentoCheque(dadosFinanceiros.getVencimentoCheque());
		notaFiscal.setAgenciaBancoCheque(dadosFinanceiros.getAgenciaBancoCheque());
		notaFiscal.setNumeroContaCorrenteBancoCheque(dadosFinanceiros.getNumeroContaCorrenteBancoCheque());
		notaFiscal.setCpfCnpjEmitenteCheque(dadosFinanceiros.getCpfCnpjEmitenteCheque());
		notaFiscal.setNomeEmitenteCheque(dadosFinanceiros.getNomeEmitenteCheque());
		notaFiscal.setIdBancoCheque(dadosFinanceiros.getIdBancoCheque());

		notaFiscal.setAPrazo(dadosFinanceiros.getValorAPrazo());
		notaFiscal.setPosAPrazo(dadosFinanceiros.getValorPOSAPrazo());

		// The list always replaces the note's current one: regular documents first, then POS à
		// vista, then POS a prazo. It is empty when no documents were given.
		List<NotaFiscalDocumentoFinanceiro> list = new ArrayList<>();
		// Each guard matters because criarListaDocumentos returns null for an empty list, and
		// addAll on null would throw a NullPointerException.
		if (!Util.listNullOrEmpty(dadosFinanceiros.getDocumentosFinanceiro())) {
			list.addAll(criarListaDocumentos(dadosFinanceiros.getDocumentosFinanceiro()));
		}

		if (!Util.listNullOrEmpty(dadosFinanceiros.getDocumentosPOSAVista())) {
			list.addAll(criarListaDocumentos(dadosFinanceiros.getDocumentosPOSAVista()));
		}

		if (!Util.listNullOrEmpty(dadosFinanceiros.getDocumentosPOSAPrazo())) {
			list.addAll(criarListaDocumentos(dadosFinanceiros.getDocumentosPOSAPrazo()));
		}

		notaFiscal.setListaDocumentoFinanceiro(list);
	}

	/**
	 * Builds one unsaved note per entry of mapItens, with no payment data applied. The receivable
	 * doc type is resolved only when both products and services are present, and a failed lookup
	 * throws. With one type, null is passed, and gerarNotaFiscal generates installments without a
	 * doc type.
	 */
	public List<NotaFiscal> criarNotasFiscais(Sessao sessao, ConfiguracaoOrdemServico conf, List<OrdemServico> listaOrdemServicos, Map<TipoRegistroProduto, List<OrdemServicoItem>> mapItens, Long idPropriedadeUltimaGeradaNfse, Long idCondicao) throws UnicoMensagemUsuarioException {
		List<NotaFiscal> list = new ArrayList<>();

		Long idDocumentoFinanceiro = null;

		if (mapItens.size() > 1) {
			TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscaTipoDocumentoFinanceiroPor(LocalUsoTipoDocumentoFinanceiro.RECEBER, null, TipoAcaoFinanceiro.RECEBER, RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""));

			if (tipoDocumento == null) {
				throw new UnicoMensagemUsuarioException(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""));
			}

			idDocumentoFinanceiro = tipoDocumento.getId();
		}

		for (Map.Entry<TipoRegistroProduto, List<OrdemServicoItem>> entry : mapItens.entrySet()) {

			NotaFiscal notaFiscal = gerarNotaFiscal(sessao, conf, entry.getKey(), listaOrdemServicos, entry.getValue(), idCondicao, idDocumentoFinanceiro, idPropriedadeUltimaGeradaNfse);
			if (notaFiscal != null)
				list.add(notaFiscal);
		}

		return list;
	}

	/**
	 * Converts order payment documents into new note payment documents through
	 * BeanUtil.copiarValores, preserving their order. It returns null, not an empty list, for null
	 * or empty input.
	 */
	private List<NotaFiscalDocumentoFinanceiro> criarListaDocumentos(List<OrdemServicoDocumentoFinanceiro> documentosFinanceiro) {
		if (!Util.listNullOrEmpty(documentosFinanceiro)) {
			List<NotaFiscalDocumentoFinanceiro> list = new ArrayList<>();

			for (OrdemServicoDocumentoFinanceiro documento : documentosFinanceiro) {
				NotaFiscalDocumentoFinanceiro notaDocumento = new NotaFiscalDocumentoFinanceiro();
				BeanUtil.copiarValores(documento, notaDocumento, true, true, null);
				list.add(notaDocumento);
			}
			return list;
		}
		return null;
	}

	/**
	 * Builds one unsaved note for a single product or service group. Products, and every group
	 * when the configuration is NFE, use the NF-e series; services otherwise use the NFS-e series.
	 * It throws when that series or the client is not found, and returns null only for an empty
	 * item list. The whole financial total is treated as due later.
	 */
	private NotaFiscal gerarNotaFiscal(final Sessao sessao, ConfiguracaoOrdemServico conf, TipoRegistroProduto registroProduto, List<OrdemServico> listaOrdemServicos, List<OrdemServicoItem> listaOrdemItens, Long idCondicao, Long idDocumentoFinanceiro, Long idPropriedadeUltimaGeradaNfse) throws UnicoMensagemUsuarioException {
		Serie serie = null;
		if (registroProduto.equals(TipoRegistroProduto.PRODUTO) || TipoGeracaoFaturamentoOrdemServico.NFE.equals(conf.getTipoGeracaoFaturamentoOS())) {
			serie = SerieRN.getInstance().buscarPorId(conf.getIdModeloNfe());
		} else if (registroProduto.equals(TipoRegistroProduto.SERVICO)) {
			serie = SerieRN.getInstance().buscarPorId(conf.getIdModeloNfse());
		}

		// A missing series aborts with a message that includes the type description in lower case.
		if (serie == null)
			throw new UnicoMensagemUsuarioException(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + registroProduto.getDescricao().toLowerCase() + ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		GeradorNotaFiscal geradorNota = null;
		StringBuilder sbObs = new StringBuilder();
		boolean controlarnumeroseriereservas = false;

		// With property 144 on, the code and observation of each order go into one text block. It
		// is built before the generator is created, because the generator takes it as the note
		// observation.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 144)) {
			for (OrdemServico ordemServico : listaOrdemServicos) {
				if (!Util.stringNullOrEmpty(ordemServico.getObservacao())) {
					sbObs.append(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")).append(ordemServico.getCodigo()).append(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(ordemServico.getObservacao()).append(Util.newLine());
				}
			}
		}

		Map<Integer, List<Long>> mapOrdemServico = new HashMap<>();
		// Every note from this method links back to all the orders under origin key 6, even when
		// only some orders have items of this type.
		mapOrdemServico.put(6, listaOrdemServicos.stream().map(OrdemServico::getId).collect(Collectors.toList()));

		Entidade entidade = null;
		for (OrdemServicoItem item : listaOrdemItens) {
			Long idPautaPreco = 0L;
			// Gera uma nota
			if (geradorNota == null) {
				OrdemServico ordem = listaOrdemServicos.get(0);
				idPautaPreco = ordem.getPautaPreco();
				entidade = EntidadeRN.getInstance().buscarPorId(ordem.getIdCliente());
				// A client id with no stored entity aborts the whole billing.
				if (entidade == null) {
					throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
				}
				geradorNota = new GeradorNotaFiscal(entidade, idCondicao, ordem.getIdAtendente(), ordem.getIdRepresentante2(), sbObs.toString(), TipoNotaFiscal.SAIDA, idPropriedadeUltimaGeradaNfse, 6, 6, 6, TipoEmissaoNotaFiscal.PROPRIA, sessao.getIdFilial(), serie, sessao.getIdUsuario(), null, null, null, null, idDocumentoFinanceiro, ordem.getPautaPreco(), mapOrdemServico);
				geradorNota.setLocalEstoque(ordem.getIdLocalEstoque());
			}
			if (geradorNota == null) {
				continue;
			}

			Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());
			Long idNatureza;
			// Without a CFOP on the item, the nature is derived from the product, the client and
			// the brinde flag. With one, the item's CFOP is adjusted for the client.
			if (Util.longNullOuZero(item.getIdCfop())) {
				idNatureza = NaturezaOperacaoRN.getInstance().buscarIdNaturezaOperacaoOrdemServico(sessao, produto, entidade, item.getBrinde() == 1);
			} else {
				idNatureza = NaturezaOperacaoRN.getInstance().corrigirPrefixoCfopOrdemServico(sessao, item.getIdCfop(), entidade);
			}
			// The item's own price table is used only when the PAUTA_PRECO_ITEM feature is active.
			Long finalIdPautaPreco = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM) ? item.getPautaPreco() : idPautaPreco;

			// After adding the item, the hour quantity, the purchase-order references and the
			// piece dimensions are set directly on the generated note item.
			GeradorNotaFiscalItem notaItem = geradorNota.adicionarItem(produto, item.getQuantidade(), item.getPreco(), item.getDescontoPromocao(), item.getIdPromocao(), item.getIdUnidadeMedida(), item.getIdEmbalagem(), item.getDesconto(), item.getPercentualDesconto(), item.getDescontoSubTotal(), null, item.getTotal(), item.getTipoKit(), item.getIdProdutoKit(), item.getLotes(), item.getFatorConversao(), null, item.getInformacaoAdicional(), controlarnumeroseriereservas, finalIdPautaPreco, null, item.getVariacoes(), item.getBrinde() == 1, item, item.getListaNumeroSeries(), item.getIdMotivoDesconto(), idNatureza, null);
			notaItem.getItem().setQuantidadeHora(item.getQuantidadeHora());
			notaItem.getItem().setNumeroPedidoCompra(item.getNumeroPedidoCompra());
			notaItem.getItem().setNumeroItemPedidoCompra(item.getNumeroItemPedidoCompra());

			notaItem.setDadosDimensao(item.getQuantidadepeca(), item.getAltura(), item.getLargura(), item.getComprimento());
		}
		if (geradorNota == null) {
			return null;
		}

		NotaFiscal notaFiscal = geradorNota.getNotaFiscal(false, true);
		notaFiscal.setMapOrigens(mapOrdemServico);

		// Payment amounts are not known here, so the whole total is put in aPrazo.
		// faturarParaNotaFiscal later overwrites it for the notes that integrate with finance.
		BigDecimal totalItens = NotaFiscalDocumentoFinanceiroRN.getInstance().calcularValorTotalFinanceiro(notaFiscal.getNotaFiscalItens(), sessao.getFilial(), notaFiscal.getValorVendor());

		BigDecimal aPrazo = totalItens.subtract(BigDecimal.ZERO);

		notaFiscal.setAPrazo(aPrazo);
		// Installments use the condition and doc type that the generator put on the note, which
		// come from idCondicao and idDocumentoFinanceiro.
		notaFiscal.setListaDocumentoFinanceiro(NotaFiscalDocumentoFinanceiroRN.getInstance().gerarParcelas(notaFiscal.getIdCondicaoPagto(), aPrazo, true, notaFiscal.getIdEntidade(), notaFiscal.getIdTipoDocumento(), null, notaFiscal.getEmissao(), 0, null, sessao.getFilial(), null));
		notaFiscal.setTotalFinanceiroItens(totalItens);

		// A note with a zero financial total drops its condition and doc type.
		if (Util.bigDecimalNullOrZero(totalItens)) {
			notaFiscal.setIdCondicaoPagto(null);
			notaFiscal.setIdTipoDocumento(null);
		}

		return notaFiscal;
	}

	/**
	 * Builds one unsaved note for all the orders, using the NFS-e series when every order is
	 * service-only or gerarSomenteServicoNFSE is set. When that series is not found or not
	 * applicable, it uses the NF-e series. Brinde services are excluded, and an empty item set
	 * throws. Property 354 is written before the note is returned, and it returns null for an
	 * empty order list.
	 */
	public NotaFiscal importarOrdemServico(Sessao sessao, List<OrdemServico> listaOrdemServicos, Long idPropriedadeUltimaGeradaNfse, Long idTipoDocumentoBaixa, Long idCondicao, boolean gerarSomenteServicoNFSE) throws UnicoMensagemUsuarioException {
		GeradorNotaFiscal geradorNota = null;

		ConfiguracaoOrdemServico conf = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessao);

		boolean apenasServico = OrdemServicoRN.getInstance().isOsApenasServico(listaOrdemServicos);

		boolean validarDocumentosAtraso = false;
		Serie serie = null;
		if (apenasServico || gerarSomenteServicoNFSE) {
			serie = SerieRN.getInstance().buscarPorId(conf.getIdModeloNfse());
		}

		if (serie == null) {
			serie = SerieRN.getInstance().buscarPorId(conf.getIdModeloNfe());
		}
		StringBuilder sbObs = new StringBuilder();
		boolean controlarnumeroseriereservas = false;

		Map<Integer, List<Long>> mapOrdemServico = new HashMap<>();
		mapOrdemServico.put(6, listaOrdemServicos.stream().map(OrdemServico::getId).collect(Collectors.toList()));

		Entidade entidade = null;
		for (OrdemServico ordemServico : listaOrdemServicos) {

			// Becomes true as soon as any order lacks a user who released the overdue check, and
			// then stays true. Example: order A released and order B not released gives true.
			validarDocumentosAtraso = Util.longNullOuZero(ordemServico.getIdUsuarioLiberouAtraso()) || validarDocumentosAtraso;

			// Gera uma nota
			if (geradorNota == null) {
				// The entity is kept for the nature lookups below. The generator receives its own
				// lookup of the same client.
				entidade = EntidadeRN.getInstance().buscarPorId(ordemServico.getIdCliente());

				// The first order's garantia flag makes the eighth argument 7 instead of 6. No
				// observation is passed here, because it is set on the finished note at 601.
				geradorNota = new GeradorNotaFiscal(EntidadeRN.getInstance().buscarPorId(ordemServico.getIdCliente()), idCondicao, ordemServico.getIdAtendente(), ordemServico.getIdRepresentante2(), null, TipoNotaFiscal.SAIDA, idPropriedadeUltimaGeradaNfse, ordemServico.getGarantia() ? 7 : 6, 6, 6, TipoEmissaoNotaFiscal.PROPRIA, sessao.getIdFilial(), serie, sessao.getIdUsuario(), null, null, null, null, idTipoDocumentoBaixa, ordemServico.getPautaPreco(), mapOrdemServico);
				geradorNota.setLocalEstoque(ordemServico.getIdLocalEstoque());
			}
			// Observations from every order are appended when property 144 is on, not only the
			// first order's.
			if (!Util.stringNullOrEmpty(ordemServico.getObservacao()) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 144)) {
				sbObs.append(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")).append(ordemServico.getCodigo()).append(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).append(Util.newLine()).append(ordemServico.getObservacao()).append(Util.newLine());
			}
		}
		if (geradorNota == null)
			return null;

		List<OrdemServicoItem> itens = new ArrayList<>();
		for (OrdemServico ordemServico : listaOrdemServicos) {
			// Products are kept and brinde services are dropped. With gerarSomenteServicoNFSE,
			// products are filtered out as well.
			List<OrdemServicoItem> list = OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(ordemServico.getId()).stream().filter(f -> TipoRegistroProduto.PRODUTO.equals(f.getTipoProduto()) || (TipoRegistroProduto.SERVICO.equals(f.getTipoProduto()) && f.getBrinde() != 1)).collect(Collectors.toList());

			if (gerarSomenteServicoNFSE) {
				itens.addAll(list.stream().filter(f -> TipoRegistroProduto.SERVICO.equals(f.getTipoProduto())).collect(Collectors.toList()));
			} else {
				itens.addAll(list);
			}

		}
		// Service-only billing and general billing abort with different messages when nothing is
		// left to invoice.
		if (itens.isEmpty()) {
			if (gerarSomenteServicoNFSE) {
				throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
			}

			throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		}

		for (OrdemServicoItem item : itens) {
			Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());
			Long idNatureza;
			if (Util.longNullOuZero(item.getIdCfop())) {
				idNatureza = NaturezaOperacaoRN.getInstance().buscarIdNaturezaOperacaoOrdemServico(sessao, produto, entidade, item.getBrinde() == 1);
			} else {
				idNatureza = NaturezaOperacaoRN.getInstance().corrigirPrefixoCfopOrdemServico(sessao, item.getIdCfop(), entidade);
			}
			// With the PAUTA_PRECO_ITEM feature off, each item passes 0 as its price table.
			Long idPautaPreco = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM) ? item.getPautaPreco() : 0L;
			GeradorNotaFiscalItem notaItem = geradorNota.adicionarItem(produto, item.getQuantidade(), item.getPreco(), item.getDescontoPromocao(), item.getIdPromocao(), item.getIdUnidadeMedida(), item.getIdEmbalagem(), item.getDesconto(), item.getPercentualDesconto(), item.getDescontoSubTotal(), null, item.getTotal(), item.getTipoKit(), item.getIdProdutoKit(), item.getLotes(), item.getFatorConversao(), null, item.getInformacaoAdicional(), controlarnumeroseriereservas, idPautaPreco, null, item.getVariacoes(), item.getBrinde() == 1, item, item.getListaNumeroSeries(), null, idNatureza, null);
			notaItem.getItem().setQuantidadeHora(item.getQuantidadeHora());
			notaItem.getItem().setNumeroPedidoCompra(item.getNumeroPedidoCompra());
			notaItem.getItem().setNumeroItemPedidoCompra(item.getNumeroItemPedidoCompra());

			notaItem.setDadosDimensao(item.getQuantidadepeca(), item.getAltura(), item.getLargura(), item.getComprimento());
		}
		// Stored here even though the note is not saved, so the caller relies on this write
		// happening.
		if (!Util.longNullOuZero(idPropriedadeUltimaGeradaNfse)) {
			PropriedadeRN.getInstance().setPropriedade(sessao, 354, idPropriedadeUltimaGeradaNfse);
		}
		NotaFiscal notaFiscal = geradorNota.getNotaFiscal();
		notaFiscal.setInfoCompPersonalizada(sbObs.toString());
		// Passes on the overdue-document flag computed over all the orders.
		notaFiscal.setValidarDocumentosEmAtraso(validarDocumentosAtraso);
		return notaFiscal;
	}

	/**
	 * Loads the items of each order and drops brinde services. The rest are grouped by their
	 * product type, so only types that have items get a key.
	 */
	private Map<TipoRegistroProduto, List<OrdemServicoItem>> separarItensPorTipo(List<OrdemServico> listaOrdemServicos) {
		Map<TipoRegistroProduto, List<OrdemServicoItem>> map = listaOrdemServicos.stream().flatMap(ordemServico -> OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(ordemServico.getId()).stream().filter(f -> TipoRegistroProduto.PRODUTO.equals(f.getTipoProduto()) || (TipoRegistroProduto.SERVICO.equals(f.getTipoProduto()) && f.getBrinde() != 1))).collect(Collectors.groupingBy(OrdemServicoItem::getTipoProduto));
		return map;
	}

	/**
	 * Gathers the open receivable titles of the saved notes and marks them to be replaced. It then
	 * writes one BAIXA event, origin -12, carrying new titles: regular installments of the order's
	 * doc type, card titles owed by each card administrator, and an optional cheque. It then may
	 * check the adiantamento, may post a card-fee discount event, and sets the reloaded event's
	 * documents to SUBSTITUIDO. It returns early when no note has a title to replace.
	 */
	public void geraFinanceiroNotaFiscal(Sessao sessao, OrdemServicoDadosFinanceiroFaturamento dadosFinanceiros, List<NotaFiscal> listNota) throws UnicoMensagemUsuarioException {
		List<FinanceiroDado> listDestino = new ArrayList<>();

		Long idDocumentoFinanceiro = dadosFinanceiros.getIdTipoDocumento();
		Long idEntidade = null;
		Long idRepresentante = null;
		Long idRepresentante2 = null;
		LocalDate emissao = null;
		Long idFilialOrigem = null;
		Long idCodigoContabil = null;
		StringBuilder documentos = new StringBuilder();
		// Stays true unless at least one destination without a current account is found.
		boolean semTitulo = true;
		// Buscar notas fiscais se possuem eventos financeiros
		for (NotaFiscal notaFiscal : listNota) {
			// Origin type 2 with the note id finds the financial event created when the note was
			// saved.
			EventoFinanceiro eventoFinanceiro = EventoFinanceiroCommonRN.getInstance().buscarPorIdOrigem(notaFiscal.getId(), 2);
			if (eventoFinanceiro != null) {
				List<FinanceiroDado> listFiltrada = new ArrayList<>();
				for (FinanceiroDado f : eventoFinanceiro.getListaDestinos()) {
					// Destinations that have a current account are skipped; only those without one
					// are replaced and counted as titles.
					if (!Util.longNullOuZero(f.getIdContaCorrenteLancamento())) {
						continue;
					}

					semTitulo = false;
					// The full value is marked as substituted, so each old title is replaced
					// completely by the new ones.
					f.setValorSubstituido(f.getValor());
					// The first accounting code found is reused on every new title below.
					if (idCodigoContabil == null && !Util.longNullOuZero(f.getIdCodigoContabil())) {
						idCodigoContabil = f.getIdCodigoContabil();
					}
					listFiltrada.add(f);
				}

				listDestino.addAll(listFiltrada);

				// Entity, branch, emission date and representatives come from the first note that
				// has an event.
				if (idEntidade == null) {
					idEntidade = notaFiscal.getIdEntidade();
				}

				if (idFilialOrigem == null) {
					idFilialOrigem = notaFiscal.getIdFilial();
				}

				if (emissao == null) {
					emissao = notaFiscal.getEmissao();
				}

				if (idRepresentante == null) {
					idRepresentante = notaFiscal.getIdRepresentante();
				}
				if (idRepresentante2 == null) {
					idRepresentante2 = notaFiscal.getIdRepresentante2();
				}
				if (documentos.length() > 0) {
					documentos.append("");
				}
				// Adds the number, series and model of each note with an event to the text used in
				// the history and document fields.
				documentos.append(notaFiscal.getNumeroNotaFiscal()).append(notaFiscal.getSerie()).append(notaFiscal.getModelo());

			}
		}

		// se nenhum removeu itens, nenhum tem titulo e nao necessita criar evento no financeiro
		if (semTitulo) {
			return;
		}

		if (Util.listNullOrEmpty(listDestino)) {
			throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		}

		// Payment documents given without a doc type cannot become installments, so the call
		// aborts.
		if (!Util.listNullOrEmpty(dadosFinanceiros.getDocumentosFinanceiro()) && Util.longNullOuZero(idDocumentoFinanceiro)) {
			throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		}

		EventoFinanceiro eventoFinanceiro = new EventoFinanceiro();
		eventoFinanceiro.setListaDestinos(listDestino);
		eventoFinanceiro.setLancamento(DataHoraFactory.getDataHora());
		eventoFinanceiro.setDataEvento(DataHoraFactory.getData());
		eventoFinanceiro.setHistorico(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + documentos.toString());
		eventoFinanceiro.setIdEntidade(idEntidade);
		eventoFinanceiro.setIdUsuario(sessao.getIdUsuario());
		// The same origin -12 is set on the event and on every title it creates.
		eventoFinanceiro.setTipoOrigem(-12);
		eventoFinanceiro.setStatus(StatusEvento.NORMAL.getId());
		eventoFinanceiro.setTipo(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		eventoFinanceiro.setTipoevento(TipoEventoFinanceiro.BAIXA.getId());

		List<NotaFiscalDocumentoFinanceiro> listaResultado = new ArrayList<>();
		if (!Util.listNullOrEmpty(dadosFinanceiros.getDocumentosFinanceiro())) {
			listaResultado.addAll(criarListaDocumentos(dadosFinanceiros.getDocumentosFinanceiro()));
		}

		if (!Util.listNullOrEmpty(dadosFinanceiros.getDocumentosPOSAVista())) {
			listaResultado.addAll(criarListaDocumentos(dadosFinanceiros.getDocumentosPOSAVista()));
		}

		if (!Util.listNullOrEmpty(dadosFinanceiros.getDocumentosPOSAPrazo())) {
			listaResultado.addAll(criarListaDocumentos(dadosFinanceiros.getDocumentosPOSAPrazo()));
		}

		// When the doc type is not found in the cache, regular installments are skipped and only
		// POS and cheque titles are created.
		TipoDocumentoFinanceiro tipoDocumentoFinanceiro = CacheSistema.getInstance().getTipoDocumentoFinanceiro(idDocumentoFinanceiro);
		if (tipoDocumentoFinanceiro != null) {
			// Only non-POS documents count as installments. Their positions come first in
			// listaResultado, because the regular documents are added before the POS ones, so i +
			// 1 runs 1..n. Example: 2 regular documents and 1 POS document give parcels 1 and 2 of
			// 2.
			Integer totalParcelas = listaResultado.stream().filter(f -> f.getTipoPOS() == null).collect(Collectors.toList()).size();

			for (int i = 0; i < listaResultado.size(); i++) {
				NotaFiscalDocumentoFinanceiro nfDocumentoFinanceiro = listaResultado.get(i);
				if (nfDocumentoFinanceiro.getTipoPOS() != null) {
					continue;
				}
				// The installment number is appended to the note text to form the document number
				// of each title.
				String documento = new StringBuilder().insert(0, documentos.toString()).append("").append(i + 1).toString();
				LocalDate vencimento = nfDocumentoFinanceiro.getVencimento();
				BigDecimal valorParcela = nfDocumentoFinanceiro.getValor();

				FinanceiroDado financeiroDado = new FinanceiroDado();
				financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
				financeiroDado.setParcela(i + 1);
				financeiroDado.setTotalParcelas(totalParcelas);
				financeiroDado.setIdFilial(sessao.getIdFilial());
				financeiroDado.setIdEntidade(idEntidade);
				financeiroDado.setTipo(TipoIntegracaoFinanceiro.RECEBER.getTipoFinanceiro().getId());
				financeiroDado.setTipoOrigem(-12);
				financeiroDado.setTipoDocumento(tipoDocumentoFinanceiro);
				financeiroDado.setEmissao(emissao);
				financeiroDado.setEntrada(emissao);
				financeiroDado.setRegistro(DataHoraFactory.getDataHora());
				financeiroDado.setVencimento(vencimento);
				financeiroDado.setVencimentoOriginal(vencimento);
				financeiroDado.setValor(valorParcela);
				financeiroDado.setSaldo(valorParcela);
				financeiroDado.setHistorico(new StringBuilder().insert(0, RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")).append(documentos.toString()).append(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).append(i + 1).toString());
				financeiroDado.setIdUsuario(sessao.getIdUsuario());
				financeiroDado.setIdRepresentante(idRepresentante);
				financeiroDado.setIdRepresentante2(idRepresentante2);
				if (idCodigoContabil != null) {
					financeiroDado.setIdCodigoContabil(idCodigoContabil);
				}

				// Cheque doc types need a bank found by code and a cheque number, and also an
				// agency when property 396 is on. The cheque number then doubles as the document
				// number.
				if (tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE) || tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO)) {
					financeiroDado.setNumeroContaCorrente(nfDocumentoFinanceiro.getNumeroContaCorrente());
					Banco banco = BancoRN.getInstance().buscarPorCodigo(nfDocumentoFinanceiro.getCodigoBanco());
					if (banco == null) {
						throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
					}
					financeiroDado.setIdBanco(banco.getId());

					if (Util.stringNullOrEmpty(nfDocumentoFinanceiro.getAgencia()) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 396)) {
						throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
					}

					if (Util.stringNullOrEmpty(nfDocumentoFinanceiro.getNumeroCheque())) {
						throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
					}

					financeiroDado.setAgencia(nfDocumentoFinanceiro.getAgencia());
					financeiroDado.setNumeroCheque(nfDocumentoFinanceiro.getNumeroCheque());
					financeiroDado.setDocumento(nfDocumentoFinanceiro.getNumeroCheque());
					financeiroDado.setCnpjCpfEmitente(nfDocumentoFinanceiro.getCpfCnpjEmitente());
					financeiroDado.setEmitente(nfDocumentoFinanceiro.getNomeEmitente());
				} else {
					financeiroDado.setDocumento(documento);
				}
				eventoFinanceiro.addListaDestinos(financeiroDado);
			}
		}

		for (NotaFiscalDocumentoFinanceiro nfDocumentoFinanceiro : listaResultado) {
			if (nfDocumentoFinanceiro.getTipoPOS() == null) {
				continue;
			}

			// POS documents need an administrator with a linked entity, because the card titles
			// are owed by that entity rather than by the client.
			AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().buscarPorId(nfDocumentoFinanceiro.getIdAdministradoraPOS());
			if (administradoraCartao == null) {
				throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
			}

			if (Util.longNullOuZero(administradoraCartao.getIdEntidade())) {
				throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).append(administradoraCartao.getNome()).toString());
			}

			// The finalizer for the card type must exist and hold a retaguarda doc type. That
			// value is parsed with Long.parseLong at 872, which throws NumberFormatException on
			// non-numeric text.
			Finalizador finalizador = FinalizadorRN.getInstance().buscarPorTipoDocumento(nfDocumentoFinanceiro.getTipoPOS().getTipoDocumentoFinalizador());
			if (finalizador == null) {
				throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).append(nfDocumentoFinanceiro.getTipoPagamentoPOS()).toString());
			}

			if (Util.stringNullOrEmpty(finalizador.getTipoDocumentoRetaguarda())) {
				throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).append(finalizador.getNome()).toString());
			}

			Integer totalTitulos = nfDocumentoFinanceiro.getParcelasPOS();

			// The value is split truncated to cents, and the last installment absorbs the
			// remainder. Example: 100.00 over 3 gives 33.33, and restoPrimeira = 33.33 + (100.00 −
			// 99.99) = 33.34.
			BigDecimal valorParcela = nfDocumentoFinanceiro.getValor().divide(new BigDecimal(totalTitulos.intValue()), 2, RoundingMode.DOWN);
			BigDecimal restoPrimeira = valorParcela.add(nfDocumentoFinanceiro.getValor().subtract((valorParcela.multiply(new BigDecimal(totalTitulos)))));

			/**
			 * Buscar os valores das taxas por bandeira e administradora cadastradas
			 **/
			BigDecimal percentualTaxaTransacaoBandeira = BigDecimal.ZERO;
			// With property 366 on, the fee is looked up first by administrator and card brand.
			// When that gives zero, it is looked up by the administrator's name for this branch.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 366)) {
				RelacionaBandeira relacionaBandeira = null;
				if (!Util.longNullOuZero(nfDocumentoFinanceiro.getIdBandeiraPOS())) {
					relacionaBandeira = RelacionaBandeiraRN.getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(administradoraCartao.getId(), nfDocumentoFinanceiro.getIdBandeiraPOS());
				}

				if (relacionaBandeira != null) {
					percentualTaxaTransacaoBandeira = BandeiraAdmCartaoTaxaRN.getInstance().buscarTaxaAdmCartao(relacionaBandeira.getId(), nfDocumentoFinanceiro.getParcelasPOS(), nfDocumentoFinanceiro.getTipoPOS(), sessao.getIdFilial());
				}

				if (percentualTaxaTransacaoBandeira.compareTo(BigDecimal.ZERO) == 0) {

					String nomeAdministradora = nfDocumentoFinanceiro.getNomeAdministradoraPOS();
					if (Util.stringNullOrEmpty(nomeAdministradora)) {
						// Without a stored name, the administrator is loaded again by id to get
						// one.
						AdministradoraCartao adminstradora = AdministradoraCartaoRN.getInstance().buscarPorId(nfDocumentoFinanceiro.getIdAdministradoraPOS());
						if (adminstradora != null) {
							nomeAdministradora = adminstradora.getNome();
						}
					}

					percentualTaxaTransacaoBandeira = AdministradoraCartaoTaxaRN.getInstance().getTaxaPorFilial(nomeAdministradora, nfDocumentoFinanceiro.getTipoPOS().getTipoTef(), nfDocumentoFinanceiro.getParcelasPOS(), sessao.getIdFilial());
				}
			}

			for (int parcela = 0; parcela < totalTitulos; parcela++) {
				String documento = new StringBuilder().insert(0, nfDocumentoFinanceiro.getAutorizacaoPOS()).append("").append(parcela + 1).toString();
				LocalDate baseVencimento = emissao;

				FinanceiroDado financeiroDado = new FinanceiroDado();
				financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
				financeiroDado.setParcela(parcela + 1);
				financeiroDado.setTotalParcelas(totalTitulos);
				financeiroDado.setIdFilial(sessao.getIdFilial());
				financeiroDado.setIdEntidade(administradoraCartao.getIdEntidade());
				financeiroDado.setTipo(TipoIntegracaoFinanceiro.RECEBER.getTipoFinanceiro().getId());
				financeiroDado.setTipoOrigem(-12);
				financeiroDado.setDocumento(documento);
				financeiroDado.setEmissao(emissao);
				financeiroDado.setEntrada(emissao);
				financeiroDado.setRegistro(DataHoraFactory.getDataHora());
				financeiroDado.setIdAdministradora(nfDocumentoFinanceiro.getIdAdministradoraPOS());
				financeiroDado.setIdBandeira(nfDocumentoFinanceiro.getIdBandeiraPOS());

				// Debit and credit take the administrator's matching term in days; any other card
				// type keeps 0.
				int prazo = 0;
				if (nfDocumentoFinanceiro.getTipoPOS().equals(TipoPOS.DEBITO)) {
					prazo = administradoraCartao.getPrazoVencimentoDebito();
				} else if (nfDocumentoFinanceiro.getTipoPOS().equals(TipoPOS.CREDITO)) {
					prazo = administradoraCartao.getPrazoVencimentoCredito();
				}

				LocalDate vencimento;
				// A term above 1 day is multiplied by the installment number; otherwise the
				// installments fall on consecutive days. Example: term 30 with 3 installments
				// gives emission +30, +60 and +90; term 0 or 1 gives +0, +1 and +2.
				if (prazo > 1) {
					vencimento = baseVencimento.plusDays((long) prazo * (parcela + 1));
				} else {
					vencimento = baseVencimento.plusDays(parcela);
				}

				financeiroDado.setVencimento(vencimento);

				// A single installment takes the full value directly, with no split.
				if (totalTitulos.equals(1)) {
					financeiroDado.setValor(nfDocumentoFinanceiro.getValor());
				} else {
					financeiroDado.setValor((parcela == (totalTitulos - 1) ? restoPrimeira : valorParcela));
				}

				financeiroDado.setPercentualTaxaTransacao(percentualTaxaTransacaoBandeira);
				// The card fee is computed from the installment value and the fee percentage, at 2
				// decimal places.
				financeiroDado.setTaxaCartao(Util.valorDesconto(financeiroDado.getValor(), percentualTaxaTransacaoBandeira, 2));
				financeiroDado.setHistorico(new StringBuilder().insert(0, RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")).append(documentos.toString()).append(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).append(nfDocumentoFinanceiro.getTipoPOS()).append(" ").append(nfDocumentoFinanceiro.getTipoPagamentoPOS()).toString());
				financeiroDado.setTipoDocumento(CacheSistema.getInstance().getTipoDocumentoFinanceiro(Long.parseLong(finalizador.getTipoDocumentoRetaguarda())));
				financeiroDado.setIdUsuario(sessao.getIdUsuario());
				if (idCodigoContabil != null) {
					financeiroDado.setIdCodigoContabil(idCodigoContabil);
				}
				eventoFinanceiro.addListaDestinos(financeiroDado);
			}
		}

		// A cheque amount in the order header adds one title of cached doc type -2, carrying the
		// cheque data and due date.
		if (!Util.bigDecimalNullOrZero(dadosFinanceiros.getValorCheque())) {
			FinanceiroDado financeiroDado = new FinanceiroDado();
			financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
			financeiroDado.setParcela(1);
			financeiroDado.setIdFilial(sessao.getIdFilial());
			financeiroDado.setIdEntidade(idEntidade);
			financeiroDado.setTipo(TipoIntegracaoFinanceiro.RECEBER.getTipoFinanceiro().getId());
			financeiroDado.setTipoOrigem(-12);
			financeiroDado.setDocumento(dadosFinanceiros.getNumeroCheque());
			financeiroDado.setEmissao(emissao);
			financeiroDado.setEntrada(emissao);
			financeiroDado.setRegistro(DataHoraFactory.getDataHora());
			financeiroDado.setVencimento(dadosFinanceiros.getVencimentoCheque());
			financeiroDado.setValor(dadosFinanceiros.getValorCheque());
			financeiroDado.setHistorico(new StringBuilder().insert(0, RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")).append(documentos.toString()).append(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).toString());
			financeiroDado.setTipoDocumento(CacheSistema.getInstance().getTipoDocumentoFinanceiro(-2L));
			financeiroDado.setNumeroContaCorrente(dadosFinanceiros.getNumeroContaCorrenteBancoCheque());
			financeiroDado.setIdBanco(dadosFinanceiros.getIdBancoCheque());
			financeiroDado.setAgencia(dadosFinanceiros.getAgenciaBancoCheque());
			financeiroDado.setNumeroCheque(dadosFinanceiros.getNumeroCheque());
			financeiroDado.setCnpjCpfEmitente(dadosFinanceiros.getCpfCnpjEmitenteCheque());
			financeiroDado.setEmitente(dadosFinanceiros.getNomeEmitenteCheque());
			financeiroDado.setIdUsuario(sessao.getIdUsuario());
			if (idCodigoContabil != null) {
				financeiroDado.setIdCodigoContabil(idCodigoContabil);
			}
			eventoFinanceiro.addListaDestinos(financeiroDado);
		}

		// An event with no titles at all aborts, and the message includes the note text.
		if (Util.listNullOrEmpty(eventoFinanceiro.getListaDestinos())) {
			throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")).append(documentos.toString()).append(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")).toString());
		}

		// The id is kept so the persisted event can be reloaded at the end.
		Long idEventoFinanceiro = EventoFinanceiroRN.getInstance().grava(eventoFinanceiro, false, sessao);

		// caso tenha licenca de adiantamento do cliente e o documento financeiro
		// por padrao for marcado como adiantamento do cliente, atualizara o bloco
		// financeiro de acordo com o eventofinanceiro
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ADIANTAMENTO) && tipoDocumentoFinanceiro != null && TipoAcaoFinanceiro.ADIANTAMENTO_CLIENTE.equals(tipoDocumentoFinanceiro.getAcao())) {
			// caso esteja com o TipoDocumentoFinanceiro vinculado com a acao de
			// adiantamento apenas para a empresa escolhida faz a validacao
			final Long findEntidadeFinal = idEntidade;

			// Only titles of the client entity are checked; titles owed by card administrators are
			// left out.
			List<FinanceiroDado> listaParaAdiantamento = eventoFinanceiro.getListaDestinos().stream().filter(f -> f.getIdEntidade().equals(findEntidadeFinal)).collect(Collectors.toList());
			FinanceiroDadoRN.getInstance().verificaDocumentoAdiantamento(sessao, idEntidade, -12, null, listaParaAdiantamento, null, true);
		}

		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 366)) {
			// The fee event starts as a copy of the main event, with empty destination and
			// document lists. Each title carrying a positive card fee is added as a document whose
			// discount and paid amount equal that fee.
			EventoFinanceiro taxaCartaoEvento = (EventoFinanceiro) eventoFinanceiro.clonar();

			BigDecimal valorTotalTaxas = BigDecimal.ZERO;
			taxaCartaoEvento.setListaDestinos(new ArrayList<>());
			taxaCartaoEvento.setListaDocumentos(new ArrayList<>());
			for (FinanceiroDado financeiroDado : eventoFinanceiro.getListaDestinos()) {

				BigDecimal taxaCartao = financeiroDado.getTaxaCartao();
				if (taxaCartao != null && taxaCartao.compareTo(BigDecimal.ZERO) > 0) {
					financeiroDado.setDesconto(taxaCartao);
					financeiroDado.setValorPagoRecebido(taxaCartao);
					taxaCartaoEvento.addDocumento(financeiroDado);
					valorTotalTaxas = valorTotalTaxas.add(taxaCartao);
				}
			}

			/*
			 * Gera o evento financeiro no baixado do valor de taxa por cartao
			 */
			if (valorTotalTaxas.compareTo(BigDecimal.ZERO) > 0) {
				taxaCartaoEvento.setTipoevento(TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.getId());
				taxaCartaoEvento.setValor(valorTotalTaxas);
				taxaCartaoEvento.setHistorico(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));

				// The account comes from property 503, or from property 440 when that is unset.
				Long idPlanoContas = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 503);
				if (Util.longNullOuZero(idPlanoContas)) {
					idPlanoContas = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 440);
				}

				List<CentroCustoRateio> listaRateios = null;
				if (!Util.longNullOuZero(idPlanoContas)) {
					HierarquiaPlanoContas conta = HierarquiaPlanoContasRN.getInstance().buscarPorId(idPlanoContas);
					// An account that requires a cost center needs property 446. That cost center
					// gets one rateio for 100 percent of the fee total.
					if (conta != null && conta.isCentroCustoObrigatorio()) {
						Long idCentroCusto = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 446);

						if (Util.longNullOuZero(idCentroCusto)) {
							throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
						}
						listaRateios = new ArrayList<>();
						CentroCustoRateio rateio = new CentroCustoRateio();
						rateio.setIdCentroCusto(idCentroCusto);
						rateio.setIdEmpresa(sessao.getFilial().getIdEmpresa());
						rateio.setOrigem(OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_DESCONTO);
						rateio.setPercentual(Util.CEM);
						rateio.setValor(valorTotalTaxas);
						listaRateios.add(rateio);
					}
				}

				taxaCartaoEvento.setIdPlanoContasDesconto(idPlanoContas);
				taxaCartaoEvento.setRateiosDesconto(listaRateios);
				EventoFinanceiroRN.getInstance().grava(taxaCartaoEvento, true, sessao);
			}
		}

		// The event is reloaded from storage, and each of its documents not yet SUBSTITUIDO is set
		// to that status and saved one by one.
		EventoFinanceiro eventoFinanceiroPersistido = EventoFinanceiroCommonRN.getInstance().buscarPorId(idEventoFinanceiro);
		for (FinanceiroDado documento : eventoFinanceiroPersistido.getListaDocumentos()) {
			if (!StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(documento.getStatus())) {
				documento.setStatus(StatusDocumentoFinanceiro.SUBSTITUIDO.getId());
				FinanceiroDadoRN.getInstance().alterar(documento, sessao);
			}
		}
	}
}
