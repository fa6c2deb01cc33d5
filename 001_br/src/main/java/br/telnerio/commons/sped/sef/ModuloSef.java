/*
 * Plugs the SEF module into the host's module system. It declares four licence products, adds a
 * submenu and three programs to the menu, and reports the module active only when it is licensed,
 * switched on and the current session's branch passes the isEstadoSef check. Preference, shortcut
 * and task hooks do nothing.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;

import java.util.Arrays;
import java.util.List;

import evdemex.pojo.Tributacao;

public class ModuloSef implements InterfaceModulo {
	
	@Override
	public List<ProdutoLicenca> getLicencas() {
		// These four licence products match those attached to the submenu entry below.
		return Arrays.asList(
				ProdutoLicenca.SPED,
				ProdutoLicenca.GNIO,
				ProdutoLicenca.UNIPLUS,
				ProdutoLicenca.UNIPLUS_START);
	}
	
	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		// nenhuma preferência invisível
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// nenhuma preferência extra
	}
	
	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		// Each menu entry runs its own isEstadoSef check against the session from Contexto at the
		// moment the menu is loaded.
		menu.condicao(FilialCommonRN.getInstance().isEstadoSef(Contexto.getInstance().getSessao()))
			.addSubMenu(
					1000002, 
					8, 
					0, 
					XStreamNfe3Util.IiIIiiiiiiIiiI(""), 
					ProdutoLicenca.SPED, 
					ProdutoLicenca.GNIO,
					ProdutoLicenca.UNIPLUS, 
					ProdutoLicenca.UNIPLUS_START);
		
		menu.condicao(FilialCommonRN.getInstance().isEstadoSef(Contexto.getInstance().getSessao()))
			.addPrograma(
					1000001, 
					1000002, 
					0, 
					Tributacao.IiIIiiiiiiIiiI(""),
					ProdutoLicenca.SPED,
					ProdutoLicenca.GNIO,
					ProdutoLicenca.UNIPLUS,
					ProdutoLicenca.UNIPLUS_START);
		
		menu.condicao(FilialCommonRN.getInstance().isEstadoSef(Contexto.getInstance().getSessao()))
			.addPrograma(
					1118, 
					1000002, 
					0, 
					XStreamNfe3Util.IiIIiiiiiiIiiI(""),
					ProdutoLicenca.SPED,
					ProdutoLicenca.UNIPLUS,
					ProdutoLicenca.GNIO,
					ProdutoLicenca.UNIPLUS_START);
		
		// This entry needs both conditions: when isEstadoSef is false the ternary yields false
		// without asking ModuloManager. It is the only entry given an icon, and its licence list
		// leaves out GNIO.
		menu.condicao(FilialCommonRN.getInstance().isEstadoSef(Contexto.getInstance().getSessao()) ? ModuloManager.getInstance().isAtivo(Modulo.SEF) : false)
			.addPrograma(
					1110, 
					1329, 
					0, 
					Tributacao.IiIIiiiiiiIiiI(""), 
					IconesFactory.Botoes.SPED,
					ProdutoLicenca.SPED,
					ProdutoLicenca.UNIPLUS,
					ProdutoLicenca.UNIPLUS_START);
	}
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		// nenhum atalho a mais de menu
	}
	
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		// nenhuma tarefa
	}

	@Override
	public boolean isAtivado() {
		// All three checks must pass. The && operators stop at the first false one, so the branch
		// check runs only for a licensed, active module.
		return isLicenciado() && isModuloAtivo() && FilialCommonRN.getInstance().isEstadoSef(Contexto.getInstance().getSessao()); 
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Returns null rather than an empty list, so callers must check for null before iterating.
		return null;
	}

	@Override
	public Modulo getModulo() {
		return Modulo.SEF;
	}

	@Override
	public boolean isModuloDefault() {
		// False means SEF is not one of the default modules.
		return false;
	}
}
