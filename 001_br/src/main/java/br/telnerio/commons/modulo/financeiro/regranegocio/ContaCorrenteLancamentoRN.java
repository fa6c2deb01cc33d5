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

public class ContaCorrenteLancamentoRN extends ContaCorrenteLancamentoCommonRN {

	public ContaCorrenteLancamentoRN() {
		super(new ContaCorrenteLancamentoDAO());
	}

	@Override
	protected ContaCorrenteLancamentoDAO getDao() {
		return (ContaCorrenteLancamentoDAO) super.getDao();
	}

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
		Sessao sessao = br.telnerio.commons.core.sistema.Contexto.getInstance().getSessao();
		for (ContaCorrenteLancamento lancamento : lancamentos) {
			if (!Util.longNullOuZero(lancamento.getIdFilial())) {
				getDao().alterar(sessao, lancamento);
			}
		}
	}

	public List<ContaCorrenteLancamento> buscarLancamentosManuaisPorPeriodo(Long idEmpresa, List<Long> idsSelecionados, LocalDate dataInicial,
			LocalDate dataFinal, boolean integracaoSim, boolean integracaoNao) {
		return getDao().buscaLancamentosManuaisPorPeriodo(idEmpresa, idsSelecionados, dataInicial, dataFinal, integracaoSim, integracaoNao);
	}

	public List<ContaCorrenteLancamento> buscarLancamentosParaConciliacao(ConfiguracaoConciliadoraRecebimento configuracao, List<TipoAcaoFinanceiro> tipoAcoes) {
		return getDao().buscarLancamentosParaConciliacao(configuracao, tipoAcoes);
	}

	public List<ContaCorrenteLancamento> buscarListaLancamentosPorIds(List<Long> idsLancamentos) {
		return getDao().buscarListaLancamentosPorIds(idsLancamentos);
	}

	public List<ContaCorrenteLancamento> buscarLancamentoDescontoTaxa(Long idLancamentoConciliacao, Long idTaxaConciliacao) {
		return getDao().buscarLancamentoDescontoTaxa(idLancamentoConciliacao, idTaxaConciliacao);
	}

	public ByteArrayOutputStream imprimeRecibo(Sessao sessao, Long idLancamento) throws UnicoMensagemUsuarioException {
		ContaCorrenteLancamento lancamento = buscarPorId(idLancamento);
		EventoFinanceiro evento;
		if (lancamento == null || Util.longNullOuZero(lancamento.getEvento())
				|| (evento = EventoFinanceiroRN.getInstance().buscarPorId(lancamento.getEvento())) == null) {
			return null;
		}
		Remessa remessa = EventoFinanceiroRN.getInstance().imprimeRecibo(sessao, Collections.singletonList(evento));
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
		Filial filial = Util.longNullOuZero(idFilial) ? null : FilialCommonRN.getInstance().buscarPorId(idFilial);
		if (filial != null) {
			valores.put("idfilial", filial.getId());
			valores.put("razaosocialfilial", filial.getRazaoSocial());
			valores.put("cnpjfilial", filial.getCnpj());
		}
		Entidade entidade = Util.longNullOuZero(lancamento.getIdEntidade()) ? null
				: EntidadeCommonRN.getInstance().buscarPorId(lancamento.getIdEntidade());
		if (entidade != null) {
			valores.put("identidade", entidade.getId());
			valores.put("nomeentidade", entidade.getNome());
			valores.put("cnpjcpfentidade", entidade.getCnpjCpf());
		}
		return valores;
	}

	public static ContaCorrenteLancamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContaCorrenteLancamentoRN.class);
	}

	public void gravaAuditoriaContaCorrenteLancamento(Sessao sessao, ContaCorrenteLancamento lancamento) throws UnicoMensagemUsuarioException {
		if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
			GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 0, null, lancamento);
		}
	}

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
		estorno.setTipo(TipoLancamentoContaCorrente.DEBITO.getId().equals(lancamento.getTipo())
				? TipoLancamentoContaCorrente.CREDITO.getId() : TipoLancamentoContaCorrente.DEBITO.getId());
		estorno.setValor(lancamento.getValor());
		estorno.setHistorico(lancamento.getHistorico());
		estorno.setIdusuario(idUsuario);
		estorno.setIdplanocontas(lancamento.getIdplanocontas());
		estorno.setIdLancamentoEstornado(lancamento.getId());
		Long idEstorno = incluir(estorno, sessao);
		gravaAuditoriaContaCorrenteLancamento(sessao, estorno);
		return idEstorno;
	}

	/**
	 * Lança na conta o débito da taxa da adquirente sobre o valor recebido, ligado ao mesmo evento do lançamento conciliado.
	 */
	public Long criaLancamentoTaxaParaConciliacaoRecebimento(Sessao sessao, ContaCorrenteLancamento lancamento, BigDecimal valorLancado,
			BigDecimal taxa, String historico) throws UnicoMensagemUsuarioException {
		BigDecimal valorTaxa = Util.bigDecimalNullOrZero(valorLancado) || Util.bigDecimalNullOrZero(taxa)
				? BigDecimal.ZERO : Util.valorDesconto(valorLancado, taxa, 2);
		if (Util.bigDecimalNullOrZero(valorTaxa)) {
			return null;
		}
		ContaCorrenteLancamento lancamentoTaxa = new ContaCorrenteLancamento();
		lancamentoTaxa.setIdcontacorrente(lancamento.getIdcontacorrente());
		lancamentoTaxa.setIdFilial(lancamento.getIdFilial());
		lancamentoTaxa.setDocumento(lancamento.getDocumento());
		lancamentoTaxa.setDatahora(lancamento.getDatahora() != null ? lancamento.getDatahora() : DataHoraFactory.getData());
		lancamentoTaxa.setTipo(TipoLancamentoContaCorrente.DEBITO.getId());
		lancamentoTaxa.setValor(valorTaxa);
		lancamentoTaxa.setHistorico(historico);
		lancamentoTaxa.setIdusuario(sessao.getIdUsuario());
		lancamentoTaxa.setEvento(lancamento.getEvento());
		lancamentoTaxa.setPercentualTaxaTransacao(taxa);
		Long idLancamentoTaxa = incluir(lancamentoTaxa, sessao);
		gravaAuditoriaContaCorrenteLancamento(sessao, lancamentoTaxa);
		return idLancamentoTaxa;
	}
}
