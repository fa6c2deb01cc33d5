/*
 * Declares the service-group hierarchy feature (GRUPO_SERVICO) for every license product. Loading
 * the menu creates submenu 1000067 under parent 8 and places program 1000068 inside it. The
 * submenu must exist before its child refers to it as parent. Activation needs both the inherited
 * license check and the feature's own active setting.
 */
package br.telnerio.commons.modulo.servico.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeHierarquiaGrupoServico implements InterfaceFuncionalidade {

	public List<ProdutoLicenca> getLicencas() {
		return Collections.singletonList(ProdutoLicenca.TODOS);
	}

	public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {
		// the program below sits under the submenu 1000067 created here
		baseUnicoMenu.addSubMenu(1000067, 8, 0,
				TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });
		// Program 1000068 uses the submenu id just registered as its parent. If this call ran
		// before addSubMenu, it would refer to a parent not yet added.
		baseUnicoMenu.addPrograma(1000068, 1000067, 0,
				PDVControlFacade.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] { ProdutoLicenca.TODOS });
	}

	public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {
	}

	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
	}

	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
	}

	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	public boolean isAtivado() {
		// The inherited license check is not widened here, unlike the bag-sale feature, so no
		// device flag makes this true.
		if (isLicenciado() && this.isFuncionalidadeAtivo()) {
			return true;
		} else {
			return false;
		}
	}

	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.GRUPO_SERVICO;
	}

	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null instead of an empty list, so any caller iterating the aggregated features
		// needs a null check for this feature.
		return null;
	}

	public boolean isValorDefault() {
		// The feature is not on by default.
		return false;
	}
}
