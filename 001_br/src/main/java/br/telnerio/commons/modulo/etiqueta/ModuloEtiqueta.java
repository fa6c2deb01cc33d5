/*
 * Registers the label module with the licensing layer: it applies to every licensed product, is
 * not a default module and identifies itself as Modulo.ETIQUETA. The menu, shortcut, preference
 * and task hooks have empty bodies, so loading this module adds nothing to the menus or
 * preferences.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class ModuloEtiqueta implements InterfaceModulo {


	public ModuloEtiqueta() {
		super();
	}

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.TODOS);
	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}

	@Override
	public Modulo getModulo() {
		return Modulo.ETIQUETA;
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menuPrincipal) {
	
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menuRoot) {

	}

	@Override
	public void carregarPreferencias(Sessao sessao,Propriedades preferencias) {
	
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao,Propriedades preferencias) {

	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public boolean isAtivado() {
		// Active only when both inherited checks pass; the trailing true does not change the
		// result.
		return isLicenciado() && isModuloAtivo() && true;
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Returns null rather than an empty list, so callers must handle null.
		return null;
	}

}
