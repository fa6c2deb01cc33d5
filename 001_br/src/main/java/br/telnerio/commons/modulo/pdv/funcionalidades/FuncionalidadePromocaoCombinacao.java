/*
 * Declares the PROMOCAO_COMBINACAO feature, licensed only by the PROMOCAO_COMBINACAO product, with
 * no menu, shortcut, preference or task hooks of its own; activation comes solely from the license
 * and feature-active checks.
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

public class FuncionalidadePromocaoCombinacao implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// The license and the feature constant share a name here, but they belong to different
		// enum types: ProdutoLicenca versus Funcionalidade.
		return Arrays.asList(ProdutoLicenca.PROMOCAO_COMBINACAO);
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

	/**
	 * There is nothing to run for this feature, so the declared UnicoMensagemUsuarioException is
	 * never thrown from here.
	 */
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public boolean isAtivado() {
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.PROMOCAO_COMBINACAO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}

}
