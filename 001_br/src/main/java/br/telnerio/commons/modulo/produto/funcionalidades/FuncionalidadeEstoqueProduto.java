/*
 * Registers Funcionalidade.ESTOQUE_PRODUTO under four license constants and adds one Boolean
 * checkbox preference. It ties its own state to Funcionalidade.ESTOQUE_PRODUTO_FILIAL through
 * FuncionalidadeManager. Whenever that other feature is active, this one reports itself inactive
 * and not editable, so the two cannot both be active from this class's point of view. Menus,
 * shortcuts, hidden preferences and tasks stay empty.
 */
package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeEstoqueProduto implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.START, ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return FUNCIONALIDADE;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// Unlike most checkbox preferences here, the fifth argument is an empty string rather than
		// an IiIIiiiiiiIiiI call.
		propriedades.add(new Propriedade(0x1C6, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""), Boolean.class, "", PropriedadeTipo.CHECKBOX,
				ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	@Override
	public boolean isAtivado() {
		// Three checks run in order, and the FuncionalidadeManager lookup happens only when the
		// license and flag checks pass. For example, if the feature is licensed and flagged but
		// ESTOQUE_PRODUTO_FILIAL is active, the result is false.
		return isLicenciado() && isFuncionalidadeAtivo() && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL);
	}

	@Override
	public boolean isFuncionalidadeEditavel() {
		// Returns false while ESTOQUE_PRODUTO_FILIAL is active, and unlike isAtivado it ignores
		// the license and flag checks entirely.
		return !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL);
	}

	/**
	 * Static constant shared by getFuncionalidade across all instances.
	 */
	private static final Funcionalidade FUNCIONALIDADE = Funcionalidade.ESTOQUE_PRODUTO;

}
