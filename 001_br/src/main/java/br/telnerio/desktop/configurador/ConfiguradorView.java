/*
 * Lets the user switch licensed modules and their features on or off. The modules of the licence
 * family are loaded with their stored active state and listed on the left. The selected module is
 * shown on the right as checkboxes. Checkbox actions write straight into the loaded
 * ConfiguradorModulo and ConfiguradorFuncionalidade objects, and feature changes are also recorded
 * by Funcionalidade in an ordered map. Callers read getModulos, getMapFuncionalidadesAlteradas and
 * getLicencasAdicionais to save; the last gives the extra licences needed for features turned on
 * without a licence.
 */
package br.telnerio.desktop.configurador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorFuncionalidade;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorModulo;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloCommonRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Painel do configurador: a lista dos modulos da familia licenciada e, para o modulo selecionado, sua ativacao e a
 * de cada funcionalidade. Funcionalidades ativadas sem licenca pedem, ao gravar, a licenca adicional correspondente.
 */
public class ConfiguradorView extends UnicoFormPanel<ConfiguradorModulo> {

	public static final long serialVersionUID = 1L;

	private final List<ConfiguradorModulo> modulos;
	/**
	 * Holds the last state chosen for each feature in this view, in order of first change.
	 * Features never touched are absent.
	 */
	private final Map<Funcionalidade, Boolean> mapFuncionalidadesAlteradas = new LinkedHashMap<>();
	private JList<ConfiguradorModulo> listModulos;
	private UnicoPanel panelFuncionalidades;

	public ConfiguradorView() throws UnicoMensagemUsuarioException {
		// Modules are loaded before the components are built, because the list is filled from
		// them.
		modulos = carregarModulos();
		initComponents();
	}

	private void initComponents() {
		UnicoPanel painel = new UnicoPanel(new BorderLayout());
		JScrollPane scrollModulos = new JScrollPane(getListModulos());
		scrollModulos.setPreferredSize(new Dimension(250, 450));
		JScrollPane scrollFuncionalidades = new JScrollPane(getPanelFuncionalidades());
		scrollFuncionalidades.setPreferredSize(new Dimension(500, 450));
		painel.add(scrollModulos, BorderLayout.WEST);
		painel.add(scrollFuncionalidades, BorderLayout.CENTER);
		add(PainelDePrecoMain.IIiiIiiiiIIii(""), painel, true);
		// Selecting the first module fires the selection listener, which fills the feature panel.
		// An empty list leaves the panel blank.
		if (!modulos.isEmpty()) {
			getListModulos().setSelectedIndex(0);
		}
	}

	/** Modulos e funcionalidades da familia da licenca, com o estado ativo ja gravado na base. */
	private List<ConfiguradorModulo> carregarModulos() throws UnicoMensagemUsuarioException {
		// Stored values overwrite only when a record exists. A module ends active only if it is
		// stored active and licensed, while a feature takes the stored flag as is, licensed or
		// not.
		List<ConfiguradorModulo> lista = ModuloManager.getInstance().getModulosPorFamilia(LicencaManager.getInstance().getFamilia());
		for (ConfiguradorModulo configurador : lista) {
			ConfiguradorModulo gravado = ConfiguradorModuloCommonRN.getInstance().buscarPorModulo(EnumUtils.getPorId(Modulo.class, configurador.getModulo()));
			if (gravado != null) {
				configurador.setId(gravado.getId());
				configurador.setAtivo(gravado.isAtivo() && configurador.isLicenciado());
			}
			if (configurador.getFuncionalidades() != null) {
				for (ConfiguradorFuncionalidade funcionalidade : configurador.getFuncionalidades()) {
					ConfiguradorFuncionalidade gravada = ConfiguradorFuncionalidadeCommonRN.getInstance()
							.buscarPorFuncionalidade(EnumUtils.getPorId(Funcionalidade.class, funcionalidade.getFuncionalidade()));
					if (gravada != null) {
						funcionalidade.setAtivo(gravada.isAtivo());
					}
				}
			}
		}
		return lista;
	}

	private JList<ConfiguradorModulo> getListModulos() {
		if (listModulos == null) {
			listModulos = new JList<>(modulos.toArray(new ConfiguradorModulo[0]));
			listModulos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			listModulos.setCellRenderer(new ConfiguradorModuloRenderer());
			listModulos.addListSelectionListener(e -> {
				// Only the final selection event is handled, so the panel is rebuilt once per
				// change.
				if (!e.getValueIsAdjusting()) {
					mostrarModulo(listModulos.getSelectedValue());
				}
			});
		}
		return listModulos;
	}

	private UnicoPanel getPanelFuncionalidades() {
		if (panelFuncionalidades == null) {
			panelFuncionalidades = new UnicoPanel();
			panelFuncionalidades.setLayout(new BoxLayout(panelFuncionalidades, BoxLayout.Y_AXIS));
		}
		return panelFuncionalidades;
	}

	/** Mostra a ativacao do modulo e de suas funcionalidades; o modulo nao licenciado nao pode ser ativado. */
	private void mostrarModulo(final ConfiguradorModulo modulo) {
		// The panel is cleared and rebuilt on every selection; the revalidate and repaint at the
		// end make Swing lay out the new checkboxes.
		getPanelFuncionalidades().removeAll();
		if (modulo != null) {
			final JCheckBox chkModulo = new JCheckBox(modulo.getDescricao(), modulo.isAtivo());
			// An unlicensed module shows its state but cannot be toggled.
			chkModulo.setEnabled(modulo.isLicenciado());
			chkModulo.addActionListener(e -> {
				modulo.setAtivo(chkModulo.isSelected());
				// The list is repainted so its renderer reflects the new active state.
				getListModulos().repaint();
			});
			getPanelFuncionalidades().add(chkModulo);
			if (modulo.getFuncionalidades() != null) {
				for (final ConfiguradorFuncionalidade funcionalidade : modulo.getFuncionalidades()) {
					final JCheckBox chkFuncionalidade = new JCheckBox(funcionalidade.getDescricao(), funcionalidade.isAtivo());
					// sem licenca, so ativa a que tem licenca adicional a informar ao gravar
					List<ProdutoLicenca> exigidas = EnumUtils.getPorId(Funcionalidade.class, funcionalidade.getFuncionalidade()).getInterfaceFuncionalidade().getLicencas();
					// Example: an unlicensed feature whose interface lists licences is enabled,
					// while one with a null or empty list stays disabled.
					chkFuncionalidade.setEnabled(funcionalidade.isLicenciado() || (exigidas != null && !exigidas.isEmpty()));
					chkFuncionalidade.addActionListener(e -> {
						funcionalidade.setAtivo(chkFuncionalidade.isSelected());
						// Changes are recorded by feature, so switching a feature on and then off
						// leaves false, which getLicencasAdicionais ignores.
						mapFuncionalidadesAlteradas.put(EnumUtils.getPorId(Funcionalidade.class, funcionalidade.getFuncionalidade()), chkFuncionalidade.isSelected());
					});
					getPanelFuncionalidades().add(chkFuncionalidade);
				}
			}
		}
		getPanelFuncionalidades().revalidate();
		getPanelFuncionalidades().repaint();
	}

	public List<ConfiguradorModulo> getModulos() {
		return modulos;
	}

	public Map<Funcionalidade, Boolean> getMapFuncionalidadesAlteradas() {
		return mapFuncionalidadesAlteradas;
	}

	/**
	 * Licencas que faltam para as funcionalidades ativadas aqui sem licenca: a primeira licenca de cada uma, sem repetir.
	 */
	public List<ProdutoLicenca> getLicencasAdicionais() {
		List<ProdutoLicenca> licencas = new ArrayList<>();
		for (ConfiguradorModulo modulo : modulos) {
			if (modulo.getFuncionalidades() == null) {
				continue;
			}
			for (ConfiguradorFuncionalidade configurador : modulo.getFuncionalidades()) {
				Funcionalidade funcionalidade = EnumUtils.getPorId(Funcionalidade.class, configurador.getFuncionalidade());
				// Only unlicensed features last switched on in this view count.
				if (configurador.isLicenciado() || !Boolean.TRUE.equals(mapFuncionalidadesAlteradas.get(funcionalidade))) {
					continue;
				}
				List<ProdutoLicenca> exigidas = funcionalidade.getInterfaceFuncionalidade().getLicencas();
				// Only the first licence of each feature is taken, and contains keeps duplicates
				// out. For example, two features that both list licence A first yield A once.
				if (exigidas != null && !exigidas.isEmpty() && !licencas.contains(exigidas.get(0))) {
					licencas.add(exigidas.get(0));
				}
			}
		}
		return licencas;
	}
}
