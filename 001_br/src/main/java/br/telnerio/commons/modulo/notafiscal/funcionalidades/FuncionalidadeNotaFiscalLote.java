/*
 * Declares the NOTA_FISCAL_EM_LOTE feature, licensed for GNIO and UNIPLUS, to the licensing
 * framework. Every menu, shortcut, preference and task hook is empty, so the class supplies only
 * the feature constant, its product list and the activation check.
 */
package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeNotaFiscalLote implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS);
	}

	/**
	 * Activation needs both isLicenciado and isFuncionalidadeAtivo to be true; the second call is
	 * skipped when the first is false.
	 */
	@Override
	public boolean isAtivado() {
		if (isLicenciado() && isFuncionalidadeAtivo()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
			//não tem menu
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
			//não tem atalho
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		//nao possui
	}
	
	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		//nao possui
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.NOTA_FISCAL_EM_LOTE;
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		
	}

	/**
	 * Null is returned instead of an empty list, so callers need a null check.
	 */
	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}

}
