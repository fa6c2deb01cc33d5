package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.PautaPrecoUtil;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeCadastroValoresNutricionais implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.TODOS);
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return FUNCIONALIDADE;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null rather than an empty list, so any caller reading aggregated features must
		// check for null.
		return null;
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		menu.addPrograma(0x5AF, 1000004, 0, ItemComboBox.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[] { ProdutoLicenca.TODOS });
		menu.addPrograma(0x5AE, 1000004, 0, PautaPrecoUtil.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[] { ProdutoLicenca.TODOS });
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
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
		// Short-circuits, so when isLicenciado is false isFuncionalidadeAtivo is never evaluated.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	/**
	 * Returned by getFuncionalidade, and because it is static every instance reports the same
	 * feature.
	 */
	private static final Funcionalidade FUNCIONALIDADE = Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS;

}
