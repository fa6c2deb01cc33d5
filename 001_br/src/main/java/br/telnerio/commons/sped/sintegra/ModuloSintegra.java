/*
 * Plugs the Sintegra module into the module framework. It is offered under every product license
 * and adds two menu programs that appear only while the SINTEGRA module is active. The shortcut,
 * preference and task hooks are left empty. isAtivado requires both the license check and the
 * module-active check to pass.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

import java.util.Collections;
import java.util.List;

public class ModuloSintegra implements InterfaceModulo {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Collections.singletonList(ProdutoLicenca.TODOS);
	}

	@Override
	public void carregarMenu(final BaseUnicoMenu menu) {
		// Each addPrograma call is preceded by its own condicao check on whether SINTEGRA is
		// active in ModuloManager. Both entries share the same second and third arguments, icon
		// and license list.
		menu.condicao(ModuloManager.getInstance().isAtivo(Modulo.SINTEGRA)).addPrograma(1103, 1329, 0, DRECustosOperacionais.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.LOGOSINTEGRA, new ProdutoLicenca[] { ProdutoLicenca.TODOS });
		menu.condicao(ModuloManager.getInstance().isAtivo(Modulo.SINTEGRA)).addPrograma(1117, 1329, 0, IcmsCTe.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.LOGOSINTEGRA, new ProdutoLicenca[] { ProdutoLicenca.TODOS });
	}

	@Override
	public void carregarAtalhoMenu(final BaseUnicoMenu menu) {
	}

	@Override
	public void carregarPreferencias(final Sessao sessao, final Propriedades pref) {
	}

	@Override
	public void carregarPreferenciasInvisiveis(final Sessao sessao, final Propriedades pref) {
	}

	@Override
	public void executarTarefas(final Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public boolean isAtivado() {
		// Both checks are needed: a licensed module that is switched off counts as not activated,
		// and so does an active one without a license.
		return isLicenciado() && isModuloAtivo();
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		return null;
	}

	@Override
	public Modulo getModulo() {
		return Modulo.SINTEGRA;
	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}
}
