package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;

import br.telnerio.commons.domain.dao.OperacaoCommonDAO;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.DataValorCompraCliente;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoRetornoDataValorCompraCliente;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class OperacaoCommonRN extends AbstractRegraNegocio<Operacao, OperacaoCommonDAO> {

	public OperacaoCommonRN() {
		super(new OperacaoCommonDAO());
	}

	public OperacaoCommonRN(OperacaoCommonDAO dao) {
		super(dao);
	}

	public static OperacaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OperacaoCommonRN.class);
	}

	public DataValorCompraCliente buscarDataValorCompraCliente(String codigoCliente, TipoRetornoDataValorCompraCliente tipoRetorno) {
		return getDao().buscarDataValorCompraCliente(codigoCliente, tipoRetorno);
	}

	public List<Map<String, Object>> buscarListaPorChavesNfce(final java.util.Collection<String> chavesNfce) {
		return buscarListaPorChavesNfce(chavesNfce.toArray(new String[0]));
	}

	public List<Map<String, Object>> buscarListaPorChavesNfce(final String[] chavesNfce) {
		return getDao().buscarListaPorChavesNfce(chavesNfce);
	}

	/** Authorised NFC-e of the branches (by code) in the period that carry CBS. */
	public List<Map<String, Object>> buscarListaNfceAutorizadasComCbsPorFiliais(List<String> codigosFiliais, LocalDate inicio, LocalDate fim) {
		return getDao().buscarListaNfceComCbsPorFiliais(codigosFiliais.toArray(new String[0]),
				new Integer[] { Integer.valueOf(br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()) },
				inicio, fim);
	}

	/**
	 * Prompt of the NFC-e of the session's filial that were authorised, the ones a financial settlement event (e-Conf)
	 * may refer to, by number and access key, the latest first.
	 */
	public br.telnerio.commons.core.prompt.PromptControler<Operacao, OperacaoCommonRN> getGridPromptEconf(br.telnerio.commons.core.sistema.Sessao sessao) {
		List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("numeronfce", "N\u00famero", 80, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("serienfce", "S\u00e9rie", 40, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("data", "Data", 100, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("chaveacessonfce", "Chave", 300, true));
		br.telnerio.commons.core.GridControler<OperacaoCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		List<br.telnerio.commons.core.sql.usql.Condicao> condicoes = new java.util.ArrayList<>();
		condicoes.add(new br.telnerio.commons.core.sql.usql.Condicao("filial", br.telnerio.commons.core.sql.usql.Operador.IGUAL, sessao.getCodigoFilial()));
		condicoes.add(new br.telnerio.commons.core.sql.usql.Condicao("modelonfce", br.telnerio.commons.core.sql.usql.Operador.IGUAL,
				br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
		condicoes.add(new br.telnerio.commons.core.sql.usql.Condicao("statusnfce", br.telnerio.commons.core.sql.usql.Operador.IGUAL,
				br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce.AUTORIZADA.getId().intValue()));
		for (br.telnerio.commons.core.sql.usql.Condicao condicao : condicoes) {
			grid.addCodicaoDefault(condicao);
		}
		grid.addOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("data", true));
		br.telnerio.commons.core.prompt.PromptControler<Operacao, OperacaoCommonRN> prompt = new br.telnerio.commons.core.prompt.PromptControler<>(grid,
				new br.telnerio.commons.core.sql.usql.ColunaSQL("numeronfce"), new br.telnerio.commons.core.sql.usql.ColunaSQL("chaveacessonfce"));
		for (br.telnerio.commons.core.sql.usql.Condicao condicao : condicoes) {
			prompt.addCondicao(condicao);
		}
		return prompt;
	}

	/** A payment counts as cash (debit, PIX, wallet, single credit installment or due on the day); rules of the PDV operation RN. */
	public boolean isPagamentoAVista(String filial, LocalDate dataOperacao, LocalDate vencimento,
			br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef tipoFormaPagamentoTef, Integer parcelas) {
		return br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN.getInstance().isPagamentoAVista(filial, dataOperacao, vencimento,
				tipoFormaPagamentoTef, parcelas);
	}

	/** The sale was paid entirely in cash terms; the payment rules live in the PDV operation RN. */
	public boolean isOperacaoVendaAVista(Long idOperacao) {
		return br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN.getInstance().isOperacaoVendaAVista(idOperacao);
	}

	public List<Operacao> buscarOperacoesEDoc(LocalDate dataInicial, LocalDate dataFinal, String codigoFilial) {
		return getDao().buscarOperacoesEDoc(dataInicial, dataFinal, codigoFilial);
	}

	public List<Operacao> buscarOperacoesNotaFiscalConsumidorSef(final LocalDate dataInicial, final LocalDate dataFinal, final String serie) {
		return getDao().buscarOperacoesNotaFiscalConsumidorSef(dataInicial, dataFinal, serie);
	}

	public Operacao buscarPorChaveAcesso(String chave) {
		return getDao().buscarPorChaveAcesso(chave);
	}

	/**
	 * Payment documents of a point-of-sale operation: the financial documents of the events the
	 * operation (origin type 1) generated.
	 */
	public List<FinanceiroDado> buscarFormasPagamentoPdv(Long idOperacao) {
		List<FinanceiroDado> formas = new java.util.ArrayList<>();
		if (idOperacao == null) {
			return formas;
		}
		for (EventoFinanceiro evento : EventoFinanceiroCommonRN.getInstance().buscarListaEventos(idOperacao, 1)) {
			if (evento.getListaDestinos() != null) {
				formas.addAll(evento.getListaDestinos());
			}
		}
		return formas;
	}

	/**
	 * The operation whose items the exchange returns (the exchange record's operation); an exchange without
	 * it cannot be processed.
	 */
	public Operacao getOperacaoTroca(br.telnerio.commons.core.sistema.Sessao sessao, Operacao operacao)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		Long idOperacaoTroca = operacao != null && operacao.getTroca() != null ? operacao.getTroca().getIdOperacaoTroca() : null;
		Operacao operacaoTroca = idOperacaoTroca != null ? buscarPorId(idOperacaoTroca) : null;
		if (operacaoTroca == null) {
			throw new br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""),
					AbstractRegraNegocio.IiIIiiiiiiIiiI("") + (operacao != null ? operacao.getId() : null));
		}
		return operacaoTroca;
	}

	/** Includes the operation with its items, payments and other details (the rule of OperacaoRN). */
	public Long incluirOperacaoCompleta(Operacao operacao, br.telnerio.commons.core.sistema.Sessao sessao)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		return br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN.getInstance().incluirOperacaoCompleta(operacao, sessao);
	}

	/**
	 * Cash (a vista) and credit (a prazo) values of each sale operation of the period, keyed by the
	 * operation id.
	 */
	public br.telnerio.commons.domain.pojo.OperacaoValores buscaValorDaVendaPorTipoAVistaAPrazoPeriodo(LocalDate dataInicial, LocalDate dataFinal) {
		br.telnerio.commons.domain.pojo.OperacaoValores valores = new br.telnerio.commons.domain.pojo.OperacaoValores();
		for (Long idOperacao : getDao().buscarOperacoesVendaPeriodo(dataInicial, dataFinal).keySet()) {
			java.math.BigDecimal[] aVistaAPrazo = br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN.getInstance().buscarValoresAVistaAPrazoOperacao(idOperacao);
			valores.getValoresAvista().put(idOperacao, aVistaAPrazo[0]);
			valores.getValoresAprazo().put(idOperacao, aVistaAPrazo[1]);
		}
		return valores;
	}

	/**
	 * Card fees of each sale operation of the period, split in single-installment (a vista) and
	 * installment (a prazo) payments, at the operation's filial, keyed by the operation id.
	 */
	public br.telnerio.commons.domain.pojo.OperacaoValores getValorTaxaVendaComCartaoPorPeriodo(LocalDate dataInicial, LocalDate dataFinal) {
		br.telnerio.commons.domain.pojo.OperacaoValores valores = new br.telnerio.commons.domain.pojo.OperacaoValores();
		Map<String, Long> idsFiliais = new java.util.HashMap<>();
		br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN operacaoRN = br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN.getInstance();
		for (Map.Entry<Long, String> operacao : getDao().buscarOperacoesVendaPeriodo(dataInicial, dataFinal).entrySet()) {
			Long idFilial = idsFiliais.computeIfAbsent(operacao.getValue(), codigo -> {
				Filial filial = FilialCommonRN.getInstance().buscarQualquerFilialPorCodigo(codigo);
				return filial != null ? filial.getId() : null;
			});
			java.math.BigDecimal[] taxas = operacaoRN.getValoresTaxaVendaComCartaoAVistaAPrazo(operacao.getKey(), idFilial);
			valores.getValoresTaxaAvista().put(operacao.getKey(), taxas[0]);
			valores.getValoresTaxaAprazo().put(operacao.getKey(), taxas[1]);
		}
		return valores;
	}
}
