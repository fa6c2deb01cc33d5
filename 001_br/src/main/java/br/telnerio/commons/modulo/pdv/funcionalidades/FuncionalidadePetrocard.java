/*
 * Registers the PETROCARD feature with the licensing framework, available under any of four
 * product licenses, with every menu, preference and task hook left empty so it only reports
 * licensing and activation state.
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

public class FuncionalidadePetrocard implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// The order here is START, MANAGER, UNIPLUS, GNIO; the list is fixed-size, since
		// Arrays.asList allows no entries to be added or removed.
		return Arrays.asList(ProdutoLicenca.START, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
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
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.PETROCARD;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null instead of a list, so any caller walking the aggregated features has to
		// check for null first.
		return null;
	}

}
