/*
 * Base type for patches: a subclass does its work in aplicar against the given session, and it may
 * override the three getters, which all return null here.
 */
package br.telnerio.commons.core.patch;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

/**
 * Classe abstrata para patches aplicados sobre uma sessão do sistema.
 */
public abstract class AbstractPatch extends AbstractRegraNegocioSimplificada {

	/**
	 * Each concrete patch must supply this; failures meant for the user surface as
	 * UnicoMensagemUsuarioException.
	 */
	public abstract void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException;

	public Remessa getRelatorioProcesso() {
		return null;
	}

	public String getMensagemConfirmacaoAntesAplicar() {
		return null;
	}

	public String getMensagemConclusao() {
		return null;
	}

}
