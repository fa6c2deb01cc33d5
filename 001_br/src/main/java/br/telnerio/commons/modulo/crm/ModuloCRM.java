/*
 * Registers the CRM module with the licensing framework through InterfaceModulo. It reports its
 * module identity and its single CRM license, and it adds menu entries and preferences to the
 * BaseUnicoMenu and Propriedades objects the caller passes in. The loaders only change those
 * objects and keep no state of their own. Every text argument comes from IiIIiiiiiiIiiI on
 * HibridoBanrisul or GeraDanfeNfce, called with an empty string. Activation requires both the
 * license and the module's active flag.
 */
package br.telnerio.commons.modulo.crm;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

import java.util.Collections;
import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

public class ModuloCRM implements InterfaceModulo {

	public ModuloCRM() {
	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}

	@Override
	public Modulo getModulo() {
		return Modulo.CRM;
	}

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Collections.singletonList is immutable, so a caller that tries to add a license to this
		// list gets UnsupportedOperationException.
		return Collections.singletonList(ProdutoLicenca.CRM);
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Returns null rather than an empty list, so a caller iterating the result has to check
		// for null first.
		return null;
	}

	@Override
	public void carregarMenu(BaseUnicoMenu baseMenu) {
		// Submenu id 69 is passed as the second argument of the eight programs that follow, and
		// every entry in this method is limited to the CRM license.
		baseMenu.addSubMenu(69, 8, 0, HibridoBanrisul.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.CRM});
		baseMenu.addPrograma(1203, 69, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.CRM});
		baseMenu.addPrograma(1208, 69, 0, HibridoBanrisul.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.CRM});
		baseMenu.addPrograma(1204, 69, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.CRM});
		baseMenu.addPrograma(1206, 69, 0, HibridoBanrisul.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.CRM});
		baseMenu.addPrograma(1207, 69, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.CRM});
		baseMenu.addPrograma(1205, 69, 0, HibridoBanrisul.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.CRM});
		baseMenu.addPrograma(1210, 69, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.CRM});
		baseMenu.addPrograma(1313, 69, 0, HibridoBanrisul.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.CRM});
		// Program 1430 passes 43 rather than 69, so it is not grouped with the submenu created
		// above.
		baseMenu.addPrograma(1430, 43, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.CRM});
                
		// Unlike the other calls, addMenu takes a single ProdutoLicenca instead of an array.
		baseMenu.addMenu(1201, 80, HibridoBanrisul.IiIIiiiiiiIiiI(""), ProdutoLicenca.CRM);
		// Program 1202 passes menu 1201 as its second argument and is the only entry here that is
		// given an icon.
		baseMenu.addPrograma(1202, 1201, 0, GeraDanfeNfce.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.CLIENTE, new ProdutoLicenca[]{ProdutoLicenca.CRM});

	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu baseMenu) {

	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {


		// Unlike the menu entries, every preference here passes an empty ProdutoLicenca array
		// instead of the CRM license.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000024, HibridoBanrisul.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);
        // Properties 196, 197 and 199 are STRING with String.class and an empty seventh argument,
        // 603 and 198 are SENHA typed as char[], and 200 and 201 are CHECKBOX typed as Boolean.
        propriedades.add( new Propriedade(196, GeraDanfeNfce.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), String.class, GeraDanfeNfce.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0] ));
        propriedades.add( new Propriedade(197, HibridoBanrisul.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), String.class, HibridoBanrisul.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0] ));
        propriedades.add( new Propriedade(199, GeraDanfeNfce.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), String.class, GeraDanfeNfce.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0] ));
        propriedades.add( new Propriedade(603, HibridoBanrisul.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), char[].class, HibridoBanrisul.IiIIiiiiiiIiiI(""), PropriedadeTipo.SENHA, "", new ProdutoLicenca[0] ));
        propriedades.add( new Propriedade(198, GeraDanfeNfce.IiIIiiiiiiIiiI(""), HibridoBanrisul.IiIIiiiiiiIiiI(""), char[].class, GeraDanfeNfce.IiIIiiiiiiIiiI(""), PropriedadeTipo.SENHA, "", new ProdutoLicenca[0] ));
        propriedades.add( new Propriedade(200, HibridoBanrisul.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), Boolean.class, HibridoBanrisul.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, GeraDanfeNfce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0] ));
        propriedades.add( new Propriedade(201, HibridoBanrisul.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), Boolean.class, HibridoBanrisul.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, GeraDanfeNfce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0] ));
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	@Override
	public boolean isAtivado() {
		// Both methods are inherited from InterfaceModulo, and because && short-circuits,
		// isModuloAtivo is only called when isLicenciado returns true.
		return isLicenciado() && isModuloAtivo();
	}
}
