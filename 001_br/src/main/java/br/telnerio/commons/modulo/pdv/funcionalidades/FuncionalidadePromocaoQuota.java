/*
 * Declares the PROMOCAO_QUOTA feature, enabled by the PROMOCAO_QUOTA product license, with no
 * menu, shortcut, preference or task hooks, so only licensing and the activation flag reach the
 * framework.
 */
package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadePromocaoQuota implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.PROMOCAO_QUOTA);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {

	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {

	}

	/**
	 * Nothing is written to the session or properties for this feature, for visible and hidden
	 * preferences alike.
	 */
	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public boolean isAtivado() {
		// Because && short-circuits, the feature-active check runs only when licensing passes.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.PROMOCAO_QUOTA;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null instead of a list; callers must check for null before iterating the
		// aggregated features.
		return null;
	}

}
