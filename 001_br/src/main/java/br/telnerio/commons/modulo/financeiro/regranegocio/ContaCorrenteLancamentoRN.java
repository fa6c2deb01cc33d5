package br.telnerio.commons.modulo.financeiro.regranegocio;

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
import java.time.LocalDate;
import java.util.List;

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

	public List<ContaCorrenteLancamento> buscarLancamentosParaConciliacao(ConfiguracaoConciliadoraRecebimento configuracao, List<TipoAcaoFinanceiro> tipoAcoes) {
		return getDao().buscarLancamentosParaConciliacao(configuracao, tipoAcoes);
	}

	public List<ContaCorrenteLancamento> buscarListaLancamentosPorIds(List<Long> idsLancamentos) {
		return getDao().buscarListaLancamentosPorIds(idsLancamentos);
	}

	public List<ContaCorrenteLancamento> buscarLancamentoDescontoTaxa(Long idLancamentoConciliacao, Long idTaxaConciliacao) {
		return getDao().buscarLancamentoDescontoTaxa(idLancamentoConciliacao, idTaxaConciliacao);
	}

	public static ContaCorrenteLancamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContaCorrenteLancamentoRN.class);
	}

	public void gravaAuditoriaContaCorrenteLancamento(Sessao sessao, ContaCorrenteLancamento lancamento) throws UnicoMensagemUsuarioException {
		if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
			GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 0, null, lancamento);
		}
	}
}
