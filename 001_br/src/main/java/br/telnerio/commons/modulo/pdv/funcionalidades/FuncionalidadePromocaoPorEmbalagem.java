/*
 * Declares the PROMOCAO_POR_EMBALGEM feature, licensed by UNIPLUS alone, with empty loading hooks.
 * Unlike the siblings that return null, it reports an empty list of aggregated features and
 * overrides isValorDefault to false.
 */
package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class FuncionalidadePromocaoPorEmbalagem implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// singletonList yields an immutable one-element list holding UNIPLUS.
		return Collections.singletonList(ProdutoLicenca.UNIPLUS);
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
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.PROMOCAO_POR_EMBALGEM;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Collections.emptyList is immutable and shared, so callers can iterate it without a null
		// check but must not add to it.
		return Collections.emptyList();
	}

	/**
	 * Overrides the interface method with a fixed false for this feature.
	 */
	@Override
	public boolean isValorDefault() {
		return false;
	}

}
