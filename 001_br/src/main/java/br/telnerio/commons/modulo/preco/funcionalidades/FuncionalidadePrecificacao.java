/*
 * Registers the pricing feature (Funcionalidade.PRECIFICAO). It adds a menu program and, only when
 * UnicoSistema.isWeb() holds, a checkbox preference. Several licence checks are widened so that
 * being on the web alone makes the feature licensed and active. The same flag marks the feature as
 * not configurable.
 */
package br.telnerio.commons.modulo.preco.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadePrecificacao implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(
			ProdutoLicenca.UNIPLUS,
			ProdutoLicenca.GNIO
				);
		}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		String nomePrograma = AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("");
		// Adds program 1401 under 301, named by AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI and
		// limited to UNIPLUS and GNIO. These are the same two products that getLicencas returns.
		menu.addPrograma(1401, 301, 0, nomePrograma, new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
	}


	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// Preference 1069 exists only on the web, so non-web sessions get no preferences from this
		// feature.
		if (UnicoSistema.isWeb()) {
			propriedades.add(new Propriedade(1069,
					TcInfRps2Tecnos.IiIIiiiiiiIiiI(""),
					AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
					String.class,
					TcInfRps2Tecnos.IiIIiiiiiiIiiI(""),
					PropriedadeTipo.CHECKBOX,
					AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
					new ProdutoLicenca[] {}
			));
		}
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	@Override
	public boolean isAtivado() {
		// The expression groups as (isLicenciado() && isFuncionalidadeAtivo()) || isWeb(). On the
		// web it is true whatever the feature switch says. Off the web it needs both a licence and
		// the switch.
		return isLicenciado() && isFuncionalidadeAtivo() || UnicoSistema.isWeb();
	}

	@Override
	public boolean isLicenciado() {
		// Off the web this falls back to the interface default. On the web both this check and
		// isLicenciadoQualquerFilial return true.
		return InterfaceFuncionalidade.super.isLicenciado() || UnicoSistema.isWeb();
	}

	@Override
	public boolean isLicenciadoQualquerFilial() {
		return InterfaceFuncionalidade.super.isLicenciadoQualquerFilial() || UnicoSistema.isWeb();
	}

	@Override
	public boolean isConfiguravel(Sessao sessao) {
		// On the web the feature reports as not configurable, which fits isAtivado already being
		// true there without the switch.
		return InterfaceFuncionalidade.super.isConfiguravel(sessao) && !UnicoSistema.isWeb();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.PRECIFICAO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}

	@Override
	public boolean isValorDefault() {
		// Returns false as the default value, overriding the interface default.
		return false;
	}

}
