/*
 * Holds the business rules for reconciliation identifiers linked to a current-account entry. Most
 * methods pass their arguments straight to the DAO. Bulk inclusion first stamps each identifier
 * with the entry id and then includes it. The shared instance comes from the pool through
 * getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.IdentificadorConciliacaoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.IdentificadorConciliacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class IdentificadorConciliacaoCommonRN extends AbstractRegraNegocio<IdentificadorConciliacao, IdentificadorConciliacaoCommonDAO> {

	public IdentificadorConciliacaoCommonRN() {
		this(new IdentificadorConciliacaoCommonDAO());
	}

	public IdentificadorConciliacaoCommonRN(IdentificadorConciliacaoCommonDAO dao) {
		super(dao);
	}

	/**
	 * A null or empty list does nothing. Each item's entry id is overwritten before incluir, so
	 * the caller's objects change. Items go in list order, and an exception stops the loop after
	 * earlier items were already passed to incluir.
	 */
	public void incluirIndentificadores(Sessao sessao, Long idContaCorrenteFatura, List<IdentificadorConciliacao> identificadorConciliacoes)
			throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(identificadorConciliacoes)) {
			for (IdentificadorConciliacao identificador : identificadorConciliacoes) {
				identificador.setIdContaCorrenteLancamento(idContaCorrenteFatura);
				incluir(identificador, sessao);
			}
		}
	}

	public void excluirPorIdContaCorrenteLancamento(Sessao sessao, Long idContaCorrenteFatura) {
		getDao().excluirPorIdContaCorrenteLancamento(sessao, idContaCorrenteFatura);
	}

	public List<IdentificadorConciliacao> buscarListaPorIdContaCorrenteLancamento(Long idContaCorrenteLancamento) {
		return getDao().buscarPorIdContaCorrenteLancamento(idContaCorrenteLancamento);
	}

	/**
	 * A shorter form that passes null for date, value and identifier text.
	 */
	public List<IdentificadorConciliacao> buscarListaPorIdentificador(Long idContaCorrente, String tipoLancamento) {
		return buscarListaPorIdentificador(idContaCorrente, tipoLancamento, null, null, null);
	}

	public List<IdentificadorConciliacao> buscarListaPorIdentificador(Long idContaCorrente, String tipoLancamento, LocalDate dataLancamento,
			BigDecimal valor, String identificadorConciliacao) {
		return getDao().buscarPorIdentificador(idContaCorrente, tipoLancamento, dataLancamento, valor, identificadorConciliacao);
	}

	public List<IdentificadorConciliacao> buscarListaPorDataTipoValor(Long idContaCorrente, long diasRetroagir, String tipoLancamento, int nsu) {
		return getDao().buscarPorDataTipoValor(idContaCorrente, diasRetroagir, tipoLancamento, nsu);
	}

	public static IdentificadorConciliacaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(IdentificadorConciliacaoCommonRN.class);
	}

}
