/*
 * Applies financial write-offs (baixas) of returns to the balance of their return record, on top
 * of the common rule class and its DAO. getInstance hands out the instance held by
 * PoolRegraNegocio, and getDao narrows the inherited DAO so its write-off queries can be called.
 * corrigirSaldoDevolucoes loads the pending write-offs, lowers each linked return's balance and
 * status through DevolucaoRN, and then flags the write-off as computed so a later run skips it.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.financeiro.DevolucaoBaixaFinanceiro;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.DevolucaoBaixaFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.financeiro.dao.DevolucaoBaixaFinanceiroDAO;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public class DevolucaoBaixaFinanceiroRN extends DevolucaoBaixaFinanceiroCommonRN {

	public DevolucaoBaixaFinanceiroRN() {
		super(new DevolucaoBaixaFinanceiroDAO());
	}

	public static DevolucaoBaixaFinanceiroRN getInstance() {
		return (DevolucaoBaixaFinanceiroRN) PoolRegraNegocio.getInstance().getRegraNegocio(DevolucaoBaixaFinanceiroRN.class);
	}

	/**
	 * Delegates to the DAO with only the return's id, so a null return fails here before any query
	 * runs.
	 */
	public BigDecimal buscaTotalBaixas(Devolucao devolucao) {
		return getDao().buscaTotalBaixas(devolucao.getId());
	}

	public void corrigirSaldoDevolucoes(Sessao sessao) throws UnicoMensagemUsuarioException {
		List devolucoesQueNaoAtualizaramSaldo = getDao().buscaBaixasQueNaoAtualizaramSaldoDevolucao();
		// A null list means nothing is pending and nothing is changed; an empty list just skips
		// the loop.
		if( devolucoesQueNaoAtualizaramSaldo != null ) {
			for( Iterator i=devolucoesQueNaoAtualizaramSaldo.iterator(); i.hasNext(); ) {
				DevolucaoBaixaFinanceiro baixaDevolucao = (DevolucaoBaixaFinanceiro)i.next();
				Devolucao devolucao = DevolucaoRN.getInstance().buscarPorId(baixaDevolucao.getIdDevolucao());
				if( devolucao != null ) {
					// The copy is taken before any setter runs, so the audit call below gets the
					// old state next to the changed one.
					Devolucao auxi = (Devolucao)devolucao.clonar();
					StatusDevolucao statusDevolucao = devolucao.getStatus();
					BigDecimal saldo = devolucao.getSaldo().subtract(baixaDevolucao.getValorBaixa());
					// Example: balance 100 minus write-off 120 gives -20, which is stored as 0
					// with status FINANCEIRO; balance 100 minus 30 gives 70 and the status stays
					// as loaded.
					if( saldo.compareTo(BigDecimal.ZERO)<=0 ) {
						saldo = BigDecimal.ZERO;
						statusDevolucao = StatusDevolucao.FINANCEIRO;
					}
					devolucao.setSaldo(saldo);
					devolucao.setStatus(statusDevolucao);
					DevolucaoRN.getInstance().alterar(devolucao, sessao);
					// Audit is written only when record auditing is switched on, and only after
					// the return has been saved.
					if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
						GravarAuditoriaUsuario.getInstance().gravar(sessao, EmitenteIMendes.IiIIiiiiiiIiiI(""), 1, auxi, devolucao);
					}
				}
				// This runs even when no return was found for the id, so such write-offs are also
				// marked and not fetched again.
				baixaDevolucao.setSaldoDevolucaoCalculado(true);
				getInstance().alterar(baixaDevolucao, sessao);
			}
		}
	}

	/**
	 * Covariant override so callers get the financial DAO type without casting.
	 */
	public DevolucaoBaixaFinanceiroDAO getDao() {
		return (DevolucaoBaixaFinanceiroDAO) super.getDao();
	}
	
}
