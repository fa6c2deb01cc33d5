/*
 * Shows system pendencies in three stacked scrollable views: a table of branches, a table of the
 * selected branch's events, and a read-only text with the chosen event's solution. Selecting a
 * branch fills the events table from that branch's details and redraws the solution text.
 * atualizar reruns the verification, resets both tables and updates the toolbar shortcut icon.
 * podeExecutar is recomputed with every solution display, and executaAcao resolves the selected
 * event's action before verifying again.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ItemMenu;
import br.telnerio.commons.core.sistema.UnicoMenu;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.pojo.PendenciaSistemaFilial;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Central de pendencias do sistema: lista as filiais, as pendencias de cada uma
 * e a solucao da pendencia escolhida.
 */
public class PendenciaSistemaView extends UnicoFormPanel {

	public static final long serialVersionUID = 1L;

	UnicoTable<PendenciaSistemaFilial> tableFiliais;

	private UnicoTable<EventoSistema> tableDetalhes;

	private UnicoTextArea txtSolucao;

	/**
	 * True only while the selected event has an action; recomputed in exibeSolucaoPendencia and
	 * left package-visible.
	 */
	boolean podeExecutar;

	public PendenciaSistemaView() {
		initComponents();
		// Runs the full verification while the panel is built, so the tables hold data from the
		// first display.
		atualizar();
	}

	private void initComponents() {
		add(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), new JScrollPane(getTableFiliais()), true);
		add(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), new JScrollPane(getTableDetalhes()), true);
		add(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), new JScrollPane(getTxtSolucao()), true);
	}

	private UnicoTable<PendenciaSistemaFilial> getTableFiliais() {
		if (tableFiliais == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 40));
			colunas.add(new UnicoTableModelTwoColuna(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 20));
			colunas.add(new UnicoTableModelTwoColuna(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 10));
			tableFiliais = new PendenciaSistemaView$1(this, colunas);
			tableFiliais.getSelectionModel().addListSelectionListener(e -> {
				// Waits for the final selection event so a drag across rows reloads once; with no
				// branch selected the events table is emptied rather than left with stale rows.
				if (!e.getValueIsAdjusting()) {
					PendenciaSistemaFilial filial = tableFiliais.getObjetoSelecionadoSortable();
					getTableDetalhes().setFonteDados(filial != null ? filial.getDetalhes() : new ArrayList<>());
					exibeSolucaoPendencia();
				}
			});
		}
		return tableFiliais;
	}

	private UnicoTable<EventoSistema> getTableDetalhes() {
		if (tableDetalhes == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 20));
			colunas.add(new UnicoTableModelTwoColuna(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 60));
			colunas.add(new UnicoTableModelTwoColuna(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 10));
			tableDetalhes = new UnicoTable<>(colunas);
			tableDetalhes.addMouseListener(new PendenciaSistemaView$3(this));
		}
		return tableDetalhes;
	}

	private UnicoTextArea getTxtSolucao() {
		if (txtSolucao == null) {
			txtSolucao = new UnicoTextArea("", 5, 60);
			txtSolucao.setEditable(false);
			txtSolucao.setLineWrap(true);
			txtSolucao.setWrapStyleWord(true);
		}
		return txtSolucao;
	}

	/**
	 * Mostra a solucao da pendencia selecionada e libera a execucao da acao
	 * quando a pendencia tem uma.
	 */
	void exibeSolucaoPendencia() {
		EventoSistema evento = getTableDetalhes().getObjetoSelecionadoSortable();
		// Picks the text by priority: empty without a selection, else the custom solution when not
		// blank, else the action's solution, else the description. Example: a blank custom
		// solution with an action shows the action's solution and sets podeExecutar to true.
		podeExecutar = evento != null && evento.getAcao() != null;
		if (evento == null) {
			getTxtSolucao().setText("");
		} else if (!Util.stringNullOrEmpty(evento.getSolucaoPersonalizada())) {
			getTxtSolucao().setText(evento.getSolucaoPersonalizada());
		} else {
			getTxtSolucao().setText(evento.getAcao() != null ? evento.getAcao().getSolucao() : evento.getDescricao());
		}
		// Returns the caret to the start so a long text shows from its first line after each
		// change.
		getTxtSolucao().setCaretPosition(0);
	}

	/**
	 * Da a pendencia selecionada por resolvida e verifica as pendencias de novo.
	 */
	void executaAcao() throws UnicoMensagemUsuarioException {
		EventoSistema evento = getTableDetalhes().getObjetoSelecionadoSortable();
		// Does nothing when no event, or an event without action, is selected, the same rule as
		// podeExecutar.
		if (evento == null || evento.getAcao() == null) {
			return;
		}
		EventoSistemaRN.getInstance().resolveEventoPendenciaSistema(Contexto.getInstance().getSessao(),
				evento.getIdFilial(), evento.getCategoria(), evento.getAcao(), evento.getTipoPendencia());
		// Verifies again and empties the events table, so the solved event stops being shown.
		atualizar();
	}

	/**
	 * Verifica de novo as pendencias de todas as filiais.
	 */
	public void atualizar() {
		// Shows the refresh icon while verifying; the last call replaces it with the icon for the
		// result.
		alterarIcone(null, true);
		List<PendenciaSistemaFilial> filiais = PendenciaSistemaRN.getInstance()
				.verificaPendencias(Contexto.getInstance().getSessao(), true, false, null);
		getTableFiliais().setFonteDados(filiais != null ? filiais : new ArrayList<>());
		getTableDetalhes().setFonteDados(new ArrayList<>());
		exibeSolucaoPendencia();
		alterarIcone(PendenciaSistemaRN.getInstance().isPossuiPendencia(), false);
	}

	/**
	 * Troca o icone do atalho da central de pendencias na barra de botoes.
	 *
	 * @param possuiPendencia resultado da verificacao; null quando nao se sabe
	 * @param verificando true enquanto a verificacao esta em andamento
	 */
	public static void alterarIcone(Boolean possuiPendencia, boolean verificando) {
		// Refresh wins whenever verificando is true; otherwise only Boolean.TRUE gives the warning
		// icon, so null and false both give the settings icon.
		final String icone = verificando ? IconesFactory.Botoes.REFRESH
				: Boolean.TRUE.equals(possuiPendencia) ? IconesFactory.Botoes.AVISO : IconesFactory.Botoes.CONFIG;
		// Deferred to the Swing event thread, where calls run in the order made, so the last icon
		// requested stays.
		SwingUtilities.invokeLater(() -> {
			if (Launcher.getLauncher() == null || Launcher.getLauncher().getJanelaPrincipal() == null) {
				return;
			}
			String alias = null;
			for (ItemMenu item : UnicoMenu.getInstance().getListaAtalhos()) {
				// Keeps the alias of the last shortcut with this id; without one, no icon changes.
				if (item.getId() == 1000049) {
					alias = item.getAlias();
				}
			}
			if (alias != null) {
				trocarIcone(Launcher.getLauncher().getJanelaPrincipal(), alias, icone);
			}
		});
	}

	private static void trocarIcone(Container container, String alias, String icone) {
		for (Component componente : container.getComponents()) {
			// Buttons match by tooltip text equal to the alias; a non-matching button is still
			// searched as a container.
			if (componente instanceof AbstractButton && alias.equals(((AbstractButton) componente).getToolTipText())) {
				((AbstractButton) componente).setIcon(IconesFactory.getImageIcon(icone));
			} else if (componente instanceof Container) {
				trocarIcone((Container) componente, alias, icone);
			}
		}
	}
}
