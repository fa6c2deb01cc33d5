/*
 * Reads stored allow or deny rows for actions inside a program and turns them into checks for a
 * user or session. possuiPermissao holds the rule, and validarPermissaoAcao turns a negative
 * answer into a user-facing exception.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.PermissaoAcao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;
import br.telnerio.commons.domain.regranegocio.PermissaoAcaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.PermissaoAcaoDAO;

public class PermissaoAcaoRN extends PermissaoAcaoCommonRN {
	
	public PermissaoAcaoRN() {
		super(new PermissaoAcaoDAO());
	}

	/**
	 * Looks up the one row for a profile, program and action, or returns null when none is stored.
	 */
	public PermissaoAcao buscarPorIdPerfilIdProgramaIdAcao(Long idPerfil, int idPrograma, String idAcao) {
		return this.getDao().buscarPorIdPerfilIdProgramaIdAcao(idPerfil, idPrograma, idAcao);
	}

	public static PermissaoAcaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PermissaoAcaoRN.class);
	}

	@Override
	public PermissaoAcaoDAO getDao() {
		return (PermissaoAcaoDAO) super.getDao();
	}

	/**
	 * Administrators are always allowed, and so is a user with no stored row for the action. Only
	 * a stored row whose value differs from ACESSO_LIBERADO denies.
	 */
	public boolean possuiPermissao(Usuario usuario, int idPrograma, String idAcao) {
		boolean possuiPermissao = true;
		if (!usuario.isAdministrador()) {
			PermissaoAcao acao = this.buscarPorIdPerfilIdProgramaIdAcao(usuario.getIdPerfil(), idPrograma, idAcao);
			if (acao != null) {
				possuiPermissao = TipoPermissaoAcao.ACESSO_LIBERADO.equals(acao.getPermissao());
			}
		}
		return possuiPermissao;
	}
	
	/**
	 * Throws UnicoMensagemUsuarioException when possuiPermissao is false for the session's user,
	 * and returns normally otherwise.
	 */
	public void validarPermissaoAcao(Sessao sessao, int idPrograma, String idAcao)throws UnicoMensagemUsuarioException {
		if (!possuiPermissao(sessao.getUsuario(), idPrograma, idAcao)) {
			throw (new UnicoMensagemUsuarioException(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")));
		}
	}
}
