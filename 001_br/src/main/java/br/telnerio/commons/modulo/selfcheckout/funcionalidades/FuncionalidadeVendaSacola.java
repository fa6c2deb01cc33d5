/*
 * Declares the bag-sale feature (VENDA_SACOLA) to the licensing framework. It adds no menus,
 * preferences, tasks or aggregated features. It is licensed by the SELFCHECKOUT product, or when
 * the self-checkout device flag is on. Unlike the self-checkout module, it also needs its own
 * active setting before it counts as activated.
 */
package br.telnerio.commons.modulo.selfcheckout.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeSelfCheckoutDispositivo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FuncionalidadeVendaSacola implements InterfaceFuncionalidade {

	/**
	 * Only SELFCHECKOUT is listed here, while the module also accepts GOURMET_SELFCHECKOUT. A
	 * gourmet license without the device flag therefore does not license this feature.
	 */
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(
				ProdutoLicenca.SELFCHECKOUT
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

	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.VENDA_SACOLA;
	}

	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns an empty immutable list rather than null, so callers can iterate it directly.
		return Collections.emptyList();
	}

	public boolean isValorDefault() {
		return false;
	}

	@Override
	public boolean isLicenciado() {
		// The device flag makes the feature licensed even without the SELFCHECKOUT product.
		return InterfaceFuncionalidade.super.isLicenciado() || FuncionalidadeSelfCheckoutDispositivo.isLigada();
	}

	@Override
	public boolean isLicenciado(Sessao sessao) {
		return InterfaceFuncionalidade.super.isLicenciado(sessao) || FuncionalidadeSelfCheckoutDispositivo.isLigada();
	}
	
	@Override
	public boolean isAtivado() {
		// The device flag only enters through isLicenciado, so the feature must also be active.
		// Device on but feature inactive gives false.
		if (isLicenciado() && this.isFuncionalidadeAtivo()) {
			return true;
		} else {
			return false;
		}
	}
}
