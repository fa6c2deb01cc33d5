/*
 * Declares a feature granted by either of two license products, with every loading hook left
 * empty. It supplies only its feature constant, its license list and the activation test that
 * combines the license check with the feature switch.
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

public class FuncionalidadeTipoPrecoCustoMedioCFOP implements
		InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Returns a fixed-size two-element list; any add or remove throws
		// UnsupportedOperationException.
		return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {

	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {

	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades preferencias) {

	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao,
			Propriedades preferencias) {

	}

	@Override
	public void executarTarefas(Sessao sessao)
			throws UnicoMensagemUsuarioException {

	}

	@Override
	public boolean isAtivado() {
		// Requires both checks; isFuncionalidadeAtivo is not called when isLicenciado is false.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null instead of an empty list, so callers need a null check.
		return null;
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.TIPO_PRECO_CUSTO_MEDIO_CFOP;
	}
}
