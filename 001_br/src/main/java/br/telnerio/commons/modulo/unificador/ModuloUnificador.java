/*
 * Registers the unifier module with the licensing framework. It is licensed under two products and
 * is marked as a default module. It adds no menus, shortcuts, preferences or startup tasks. It
 * counts as active only when both the license check and the module-active check pass.
 */
package br.telnerio.commons.modulo.unificador;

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

public class ModuloUnificador implements InterfaceModulo {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
	}

	@Override
	public Modulo getModulo() {
		return Modulo.UNIFICADOR;
	}

	@Override
	public boolean isModuloDefault() {
		return true;
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menuPrincipal) {

	}
	
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu dashboard) {

	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedade){
		
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedade){
		
	}
	
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public boolean isAtivado() {
		// isModuloAtivo runs only when isLicenciado returns true, because && short-circuits.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Callers receive null here, not an empty list.
		return null;
	}
	
}
