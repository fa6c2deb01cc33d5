/*
 * Describes the self-checkout module to the licensing framework. The module is tied to two license
 * products and to the bag-sale feature, and it adds no menus, preferences or startup tasks. Its
 * licensing and activation checks are wider than the inherited ones. When
 * FuncionalidadeSelfCheckoutDispositivo.isLigada() is true, the module counts as licensed and
 * activated, whatever the license products say.
 */
package br.telnerio.commons.modulo.selfcheckout;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeSelfCheckoutDispositivo;

import java.util.Arrays;
import java.util.List;

public class ModuloSelfCheckout implements InterfaceModulo {

	public ModuloSelfCheckout() {
		super();
	}

	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(
				ProdutoLicenca.SELFCHECKOUT,
				ProdutoLicenca.GOURMET_SELFCHECKOUT
				);
	}

	public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {
	}

	public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {
	}

	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
	}

	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
	}

	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	public List<Funcionalidade> getFuncionalidades() {
		return Arrays.asList(Funcionalidade.VENDA_SACOLA);
	}

	public Modulo getModulo() {
		return Modulo.SELFCHECKOUT;
	}

	public boolean isModuloDefault() {
		return false;
	}

	@Override
	public boolean isLicenciado() {
		// The device flag alone is enough, so an installation without either listed product is
		// still reported as licensed.
		return InterfaceModulo.super.isLicenciado() || FuncionalidadeSelfCheckoutDispositivo.isLigada();
	}

	@Override
	public boolean isLicenciado(Sessao sessao) {
		// This is the session-aware variant and follows the same rule: the inherited check or the
		// device flag.
		return InterfaceModulo.super.isLicenciado(sessao) || FuncionalidadeSelfCheckoutDispositivo.isLigada();
	}

	@Override
	public boolean isAtivado() {
		// Since && binds tighter than ||, this reads (licensed and module active) or device on.
		// Licensed but inactive with the device off gives false. With the device on it gives true
		// even when the module is switched off.
		if (isLicenciado() && this.isModuloAtivo() || FuncionalidadeSelfCheckoutDispositivo.isLigada()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isAtivarAoLicenciar() {
		// Reports that the module should be switched on once it is licensed.
		return true;
	}
}
