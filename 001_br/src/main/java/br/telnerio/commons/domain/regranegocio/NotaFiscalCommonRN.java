package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import java.util.ArrayList;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.DataValorCompraCliente;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.enuns.TipoRetornoDataValorCompraCliente;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.DavItemLote;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;

public class NotaFiscalCommonRN extends AbstractRegraNegocio<NotaFiscal, NotaFiscalCommonDAO> {

	public NotaFiscalCommonRN() {
		super(new NotaFiscalCommonDAO());
	}

	public NotaFiscalCommonRN(NotaFiscalCommonDAO dao) {
		super(dao);
	}

	public static NotaFiscalCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalCommonRN.class);
	}

	/**
	 * Invoices of the session's filial of the given type and emission, issued in the period, for
	 * the patch and maintenance windows.
	 */
	public GridControler getGridNotaFiscalPatch(Sessao sessao, int tipoNotaFiscal, LocalDate dataInicial, LocalDate dataFinal,
			br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal tipoEmissao) {
		List<ColunaSQL> listaColunas = new ArrayList<>();
		listaColunas.add(new ColunaSQL("id", "", 0, false));
		listaColunas.add(new ColunaSQL("numeronotafiscal", "Numero", 80, true));
		listaColunas.add(new ColunaSQL("serie", "Serie", 50, true));
		listaColunas.add(new ColunaSQL("emissao", "Emissao", 80, true));
		listaColunas.add(new ColunaSQL("valortotalnota", "Total", 80, true));
		GridControler gc = new GridControler<>(sessao, this, listaColunas, false);
		gc.addCodicaoDefault(new Condicao("idfilial", Operador.IGUAL, sessao.getFilial().getId()));
		gc.addCodicaoDefault(new Condicao("tipodocumento", Operador.IGUAL, tipoNotaFiscal));
		if (tipoEmissao != null) {
			gc.addCodicaoDefault(new Condicao("tipoemissao", Operador.IGUAL, tipoEmissao.getId()));
		}
		if (dataInicial != null && dataFinal != null) {
			gc.addCodicaoDefault(new Condicao("emissao", Operador.ENTRE, dataInicial, dataFinal));
		}
		return gc;
	}

	/** Origin of an invoice imported from DAVs. */
	private static final int ORIGEM_DAV = 5;

	/** Origin of an invoice imported from orders. */
	private static final int ORIGEM_PEDIDO = 18;

	/**
	 * Quantity of the product already in the documents the invoice was imported from (DAVs and
	 * orders), counting only the given variation when there is one. With lots given, a DAV item
	 * counts only the quantity of those lots.
	 */
	public BigDecimal getQuantidadeImportada(Map<Integer, List<Long>> mapOrigens, Long idProduto, Integer variacao, List<Long> idsLotes) {
		BigDecimal quantidade = BigDecimal.ZERO;
		if (mapOrigens == null || idProduto == null) {
			return quantidade;
		}
		List<AbstractDavItem<?>> itens = new ArrayList<>();
		if (!Util.listNullOrEmpty(mapOrigens.get(ORIGEM_DAV))) {
			for (Long idDav : mapOrigens.get(ORIGEM_DAV)) {
				itens.addAll(DavItemCommonRN.getInstance().buscarListaPorIdDav(idDav));
			}
		}
		if (!Util.listNullOrEmpty(mapOrigens.get(ORIGEM_PEDIDO))) {
			for (Long idPedido : mapOrigens.get(ORIGEM_PEDIDO)) {
				itens.addAll(PedidoItemCommonRN.getInstance().buscarListaPorIdFaturamento(idPedido));
			}
		}
		for (AbstractDavItem<?> item : itens) {
			if (!idProduto.equals(item.getIdProduto())) {
				continue;
			}
			BigDecimal quantidadeItem = item.getQuantidade();
			if (variacao != null && variacao > 0) {
				Integer quantidadeVariacao = VariacaoCommonRN.getInstance().stringToMap(item.getVariacoes()).get(variacao);
				quantidadeItem = quantidadeVariacao == null ? BigDecimal.ZERO : new BigDecimal(quantidadeVariacao);
			}
			if (!Util.listNullOrEmpty(idsLotes) && item instanceof DavItem) {
				quantidadeItem = DavItemLoteCommonRN.getInstance().buscarPorIdDavItem(item.getId()).stream()
						.filter(lote -> idsLotes.contains(lote.getIdLote()))
						.map(DavItemLote::getQuantidade)
						.reduce(BigDecimal.ZERO, BigDecimal::add);
			}
			if (quantidadeItem != null) {
				quantidade = quantidade.add(quantidadeItem);
			}
		}
		return quantidade;
	}

	public void atualizarDataHoraEmissao() {
		getDao().atualizarDataHoraEmissao();
	}

	public List<NotaFiscal> buscaConhecimentoEntradaParaSef(LocalDate dataInicial, LocalDate dataFinal, Long idFilial) {
		return buscaConhecimentoEntradaParaSef(dataInicial, dataFinal, idFilial, null);
	}

	public List<NotaFiscal> buscaConhecimentoEntradaParaSef(LocalDate dataInicial,
															LocalDate dataFinal,
															Long idFilial,
															Entidade fornecedor) {
		return getDao().buscaConhecimentoEntradaParaSef(dataInicial, dataFinal, idFilial, fornecedor);
	}

	public List<NotaFiscal> buscaNotasFiscaisParaSef(LocalDate dataInicial,
													 LocalDate dataFinal,
													 Long idFilial) {
		return getDao().buscaNotasFiscaisParaSef(dataInicial, dataFinal, idFilial);
	}

	public BigDecimal buscaTotalNotasFiscaisPorVendedor(Long idVendedor, LocalDate dataInicial,
														LocalDate dataFinal) {
		return getDao().buscaTotalNotasFiscaisPorVendedor(idVendedor, dataInicial, dataFinal);
	}

	public DataValorCompraCliente buscarDataValorCompraCliente(Long idEntidade,
															   TipoRetornoDataValorCompraCliente tipoRetorno) {
		return getDao().buscarDataValorCompraCliente(idEntidade, tipoRetorno);
	}

	public NotaFiscal buscarPorChaveNFe(String chave) {
		return getDao().buscarPorChaveNFe(chave);
	}

	public NotaFiscal buscarPorChaveNFe(String chave, Long idFilial) {
		return getDao().buscarPorChaveNFe(chave, idFilial);
	}

	public StatusNotaFiscal buscarStatusNotaEmissaoPropria(String strNumeroNota,
														   BigDecimal strNumeroSerie,
														   Long idEntidade) {
		return getDao().buscarStatusNotaEmissaoPropria(strNumeroNota, strNumeroSerie, idEntidade);
	}

	public LocalDate buscarUltimaMovimentacaoProdutoSped(Filial filial,
														 Produto produto,
														 LocalDate dataEntradaConsiderado) {
		return getDao().buscarUltimaMovimentacaoProdutoSped(filial, produto, dataEntradaConsiderado);
	}

	public boolean isNotaGravada(String strNumeroNota, BigDecimal strNumeroSerie, Long idEntidade) {
		return getDao().isNotaGravada(strNumeroNota, strNumeroSerie, idEntidade);
	}

	/**
	 * An NF-e is "avulsa" (issued by the tax authority) when its series is in the range 890 to 899.
	 */
	public boolean isNfeAvulsa(String serie, String modelo) {
		if (serie == null || !ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(modelo)) {
			return false;
		}
		try {
			int numeroSerie = Integer.parseInt(serie.trim());
			return numeroSerie >= 890 && numeroSerie <= 899;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The parameters of the note: its fiscal operation when it has one, else its CFOP.
	 */
	public ParametrosNotaFiscalInterface getParametrosNotaFiscal(NotaFiscal nota) {
		if (nota == null) {
			return null;
		}
		if (nota.getIdOperacaoFiscal() != null) {
			OperacaoFiscal operacao = OperacaoFiscalCommonRN.getInstance().buscarPorId(nota.getIdOperacaoFiscal());
			if (operacao != null) {
				return operacao;
			}
		}
		return nota.getIdCfop() == null ? null : NaturezaOperacaoCommonRN.getInstance().buscarPorId(nota.getIdCfop());
	}

	/**
	 * Whether returns reference the returned document per item (DFeReferenciado of the item, NT 2025.002
	 * v1.50): always in homologation, in production from 2026-11-16. A null date means today.
	 */
	public boolean isDevolucaoReferenciadaPorItemVigente(Filial filial, LocalDate data) {
		if (filial == null || filial.getParametroNFE() == null) {
			return false;
		}
		LocalDate referencia = data != null ? data : DataHoraFactory.getData();
		return TipoAmbienteNfe.HOMOLOGACAO.equals(filial.getParametroNFE().getTipoAmbienteNfe())
				|| (TipoAmbienteNfe.PRODUCAO.equals(filial.getParametroNFE().getTipoAmbienteNfe())
						&& !referencia.isBefore(DataHoraFactory.of(2026, 11, 16)));
	}

	/**
	 * The legacy taxes (ICMS/ISS/II, IPI, PIS/COFINS) the note carries, resolved from its parameters on its
	 * issue date; a note without parameters carries all of them.
	 */
	public EscopoTributosLegados getEscopoTributosLegados(NotaFiscal nota) {
		ParametrosNotaFiscalInterface parametros = getParametrosNotaFiscal(nota);
		if (parametros == null) {
			return EscopoTributosLegados.TODOS;
		}
		return parametros.getEscopoTributosLegados(nota.getEmissao());
	}

	/**
	 * Transfer notes that point at a filial get the entity of that filial; the former reference is kept in
	 * idEntidadeFilialAnterior.
	 */
	public void ajustarNotasTransferenciaDeFilialParaEntidade(Sessao sessao) {
		for (NotaFiscal nota : getDao().buscarListaNotaFiscalTransferencia()) {
			Filial filial = nota.getIdEntidade() == null ? null : FilialCommonRN.getInstance().buscarQualquerFilialPorId(nota.getIdEntidade());
			if (filial != null && filial.getIdEntidade() != null && !filial.getIdEntidade().equals(nota.getIdEntidade())) {
				nota.setIdEntidadeFilialAnterior(nota.getIdEntidade());
				nota.setIdEntidade(filial.getIdEntidade());
				getDao().alterar(sessao, nota);
			}
		}
	}

	/**
	 * A return item mirrors the IBS/CBS of the item it returns: same CST, classification and rates,
	 * base and values in proportion to the quantity returned.
	 */
	public void espelharIbsCbsItemDevolucao(NotaFiscalItem item) {
		if (item == null) {
			return;
		}
		NotaFiscalItem origem = item.getItemOriginal();
		if (origem == null && !Util.longNullOuZero(item.getIdNotaFiscalItemDevolvido())) {
			origem = NotaFiscalItemCommonRN.getInstance().buscarPorId(item.getIdNotaFiscalItemDevolvido());
		}
		if (origem == null || origem.getCstIbsCbs() == null) {
			return;
		}
		BigDecimal fator = BigDecimal.ONE;
		if (item.getQuantidade() != null && origem.getQuantidade() != null && origem.getQuantidade().signum() > 0) {
			fator = item.getQuantidade().divide(origem.getQuantidade(), 10, RoundingMode.HALF_EVEN);
		}
		item.setCstIbsCbs(origem.getCstIbsCbs());
		item.setIdClassificacaoTributaria(origem.getIdClassificacaoTributaria());
		item.setCodigoClassificacaoTributaria(origem.getCodigoClassificacaoTributaria());
		item.setAliquotaIbsUf(origem.getAliquotaIbsUf());
		item.setReducaoAliquotaIbsUf(origem.getReducaoAliquotaIbsUf());
		item.setAliquotaEfetivaIbsUf(origem.getAliquotaEfetivaIbsUf());
		item.setAliquotaIbsMun(origem.getAliquotaIbsMun());
		item.setReducaoAliquotaIbsMun(origem.getReducaoAliquotaIbsMun());
		item.setAliquotaEfetivaIbsMun(origem.getAliquotaEfetivaIbsMun());
		item.setAliquotaCbs(origem.getAliquotaCbs());
		item.setReducaoAliquotaCbs(origem.getReducaoAliquotaCbs());
		item.setAliquotaEfetivaCbs(origem.getAliquotaEfetivaCbs());
		item.setBaseCalculoIbsCbs(proporcional(origem.getBaseCalculoIbsCbs(), fator));
		item.setValorIbsUf(proporcional(origem.getValorIbsUf(), fator));
		item.setValorIbsMun(proporcional(origem.getValorIbsMun(), fator));
		item.setValorIbs(proporcional(origem.getValorIbs(), fator));
		item.setValorCbs(proporcional(origem.getValorCbs(), fator));
	}

	private static BigDecimal proporcional(BigDecimal valor, BigDecimal fator) {
		return valor == null ? null : valor.multiply(fator).setScale(2, RoundingMode.HALF_EVEN);
	}

	/**
	 * Card fees of the invoice's financial documents (of the given card payment kind; null = all).
	 */
	public BigDecimal getValorTaxaVendaComCartao(Long idNotaFiscal, br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS tipo)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		BigDecimal total = BigDecimal.ZERO;
		if (idNotaFiscal == null) {
			return total;
		}
		for (br.telnerio.commons.domain.pojo.EventoFinanceiro evento : EventoFinanceiroCommonRN.getInstance().buscarListaEventos(idNotaFiscal, 2)) {
			if (evento.getListaDestinos() == null) {
				continue;
			}
			for (br.telnerio.commons.domain.pojo.FinanceiroDado documento : evento.getListaDestinos()) {
				if (documento.getTaxaCartao() != null && (tipo == null || tipo.equals(documento.getTipoPagamentoPOS()))) {
					total = total.add(documento.getTaxaCartao());
				}
			}
		}
		return total;
	}

	/**
	 * CFOP of an invoice issued for a sale already registered on the fiscal printer (ECF): 5.929.
	 */
	public String getCFOPVendaECF() {
		return "5929";
	}

	/** Item of the latest entry of the product in the branch made after the given note, or null. */
	public NotaFiscalItem buscarEntradaPosteriorNotaProduto(Long idFilial, Long idNotaFiscal, Long idProduto) {
		java.util.Map<String, Object> entrada = getDao().buscarEntradaPosteriorNotaProduto(idFilial, idNotaFiscal, idProduto);
		return entrada == null ? null : NotaFiscalItemCommonRN.getInstance().buscarPorId((Long) entrada.get("id"));
	}

	/** Values of the latest entry of the product after the given note (number, quantity in units, total cost), or null. */
	public java.util.Map<String, Object> buscarEntradaPosteriorNotaProdutoWeb(Long idFilial, Long idNotaFiscal, Long idProduto) {
		return getDao().buscarEntradaPosteriorNotaProduto(idFilial, idNotaFiscal, idProduto);
	}

	/**
	 * Prompt of the entry notes of the session's branch, searched by number or supplier name; the period and
	 * supplier filters are added by the screen.
	 */
	public PromptControler<NotaFiscal, NotaFiscalCommonRN> getGridPromptNotaFiscalEntrada(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL(AbstractDAO.COLUNA_ID, "Id", 0, false));
		colunas.add(new ColunaSQL("numeronotafiscal", "Número", 90, true));
		colunas.add(new ColunaSQL("serie", "Série", 50, true));
		colunas.add(new ColunaSQL("emissao", "Emissão", 90, true));
		colunas.add(new ColunaSQL("razaosocial", "Fornecedor", 250, true));
		colunas.add(new ColunaSQL("valortotalnota", "Total", 90, true));
		GridControler<NotaFiscalCommonRN> grid = new GridControler<>(sessao, this, colunas);
		grid.addCodicaoDefault(new Condicao("tipo", Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		if (sessao != null && sessao.getFilial() != null) {
			grid.addCodicaoDefault(new Condicao("idfilial", Operador.IGUAL, sessao.getFilial().getId()));
		}
		return new PromptControler<>(grid, new ColunaSQL("numeronotafiscal"), new ColunaSQL("razaosocial"));
	}

	/** Prompt of the invoices of the session's filial by number, the latest first. */
	public PromptControler<NotaFiscal, NotaFiscalCommonRN> getPrompt(Sessao sessao) {
		return montarPromptNotas(sessao);
	}

	/** Prompt of the entry invoices issued by third parties (suppliers) at the session's filial. */
	public PromptControler<NotaFiscal, NotaFiscalCommonRN> getPromptEntradaTerceiros(Sessao sessao) {
		return montarPromptNotas(sessao,
				new Condicao("tipodocumento", Operador.IGUAL, br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal.ENTRADA.getId()),
				new Condicao("tipoemissao", Operador.IGUAL, br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal.TERCEIROS.getId()));
	}

	/**
	 * Prompt of the NF-e the session's filial issued and had authorised, the ones a financial settlement event (e-Conf)
	 * may refer to.
	 */
	public PromptControler<NotaFiscal, NotaFiscalCommonRN> getGridPromptEconf(Sessao sessao) {
		return montarPromptNotas(sessao,
				new Condicao("tipoemissao", Operador.IGUAL, br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal.PROPRIA.getId()),
				new Condicao("modelo", Operador.IGUAL, br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()),
				new Condicao("status", Operador.IGUAL, br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal.NFE_AUTORIZADA.getId().intValue()));
	}

	/** Prompt of the invoices the session's filial issued to a recipient abroad (state "EX"), the exports a declaration refers to. */
	public PromptControler<NotaFiscal, NotaFiscalCommonRN> getPromptExportacao(Sessao sessao) {
		return montarPromptNotas(sessao,
				new Condicao("tipoemissao", Operador.IGUAL, br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal.PROPRIA.getId()),
				new Condicao("estado", Operador.IGUAL, "EX"));
	}

	private PromptControler<NotaFiscal, NotaFiscalCommonRN> montarPromptNotas(Sessao sessao, Condicao... condicoes) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("id", "Id", 0, false));
		colunas.add(new ColunaSQL("numero", "Número", 80, true));
		colunas.add(new ColunaSQL("serie", "Série", 40, true));
		colunas.add(new ColunaSQL("datahoraemissao", "Emissão", 120, true));
		colunas.add(new ColunaSQL("razaosocial", "Participante", 250, true));
		colunas.add(new ColunaSQL("chavenfe", "Chave", 300, true));
		GridControler<NotaFiscalCommonRN> grid = new GridControler<>(sessao, this, colunas);
		grid.addCodicaoDefault(new Condicao("idfilial", Operador.IGUAL, sessao.getIdFilial()));
		for (Condicao condicao : condicoes) {
			grid.addCodicaoDefault(condicao);
		}
		grid.addOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("datahoraemissao", true));
		PromptControler<NotaFiscal, NotaFiscalCommonRN> prompt = new PromptControler<>(grid, new ColunaSQL("numero"), new ColunaSQL("chavenfe"));
		prompt.addCondicao(new Condicao("idfilial", Operador.IGUAL, sessao.getIdFilial()));
		for (Condicao condicao : condicoes) {
			prompt.addCondicao(condicao);
		}
		return prompt;
	}

	/**
	 * SPED patch of the session's filial: the third-party entry notes issued in the period whose ICMS, ICMS ST or
	 * IPI totals disagree with their items get the note's value apportioned again over the items, and kit-parent
	 * items lose the ICMS their children already carry. With verificaRateio the notes whose ICMS base was
	 * apportioned unevenly over the items are apportioned again as well.
	 */
	public void corrigeNotasEntradaInvalidas(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, boolean verificaRateio)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		Long idFilial = sessao.getFilial().getId();
		reratearItens(sessao, getDao().buscaListaNotaFiscalEntradaBaseIcmsInvalida(idFilial, dataInicial, dataFinal), "baseIcms", NotaFiscal::getBaseIcms);
		reratearItens(sessao, getDao().buscaListaNotaFiscalEntradaIcmsInvalido(idFilial, dataInicial, dataFinal), "icms", NotaFiscal::getIcms);
		reratearItens(sessao, getDao().buscaListaNotaFiscalEntradaBaseIcmsSTInvalido(idFilial, dataInicial, dataFinal), "baseIcmsSubstituicao",
				NotaFiscal::getBaseIcmsSubstituicao);
		reratearItens(sessao, getDao().buscaListaNotaFiscalEntradaIcmsSubstituicaoInvalido(idFilial, dataInicial, dataFinal), "icmsSubstituicao",
				NotaFiscal::getIcmsSubstituicao);
		reratearItens(sessao, getDao().buscaListaNotaFiscalEntradaIPIInvalido(idFilial, dataInicial, dataFinal), "ipi", NotaFiscal::getIpi);
		if (verificaRateio) {
			reratearItens(sessao, getDao().buscaListaNotaFiscalEntradaBaseIcmsRateioInvalido(idFilial, dataInicial, dataFinal), "baseIcms",
					NotaFiscal::getBaseIcms);
		}
		for (Long idNota : getDao().buscaListaNotaFiscalEntradaIcmsInvalidoKitPai(idFilial, dataInicial, dataFinal)) {
			for (NotaFiscalItem item : NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNota)) {
				if (item.getTipoKit() == br.telnerio.commons.domain.pojo.enuns.TipoKit.KIT_PAI.getId().intValue()) {
					item.setBaseIcms(BigDecimal.ZERO);
					item.setPercentualIcms(BigDecimal.ZERO);
					item.setIcms(BigDecimal.ZERO);
					NotaFiscalItemCommonRN.getInstance().getDao().alterar(sessao, item);
				}
			}
		}
	}

	/** Apportions the note's value of campo again over its items, in proportion to their totals, and saves them. */
	private void reratearItens(Sessao sessao, List<Long> idsNotas, String campo, java.util.function.Function<NotaFiscal, BigDecimal> valorNota) {
		for (Long idNota : idsNotas) {
			NotaFiscal nota = buscarPorId(idNota);
			if (nota == null) {
				continue;
			}
			List<NotaFiscalItem> itens = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNota);
			NotaFiscalItemCommonRN.getInstance().calculaRateioValor(itens, campo, valorNota.apply(nota), false, false);
			for (NotaFiscalItem item : itens) {
				NotaFiscalItemCommonRN.getInstance().getDao().alterar(sessao, item);
			}
		}
	}

	/**
	 * SPED patch of the session's filial: the items of the notes issued in the period that have no unit of measure
	 * take the unit of their product.
	 */
	public void corrigeUnidadeMedida(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		for (br.telnerio.commons.core.util.MapResultSet linha : getDao().buscaItensSemUnidadeMedida(sessao.getFilial().getId(), dataInicial, dataFinal)) {
			NotaFiscalItem item = NotaFiscalItemCommonRN.getInstance().buscarPorId(((Number) linha.get("id")).longValue());
			Produto produto = item == null || item.getIdProduto() == null ? null : ProdutoCommonRN.getInstance().buscarPorId(item.getIdProduto());
			if (produto == null || Util.stringNullOrEmpty(produto.getUnidadeMedida())) {
				continue;
			}
			item.setUnidade(produto.getUnidadeMedida());
			item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
			NotaFiscalItemCommonRN.getInstance().getDao().alterar(sessao, item);
		}
	}
}
