/*
 * Describes one licensable feature to the licensing framework. It ties the
 * MEIOS_PAGAMENTO_ENTIDADE feature to the GNIO product license and adds no menus, shortcuts,
 * preferences or startup tasks, so its only effect at runtime is the on/off answer from isAtivado.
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

public class FuncionalidadeMeioPagamento implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Arrays.asList gives a fixed-size list, so callers cannot add licenses to it or remove
		// any from it.
		return Arrays.asList(ProdutoLicenca.GNIO);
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
		// Both checks must pass; because && short-circuits, the feature-active check is skipped
		// when the license check already fails.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.MEIOS_PAGAMENTO_ENTIDADE;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}

}
