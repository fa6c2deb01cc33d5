/*
 * Declares the service module for every license product. When the menu loads, it registers three
 * programs. The one with id 7 sits under parent 1 with an Alt+S shortcut. Two print entries sit
 * under parent 101, each limited to its own product list. The module exposes the GRUPO_SERVICO
 * feature. It counts as activated only when the inherited license check passes and the module
 * itself is active.
 */
package br.telnerio.commons.modulo.servico;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.KeyStroke;

public class ModuloServico implements InterfaceModulo {

	public ModuloServico() {
		super();
	}

	public List<ProdutoLicenca> getLicencas() {
		return Collections.singletonList(ProdutoLicenca.TODOS);
	}

	public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {
		// Program 7 goes under parent 1 with the service icon and the Alt+S shortcut. It is the
		// only entry here that passes a keystroke and a boolean flag.
		baseUnicoMenu.addPrograma(7, 1, 0,
				ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.SERVICO,
				KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_MASK), true, new ProdutoLicenca[] { ProdutoLicenca.TODOS });
		// Program 223 goes under parent 101 with the print icon, restricted to GNIO.
		baseUnicoMenu.addPrograma(223, 101, 0,
				ItemComboBox.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO, new ProdutoLicenca[] { ProdutoLicenca.GNIO });
		// Program 141 also goes under parent 101, and it is shown for UNIPLUS as well as GNIO.
		baseUnicoMenu.addPrograma(141, 101, 0,
				ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.IMPRESSAO,
				new ProdutoLicenca[] { ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });
	}

	public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {
	}

	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
	}

	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
	}

	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	public boolean isAtivado() {
		// There is no override of isLicenciado here, so only the inherited license check applies.
		// A licensed but inactive module gives false.
		if (isLicenciado() && this.isModuloAtivo()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<Funcionalidade> getFuncionalidades() {
		// Lists the same GRUPO_SERVICO feature that FuncionalidadeHierarquiaGrupoServico reports
		// as its own.
		return Arrays.asList(Funcionalidade.GRUPO_SERVICO);
	}

	public Modulo getModulo() {
		return Modulo.SERVICO;
	}

	public boolean isModuloDefault() {
		return false;
	}
}
