/*
 * Builds and caches a per-branch list of system pendencies. verificaPendencias creates one entry
 * for each active branch, runs every checker from getInterfaces over that shared list, sorts each
 * branch's details and derives possuiPendencia. It then formats a message with
 * getMensagemNotificacao and sends it through notificar. The cached list and the progress listener
 * are instance state of the single object returned by getInstance, so a later call without force
 * reuses the last result.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaBackup;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaBlocoX;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaCaixaEmail;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaConfiguracaoEcommerce;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaEntidade;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaEstoque;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaFechamentoPDV;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaFilial;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaImplantacaoHashPafEcf;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaImplantacaoHashPafNfce;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaNfce;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaOperacao;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaPedidos;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaRecursosExternos;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaScanntech;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.processamento.PendenciaSistemaVerificaSeguranca;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import evlarix.microterminal.ConexaoTerminal;

import evdemex.servidor.ContadorAlertas;

public class PendenciaSistemaRN {

	/**
	 * Only set while verificaPendencias runs; atualizaProgresso ignores it when null.
	 */
	private ListenerProgresso progresso;

	/**
	 * Null until the first verification; afterwards it holds the cached result that calls without
	 * force return.
	 */
	List<PendenciaSistemaFilial> pendenciasFiliais;
	private boolean possuiPendencia;

	private static PendenciaSistemaRN instance;

	List<PendenciaSistema> interfacesPendencias;
	
	/**
	 * Lazily creates the single shared instance on first call and returns that same object
	 * afterwards.
	 */
	public static PendenciaSistemaRN getInstance() {
		if (instance == null) {
			instance = new PendenciaSistemaRN();
		}
		return instance;
	}

	/**
	 * Recomputes only when nothing is cached or force is true; otherwise it returns the cached
	 * list untouched and sends no notification.
	 */
	public List<PendenciaSistemaFilial> verificaPendencias(Sessao sessao, boolean force, boolean forceNotify, ListenerProgresso progresso) {
		this.progresso = progresso;
		if ((pendenciasFiliais == null) || (force)) {
			try {
				ContadorAlertas.getInstance().contarAlertasView(true);
			} catch (Throwable e) {
				LogSistema.escreve(Log.ERRO, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + Util.getStackTrace(e));
			}
			atualizaProgresso(ConexaoTerminal.IiIIiiiiiiIiiI(""));
			geraListaPendenciasFiliais();
			verificar();
			// True as soon as one branch has a non-empty detail list, e.g. three branches where
			// only the second has events gives true.
			possuiPendencia = pendenciasFiliais != null && pendenciasFiliais.stream().anyMatch(p -> !Util.listNullOrEmpty(p.getDetalhes()));
			try {
				// The message is built from the list just computed, because the nested
				// verificaPendencias call sees a non-null cache and does not re-run the checks.
				String msg = getMensagemNotificacao(sessao, forceNotify);
				if (!Util.stringNullOrEmpty(msg)) {
					atualizaProgresso(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
					notificar(sessao, msg, ConexaoTerminal.IiIIiiiiiiIiiI(""), false, forceNotify);
				}
			} catch (Throwable e) {
				LogSistema.escreve(Log.ERRO, SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + Util.getStackTrace(e));
			}
		}
		// Cleared so a later call made without a listener cannot update a listener left over from
		// an earlier run.
		this.progresso = null;
		return pendenciasFiliais;
	}

	/**
	 * Called directly before any verification, the null cache makes the nested call run the full
	 * check once. Only branches with details contribute a block: the branch description in upper
	 * case, then each event description.
	 */
	public String getMensagemNotificacao(Sessao sessao, boolean forceNotify) {
		StringBuilder sb = new StringBuilder();
		for (PendenciaSistemaFilial pendenciaFilial : verificaPendencias(sessao, false, forceNotify, null)) {
			if (!Util.listNullOrEmpty(pendenciaFilial.getDetalhes())) {
				sb.append(ConexaoTerminal.IiIIiiiiiiIiiI("")).append(pendenciaFilial.getDescricaoFilial().toUpperCase());
				for (EventoSistema evento : pendenciaFilial.getDetalhes()) {
					sb.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")).append(evento.getDescricao());
					// The count is written only for repeated events: quantity 3 appends 3,
					// quantity 1 appends nothing.
					if (evento.getQuantidade() > 1) {
						sb.append(ConexaoTerminal.IiIIiiiiiiIiiI("")).append(evento.getQuantidade());
					}
				}
				sb.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
			}
		}

		return sb.toString();
	}

	/**
	 * Replaces the cached list with fresh entries holding only the branch data; their details are
	 * filled later by the checkers.
	 */
	private void geraListaPendenciasFiliais() {

		pendenciasFiliais = new ArrayList<>();
		List<Filial> filiais = FilialRN.getInstance().buscarLista();
		// Codes are compared as numbers, so "9" sorts before "10". A non-numeric code throws
		// NumberFormatException.
		filiais.sort((f1, f2) -> Long.valueOf(f1.getCodigo()).compareTo(Long.parseLong(f2.getCodigo())));
		for (Filial filial : filiais) {
			// Inactive branches get no entry, so no checker ever reports on them.
			if (filial.getInativo() == InativoFilial.NAO) {
				PendenciaSistemaFilial pendencia = new PendenciaSistemaFilial();
				pendencia.setFilial(filial);
				pendencia.setDescricaoFilial(filial.getCodigo() + ConexaoTerminal.IiIIiiiiiiIiiI("") + filial.getNome());
				pendencia.setCnpj(filial.getCnpj());
				pendenciasFiliais.add(pendencia);
			}
		}
	}

	/**
	 * The sixteen checkers are created once and reused on every run; list order is the order they
	 * run in.
	 */
	List<PendenciaSistema> getInterfaces() {
		if (interfacesPendencias == null) {
			this.interfacesPendencias = Arrays.asList(
					new PendenciaSistemaVerificaBackup(),
					new PendenciaSistemaVerificaBlocoX(),
					new PendenciaSistemaVerificaCaixaEmail(),
					new PendenciaSistemaVerificaConfiguracaoEcommerce(),
					new PendenciaSistemaVerificaEntidade(), new PendenciaSistemaVerificaEstoque(),
					new PendenciaSistemaVerificaFechamentoPDV(),
					new PendenciaSistemaVerificaFilial(),
					new PendenciaSistemaVerificaImplantacaoHashPafEcf(),
					new PendenciaSistemaVerificaImplantacaoHashPafNfce(),
					new PendenciaSistemaVerificaNfce(),
					new PendenciaSistemaVerificaOperacao(), new PendenciaSistemaVerificaPedidos(),
					new PendenciaSistemaVerificaRecursosExternos(),
					new PendenciaSistemaVerificaScanntech(),
					new PendenciaSistemaVerificaSeguranca());
		}
		return interfacesPendencias;
	}

	private void verificar() {
		List<PendenciaSistema> interfaces = getInterfaces();
		int i = 1;
		for (PendenciaSistema pendenciaSistema : interfaces) {
			// The label shows the position and the total, e.g. the third checker of sixteen shows
			// 3 and 16.
			atualizaProgresso(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + i++ + ConexaoTerminal.IiIIiiiiiiIiiI("") + interfaces.size());
			// Each checker adds its findings to the shared branch entries. A failure is logged and
			// the loop moves on, so one broken checker doesn't stop the rest.
			try {
				pendenciaSistema.verificar(pendenciasFiliais);
			} catch (Throwable e) {
				LogSistema.escreve(Log.ERRO,
						SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + pendenciaSistema.getClass().getSimpleName().replace(ConexaoTerminal.IiIIiiiiiiIiiI(""), "")
								+ SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") + Util.getStackTrace(e), false);
			}
		}
		ordenaDetalhes();
	}

	/**
	 * Runs after all checkers so each branch's events are grouped by pendency type, whatever
	 * checker order added them.
	 */
	private void ordenaDetalhes() {
		if (pendenciasFiliais != null) {
			pendenciasFiliais.forEach(p -> p.getDetalhes().sort(Comparator.comparing(EventoSistema::getDescricaoTipoPendencia)));
		}
	}

	public boolean isPossuiPendencia() {
		return possuiPendencia;
	}

	/**
	 * Static so it can be called without running a verification; any failure while sending is
	 * logged and not rethrown.
	 */
	public static void notificar(Sessao sessao, String msg, String titulo, boolean sendMail, boolean forceNotify) {
		try {
			EventoSistemaRN.getInstance().enviarEmailEvento(sessao, msg, titulo, sendMail, forceNotify);
		} catch (Throwable e) {
			LogSistema.escreve(Log.ERRO, ConexaoTerminal.IiIIiiiiiiIiiI("") + Util.getStackTrace(e));
		}
	}

	private void atualizaProgresso(String msg) {
		if (progresso != null) {
			progresso.atualizaTitulo(msg);
		}
	}

	// Percorre a string do fim para o início, alternando duas chaves XOR
	public static String decodifica(Object encoded) {
		// A non-String argument throws ClassCastException here.
		String string = ((String) encoded);
		int len = string.length();
		char[] out = new char[len];
		int chaveA = (4 << 4) ^ ((3 ^ 5) << 1);
		int chaveB = (3 << 3) ^ 5;
		// Starts from the last index, so the last character always uses chaveA. For length 3,
		// indexes 2 and 0 use chaveA and index 1 uses chaveB.
		int i = len - 1;
		while (i >= 0) {
			out[i] = (char) (string.charAt(i) ^ chaveA);
			i--;
			// Stops on odd lengths once index 0 has been written, before the second read can go
			// out of range.
			if (i < 0) {
				break;
			}
			out[i] = (char) (string.charAt(i) ^ chaveB);
			i--;
		}
		return new String(out);
	}

	/**
	 * Like the three methods after it, returns the argument cast to String, unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decode(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}
}
