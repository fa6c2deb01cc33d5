/*
 * Base controller for a PDV configuration screen: subclasses register panel controls with add,
 * getView assembles their panels into a split view, and bindPropriedades, validarPropriedades and
 * gravarPropriedades move values between form items and the shared model E. Each pass walks the
 * registered controls in registration order. It handles the form items of PdvConfAba panels here
 * and leaves the rest to each control and its sub-controls. getView also records every control's
 * panel, at any depth, in a static cache keyed by panel class, so getPanel only finds panels after
 * a view was built.
 */
package evdemex.view.pdvconf;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import lombok.Getter;
import evdemex.pdvconf.model.PdvConfModel;

@Getter
public abstract class PdvConfControle<E extends PdvConfModel> {

	protected final E model;
	/**
	 * Holds only licensed controls; its order is the tab order and the order of every bind,
	 * validate and save pass.
	 */
	private final List<PanelControle> controles = new ArrayList<>();

	/**
	 * Hook for an optional panel above the tabs; returning null here means getView adds nothing
	 * there.
	 */
	protected JPanel getPanelTopo(){
		return null;
	}

	//CACHE PANELS
	private static final Map<Class<?>, UnicoFormPanel> panels = new HashMap<>(100);

	protected PdvConfControle(E model) {
		this.model = model;
	}

	/**
	 * Unlicensed controls are dropped silently, so they get no tab, binding, validation or save.
	 */
	public void add(PanelControle controle){
		if (controle.isLicenciado()){
			controles.add(controle);
		}
	}

	public List<PanelControle> getControles() {
		return controles;
	}

	public E getModel() {
		return model;
	}

	public UnicoFormPanel getView(){
		// Controls whose panel is not a PdvConfAba get no tab, but their panels are still cached
		// through adicionarPanels.
		UnicoTabbedPane abas = new UnicoTabbedPane();
		for (PanelControle controle : getControles()) {
			adicionarPanels(controle);
			UnicoFormPanel panel = controle.getPanel();
			if (panel instanceof PdvConfAba){
				PdvConfAba aba = (PdvConfAba) panel;
				abas.add(aba.getTitulo(), aba);
			}
		}

		JPanel jPanelNorth = getPanelTopo();
		JPanel panelAbas = new UnicoPanel(new BorderLayout());

		if (jPanelNorth != null){
			panelAbas.add(jPanelNorth, ImpressaoOSUtil.IIiiIiiiiIIii(""));
		}
		panelAbas.add(abas, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));

		// The left side receives the same control list; the divider starts 170 pixels from the
		// left edge.
		JSplitPane splitPrincipal = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new PdvConfPesquisa(getControles()), panelAbas);
		splitPrincipal.setDividerLocation(170);

		UnicoFormPanel panel = new UnicoFormPanel();
		panel.setLayout(new BorderLayout());
		panel.add(splitPrincipal, ImpressaoOSUtil.IIiiIiiiiIIii(""));
		panel.setValidarAoGravar(false);
		return panel;
	}

	/**
	 * Recurses through sub-controls at every depth, casting each element of the raw list to
	 * PanelControle.
	 */
	private void adicionarPanels(PanelControle controle){
		panels.put(controle.getPanel().getClass(), controle.getPanel());
		for (Object o : controle.getSubControles()) {
			adicionarPanels((PanelControle) o);
		}
	}



	/**
	 * For each control, its tab's form items are bound first; then executar runs on the control
	 * and on its direct sub-controls only, not on deeper ones.
	 */
	public void bindPropriedades(){
		for (PanelControle controle : getControles()) {
			UnicoFormPanel panel = controle.getPanel();
			if (panel instanceof PdvConfAba){
				PdvConfAba aba = (PdvConfAba) panel;
				Map<String, UnicoFormItem> componentes = aba.getComponentesForm();
				bindPropriedades(componentes);
			}
			controle.executar();
			List subs = controle.getSubControles();
			for (Object sub : subs) {
				PanelControle subControle = (PanelControle) sub;
				subControle.executar();
			}
		}
	}

	private void bindPropriedades(Map<String, UnicoFormItem> componentes) {
		for (Map.Entry<String, UnicoFormItem> entry : componentes.entrySet()) {
			if (entry.getValue().isBinding()) {
				bindPropriedades(entry.getValue());
			}
		}
	}



	/**
	 * The id is wrapped in two fixed strings and appended to any existing non-empty tooltip; then
	 * the component, id and model go to PdvConfComponentBinder.
	 */
	private void bindPropriedades(UnicoFormItem u) {
		JComponent component = (JComponent) u.getComponent();
		String id = u.getId();
		String tooltip = component.getToolTipText();
		if (tooltip != null && tooltip.isEmpty() == false) {
			component.setToolTipText(String.join("", tooltip, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""),
                    id, ImpressaoOSUtil.IIiiIiiiiIIii("")));
		} else {
			component.setToolTipText(String.join("", PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), id,
                    ImpressaoOSUtil.IIiiIiiiiIIii("")));
		}
		PdvConfComponentBinder.bind(component, id, model);
	}

	public void validarPropriedades() throws UnicoMensagemUsuarioException {
		for (PanelControle controle : getControles()) {
			validarPropriedadeControle(controle);
		}
	}

	/**
	 * Sub-controls at every depth are checked before the control's own validators. The first
	 * failing validator moves focus to its component, possibly on another tab, and rethrows, so no
	 * later check runs.
	 */
	private void validarPropriedadeControle(PanelControle<?> controle) throws UnicoMensagemUsuarioException {
		for (Object o : controle.getSubControles()) {
			validarPropriedadeControle((PanelControle)o);
		}
		for (Object o : controle.getValidacoes()) {
			ValidacaoControle v = (ValidacaoControle) o;
			try {
				v.getValidador().validaCampo(null, null);
			} catch (UnicoMensagemUsuarioException e){
				UtilDesktop.setFocoNoComponenteEmOutraAba(v.getComponent());
				throw e;
			}
		}
	}

	/**
	 * Mirrors bindPropriedades: the form items of PdvConfAba tabs are written first, then each
	 * control and its direct sub-controls save their own values.
	 */
	public void gravarPropriedades(){
		for (PanelControle controle : getControles()) {
			UnicoFormPanel panel = controle.getPanel();
			if (panel instanceof PdvConfAba){
				PdvConfAba aba = (PdvConfAba) panel;
				gravarPropriedades(aba.getComponentesForm());
			}
			controle.gravarPropriedades();
			List subs = controle.getSubControles();
			subs.forEach(o -> {
				PanelControle subControle = (PanelControle) o;
				subControle.gravarPropriedades();
			});
		}
	}

	private void gravarPropriedades(Map<String, UnicoFormItem> componentes) {
		for (Map.Entry<String, UnicoFormItem> entry : componentes.entrySet()) {
			if (entry.getValue().isBinding()) {
				gravarPropriedade(entry.getValue());
			}
		}
	}

	private void gravarPropriedade(UnicoFormItem u) {
		PdvConfComponentBinder.gravar((JComponent) u.getComponent(), u.getId(), model);
	}

	/**
	 * Unchecked cast; returns null when no panel of exactly this class has been cached.
	 */
	public static <E> E getPanel(Class<E> tipo) {
		return (E) panels.get(tipo);
	}
}
