/*
 * Builds a user action log entry stamped with the current date and time and the session user's id,
 * then persists it through the inherited incluir; instances come from the shared PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.LogAcaoUsuario;
import br.telnerio.commons.domain.pojo.enuns.TipoLogAcaoUsuario;
import br.telnerio.commons.domain.regranegocio.LogAcaoUsuarioCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class LogAcaoUsuarioRN extends LogAcaoUsuarioCommonRN {

	public void incluirAcaoUsuarioCorrente(Sessao sessao, String tabela, Long id, String descricao,
			TipoLogAcaoUsuario tipoAcao) throws UnicoMensagemUsuarioException {
		final LogAcaoUsuario acaoUsuario = new LogAcaoUsuario();
		acaoUsuario.setAcao(tipoAcao);
		acaoUsuario.setDataHora(DataHoraFactory.getDataHora());
		acaoUsuario.setDescricao(descricao);
		acaoUsuario.setIdRegistro(id);
		// The session must carry a user, or this dereference throws before anything is saved.
		acaoUsuario.setIdUsuario(sessao.getUsuario().getId());
		acaoUsuario.setTabela(tabela);
		incluir(acaoUsuario, sessao);
	}

	public static LogAcaoUsuarioRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LogAcaoUsuarioRN.class);
	}

}
