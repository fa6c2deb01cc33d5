/*
 * A generic dialog that lists pending identifiers of type E in a single-selection table and
 * exposes the chosen one. Each constructor picks a data source: e-commerce identifiers filtered by
 * configuration and router type, or financial transaction identifiers for an e-commerce
 * configuration. When the id is null or zero, nothing is loaded and iniciaJanela is skipped, so
 * the OK button keeps the dialog's default state. Selecting a row enables OK, and a double click
 * presses it. Afterwards the caller reads getIdentificadorSelecionado.
 */
package br.telnerio.desktop.modulo.ecommerce.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ecommerce.AbstractIdentificadorPendente;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.domain.regranegocio.b2c.IdentificadorPendenteTransacaoFinanceiraRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.IdentificadorPendenteEcommerceRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class JanelaIdentificadorPendente<E extends AbstractIdentificadorPendente> extends UnicoDialog {
	
	private UnicoTable<E> table;

	public JanelaIdentificadorPendente(Long idConfiguracao, TipoRoteadorEcommerce tipoRoteador) {
		// tipoRoteador must be non-null, since its description is lowercased and appended to the
		// title even when the id is empty.
		super(new StringBuilder().append(VendasDAO.IIiiIiiiiIIii("")).append(tipoRoteador.getDescricao().toLowerCase()).toString());
		if (!Util.longNullOuZero(idConfiguracao)) {
			// Unchecked cast: the service's result is assumed to hold elements of type E. A
			// mismatch only shows later, when a row is read as E.
			List<E> identificadores = (List<E>) IdentificadorPendenteEcommerceRN.getInstance().
			        buscarConfiguracaoEcommerceTipoRoteador(idConfiguracao, tipoRoteador);
			iniciaJanela(identificadores);
		}
	}
	
	public JanelaIdentificadorPendente(Long idConfiguracaoEcommerce) {
		super(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
		if (!Util.longNullOuZero(idConfiguracaoEcommerce)) {
			List<E> identificadores = (List<E>) IdentificadorPendenteTransacaoFinanceiraRN.getInstance().buscaListaPorIdConfiguracaoEcommerce(idConfiguracaoEcommerce);
			iniciaJanela(identificadores);
		}
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoPanel panel = new UnicoPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.add(new JScrollPane(getTable()));
		return panel;
	}
	
	private void iniciaJanela(List<E> identificadores) {
		// OK starts disabled and is enabled only by the table's selection listener. An empty list
		// therefore leaves it disabled.
		getBotaoOk().setEnabled(false);
		getTable().setFonteDados(identificadores);
	}

	/**
	 * @return the table
	 */
	public UnicoTable<E> getTable() {
		if (table == null) {
			table = new UnicoTable<E>(getColunasTable());
			table.setPreferredScrollableViewportSize(new Dimension(350, 200));
			table.setFillsViewportHeight(true);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Reevaluated on every selection change. getSelectedRow returns -1 when nothing is
			// selected, which disables OK again.
			table.getSelectionModel().addListSelectionListener(event -> {
							getBotaoOk().setEnabled(getTable().getSelectedRow() > -1);	                
			});
			// double click confirms the selection
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {
					// Any click count of two or more triggers OK, which reuses the same path as
					// pressing the button.
					if (evt.getClickCount() >= 2) {
						getBotaoOk().doClick();
					}
				}
			});
		}
		return table;
	}
	
    private List<UnicoTableModelTwoColuna> getColunasTable() {
        // Capacity is 6, but only one column is added, bound to the identifier's display.
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>(6);
        colunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii("")));
        return colunas;
    }
	
	/**
	 * Returns an empty string rather than null when no row is selected, so callers can test with
	 * an emptiness check.
	 */
	public String getIdentificadorSelecionado() {
		if (getTable().getSelectedRow() > -1) {
			return getTable().getObjetoSelecionado().getIdentificador();
		} else {
			return "";
		}
	}
}
