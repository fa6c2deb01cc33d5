/*
 * Declares the CIOT feature to the licensing framework by tying it to the single CIOT license
 * product. Its menu, shortcut, preference and task hooks have empty bodies, so enabling it adds
 * nothing to those areas. Whether it counts as active depends on combining isLicenciado with
 * isFuncionalidadeAtivo.
 */
package br.telnerio.commons.modulo.manifesto.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeCiot implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Collections.singletonList(ProdutoLicenca.CIOT);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades props) {
		
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades props) {
		
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		
	}

	@Override
	public boolean isAtivado() {
		// Both checks must pass, and isFuncionalidadeAtivo is evaluated only when isLicenciado
		// returns true because of short-circuit evaluation.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.CIOT;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// The result is null rather than an empty list, so code that iterates aggregated features
		// must check for null first.
		return null;
	}

}
