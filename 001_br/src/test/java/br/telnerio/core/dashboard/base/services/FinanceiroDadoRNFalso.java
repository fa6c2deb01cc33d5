/*
 * Replaces FinanceiroDadoRN inside the PoolRegraNegocio singleton, so dashboard services can be
 * tested without a database. Each of the two overridden queries stores its arguments in
 * package-visible fields and clears the fields that belong only to the other query. After a call,
 * the fields show which query ran last and with what arguments. instalar puts the fake into the
 * pool's private cache by reflection. remover has to be called afterwards, or the fake stays in
 * the shared singleton for the tests that run next.
 */
package br.telnerio.core.dashboard.base.services;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import br.telnerio.commons.domain.pojo.FinanceiroDadoWidget;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

/**
 * Regra de negocio no lugar da real no pool (a consulta real para no banco): anota a ultima consulta dos widgets.
 */
class FinanceiroDadoRNFalso extends FinanceiroDadoRN {
	/**
	 * Both queries return this same list instance, so a test can use assertSame to prove that a
	 * service returned the query's result unchanged.
	 */
	final List<FinanceiroDadoWidget> resultado = new ArrayList<>();
	TipoFinanceiro tipo;
	/**
	 * A Boolean rather than a boolean, so null can show that the period query, which has no such
	 * flag, was the last to run.
	 */
	Boolean contas;
	LocalDate inicio;
	LocalDate fim;

	@Override
	public List<FinanceiroDadoWidget> buscarDadosFinanceiroWidgetWeb(List<Long> ids, TipoFinanceiro tipo, boolean contas) {
		this.tipo = tipo;
		this.contas = contas;
		// Clearing the period fields leaves only the arguments of the most recent call visible.
		this.inicio = null;
		this.fim = null;
		return resultado;
	}

	@Override
	public List<FinanceiroDadoWidget> buscarDadosFinanceiroProximoWidgetWeb(List<Long> ids, TipoFinanceiro tipo,
			LocalDate inicio, LocalDate fim) {
		this.tipo = tipo;
		this.contas = null;
		this.inicio = inicio;
		this.fim = fim;
		return resultado;
	}

	@SuppressWarnings("unchecked")
	private static Map<Class<?>, Object> cache() throws ReflectiveOperationException {
		Field campo = PoolRegraNegocio.class.getDeclaredField("cache");
		campo.setAccessible(true);
		return (Map<Class<?>, Object>) campo.get(PoolRegraNegocio.getInstance());
	}

	static FinanceiroDadoRNFalso instalar() throws ReflectiveOperationException {
		FinanceiroDadoRNFalso rn = new FinanceiroDadoRNFalso();
		// Stored under FinanceiroDadoRN.class, the fake is what services get when they look up
		// that rule in the pool.
		cache().put(FinanceiroDadoRN.class, rn);
		return rn;
	}

	static void remover() throws ReflectiveOperationException {
		// Removing the entry drops the fake from the shared pool.
		cache().remove(FinanceiroDadoRN.class);
	}
}
