/*
 * Finds the bank-account entries already reconciled with a bank-statement movement. Both of the
 * movement's identifiers, current and old, are looked up in IdentificadorConciliacaoCommonRN. The
 * entry ids found are collected and then loaded one by one, keeping only entries of the requested
 * account.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ContaCorrenteLancamentoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.IdentificadorConciliacao;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ContaCorrenteLancamentoCommonRN extends AbstractRegraNegocio<ContaCorrenteLancamento, ContaCorrenteLancamentoCommonDAO> {

	public ContaCorrenteLancamentoCommonRN() {
		super(new ContaCorrenteLancamentoCommonDAO());
	}

	public ContaCorrenteLancamentoCommonRN(ContaCorrenteLancamentoCommonDAO dao) {
		super(dao);
	}

	public static ContaCorrenteLancamentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContaCorrenteLancamentoCommonRN.class);
	}

	/** Lancamentos da conta ja conciliados com o movimento do extrato, pelo identificador dele (o atual e o antigo). */
	public List<ContaCorrenteLancamento> buscarLancamentosHitoricoConciliacao(ConciliacaoBancariaMovimento movimento, Long idContaCorrente) {
		List<ContaCorrenteLancamento> lancamentos = new ArrayList<>();
		if (movimento == null) {
			return lancamentos;
		}
		// The LinkedHashSet drops an id found under both identifiers, so each entry is loaded
		// once, in the order first seen.
		Set<Long> ids = new LinkedHashSet<>();
		for (String identificador : Arrays.asList(movimento.getIdentificador(), movimento.getIdentificadorAntigo())) {
			if (Util.stringNullOrEmpty(identificador)) {
				continue;
			}
			for (IdentificadorConciliacao item : IdentificadorConciliacaoCommonRN.getInstance().buscarListaPorIdentificador(idContaCorrente, identificador)) {
				// Links with a null or zero entry id are skipped.
				if (!Util.longNullOuZero(item.getIdContaCorrenteLancamento())) {
					ids.add(item.getIdContaCorrenteLancamento());
				}
			}
		}
		for (Long id : ids) {
			ContaCorrenteLancamento lancamento = buscarPorId(id);
			// A null idContaCorrente accepts the entry from any account. Otherwise the entry's
			// account must equal it, and an entry that no longer exists is dropped.
			if (lancamento != null && (idContaCorrente == null || idContaCorrente.equals(lancamento.getIdcontacorrente()))) {
				lancamentos.add(lancamento);
			}
		}
		return lancamentos;
	}
}
