/*
 * Declares the CFOP_PRODUTO feature for UNIPLUS, GNIO and UNIPLUS_START, with empty menu,
 * shortcut, preference and task hooks. Beyond licensing, its one behavior is a default value that
 * depends on which system is running.
 */
package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeNaturezaOperacaoProduto implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.UNIPLUS, 
				ProdutoLicenca.GNIO, 
				ProdutoLicenca.UNIPLUS_START);
	}

	/**
	 * Requires both inherited checks; the second is skipped when the license check fails.
	 */
	@Override
	public boolean isAtivado() {
		if (isLicenciado() && isFuncionalidadeAtivo()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Reports false when UnicoSistema.isPlusStart() is true and true otherwise, so on that system
	 * the default is false even though UNIPLUS_START is among the licensed products.
	 */
	@Override
	public boolean isValorDefault() {
		if (UnicoSistema.isPlusStart()) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		//nao tem menu
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		//nao tem atalho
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
		return Funcionalidade.CFOP_PRODUTO;
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		//nao executa tarefa
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}

}
