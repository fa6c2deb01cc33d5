/*
 * Declares the dashboard feature to the licensing layer, valid under the two listed license
 * products. It adds no menus, shortcuts, preferences or startup tasks, and is reported as neither
 * web nor on by default; it is active only when both licensed and switched on.
 */
package br.telnerio.commons.modulo.dashboard.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeDashboard implements InterfaceFuncionalidade {

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.DASHBOARD;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// No aggregated features; callers get null here, not an empty list.
		return null;
	}

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.UNIPLUS_START, ProdutoLicenca.UNIPLUS);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu baseunicomenu) {
		
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu baseunicomenu) {
		
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		
	}

	@Override
	public boolean isWeb() {
		return false;
	}

	@Override
	public boolean isValorDefault() {
		return false;
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		
	}

	@Override
	public boolean isAtivado() {
		// Both checks must pass; a licensed but switched-off feature stays inactive.
		return isLicenciado() && isFuncionalidadeAtivo();
	}
}
