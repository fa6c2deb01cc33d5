/*
 * Edits the PDV configuration of one terminal number of the current branch. The constructor builds
 * a PdvConfControleLocal over new local and global models and installs its view. setIdBinding then
 * fills the local model from stored data merged with the branch's global configuration, and binds
 * the view. grava either deletes the stored PdvConfLocal for the branch and terminal in modo 2, or
 * validates the form, copies its values into the model and writes it. Screen-capture and tab-path
 * shortcuts and the fixed fonts work as in the global window.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.pafecf.PdvConfLocal;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.Launcher;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import evdemex.helper.PDVConfHelper;
import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;
import evdemex.view.pdvconf.PdvConfCapturaTela;
import evdemex.view.pdvconf.PdvConfControleLocal;

@SuppressWarnings("unchecked")
public class ConfiguracaoPdvTransacao extends JanelaTransacao<UnicoFormPanel> {

	private PdvConfControleLocal controle;
	private final String codigoFilial = Contexto.getInstance().getFilial().getCodigo();
	/**
	 * Terminal number supplied by the list window; it is the key for loading, saving and deleting.
	 */
	private Integer pdv;
	/**
	 * Used only when getModo() is 0.
	 */
	private String descricao;
	private JFrame           frame = Launcher.getLauncher().getJanelaPrincipal().getFrame();
	private Component 		 glassPane = frame.getGlassPane();
	private PdvConfCapturaTela pct = new PdvConfCapturaTela(frame);
	
	public ConfiguracaoPdvTransacao(String id, Integer pdv, String descricao) {
		super(id, ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") + pdv);
		this.pdv = pdv;
		this.descricao = descricao;
		// The local model's pdv map, key map, number and description are overwritten later in
		// setIdBinding.
		controle = new PdvConfControleLocal(new PdvConfLocalModel(true), new PdvConfGlobalModel(true));
		setFormPanel(controle.getView());
		setRegraNegocio(PdvConfLocalRN.getInstance());
		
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
						PdvConfCaminhoDasAbas db = new  PdvConfCaminhoDasAbas(getFormPanel());
						db.procurarCaminho();
					}
				});	
	}

	
	/**
	 * Same glass-pane toggle as in the global window: it installs pct when pct is hidden and
	 * restores the saved pane otherwise.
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


	
	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		// The global configuration is loaded first because getConfiguracaoPdv takes it as input.
		PdvConfGlobalModel global = new PDVConfHelper().getConfiguracaoGlobal(codigoFilial);
		PdvConfLocalModel g = new PDVConfHelper().getConfiguracaoPdv(codigoFilial, pdv, global);
		// Values are copied into the controller's own model object rather than replacing that
		// object.
		controle.getModel().setMapPropPdv(g.getPropPdv());
		controle.getModel().setMapaTeclas(g.getMapaTeclas());
		controle.getModel().setPdv(g.getPdv());

		// inclusão usa a descrição informada ao criar o PDV
		if (getModo() == 0) {
			controle.getModel().setDescricao(descricao);
		} else {
			controle.getModel().setDescricao(g.getDescricao());
		}

		// When the global is the default, the controller's global model keeps the map it was built
		// with.
		if (!global.isPadrao()) {
			controle.getModelGlobal().setMapPropPdv(global.getPropPdv());
		}

		// Binding comes after every model field is set, so the view shows the loaded values.
		controle.bindPropriedades();
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {

		// modo de exclusão
		if (getModo() == 2) {
			excluir(sessao);
		} else {
			// Validation comes before gravarPropriedades, so invalid input stops the save before
			// the model changes or anything is written.
			controle.validarPropriedades();
			controle.gravarPropriedades();
			PDVConfHelper helper = new PDVConfHelper();
			helper.gravarLocal(codigoFilial, pdv, controle.getModel());
		}
	}

	private void excluir(Sessao sessao) throws UnicoMensagemUsuarioException {

		// The lookup uses the branch id, while saving uses the branch code.
		PdvConfLocal t = PdvConfLocalRN.getInstance().buscarPorFilialPdv(Contexto.getInstance().getFilial().getId(),
				pdv);

		// If no row is stored for this terminal, nothing is deleted and no error is raised.
		if (t != null) {
			PdvConfLocalRN.getInstance().excluir(t, sessao);
		}
	}
	
	@Override
	protected void atribuirFontesPersonalizadas(Container container) {
		// mantém as fontes sem personalização
	}

	@Override
	public int getTamanhoFonteFixaLinhasTable() {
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

}
