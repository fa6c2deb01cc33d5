/*
 * Registers the Uniplus Go module, which is licensed under two products and is not a default
 * module. Loading the menu creates one submenu and adds programs under it. Some programs are
 * limited to one product, and one is added only when the system runs on the web. Static guards
 * throw a user-facing exception when the license manager reports that the product is not licensed;
 * the tablet-table guard reuses the kiosk guard. Shortcuts, preferences and startup tasks are left
 * empty.
 */
package br.telnerio.commons.modulo.uniplusgo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;

import java.util.Arrays;
import java.util.List;

public class ModuloUniplusGo implements InterfaceModulo {

	public static final String NOME_COMERCIAL = "";

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.UNIPLUS_GO, ProdutoLicenca.GO_WEB);
	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}

	public static void validarLicencaQuiosque() throws UnicoMensagemUsuarioException {
		// Depends only on the global license manager instance, not on any state of this module
		// object.
		if (!LicencaManager.getInstance().isUniplusGo()) {
			throw new UnicoMensagemUsuarioException(ImpostoNFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));
		}
	}

	public static void validarLicencaTabletMesa() throws UnicoMensagemUsuarioException {
		// Applies exactly the kiosk rule, so any change to validarLicencaQuiosque also changes
		// this check.
		validarLicencaQuiosque();
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menuPrincipal) {

		// The submenu is created before the programs, and each program passes its id 9000043 as
		// its second argument.
		menuPrincipal.addSubMenu(9000043, 7001, 0, "", ProdutoLicenca.UNIPLUS_GO, ProdutoLicenca.GO_WEB);

		menuPrincipal.addPrograma(9000041, 9000043, 0, ImpostoNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS_GO, ProdutoLicenca.GO_WEB);

		menuPrincipal.addPrograma(9000042, 9000043, 0, WarehouseManager.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS_GO,
				ProdutoLicenca.GO_WEB);

		// This is the only program listed under UNIPLUS_GO alone, without GO_WEB.
		menuPrincipal.addPrograma(9000044, 9000043, 0, ImpostoNFE.IiIIiiiiiiIiiI(""),
				ProdutoLicenca.UNIPLUS_GO);

		menuPrincipal.addPrograma(9000046, 9000043, 0, WarehouseManager.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIPLUS_GO,
				ProdutoLicenca.GO_WEB);

		// Added only when running on the web, and only under GO_WEB.
		if (UnicoSistema.isWeb())
			menuPrincipal.addPrograma(9000054, 9000043, 0, ImpostoNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.GO_WEB);

	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu dashboard) {

	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedade){
		
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedade){
		
	}
	
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public boolean isAtivado() {
		// isModuloAtivo runs only when isLicenciado returns true, because && short-circuits.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Callers receive null here, not an empty list.
		return null;
	}
	
	@Override
	public Modulo getModulo() {
		return Modulo.UNIPLUS_GO;
	}

}
