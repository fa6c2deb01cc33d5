/*
 * Registers Funcionalidade.GRID_PAGINADA with the licensing framework for every product licence.
 * It adds no menu entries, shortcuts, hidden preferences or tasks. Its only contribution is a set
 * of boolean checkbox preferences appended to the Propriedades passed in. Which set is added
 * depends on whether UnicoSistema.isWeb() is true.
 */
package br.telnerio.commons.modulo.ferramentas.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Collections;
import java.util.List;

import evdemex.InicializacaoPDVWindowsUtil;

public class FuncionalidadeGridPaginada implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Collections.singletonList gives an immutable one-element list, so callers cannot add
		// further licences to what is returned here.
		return Collections.singletonList(ProdutoLicenca.TODOS);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {

	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {

	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// The web branch adds only entry 943, and the other branch adds five different entries, so
		// the two sets never overlap and a single call yields either one or five preferences.
		if (UnicoSistema.isWeb()) {
			// Every Propriedade here has the same shape: a number, texts from the IiIIiiiiiiIiiI
			// helpers, Boolean.class as the value type and PropriedadeTipo.CHECKBOX as the widget,
			// so each one is a boolean checkbox.
			propriedades.add(new Propriedade(
					943,
					InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""),
					DetalheEventoNFE.IiIIiiiiiiIiiI(""), Boolean.class,
					InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
					DetalheEventoNFE.IiIIiiiiiiIiiI("")));
		} else {
	
			// Entries are appended in the order 182, 184, 181, 183, 145 rather than by number.
			propriedades.add(new Propriedade(
					182,
					InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""),
					DetalheEventoNFE.IiIIiiiiiiIiiI(""), Boolean.class,
					InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
					DetalheEventoNFE.IiIIiiiiiiIiiI("")));

			propriedades.add(new Propriedade(
					184,
					InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""),
					DetalheEventoNFE.IiIIiiiiiiIiiI(""), Boolean.class,
					InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
					DetalheEventoNFE.IiIIiiiiiiIiiI("")));
			
			propriedades.add(new Propriedade(
					181,
					InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""),
					DetalheEventoNFE.IiIIiiiiiiIiiI(""), Boolean.class,
					InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
					DetalheEventoNFE.IiIIiiiiiiIiiI("")));
			
			propriedades.add(new Propriedade(
					183,
					InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""),
					DetalheEventoNFE.IiIIiiiiiiIiiI(""), Boolean.class,
					InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
					DetalheEventoNFE.IiIIiiiiiiIiiI("")));
			
			propriedades.add(new Propriedade(
					145,
					InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""),
					DetalheEventoNFE.IiIIiiiiiiIiiI(""), Boolean.class,
					InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
					DetalheEventoNFE.IiIIiiiiiiIiiI("")));

		}
	}
	

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades){}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public boolean isAtivado() {
		// Both checks must pass. Because && short-circuits, isFuncionalidadeAtivo() is not called
		// when isLicenciado() returns false.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.GRID_PAGINADA;
	}
	
	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null rather than an empty list, so callers must check for null before iterating.
		return null;
	}
}
