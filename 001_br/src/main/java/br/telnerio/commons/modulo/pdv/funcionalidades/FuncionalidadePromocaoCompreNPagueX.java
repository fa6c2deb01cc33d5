/*
 * Declares the PROMOCAO_COMPRE_N_PAGUE_X feature and gates it behind the ATACAREJO product
 * license; all loading hooks are empty, so the class only feeds licensing data and the activation
 * flag to the framework.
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

public class FuncionalidadePromocaoCompreNPagueX implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// A single-entry list: only an ATACAREJO license enables this feature.
		return Arrays.asList(ProdutoLicenca.ATACAREJO);
	}

	/**
	 * No menu entries are added; the menu object is received but left untouched.
	 */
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
		// Returns false as soon as isLicenciado fails, because && short-circuits and
		// isFuncionalidadeAtivo is then not called.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.PROMOCAO_COMPRE_N_PAGUE_X;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}

}
