/*
 * Describes the C3PO module to the licensing framework through InterfaceModulo. The module is tied
 * to every product license and lists three features, but adds no menu entries, shortcuts, visible
 * preferences or startup tasks. Its only setup is two hidden properties added to the shared
 * Propriedades set. Whether it is active is derived from the license and module-active checks
 * together.
 */
package br.telnerio.commons.modulo.c3po;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ModuloC3PO implements InterfaceModulo {	
	
	@Override
	public List<ProdutoLicenca> getLicencas() {		
		return Collections.singletonList(ProdutoLicenca.TODOS);
	}

	/**
	 * Left empty, so the module adds nothing to the menu; the two methods below add no shortcuts
	 * and no visible preferences either.
	 */
	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		propriedades.add(new Propriedade(626, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), Boolean.class, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX, ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), false,
				ProdutoLicenca.TODOS));	
	
		propriedades.add(new Propriedade(625, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
			ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), LocalDateTime.class, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
			PropriedadeTipo.TIME, ClientSelfParkingUrl.IiIIiiiiiiIiiI(""),  false,
			ProdutoLicenca.TODOS));
	}

	/**
	 * Left empty, so the framework has no tasks to run for this module.
	 */
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		
	}

	@Override
	public boolean isAtivado() {
		// Both checks must pass; a licensed module that is switched off, or an active one without
		// a license, reports false.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		return Arrays.asList(Funcionalidade.ECOMMERCE, Funcionalidade.FRANQUEADO, Funcionalidade.SMS);
	}

	@Override
	public Modulo getModulo() {
		return Modulo.C3PO;
	}

	@Override
	public boolean isModuloDefault() {
		// The module is not a default one, so it counts only where the license and active checks
		// allow it.
		return false;
	}	
}
