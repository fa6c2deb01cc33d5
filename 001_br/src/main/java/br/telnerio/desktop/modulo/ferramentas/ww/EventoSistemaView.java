/*
 * Lists the branch's system events for a date period and a category in a three-column table, and
 * opens a single event in its own window on a double-click. The constructor builds the filter form
 * above the table, then queries at once with today as both ends of the period. The Filter button
 * repeats the query with the current form values. Lazy getters create each component once, so the
 * form, the query and the click listener all share the same instances.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.sistema.Janela;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Consulta dos eventos do sistema da filial, por periodo e categoria; o duplo clique mostra o evento inteiro.
 */
public class EventoSistemaView extends Janela {

	public static final long serialVersionUID = 1L;

	private UnicoPeriodoComponente editPeriodo;
	private UnicoEnumComboBox<CategoriaEventoSistema> comboCategoria;
	private UnicoButton btnFiltrar;

	/**
	 * Read directly by DuploCliqueEvento. It is set once by getTable, which the constructor calls
	 * before any click can happen.
	 */
	UnicoTable<MapResultSet> table;

	public EventoSistemaView() {
		super(null, WindowListenerBuilder.IIiiIiiiiIIii(""));
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(getFormFiltro(), BorderLayout.NORTH);
		panel.add(new JScrollPane(getTable()), BorderLayout.CENTER);
		addPainelTrabalho(panel);
		// Queries at construction so the window opens already showing today's events.
		filtrar();
	}

	/**
	 * Abre ja filtrada pela categoria informada, sem permitir troca-la.
	 */
	public EventoSistemaView(CategoriaEventoSistema categoria) {
		this();
		getComboCategoria().setValor(categoria);
		getComboCategoria().setEnabled(false);
		// this() already queried without a category, so the query runs again to apply the fixed
		// one.
		filtrar();
	}

	private UnicoForm getFormFiltro() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(null, WindowListenerBuilder.IIiiIiiiiIIii(""), getEditPeriodo(), 40, false);
		form.addFormComponente(null, WindowListenerBuilder.IIiiIiiiiIIii(""), getComboCategoria(), 30, false);
		form.addFormComponente(null, "", getBtnFiltrar(), 15, true);
		return form;
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// Both ends start at today's date, so the first query covers a single day.
			editPeriodo.setDataInicial(DataHoraFactory.getData());
			editPeriodo.setDataFinal(DataHoraFactory.getData());
		}
		return editPeriodo;
	}

	private UnicoEnumComboBox<CategoriaEventoSistema> getComboCategoria() {
		if (comboCategoria == null) {
			comboCategoria = new UnicoEnumComboBox<>(CategoriaEventoSistema.class, true, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return comboCategoria;
	}

	private UnicoButton getBtnFiltrar() {
		if (btnFiltrar == null) {
			btnFiltrar = new UnicoButton(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			btnFiltrar.addActionListener(e -> filtrar());
		}
		return btnFiltrar;
	}

	private UnicoTable<MapResultSet> getTable() {
		if (table == null) {
			List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
			colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii("")));
			colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii("")));
			colunas.add(new UnicoTableModelTwoColuna(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii("")));
			table = new UnicoTable<>(colunas);
			table.addComponentListener(new EventoSistemaView$1(this));
			table.addMouseListener(new DuploCliqueEvento());
		}
		return table;
	}

	/**
	 * Busca os eventos da filial no periodo e na categoria escolhidos.
	 */
	private void filtrar() {
		// The branch id comes from the session, not from the form, so the user cannot pick another
		// branch here.
		List<MapResultSet> eventos = EventoSistemaCommonRN.getInstance().buscaEventosSistema(getEditPeriodo().getDataInicial(),
				getEditPeriodo().getDataFinal(), getComboCategoria().getValor(), Contexto.getInstance().getSessao().getIdFilial());
		// A null result becomes an empty list, so the table always receives a list and never null.
		getTable().setFonteDados(eventos != null ? eventos : new ArrayList<>());
	}

	/**
	 * Mostra o evento inteiro com o duplo clique na linha.
	 */
	private final class DuploCliqueEvento extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			// The selected row is read on every click, but the window opens only on the second
			// click of a double-click and only when a row is selected.
			MapResultSet evento = table.getObjetoSelecionado();
			if (e.getClickCount() == 2 && evento != null) {
				// The viewer gets the table's row index and a one-element list holding just this
				// event.
				new MostraEventoSistemaView(table.getSelectedRow(), Collections.singletonList(evento)).setVisible(true);
			}
		}
	}
}
