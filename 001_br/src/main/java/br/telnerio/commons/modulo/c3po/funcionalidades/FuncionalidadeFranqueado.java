/*
 * Registers the franchisee feature with the licensing framework using only its identity and
 * licence: menus, shortcuts, preferences and tasks are all left empty.
 */
package br.telnerio.commons.modulo.c3po.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeFranqueado implements InterfaceFuncionalidade {

	@Override
	public void carregarMenu(BaseUnicoMenu unicoMenu) {
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu unicoMenu) {
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades props) {
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades props) {
	}

	@Override
	public boolean isAtivado() {
		// Active only when licensed, with the activation flag checked second and only if the
		// licence check passes.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.FRANQUEADO;
	}

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.FRANQUEADO);
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null, not an empty list; callers must test for null before iterating.
		return null;
	}
}
