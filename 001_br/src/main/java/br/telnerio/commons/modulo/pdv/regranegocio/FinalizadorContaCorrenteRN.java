/*
 * Business rules linking a finalizador to a conta corrente, reached through PoolRegraNegocio and
 * passing lookups and deletes to FinalizadorContaCorrenteDAO. Its one piece of logic picks the
 * account id: a per-filial FinalizadorContaCorrente record wins over the account set on the
 * Finalizador itself, and any id that Util.longNullOuZero flags counts as absent.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.FinalizadorContaCorrente;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.FinalizadorContaCorrenteDAO;

import java.util.List;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class FinalizadorContaCorrenteRN extends AbstractRegraNegocio<FinalizadorContaCorrente, FinalizadorContaCorrenteDAO> {

	// Returns the shared instance held by PoolRegraNegocio instead of building a new DAO on each
	// call.
	public static FinalizadorContaCorrenteRN getInstace() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FinalizadorContaCorrenteRN.class);
	}
	
	public FinalizadorContaCorrenteRN() {
		super(new FinalizadorContaCorrenteDAO());
	}

	public List<FinalizadorContaCorrente> buscarListaPorFinalizador(Long idFinalizador) {
		return getDao().buscarListaPorFinalizador(idFinalizador);
	}
	
	public FinalizadorContaCorrente buscarPorFinalizadorFilial(Long idFinalizador, Long idFilial) {
		return getDao().buscarPorFinalizadorFilial(idFinalizador, idFilial);
	}
	
	// The per-filial record is looked up first. When none exists, the filial id stays null, so
	// escolherIdContaCorrente falls back to the finalizador's own account. finalizador must not be
	// null, because getId is called on it.
	public Long buscarIdContaCorrente(Finalizador finalizador, Long idFilial) {
		FinalizadorContaCorrente finalizadorContaCorrente = buscarPorFinalizadorFilial(finalizador.getId(), idFilial);
        Long idContaCorrenteFinalizadorFilial = null;
		if (finalizadorContaCorrente != null)
			idContaCorrenteFinalizadorFilial = finalizadorContaCorrente.getIdContaCorrente();
		
		return escolherIdContaCorrente(idContaCorrenteFinalizadorFilial, finalizador.getIdContaCorrente());
	}

	// The filial id wins whenever Util.longNullOuZero rejects it. Otherwise the general id is
	// returned, unless that test also holds for it, and then the result is null. A general id that
	// fails the test is therefore never passed through.
	public Long escolherIdContaCorrente(Long idContaCorrenteFilial, Long idContaCorrente) {
		if (!Util.longNullOuZero(idContaCorrenteFilial))
			return idContaCorrenteFilial;
		else if (Util.longNullOuZero(idContaCorrente))
			return null;
		else
			return idContaCorrente;
	}

	public void excluirPorFinalizador(Long idFinalizador, Sessao sessao) {
		getDao().excluirPorFinalizador(idFinalizador, sessao);
	}

}
