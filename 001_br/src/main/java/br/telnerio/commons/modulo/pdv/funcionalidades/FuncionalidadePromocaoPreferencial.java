/*
 * Declares the PROMOCAO_PREFERENCIAL feature, enabled only under the UNIPLUS license, with every
 * menu, preference and task hook empty; it returns an empty list of aggregated features and forces
 * isValorDefault to false.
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
import java.util.Collections;
import java.util.List;

public class FuncionalidadePromocaoPreferencial implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Arrays.asList with one element holds the same content as a singleton list, but the list
		// is fixed-size rather than fully immutable, so set works while add or remove fail.
		return Arrays.asList(ProdutoLicenca.UNIPLUS);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {

	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {

	}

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
		// Activation needs both the license check and the feature-active check to pass.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.PROMOCAO_PREFERENCIAL;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return Collections.emptyList();
	}

	@Override
	public boolean isValorDefault() {
		// A constant false, whatever the session or properties hold.
		return false;
	}

}
