/*
 * Resolves the current thread's session by trying the ContextoHolder slots in a fixed order. If
 * all are empty, it falls back to a session built from the default user. It also wraps the job
 * slot, returns an empty authority list, and carries two string helpers.
 */
package br.telnerio.commons.bridge;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

public final class SessaoUtil {	
	
	
	public static Sessao getSessao() {
		// The order is job, scheduler, ordinary, then API, and the first non-null wins. A thread
		// with both a job and an API session therefore gets the job one.
		Sessao sessao = ContextoHolder.getHolderSessaoJob();
        
        if(sessao == null) {
            sessao = ContextoHolder.getHolderSessaoScheduler();
        }
        
        if(sessao == null) {
            sessao = ContextoHolder.getHolderSessao();
        }
        
        if(sessao == null) {
            sessao = ContextoHolder.getHolderSessaoAPI();
        }
        
        if(sessao == null) {
            sessao = getSessaoSistema();
        }
        
        return sessao;
	}
	
	public static Sessao getSessaoSistema() {
		// Builds a new Sessao from the default user's id and working branch on every call, and
		// stores it in no slot.
		final Usuario usuario = UsuarioRN.getInstance().getUsuarioDefault();
        final Long idFilial = usuario.getIdFilialTrabalho();
        return new Sessao(usuario.getId(), idFilial);
	}
	
	public static Sessao getSessaoJob() {
		return ContextoHolder.getHolderSessaoJob();
	}

	public static void setSessaoJob(final Sessao sessao) {
		ContextoHolder.setSessaoJob(sessao);
	}

	public static String[] autoridades() {
        // Always a new empty array, never null.
        return new String[0];
    }

	// decodes from the end, alternating two xor keys
	public static String desofuscar(Object obj) {
		String ofus = (String) obj;

		char[] uff = new char[ofus.length()];
		for (int pos = uff.length - 1; pos >= 0;) {
			uff[pos] = (char) (ofus.charAt(pos) ^ 70);
			pos--;
			// Walks from the end: the last character uses key 70, the one before it 51, and so on
			// toward the start.
			if (pos < 0) break;
			uff[pos] = (char) (ofus.charAt(pos) ^ 51);
			pos--;
		}

		return new String(uff);
	}
	
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
