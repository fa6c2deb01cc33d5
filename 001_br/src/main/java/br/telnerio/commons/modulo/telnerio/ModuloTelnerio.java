/*
 * Registers one licensed module with the host system: it reports the license product that covers
 * it, its module identifier, and builds its menu tree. carregarMenu adds top-level menu 1301 and
 * submenu 1388 inside it. It then attaches programs by numeric id, each with a parent id, an
 * optional icon and the license products that enable it. isAtivado requires that the license is
 * not in demonstration mode and that isLicenciado holds. The shortcut, preference and task hooks
 * are empty.
 */
package br.telnerio.commons.modulo.telnerio;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;

import java.util.Collections;
import java.util.List;

public class ModuloTelnerio implements InterfaceModulo {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Collections.singletonList yields an immutable one-element list, so callers cannot add
		// further products to it.
		return Collections.singletonList(ProdutoLicenca.PORTAL_CANAL);
	}
	
	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Returns null rather than an empty list, so any caller that iterates the result must
		// check for null first.
		return null;
	}
	
	@Override
	public Modulo getModulo() {
		return Modulo.TELNERIO;
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		// Id 1301 is the parent that most addPrograma calls below pass as their second argument,
		// so changing it here means changing every one of those calls.
		menu.addMenu(1301, 115, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);

		// The only entry enabled by two license products; GNIO is listed alongside PORTAL_CANAL.
		menu.addPrograma(9000007, 1301, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.ORCAMENTO, ProdutoLicenca.PORTAL_CANAL,ProdutoLicenca.GNIO);
		menu.addPrograma(9000001, 1301, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.INTERNET, ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000011, 1301, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.INTERNET, ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000002, 1301, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);

		menu.addPrograma(9000003, 1301, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000010, 1301, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000014, 1301, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000022, 1301, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000023, 1301, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000016, 1301, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000015, 1301, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000012, 1301, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000013, 1301, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000025, 1301, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000004, 1301, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.PORTAL_CANAL);

		// Submenu 1388 sits under 1301 with an empty label; the seven programs that follow pass
		// 1388 as their parent.
		menu.addSubMenu(1388, 1301, 0, "", ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000005, 1388, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000008, 1388, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000009, 1388, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000017, 1388, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000024, 1388, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000018, 1388, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000028, 1388, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);

		// Parent returns to 1301, so these entries attach to the top-level menu again rather than
		// to submenu 1388.
		menu.addPrograma(9000019, 1301, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000020, 1301, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000021, 1301, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000026, 1301, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);
		menu.addPrograma(9000030, 1301, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);

		// Parent 501 is not one of the menus this method adds; the entry is placed under that id,
		// as entry 6008 is at the end.
		menu.addPrograma(9000031, 501, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);
			
		// Id 1392 is attached to parent 1 with the TECNICO icon, so it also sits outside menu
		// 1301.
		menu.addPrograma(1392, 1, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.TECNICO, ProdutoLicenca.PORTAL_CANAL);

		// Chained on menu.condicao(UnicoSistema.isWeb()), so this entry depends on that check,
		// while every other call here is unconditional.
		menu.condicao(UnicoSistema.isWeb()).addPrograma(9000029, 1301, 0, AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PRODUTO, ProdutoLicenca.PORTAL_CANAL);
		
		menu.addPrograma(6008, 501, 0, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.PORTAL_CANAL);
	}

	/**
	 * No shortcuts are registered for this module.
	 */
	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		
	}

	/**
	 * No visible preferences are loaded for this module.
	 */
	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		
	}

	/**
	 * No hidden preferences are loaded for this module.
	 */
	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		
	}

	/**
	 * No tasks run for this module, so the declared exception is never thrown here.
	 */
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		
	}

	@Override
	public boolean isAtivado() {
		// The && short-circuits: if isDemonstracao() returns true the result is false and
		// isLicenciado() is not called at all.
		return !LicencaManager.getInstance().isDemonstracao() && isLicenciado();
	}

	@Override
	public boolean isConfiguravel(Sessao sessao) {
		// Returns false for every session, because the session argument is ignored.
		return false;
	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}

}
