/*
 * Business rules for current-account launches, many of them passing straight through to
 * ContaCorrenteLancamentoDAO or EventoFinanceiroRN. Beyond lookups, it builds reversal and fee
 * launches, receipts, advance documents and deletion checks, and it runs bank reconciliation.
 * Statement movements from the bank API or an OFX file become ConciliacaoBancariaMovimento objects
 * via criaMovimentoConciliacao, and conciliarLancamentosPorProcessamento saves them. Writes that
 * touch several launches go through executarEmTransacao, which joins a transaction already open or
 * opens its own. Several writes call the audit methods, which record only when registry auditing
 * is enabled.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import java.math.BigDecimal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoContaCorrente;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteLancamentoCommonRN;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.ContaCorrenteLancamentoDAO;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.IdentificadorConciliacao;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaStatus;
import br.telnerio.commons.domain.regranegocio.IdentificadorConciliacaoCommonRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import java.util.ArrayList;
import java.util.Set;
import java.util.stream.Collectors;

public class ContaCorrenteLancamentoRN extends ContaCorrenteLancamentoCommonRN {

	/**
	 * Binds this rule to a fresh ContaCorrenteLancamentoDAO, which is the type getDao later casts
	 * back to.
	 */
	public ContaCorrenteLancamentoRN() {
		super(new ContaCorrenteLancamentoDAO());
	}

	@Override
	protected ContaCorrenteLancamentoDAO getDao() {
		return (ContaCorrenteLancamentoDAO) super.getDao();
	}

	/**
	 * Every launch linked to the given financial event, straight from the DAO; getIdCaixa and
	 * excluirLancamentos rely on it.
	 */
	public List<ContaCorrenteLancamento> buscarPorIdEventoFinanceiro(Long id) {
		return getDao().buscarPorIdEventoFinanceiro(id);
	}

	public List<ContaCorrenteLancamento> buscaLancamentosSemFilial(Long idContaCorrente, LocalDate dataInicial, LocalDate dataFinal) {
		return getDao().buscaLancamentosSemFilial(idContaCorrente, dataInicial, dataFinal);
	}

	/** Records the branch the user chose for each of the launches that had none; those still without one are left. */
	public void corrigirLancamentosSemFilial(List<ContaCorrenteLancamento> lancamentos) {
		if (lancamentos == null) {
			return;
		}
		// The session comes from the global context, not from a parameter, so this must run where
		// a context session exists.
		Sessao sessao = br.telnerio.commons.core.sistema.Contexto.getInstance().getSessao();
		for (ContaCorrenteLancamento lancamento : lancamentos) {
			// Only launches that now carry a branch are saved; one for which longNullOuZero still
			// holds is skipped, not cleared.
			if (!Util.longNullOuZero(lancamento.getIdFilial())) {
				getDao().alterar(sessao, lancamento);
			}
		}
	}

	/**
	 * Passes the company, the selected ids, the period and both integration flags to the DAO
	 * unchanged.
	 */
	public List<ContaCorrenteLancamento> buscarLancamentosManuaisPorPeriodo(Long idEmpresa, List<Long> idsSelecionados, LocalDate dataInicial,
			LocalDate dataFinal, boolean integracaoSim, boolean integracaoNao) {
		return getDao().buscaLancamentosManuaisPorPeriodo(idEmpresa, idsSelecionados, dataInicial, dataFinal, integracaoSim, integracaoNao);
	}

	public List<ContaCorrenteLancamento> buscarLancamentosParaConciliacao(ConfiguracaoConciliadoraRecebimento configuracao, List<TipoAcaoFinanceiro> tipoAcoes) {
		return getDao().buscarLancamentosParaConciliacao(configuracao, tipoAcoes);
	}

	/**
	 * Used by getLancamentosPorListaID, which turns a null result into an empty list.
	 */
	public List<ContaCorrenteLancamento> buscarListaLancamentosPorIds(List<Long> idsLancamentos) {
		return getDao().buscarListaLancamentosPorIds(idsLancamentos);
	}

	public List<ContaCorrenteLancamento> buscarLancamentoDescontoTaxa(Long idLancamentoConciliacao, Long idTaxaConciliacao) {
		return getDao().buscarLancamentoDescontoTaxa(idLancamentoConciliacao, idTaxaConciliacao);
	}

	/**
	 * Returns null, without error, when the launch is missing, has no event id, or the event is
	 * not found. Short-circuit evaluation assigns evento inside the condition only after the first
	 * two checks pass.
	 */
	public ByteArrayOutputStream imprimeRecibo(Sessao sessao, Long idLancamento) throws UnicoMensagemUsuarioException {
		ContaCorrenteLancamento lancamento = buscarPorId(idLancamento);
		EventoFinanceiro evento;
		if (lancamento == null || Util.longNullOuZero(lancamento.getEvento())
				|| (evento = EventoFinanceiroRN.getInstance().buscarPorId(lancamento.getEvento())) == null) {
			return null;
		}
		Remessa remessa = EventoFinanceiroRN.getInstance().imprimeRecibo(sessao, Collections.singletonList(evento));
		// Copies the bytes of the batch's pdf entry into a stream presized to their length.
		byte[] pdf = remessa.getMalote().extrai("pdf");
		ByteArrayOutputStream baos = new ByteArrayOutputStream(pdf.length);
		baos.write(pdf, 0, pdf.length);
		return baos;
	}

	/**
	 * Valores do recibo de um lancamento de conta corrente sem evento financeiro (por nome do campo): os dados do
	 * lancamento, da filial e da entidade. Sem lancamento, o mapa vem vazio.
	 */
	public Map<String, Object> mapImpressaoReciboSemEvento(Long idLancamento, Long idFilial) {
		Map<String, Object> valores = new HashMap<>();
		ContaCorrenteLancamento lancamento = buscarPorId(idLancamento);
		if (lancamento == null) {
			return valores;
		}
		valores.put("id", lancamento.getId());
		valores.put("documento", lancamento.getDocumento());
		valores.put("datahora", lancamento.getDatahora());
		valores.put("tipo", lancamento.getTipo());
		valores.put("valor", lancamento.getValor());
		valores.put("historico", lancamento.getHistorico());
		valores.put("idcontacorrente", lancamento.getIdcontacorrente());
		valores.put("nomecontacorrente", lancamento.getNomeContaCorrente());
		valores.put("idplanocontas", lancamento.getIdplanocontas());
		valores.put("nomeplanocontas", lancamento.getNomePlanoContas());
		// The branch comes from the idFilial argument, not from the launch. Its three keys are
		// left out when that id is null or zero or no branch is found.
		Filial filial = Util.longNullOuZero(idFilial) ? null : FilialCommonRN.getInstance().buscarPorId(idFilial);
		if (filial != null) {
			valores.put("idfilial", filial.getId());
			valores.put("razaosocialfilial", filial.getRazaoSocial());
			valores.put("cnpjfilial", filial.getCnpj());
		}
		// The entity, by contrast, is taken from the launch itself; without one, its three keys
		// are absent from the map rather than mapped to null.
		Entidade entidade = Util.longNullOuZero(lancamento.getIdEntidade()) ? null
				: EntidadeCommonRN.getInstance().buscarPorId(lancamento.getIdEntidade());
		if (entidade != null) {
			valores.put("identidade", entidade.getId());
			valores.put("nomeentidade", entidade.getNome());
			valores.put("cnpjcpfentidade", entidade.getCnpjCpf());
		}
		return valores;
	}

	/**
	 * Returns the pooled instance for this class from PoolRegraNegocio.
	 */
	public static ContaCorrenteLancamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContaCorrenteLancamentoRN.class);
	}

	/**
	 * Audits an insert: no previous state is passed, only the new launch, and nothing is written
	 * when registry auditing is off.
	 */
	public void gravaAuditoriaContaCorrenteLancamento(Sessao sessao, ContaCorrenteLancamento lancamento) throws UnicoMensagemUsuarioException {
		if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
			GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 0, null, lancamento);
		}
	}

	/**
	 * Audits an update with both the stored state before the change and the new one, under the
	 * same auditing switch.
	 */
	public void gravaAuditoriaContaCorrenteLancamento(Sessao sessao, ContaCorrenteLancamento lancamentoAnterior, ContaCorrenteLancamento lancamento) throws UnicoMensagemUsuarioException {
		if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
			GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 1, lancamentoAnterior, lancamento);
		}
	}

	/**
	 * Estorna o lançamento gerando outro, de mesmo valor e tipo contrário, na mesma conta e com a data de hoje.
	 */
	public Long criaEstornoGerandoLancamentoContrarioAoAtual(Sessao sessao, ContaCorrenteLancamento lancamento, Long idUsuario) throws UnicoMensagemUsuarioException {
		ContaCorrenteLancamento estorno = new ContaCorrenteLancamento();
		estorno.setIdcontacorrente(lancamento.getIdcontacorrente());
		estorno.setIdFilial(lancamento.getIdFilial());
		estorno.setDocumento(lancamento.getDocumento());
		estorno.setDatahora(DataHoraFactory.getData());
		// Opposite type: a debit becomes a credit, and any other type, null included, becomes a
		// debit.
		estorno.setTipo(TipoLancamentoContaCorrente.DEBITO.getId().equals(lancamento.getTipo())
				? TipoLancamentoContaCorrente.CREDITO.getId() : TipoLancamentoContaCorrente.DEBITO.getId());
		estorno.setValor(lancamento.getValor());
		estorno.setHistorico(lancamento.getHistorico());
		estorno.setIdusuario(idUsuario);
		estorno.setIdplanocontas(lancamento.getIdplanocontas());
		// Links the new launch to the one it reverses; buscarListPorIdContaCorrentePeriodo uses
		// this link to hide both.
		estorno.setIdLancamentoEstornado(lancamento.getId());
		// No event is copied, so the reversal is not tied to the original's financial event; the
		// id from incluir is returned after the insert audit.
		Long idEstorno = incluir(estorno, sessao);
		gravaAuditoriaContaCorrenteLancamento(sessao, estorno);
		return idEstorno;
	}

	/**
	 * Lança na conta o débito da taxa da adquirente sobre o valor recebido, ligado ao mesmo evento do lançamento conciliado.
	 */
	public Long criaLancamentoTaxaParaConciliacaoRecebimento(Sessao sessao, ContaCorrenteLancamento lancamento, BigDecimal valorLancado,
			BigDecimal taxa, String historico) throws UnicoMensagemUsuarioException {
		// The fee is zero when either value is null or zero, and then no launch is made and null
		// is returned. Otherwise Util.valorDesconto derives it from the amount and the rate, with
		// 2 as its last argument.
		BigDecimal valorTaxa = Util.bigDecimalNullOrZero(valorLancado) || Util.bigDecimalNullOrZero(taxa)
				? BigDecimal.ZERO : Util.valorDesconto(valorLancado, taxa, 2);
		if (Util.bigDecimalNullOrZero(valorTaxa)) {
			return null;
		}
		ContaCorrenteLancamento lancamentoTaxa = new ContaCorrenteLancamento();
		lancamentoTaxa.setIdcontacorrente(lancamento.getIdcontacorrente());
		lancamentoTaxa.setIdFilial(lancamento.getIdFilial());
		lancamentoTaxa.setDocumento(lancamento.getDocumento());
		// Keeps the reconciled launch's date and falls back to today only when that launch has
		// none.
		lancamentoTaxa.setDatahora(lancamento.getDatahora() != null ? lancamento.getDatahora() : DataHoraFactory.getData());
		lancamentoTaxa.setTipo(TipoLancamentoContaCorrente.DEBITO.getId());
		lancamentoTaxa.setValor(valorTaxa);
		lancamentoTaxa.setHistorico(historico);
		lancamentoTaxa.setIdusuario(sessao.getIdUsuario());
		// Same event as the reconciled launch, and the rate itself is also kept on the fee launch.
		lancamentoTaxa.setEvento(lancamento.getEvento());
		lancamentoTaxa.setPercentualTaxaTransacao(taxa);
		Long idLancamentoTaxa = incluir(lancamentoTaxa, sessao);
		gravaAuditoriaContaCorrenteLancamento(sessao, lancamentoTaxa);
		return idLancamentoTaxa;
	}

	/** Grade do extrato da conta corrente: os lancamentos por data; quem a usa filtra a conta e o periodo. */
	@Override
	public GridControler<ContaCorrenteLancamentoRN> getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("id", "Id", 0, false));
		colunas.add(new ColunaSQL("datahora", "Data", 80, true));
		colunas.add(new ColunaSQL("documento", "Documento", 100, true));
		colunas.add(new ColunaSQL("historico", "Histórico", 250, true));
		colunas.add(new ColunaSQL("tipo", "Tipo", 40, true, TipoLancamentoContaCorrente.class));
		colunas.add(new ColunaSQL("valor", "Valor", 100, true));
		colunas.add(new ColunaSQL("evento", "Evento", 70, true));
		colunas.add(new ColunaSQL("dataconciliacao", "Conciliação", 80, true));
		GridControler<ContaCorrenteLancamentoRN> grid = new GridControler<>(sessao, this, colunas);
		// Default sort is by date, then by id, so launches of one day appear in id order.
		grid.addOrdemDefault(new Ordem("datahora"));
		grid.addOrdemDefault(new Ordem("id"));
		return grid;
	}

	/** Conta (caixa) em que caiu o primeiro evento informado; sem lancamento, null. */
	public Long getIdCaixa(Long[] idEventos) {
		// Looks only at the first event id and returns the account of its first launch; null or
		// empty input gives null.
		if (!Util.arrayNullOrEmpty(idEventos)) {
			List<ContaCorrenteLancamento> lancamentos = buscarPorIdEventoFinanceiro(idEventos[0]);
			if (!Util.listNullOrEmpty(lancamentos)) {
				return lancamentos.get(0).getIdcontacorrente();
			}
		}
		return null;
	}

	/**
	 * Lancamentos dos ids; com {@code filtrarConciliacao}, so os ainda sem conciliacao ({@code semConciliacao}) ou so os ja
	 * conciliados (sem ele).
	 */
	public List<ContaCorrenteLancamento> getLancamentosPorListaID(List<Long> ids, boolean filtrarConciliacao, boolean semConciliacao) {
		// Null or empty ids and a null DAO result both give a new empty list, so this method never
		// returns null.
		if (Util.listNullOrEmpty(ids)) {
			return new ArrayList<>();
		}
		List<ContaCorrenteLancamento> lancamentos = buscarListaLancamentosPorIds(ids);
		if (lancamentos == null) {
			return new ArrayList<>();
		}
		if (!filtrarConciliacao) {
			return lancamentos;
		}
		// Keeps a launch when having no conciliation date matches semConciliacao. With true, only
		// undated launches stay; with false, only dated ones.
		return lancamentos.stream().filter(l -> (l.getDataConciliacao() == null) == semConciliacao).collect(Collectors.toList());
	}

	/**
	 * Classifica o evento dos lancamentos a excluir: sem evento ou com evento que se pode estornar, vai para os que se
	 * excluem; com lancamento ja conciliado, para os que so se estornam com lancamento contrario; troca/endosso ou baixa
	 * com lancamentos posteriores, para os que nao se excluem nem estornam. Cada mapa guarda a descricao do evento.
	 */
	public void validaLancamento(Long idEvento, Map<Long, String> mapSemEstorno, Map<Long, String> mapExcluir,
			Map<Long, String> mapSugerirEstorno, List<ContaCorrenteLancamento> lancamentos) {
		EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorId(idEvento);
		// An event that is not found goes to the deletion map, described by its bare id.
		if (evento == null) {
			mapExcluir.put(idEvento, String.valueOf(idEvento));
			return;
		}
		String descricao = evento.getId() + " - " + (evento.getHistorico() == null ? "" : evento.getHistorico());
		// Order matters: the exchange/endorsement check wins over the conciliated check, which
		// wins over the reversal test.
		if (evento.isEventoGravadoTrocaEndosso()) {
			mapSemEstorno.put(idEvento, descricao);
			return;
		}
		// Conciliated when any given launch of this event has a conciliation date; a null list
		// counts as not conciliated.
		boolean conciliado = lancamentos != null && lancamentos.stream()
				.anyMatch(l -> idEvento.equals(l.getEvento()) && l.getDataConciliacao() != null);
		if (conciliado) {
			mapSugerirEstorno.put(idEvento, descricao);
			return;
		}
		// An exception from the reversal test puts the event in the no-reversal map instead of
		// failing the whole classification.
		try {
			if (EventoFinanceiroRN.getInstance().podeEstornarBaixa(evento)) {
				mapExcluir.put(idEvento, descricao);
			} else {
				mapSugerirEstorno.put(idEvento, descricao);
			}
		} catch (UnicoMensagemUsuarioException e) {
			mapSemEstorno.put(idEvento, descricao);
		}
	}

	/** Acrescenta a mensagem a descricao e uma linha por lancamento (documento, data, valor e historico). */
	public void montaMensagem(String descricao, List<ContaCorrenteLancamento> lancamentos, StringBuilder mensagem) {
		// A null or empty list appends nothing, not even the description.
		if (Util.listNullOrEmpty(lancamentos)) {
			return;
		}
		mensagem.append(Util.lineSeparator).append(descricao).append(Util.lineSeparator);
		for (ContaCorrenteLancamento lancamento : lancamentos) {
			// Null fields print as empty text; dates use dd/MM/yyyy and values the #,##0.00
			// pattern.
			mensagem.append("  ").append(lancamento.getDocumento() == null ? "" : lancamento.getDocumento())
					.append("  ").append(lancamento.getDatahora() == null ? "" : Util.formataDataHora(lancamento.getDatahora(), "dd/MM/yyyy"))
					.append("  ").append(lancamento.getValor() == null ? "" : Util.formataNumero(lancamento.getValor(), "#,##0.00"))
					.append("  ").append(lancamento.getHistorico() == null ? "" : lancamento.getHistorico())
					.append(Util.lineSeparator);
		}
	}

	/** Exclui os eventos informados (estornando seus documentos) e os lancamentos deles que restarem. */
	public void excluirLancamentos(Sessao sessao, Map<Long, List<ContaCorrenteLancamento>> lancamentosPorEvento, Set<Long> idsEventos)
			throws UnicoMensagemUsuarioException {
		for (Long idEvento : idsEventos) {
			EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorId(idEvento);
			if (evento != null) {
				// The event's document is reversed first, and launches still linked afterwards are
				// deleted one by one. An id whose event is not found still has its launches
				// removed.
				EventoFinanceiroRN.getInstance().estornaDocumento(evento, sessao);
			}
			List<ContaCorrenteLancamento> restantes = buscarPorIdEventoFinanceiro(idEvento);
			if (!Util.listNullOrEmpty(restantes)) {
				for (ContaCorrenteLancamento lancamento : restantes) {
					excluir(lancamento, sessao);
				}
			}
		}
	}

	/** Concilia na data de hoje, pelo usuario da sessao, os lancamentos ainda sem conciliacao. */
	public void conciliarLancamentosManualmente(Sessao sessao, List<ContaCorrenteLancamento> lancamentos) throws UnicoMensagemUsuarioException {
		alterarConciliacao(sessao, lancamentos, true);
	}

	/** Desfaz a conciliacao dos lancamentos. */
	public void desconciliarLancamentos(Sessao sessao, List<ContaCorrenteLancamento> lancamentos) throws UnicoMensagemUsuarioException {
		alterarConciliacao(sessao, lancamentos, false);
	}

	/**
	 * Shared by conciliate and unconciliate; the whole loop runs in one transaction, committed at
	 * the end if this call opened it.
	 */
	private void alterarConciliacao(Sessao sessao, List<ContaCorrenteLancamento> lancamentos, boolean conciliar) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(lancamentos)) {
			return;
		}
		executarEmTransacao(() -> {
			for (ContaCorrenteLancamento lancamento : lancamentos) {
				// Skips launches already in the target state, so conciliating one that already has
				// a date keeps its original date and user.
				if (conciliar == (lancamento.getDataConciliacao() != null)) {
					continue;
				}
				// Reads the stored row before touching the fields, so the audit gets both the
				// before and the after state.
				ContaCorrenteLancamento anterior = buscarPorId(lancamento.getId());
				// The conciliation date is today, not the launch date.
				lancamento.setDataConciliacao(conciliar ? DataHoraFactory.getData() : null);
				lancamento.setIdUsuarioConciliacao(conciliar ? sessao.getIdUsuario() : null);
				alterar(lancamento, sessao);
				gravaAuditoriaContaCorrenteLancamento(sessao, anterior, lancamento);
			}
		}, true);
	}

	/**
	 * Identifica o lancamento como adiantamento da entidade: gera o evento com o documento de adiantamento (do cliente,
	 * no credito; ao fornecedor, no debito), em aberto pelo valor do lancamento, e liga o lancamento ao evento.
	 */
	public void incluirAdiantamento(ContaCorrenteLancamento lancamento, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (lancamento == null || Util.longNullOuZero(lancamento.getIdEntidade())) {
			throw new UnicoMensagemUsuarioException("ADIANTAMENTO", "Informe a entidade do adiantamento.");
		}
		// Does nothing when an advance document already exists for the launch's event, so a second
		// call creates no duplicate.
		if (br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN.getInstance().buscaDocumentoAdiantamentoPorEvento(lancamento.getEvento()) != null) {
			return;
		}
		boolean cliente = !TipoLancamentoContaCorrente.DEBITO.getId().equals(lancamento.getTipo());
		String tipoFinanceiro = cliente ? br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro.PAGAR.getId()
				: br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro.RECEBER.getId();
		// Uses the absolute amount, so a launch of -50 makes a document and event of 50; a null
		// amount gives 0.
		BigDecimal valor = lancamento.getValor() == null ? BigDecimal.ZERO : lancamento.getValor().abs();
		// The launch date, or today when it is missing, serves as the issue, entry and due date.
		LocalDate data = lancamento.getDatahora() != null ? lancamento.getDatahora() : DataHoraFactory.getData();

		br.telnerio.commons.domain.pojo.FinanceiroDado documento = new br.telnerio.commons.domain.pojo.FinanceiroDado();
		documento.setStatus(br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro.ABERTO.getId());
		documento.setParcela(1);
		// Falls back to the session's branch when the launch has none; the event then copies
		// whatever branch the document got.
		documento.setIdFilial(lancamento.getIdFilial() != null ? lancamento.getIdFilial() : sessao.getIdFilial());
		documento.setIdEntidade(lancamento.getIdEntidade());
		documento.setTipo(tipoFinanceiro);
		documento.setDocumento(lancamento.getDocumento());
		documento.setEmissao(data);
		documento.setEntrada(data);
		documento.setVencimento(data);
		documento.setRegistro(DataHoraFactory.getDataHora());
		documento.setValor(valor);
		// Saldo equals valor, so the document starts fully open.
		documento.setSaldo(valor);
		documento.setHistorico(lancamento.getHistorico());
		documento.setTipoDocumento(br.telnerio.commons.core.util.CacheSistema.getInstance().getTipoDocumentoFinanceiro(cliente
				? br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro.ADIANTAMENTO_CLIENTE
				: br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro.ADIANTAMENTO_FORNECEDOR));
		documento.setIdUsuario(sessao.getIdUsuario());

		EventoFinanceiro evento = new EventoFinanceiro();
		evento.addListaDestinos(documento);
		evento.setLancamento(DataHoraFactory.getDataHora());
		evento.setDataEvento(data);
		evento.setHistorico(lancamento.getHistorico());
		evento.setIdEntidade(lancamento.getIdEntidade());
		evento.setIdUsuario(sessao.getIdUsuario());
		evento.setIdFilial(documento.getIdFilial());
		evento.setValor(valor);
		evento.setStatus(br.telnerio.commons.domain.pojo.enuns.StatusEvento.NORMAL.getId());
		evento.setTipo(tipoFinanceiro);
		evento.setTipoevento(br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro.CADASTRO.getId());

		// Saves the event with the document as its destination, then links the launch to the new
		// event id and updates it.
		Long idEvento = EventoFinanceiroRN.getInstance().grava(evento, false, sessao);
		lancamento.setEvento(idEvento);
		alterar(lancamento, sessao);
	}

	/**
	 * Lancamentos da conta no periodo, do tipo (credito ou debito) informado, fora os ids dados; opcionalmente so os sem
	 * conciliacao e so os que nao sao estorno nem foram estornados no periodo.
	 */
	public List<ContaCorrenteLancamento> buscarListPorIdContaCorrentePeriodo(Long idContaCorrente, LocalDate dataInicial, LocalDate dataFinal,
			String tipo, boolean semDataConciliacao, boolean semEstornos, List<Long> idsNaoConsiderar) {
		List<ContaCorrenteLancamento> lancamentos = getDao().buscarListPorIdContaCorrentePeriodo(idContaCorrente, dataInicial, dataFinal, tipo,
				semDataConciliacao, idsNaoConsiderar);
		// Returns the DAO list as is, possibly null, when reversals need no filtering.
		if (!semEstornos || lancamentos == null) {
			return lancamentos;
		}
		// Collects the ids some launch in the list reverses, then drops both the reversals and
		// their targets. With launch 10 and reversal 11 pointing to 10, neither stays. A reversal
		// whose target is outside the period is also dropped, while a target whose reversal is
		// outside stays.
		Set<Long> estornados = lancamentos.stream().map(ContaCorrenteLancamento::getIdLancamentoEstornado).filter(java.util.Objects::nonNull)
				.collect(Collectors.toSet());
		return lancamentos.stream().filter(l -> l.getIdLancamentoEstornado() == null && !estornados.contains(l.getId()))
				.collect(Collectors.toList());
	}

	/** Movimentos do extrato que o banco da conta devolve pela API no periodo, cada um ja comparado com os lancamentos. */
	public List<ConciliacaoBancariaMovimento> buscarExtratoParaConciliacaoOnLine(Sessao sessao, ContaCorrente conta, LocalDate dataInicial,
			LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		List<ConciliacaoBancariaMovimento> movimentos = new ArrayList<>();
		// Asks the bank integration for the statement; a null reply or a null transaction list
		// gives an empty result.
		BancoOnlineRetorno retorno = new IntegracaoBancoOnline(sessao, conta).buscarExtratoContaCorrente(dataInicial, dataFinal);
		if (retorno == null || retorno.getTransacoes() == null) {
			return movimentos;
		}
		for (BancoOnlineRetornoTransacao transacao : retorno.getTransacoes()) {
			// Passes the list built so far, so a launch matched to an earlier movement is not
			// proposed again; this works because each movement is added right after it is created.
			ConciliacaoBancariaMovimento movimento = criaMovimentoConciliacao(conta, transacao.getIdentificador(), transacao.getData(),
					transacao.getTipoMovimento(), transacao.getValor(), transacao.getDescricaoCompleta(), transacao.getDocumento(), movimentos);
			// Only movements from the API carry the bank's balance.
			movimento.setSaldo(transacao.getSaldo());
			movimentos.add(movimento);
		}
		return movimentos;
	}

	/**
	 * Transforma as transacoes do arquivo OFX em movimentos da conciliacao, comparados com os lancamentos da conta; as
	 * transacoes de cheque vao tambem para a lista de cheques emitidos.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void processarDocumentosConciliacao(List transacoes, List<ConciliacaoBancariaMovimento> movimentos, ContaCorrente conta, List chequesEmitidos) {
		// Null transactions do nothing; each item must be an ofx4j Transaction, or the cast
		// throws.
		if (transacoes == null) {
			return;
		}
		for (Object item : transacoes) {
			net.sf.ofx4j.domain.data.common.Transaction transacao = (net.sf.ofx4j.domain.data.common.Transaction) item;
			// Prefers the BigDecimal amount, falls back to the double one via BigDecimal.valueOf,
			// and uses zero when both are missing.
			BigDecimal valor = transacao.getBigDecimalAmount() != null ? transacao.getBigDecimalAmount()
					: (transacao.getAmount() == null ? BigDecimal.ZERO : BigDecimal.valueOf(transacao.getAmount()));
			// Debit when the amount is negative or the type is DEBIT, so -20.00 typed CREDIT still
			// counts as a debit; otherwise credit.
			TipoMovimentoContabil tipo = valor.signum() < 0 || net.sf.ofx4j.domain.data.common.TransactionType.DEBIT.equals(transacao.getTransactionType())
					? TipoMovimentoContabil.DEBITO : TipoMovimentoContabil.CREDITO;
			// Memo wins over name, and check number over reference number. A transaction with a
			// check number also goes to the cheque list when one is given.
			String descricao = !Util.stringNullOrEmpty(transacao.getMemo()) ? transacao.getMemo() : transacao.getName();
			String documento = !Util.stringNullOrEmpty(transacao.getCheckNumber()) ? transacao.getCheckNumber() : transacao.getReferenceNumber();
			if (!Util.stringNullOrEmpty(transacao.getCheckNumber()) && chequesEmitidos != null) {
				chequesEmitidos.add(transacao);
			}
			// Added right after creation, so later transactions in the same file see this
			// movement's proposal.
			movimentos.add(criaMovimentoConciliacao(conta, transacao.getId(), DataHoraFactory.date2LocalDate(transacao.getDatePosted()), tipo, valor,
					descricao, documento, movimentos));
		}
	}

	/** Lancamento ja proposto para algum dos movimentos anteriores. */
	private boolean jaProposto(List<ConciliacaoBancariaMovimento> anteriores, Long idLancamento) {
		// Searches the proposals of every earlier movement; a null id, as on an unsaved launch, is
		// never counted as proposed.
		return idLancamento != null && anteriores.stream().filter(m -> m.getLancamentosConciliacao() != null)
				.flatMap(m -> m.getLancamentosConciliacao().stream()).anyMatch(p -> idLancamento.equals(p.getId()));
	}

	/**
	 * Movimento do extrato comparado com os lancamentos da conta: ja conciliado pelo identificador; senao nao conciliado,
	 * com o lancamento ainda sem conciliacao de mesma data, tipo e valor; senao nao localizado, com o lancamento a incluir.
	 */
	private ConciliacaoBancariaMovimento criaMovimentoConciliacao(ContaCorrente conta, String identificador, LocalDate data, TipoMovimentoContabil tipo,
			BigDecimal valor, String descricao, String documento, List<ConciliacaoBancariaMovimento> anteriores) {
		// Amounts are stored unsigned and direction comes from tipo, so a -80 debit yields valor
		// 80, entry 0 and exit 80.
		BigDecimal valorAbsoluto = valor == null ? BigDecimal.ZERO : valor.abs();
		ConciliacaoBancariaMovimento movimento = new ConciliacaoBancariaMovimento();
		movimento.setIdentificador(identificador);
		movimento.setDescricao(descricao);
		movimento.setData(data == null ? null : DataHoraFactory.localDate2Date(data));
		movimento.setDataWeb(data);
		movimento.setTipoMovimento(tipo);
		movimento.setValor(valorAbsoluto);
		movimento.setValorEntrada(TipoMovimentoContabil.CREDITO.equals(tipo) ? valorAbsoluto : BigDecimal.ZERO);
		movimento.setValorSaida(TipoMovimentoContabil.DEBITO.equals(tipo) ? valorAbsoluto : BigDecimal.ZERO);

		List<ContaCorrenteLancamento> conciliados = new ArrayList<>();
		// First path: launches already tied to this statement identifier, ignoring any that belong
		// to another account.
		if (!Util.stringNullOrEmpty(identificador)) {
			for (IdentificadorConciliacao item : IdentificadorConciliacaoCommonRN.getInstance().buscarListaPorIdentificador(conta.getId(), identificador)) {
				ContaCorrenteLancamento lancamento = buscarPorId(item.getIdContaCorrenteLancamento());
				if (lancamento != null && conta.getId().equals(lancamento.getIdcontacorrente())) {
					conciliados.add(lancamento);
				}
			}
		}
		if (!conciliados.isEmpty()) {
			movimento.setLancamentosConciliacao(conciliados);
			movimento.setStatus(ConciliacaoBancariaStatus.CONCILIADO);
			return movimento;
		}

		// Second path needs a date, a type and a non-zero amount. It asks the DAO with the same
		// date as both ends of the range and the unsigned amount.
		if (data != null && tipo != null && valorAbsoluto.signum() != 0) {
			List<ContaCorrenteLancamento> candidatos = getDao().buscaLancamentoPorDataValorDocumento(conta.getId(), tipo, data, data, valorAbsoluto, null);
			// Takes the first candidate that is unconciliated and not proposed to an earlier
			// movement. Two equal 50.00 credits on one day against one launch give NAO_CONCILIADO
			// to the first and NAO_LOCALIZADO to the second.
			ContaCorrenteLancamento candidato = candidatos == null ? null
					: candidatos.stream().filter(l -> l.getDataConciliacao() == null && !jaProposto(anteriores, l.getId())).findFirst().orElse(null);
			if (candidato != null) {
				List<ContaCorrenteLancamento> lancamentos = new ArrayList<>();
				lancamentos.add(candidato);
				movimento.setLancamentosConciliacao(lancamentos);
				movimento.setStatus(ConciliacaoBancariaStatus.NAO_CONCILIADO);
				return movimento;
			}
		}

		// Last path: an unsaved launch built from the movement, which has no id until
		// conciliarLancamentosPorProcessamento inserts it.
		ContaCorrenteLancamento novo = new ContaCorrenteLancamento();
		novo.setIdcontacorrente(conta.getId());
		novo.setIdFilial(conta.getIdFilial());
		novo.setTipo(tipo == null ? null : tipo.getId());
		novo.setDatahora(data);
		novo.setValor(valorAbsoluto);
		novo.setHistorico(descricao);
		novo.setDocumento(documento);
		List<ContaCorrenteLancamento> lancamentos = new ArrayList<>();
		lancamentos.add(novo);
		movimento.setLancamentosConciliacao(lancamentos);
		movimento.setStatus(ConciliacaoBancariaStatus.NAO_LOCALIZADO);
		return movimento;
	}

	/** O lancamento proposto para o movimento vira um lancamento novo: deixa de apontar para o evento do lancamento de origem. */
	public void removeRelacionamentoEvento(List<ConciliacaoBancariaMovimento> movimentos) {
		if (movimentos == null) {
			return;
		}
		for (ConciliacaoBancariaMovimento movimento : movimentos) {
			if (movimento.getLancamentosConciliacao() == null) {
				continue;
			}
			// Clears the event and the reference event on every launch of every movement, whatever
			// its status.
			for (ContaCorrenteLancamento lancamento : movimento.getLancamentosConciliacao()) {
				lancamento.setEvento(null);
				lancamento.setIdEventoReferencia(null);
			}
		}
	}

	/** Mensagem com os lancamentos que ja existem para os movimentos (os nao conciliados), um bloco por movimento. */
	public StringBuilder montaMensagemLancamentosJaInclusos(List<ConciliacaoBancariaMovimento> movimentos) {
		StringBuilder mensagem = new StringBuilder();
		if (movimentos == null) {
			return mensagem;
		}
		for (ConciliacaoBancariaMovimento movimento : movimentos) {
			// Movements in other statuses add nothing, and null movements give an empty builder.
			if (ConciliacaoBancariaStatus.NAO_CONCILIADO.equals(movimento.getStatus())) {
				montaMensagem(movimento.getDescricao(), movimento.getLancamentosConciliacao(), mensagem);
			}
		}
		return mensagem;
	}

	/**
	 * Grava a conciliacao dos movimentos alterados: nos conciliados, inclui os lancamentos novos e marca os existentes
	 * (data do movimento, usuario e identificador do extrato); nos demais, desfaz a conciliacao dos lancamentos gravados.
	 * Sem {@code manterTransacaoAberta}, confirma a transacao ao fim.
	 */
	public void conciliarLancamentosPorProcessamento(Sessao sessao, Long idContaCorrente, List<ConciliacaoBancariaMovimento> movimentos,
			boolean manterTransacaoAberta) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(movimentos)) {
			return;
		}
		// Runs in one transaction; with manterTransacaoAberta set, a transaction this call opens
		// is left open for the caller to finish.
		executarEmTransacao(() -> {
			for (ConciliacaoBancariaMovimento movimento : movimentos) {
				// Skips movements not marked as altered and those with no launches.
				if (!movimento.isAlterado() || movimento.getLancamentosConciliacao() == null) {
					continue;
				}
				boolean conciliado = ConciliacaoBancariaStatus.CONCILIADO.equals(movimento.getStatus());
				// Prefers the LocalDate copy of the movement date and converts the Date one only
				// when that copy is missing.
				LocalDate dataMovimento = movimento.getDataWeb() != null ? movimento.getDataWeb() : DataHoraFactory.date2LocalDate(movimento.getData());
				for (ContaCorrenteLancamento lancamento : movimento.getLancamentosConciliacao()) {
					if (conciliado) {
						// An existing conciliation date is kept; only unconciliated launches get
						// the movement date, or today if the movement has none.
						if (lancamento.getDataConciliacao() == null) {
							lancamento.setDataConciliacao(dataMovimento != null ? dataMovimento : DataHoraFactory.getData());
						}
						lancamento.setIdUsuarioConciliacao(sessao.getIdUsuario());
						// Launches built from the statement get the account id passed in when they
						// lack one.
						if (Util.longNullOuZero(lancamento.getIdcontacorrente())) {
							lancamento.setIdcontacorrente(idContaCorrente);
						}
						// Unsaved launches are inserted and audited, and they get their new id
						// before the identifier is stored; saved ones are only updated.
						if (lancamento.getId() == null) {
							lancamento.setIdusuario(sessao.getIdUsuario());
							lancamento.setId(incluir(lancamento, sessao));
							gravaAuditoriaContaCorrenteLancamento(sessao, lancamento);
						} else {
							alterar(lancamento, sessao);
						}
						if (!Util.stringNullOrEmpty(movimento.getIdentificador())) {
							IdentificadorConciliacao identificador = new IdentificadorConciliacao();
							identificador.setIdentificador(movimento.getIdentificador());
							// Deletes the launch's identifiers before adding the movement's, so
							// each launch ends with just this one.
							IdentificadorConciliacaoCommonRN.getInstance().excluirPorIdContaCorrenteLancamento(sessao, lancamento.getId());
							IdentificadorConciliacaoCommonRN.getInstance().incluirIndentificadores(sessao, lancamento.getId(),
									java.util.Collections.singletonList(identificador));
						}
					} else if (lancamento.getId() != null) {
						lancamento.setDataConciliacao(null);
						lancamento.setIdUsuarioConciliacao(null);
						alterar(lancamento, sessao);
						IdentificadorConciliacaoCommonRN.getInstance().excluirPorIdContaCorrenteLancamento(sessao, lancamento.getId());
					}
				}
				// Clearing the flag keeps a repeated call from writing this movement again.
				movimento.setAlterado(false);
			}
		}, !manterTransacaoAberta);
	}

	/**
	 * Executa a tarefa numa transacao: inicia uma so se nenhuma estiver aberta e, se a iniciou, confirma ao fim (com
	 * {@code confirmar}) ou a desfaz no erro, repassando-o.
	 */
	private void executarEmTransacao(UnicoConsumerInterface tarefa, boolean confirmar) throws UnicoMensagemUsuarioException {
		boolean iniciouTransacao = false;
		// Joins an open transaction instead of opening another, and in that case neither commits
		// nor rolls back, leaving that to the outer owner.
		if (!ConnectionSql.isTransacaoIniciada()) {
			ConnectionSql.inicioTransacao();
			iniciouTransacao = true;
		}
		try {
			tarefa.consumir();
			// With confirmar false, a transaction this call opened stays open after success.
			if (iniciouTransacao && confirmar) {
				ConnectionSql.commit();
			}
		} catch (UnicoMensagemUsuarioException | RuntimeException e) {
			// Rolls back only a transaction this call began; the error is then rethrown unchanged.
			if (iniciouTransacao) {
				ConnectionSql.rollback();
			}
			throw e;
		}
	}
}
