/*
 * Declares a module that is licensed for every product and is never the default module. Its menu,
 * shortcut, hidden-preference and task hooks do nothing. Its only real work is registering three
 * preferences: a group preference for all branches, a Long dynamic combo whose options come from
 * UsuarioRN, and a Boolean checkbox. The module counts as activated only when it is both licensed
 * and marked active.
 */
package br.telnerio.commons.modulo.r2d2;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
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
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import java.util.Arrays;
import java.util.List;

public class ModuloR2D2 implements InterfaceModulo {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.TODOS);
	}

	@Override
	public Modulo getModulo() {
		return Modulo.R2D2;
	}

	@Override
	public boolean isModuloDefault() {
		return false;
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Callers get null here, not an empty list.
		return null;
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades preferencias) {
		
		// Registered for every branch, with an empty license array and a label produced by the
		// GerarNfseEnvio helper.
		preferencias.adicionarPropriedadeGravarGrupoTodasFiliais(1000060, GerarNfseEnvio.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);
		
		// Options for this Long combo are fetched from UsuarioRN each time preferences are loaded;
		// the text arguments come from the two helper calls.
		preferencias.add( new Propriedade(
				436,
				RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), 
				GerarNfseEnvio.IiIIiiiiiiIiiI(""), 
				Long.class,
				RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.COMBO_DINAMICO,
				UsuarioRN.getInstance().getComboUsuarioPreferencialR2D2(),
				"",
				new ProdutoLicenca[0])
		);
		// A Boolean checkbox built like the entry above, but passing no options source.
		preferencias.add( new Propriedade(
				437,
				GerarNfseEnvio.IiIIiiiiiiIiiI(""), 
				RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), 
				Boolean.class,
				GerarNfseEnvio.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX,
				RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[0])
		);
		
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades preferencias) {
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	@Override
	public boolean isAtivado() {
		// The short-circuit AND means isModuloAtivo is not evaluated when the license check fails.
		if (isLicenciado() && isModuloAtivo()) {
			return true;
        }
        return false;
	}

}
