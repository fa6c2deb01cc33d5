/*
 * Lets the user edit the branch-wide PDV configuration of the current branch. Field setup and the
 * constructor load the global model through PDVConfHelper, build a PdvConfControleGlobal whose
 * view becomes the form panel, and bind its properties. Alt+F1 toggles a screen-capture overlay on
 * the main frame's glass pane, and Alt+F2 runs a tab-path search over the form panel. grava
 * validates the form, copies its values into the model, writes the model under the branch code and
 * then saves the narration settings. depoisGravar asks the owning ConfiguracaoPdvWW to refresh its
 * global button.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.narracao.regranegocio.NarracaoConfiguracaoRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import evdemex.helper.PDVConfHelper;
import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;
import evdemex.view.pdvconf.PdvConfCapturaTela;
import evdemex.view.pdvconf.PdvConfControleGlobal;

@SuppressWarnings("unchecked")
public class ConfiguracaoPdvGlobalTransacao extends JanelaTransacao<UnicoFormPanel> {

	private PdvConfControleGlobal controle;
	/**
	 * Read once when the window is built; loading and saving both use this code.
	 */
	private final String codigoFilial = Contexto.getInstance().getFilial().getCodigo();
	private JFrame           frame = Launcher.getLauncher().getJanelaPrincipal().getFrame();
	/**
	 * Field initializers run before the constructor body, so the frame's own glass pane is
	 * captured here before capturarTela ever replaces it, and it can be restored later.
	 */
	private Component 		 glassPane = frame.getGlassPane();
	private PdvConfCapturaTela pct = new PdvConfCapturaTela(frame);	
	private ConfiguracaoPdvWW view;

	public ConfiguracaoPdvGlobalTransacao(ConfiguracaoPdvWW view) {
		super(null, LicencaView.IIiiIiiiiIIii(""));
		this.view = view;
		// Builds controle and sets the form panel; if loading fails, the error is shown and
		// controle stays null.
		bindingPropriedades();

		// captura de tela
		configuraTeclaAtalho(KeyEvent.VK_F1,
				InputEvent.ALT_DOWN_MASK, new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						capturarTela();
					}
				});

		configuraTeclaAtalho(KeyEvent.VK_F2,
				InputEvent.ALT_DOWN_MASK, new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						// getFormPanel returns the panel that bindingPropriedades installed.
						PdvConfCaminhoDasAbas db = new PdvConfCaminhoDasAbas(getFormPanel());
						db.procurarCaminho();
					}
				});
	}

	@Override
	protected void atribuirFontesPersonalizadas(Container container) {
		// mantém as fontes sem personalização
	}

	@Override
	public int getTamanhoFonteFixaLinhasTable() {
		// Every fixed font size in this window is 11.
		return 11;
	}

	@Override
	public int getTamanhoFonteFixaLabel() {
		return 11;
	}

	@Override
	public int getTamanhoFonteFixaBotao() {
		return 11;
	}

	@Override
	public int getTamanhoFonteFixaCampo() {
		return 11;
	}

	@Override
	public int getTamanhoFonteFixaTab() {
		return 11;
	}

	@Override
	public int getTamanhoFonteFixaTituloTable() {
		return 11;
	}
	
	/**
	 * Swaps the frame's glass pane and flips both visibilities. For example, on the first press
	 * pct is hidden, so it becomes the glass pane and turns visible; on the second press the saved
	 * glass pane is put back and pct is hidden again.
	 */
	private void capturarTela() {

		if (!pct.isVisible()) {
			frame.setGlassPane(pct);
		} else {
			frame.setGlassPane(glassPane);
		}
			
		pct.setVisible(!pct.isVisible());
		pct.repaint();

		glassPane.setVisible(!glassPane.isVisible());
		glassPane.repaint();
	}

	private void bindingPropriedades() {
		try {
			PDVConfHelper helper = new PDVConfHelper();
			PdvConfGlobalModel model = helper.getConfiguracaoGlobal(codigoFilial);

			Filial f = Contexto.getInstance().getFilial();
			// The controller gets the model, the branch id, the list of branches from FilialRN and
			// the branch's narration settings that have audio.
			controle = new PdvConfControleGlobal(model, f.getId(), FilialRN.getInstance().buscarLista(), NarracaoConfiguracaoRN.getInstance().buscarListaComAudio(f.getId()));
			setFormPanel(controle.getView());
			controle.bindPropriedades();

		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		// Validation runs first, so invalid input throws before anything is written;
		// gravarPropriedades then moves view values into the model that the helper saves.
		controle.validarPropriedades();
		controle.gravarPropriedades();
		PDVConfHelper helper = new PDVConfHelper();
		helper.gravarGlobal(codigoFilial, controle.getModel());
		// Narration settings are saved only after the global model has been written.
		controle.gravarNarracao(codigoFilial);
	}
	
	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		view.atualizarBotaoGlobal();
	}
}
