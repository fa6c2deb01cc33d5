/*
 * Per-thread storage for request context: tenant, database, a jti string and four separate session
 * slots for ordinary, job, scheduler and API use. Values set on one thread are invisible to the
 * others. remove clears all seven slots, so a pooled thread does not carry stale values into its
 * next task.
 */
package br.telnerio.commons.bridge;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

public abstract class ContextoHolder {

	private final static ThreadLocal<String> holderTenant = new ThreadLocal<String>();
	private final static ThreadLocal<String> holderDatabase = new ThreadLocal<String>();
	private final static ThreadLocal<String> holderJti = new ThreadLocal<String>();
	private final static ThreadLocal<Sessao> holderSessao = new ThreadLocal<Sessao>();
	private final static ThreadLocal<Sessao> holderSessaoJob = new ThreadLocal<Sessao>();
	private final static ThreadLocal<Sessao> holderSessaoScheduler = new ThreadLocal<Sessao>();
	private final static ThreadLocal<Sessao> holderSessaoAPI = new ThreadLocal<Sessao>();

	/**
	 * Stores its first argument, dataBase, as the tenant and its second, tenant, as the database.
	 * getTenant therefore returns dataBase and getDatabase returns tenant.
	 */
	public static void setTenant(final String dataBase, final String tenant) {
		holderTenant.set(dataBase);
		holderDatabase.set(tenant);
	}

	public static String getTenant() {
		return holderTenant.get();
	}

	/**
	 * Sets only the tenant slot; the database slot keeps its previous value.
	 */
	public static void setTenant(final String dataBase) {
		holderTenant.set(dataBase);
	}

	public static String getJti() {
		return holderJti.get();
	}

	public static void setJti(final String jti) {
		holderJti.set(jti);
	}

	public static String getDatabase() {
		return holderDatabase.get();
	}

	public static void setSessao(final Sessao sessao) {
		holderSessao.set(sessao);
	}

	public static Sessao getHolderSessao() {
		return holderSessao.get();
	}

	public static void setSessaoJob(final Sessao sessao) {
		holderSessaoJob.set(sessao);
	}

	public static Sessao getHolderSessaoJob() {
		return holderSessaoJob.get();
	}

	
	public static Sessao getHolderSessaoScheduler() {
		return holderSessaoScheduler.get();
	}
	
	/**
	 * Fills the slot that SessaoUtil.getSessao checks second, right after the job session.
	 */
	public static void setsessaoScheduler (Sessao holderSessaoScheduler){
		ContextoHolder.holderSessaoScheduler.set(holderSessaoScheduler);
	}
	
	

	public static Sessao getHolderSessaoAPI() {
		return holderSessaoAPI.get();
	}

	public static void setSessaoAPI(final Sessao holderSessaoAPI) {
		ContextoHolder.holderSessaoAPI.set(holderSessaoAPI);
	}
	
	public static void remove() {
		holderTenant.remove();
		holderDatabase.remove();
		holderJti.remove();
		holderSessao.remove();
		holderSessaoJob.remove();
		holderSessaoScheduler.remove();
		holderSessaoAPI.remove();
	}

	public static String getTenantFromURL(String url) {
		// Returns null when the first marker is absent or sits at index 0. Otherwise substring
		// starts at 3&4, which is 0 (binary 011 AND 100), and ends at the first occurrence of a
		// second marker. If that second marker is missing, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException.
		final String PATH = ConversorProdutoREST.IiIIiiiiiiIiiI("");
		int posBarra = url.indexOf(PATH);
		if (posBarra <= 0) {
			return null;
		} else {
			return url.substring(3&4, url.indexOf(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		}
	}

}
