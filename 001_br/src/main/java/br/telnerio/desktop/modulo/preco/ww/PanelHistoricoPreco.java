/*
 * Builds a panel with the price-change history of one product: a filter form with two date fields
 * and a search button, a history table, and a details table below it. carregaHistorico() loads
 * every log entry for idProduto, while the button reloads only the entries within the chosen date
 * range. Selecting a history row fetches that entry's detail rows through FormacaoPrecoLogRN, and
 * clearing the selection empties the details. Widgets are created lazily by their getters, so each
 * getter returns the same instance on every call.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoLogRN;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Classe que implementa a tela de auditoria do produto
 * 
 * Essa tela tem a finalidade de organizar os historicos de alteracoes de preco
 * de um determinado produto.
 * 
 */
public class PanelHistoricoPreco extends UnicoFormPanel
{
	private static final long serialVersionUID = 1L;
	
	
	// Util
	private final LocalDateTimeCellRenderer DATA_TIME_RENDERER = new LocalDateTimeCellRenderer();
	
	// Fields
	private UnicoDateField dfInicial;
	private UnicoDateField dfFinal;
	/**
	 * Package-private and read directly by the selection listener. Elsewhere it is reached through
	 * getTableHistorico, which creates it on first use.
	 */
	UnicoTable<MapResultSet> tableHistorico;
	private UnicoTable<MapResultSet> tableDetalhes;

	// Botoes
	private UnicoButton btPesquisar;

	
	// Dados de Entrada
	private Long idProduto;
	
	
	/**
	 * Construtor da Classe
	 * 
	 * @param idProduto
	 */
	public PanelHistoricoPreco(final Long idProduto)
	{
		super();
		this.idProduto = idProduto;
		// All widgets are built here, but no data is loaded until carregaHistorico is called.
		initComponents();
	}

	
	/**
	 * Incializacao dos Componentes graficos deste Panel
	 */
	public void initComponents()
	{
		// Panel do Filtro
		UnicoFormPanel formPanel = new UnicoFormPanel();
		formPanel.setTitulo((VendasDAO.IIiiIiiiiIIii("")));
		
		// The three filter components share one form: the start date, the end date and the search
		// button, which has an empty label.
		UnicoForm filtros = new UnicoForm();
		filtros.addFormComponente((ActionEncerrarMdfe.IIiiIiiiiIIii("")), (VendasDAO.IIiiIiiiiIIii("")),
				getDfInicial(), 15, false, false);
		filtros.addFormComponente((ActionEncerrarMdfe.IIiiIiiiiIIii("")), (VendasDAO.IIiiIiiiiIIii("")),
				getDfFinal(), 15, false, false);
		filtros.addFormComponente((ActionEncerrarMdfe.IIiiIiiiiIIii("")), "",
				getBtPesquisar(), 15, false, true);

		formPanel.add((VendasDAO.IIiiIiiiiIIii("")), filtros, true);
		
		// Panels do Table do Historico
		UnicoTableBotoesPanel panelHistorico = new UnicoTableBotoesPanel();
		// The history table sits inside formPanel together with the filters, while the details
		// panel is added to this panel separately below.
		panelHistorico.setTable(getTableHistorico());
		panelHistorico.setPreferredSize(new Dimension(700, 150));
		formPanel.add((ActionEncerrarMdfe.IIiiIiiiiIIii("")), panelHistorico, false);
		
		// Panels do Table do Detalhes
		UnicoTableBotoesPanel table = new UnicoTableBotoesPanel();
		table.setTitulo((VendasDAO.IIiiIiiiiIIii("")));
		table.setTable(getTableDetalhes());
		table.setPreferredSize(new Dimension(700, 300));
		
		// Only formPanel and the details panel are added to this panel directly.
		add((ActionEncerrarMdfe.IIiiIiiiiIIii("")), formPanel, true);
		add((VendasDAO.IIiiIiiiiIIii("")), table, true);
	}

	
	/**
	 *  Gets
	 *   
	 */
	
	private UnicoTable<MapResultSet> getTableHistorico()
	{
		// Configured only once; any later call returns the already built table.
		if (tableHistorico == null)
		{
			tableHistorico = new UnicoTable<MapResultSet>(getColunasTableHistorico());
			tableHistorico.setFillsViewportHeight(true);
			tableHistorico.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// col stays 0 for the first two calls, so column 0 ends up 175 wide. Then ++col gives
			// columns 1, 2 and 3 widths of 250, 250 and 20, and column 4, the date-time column,
			// keeps its default width.
			int col = 0;
			tableHistorico.getColumnModel().getColumn(col).setPreferredWidth(25);
			tableHistorico.getColumnModel().getColumn(col).setPreferredWidth(175);
			tableHistorico.getColumnModel().getColumn(++col).setPreferredWidth(250);
			tableHistorico.getColumnModel().getColumn(++col).setPreferredWidth(250);
			tableHistorico.getColumnModel().getColumn(++col).setPreferredWidth(20);
			// Reloads the details on every selection change. With nothing selected, getSelectedRow
			// returns -1, which carregarDetalhes turns into an empty details table.
			tableHistorico.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{

				public void valueChanged(ListSelectionEvent e)
				{
					try
					{
						carregarDetalhes(tableHistorico.getSelectedRow());
					} catch (UnicoMensagemUsuarioException e2)
					{
						// A user-message failure is shown through the app's error handler, so it
						// does not escape the Swing event callback.
						UnicoTratamentoExcecao.tratarErro(e2);
					}
				}
			});
			// Sorting lets the row order on screen differ from the model order, which is why
			// carregarDetalhes converts the index.
			tableHistorico.setSortable(true);
		}
		
		return tableHistorico;
	}
	
	private UnicoTable<MapResultSet> getTableDetalhes()
	{
		if (tableDetalhes == null)
		{
			tableDetalhes = new UnicoTable<MapResultSet>(getColunasTableDetalhes());
			// Widens the details table's second column. The index matches the order in
			// getColunasTableDetalhes.
			tableDetalhes.getColumnModel().getColumn(1).setPreferredWidth(350);
			tableDetalhes.setSortable(true);
		}
		
		return tableDetalhes;
	}
	
	/**
	 * Public entry point, used without any date filter.
	 */
	public void carregaHistorico()
	{
		carregaHistorico(false);
	}
	
	private void carregaHistorico(boolean filtrar)
	{
		// Without a product nothing is queried, and both tables keep whatever they already show.
		if (idProduto == null)
		{
			return;
		}

		List<MapResultSet> historico;
		if (!filtrar)
		{
			historico = FormacaoPrecoLogRN.getInstance().buscarLogs(idProduto);
		} else
		{
			// Uses the current values of both date fields to restrict the log query.
			historico = FormacaoPrecoLogRN.getInstance()
					.buscarLogs(idProduto, getDfInicial().getLocalDate(), getDfFinal().getLocalDate());
		}
		
		// Replaces the table's whole data source and then fires a data-changed event so the table
		// repaints with the new rows.
		getTableHistorico().getModelo().setFonteDados(historico);
		getTableHistorico().getModelo().fireTableDataChanged();
	}

	final void carregarDetalhes(final int linha) throws UnicoMensagemUsuarioException
	{
		// -1 means no row is selected.
		if (linha > -1)
		{
			// Maps the on-screen row to the model row. After a sort, on-screen row 0 may be model
			// row 3, and reading without this step would load the wrong entry's details.
			int actualRowAt = getTableHistorico().getActualRowAt(linha);
			
			// The entry id comes from the model row's map and is sent with the current session to
			// fetch that entry's detail rows.
			Long id = (Long) getTableHistorico().getModelo().get(actualRowAt).get("");
			getTableDetalhes().getModelo().setFonteDados(
					FormacaoPrecoLogRN.getInstance().getMapResultSetDetalhes(Contexto.getInstance().getSessao(), id));
			getTableDetalhes().getModelo().fireTableDataChanged();
			
		} else
		{
			// A new empty list clears the details table.
			getTableDetalhes().getModelo().setFonteDados(new ArrayList<MapResultSet>());
			getTableDetalhes().getModelo().fireTableDataChanged();
		}

	}
	
	private UnicoDateField getDfInicial()
	{
		if (dfInicial == null)
		{
			dfInicial = new UnicoDateField((ActionEncerrarMdfe.IIiiIiiiiIIii("")));
		}
		
		return dfInicial;
	}
	
	private UnicoDateField getDfFinal()
	{
		if (dfFinal == null)
		{
			dfFinal = new UnicoDateField((VendasDAO.IIiiIiiiiIIii("")));
		}

		return dfFinal;
	}


	/**
	 * Five columns, and only the last one uses the date-time renderer. The width settings in
	 * getTableHistorico depend on this order.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableHistorico()
	{
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		
		colunas.add(new UnicoTableModelTwoColuna((ActionEncerrarMdfe.IIiiIiiiiIIii("")), (VendasDAO.IIiiIiiiiIIii(""))));
		colunas.add(new UnicoTableModelTwoColuna((ActionEncerrarMdfe.IIiiIiiiiIIii("")), (VendasDAO.IIiiIiiiiIIii(""))));
		colunas.add(new UnicoTableModelTwoColuna((ActionEncerrarMdfe.IIiiIiiiiIIii("")), (VendasDAO.IIiiIiiiiIIii(""))));
		colunas.add(new UnicoTableModelTwoColuna((ActionEncerrarMdfe.IIiiIiiiiIIii("")), (VendasDAO.IIiiIiiiiIIii(""))));
		colunas.add(new UnicoTableModelTwoColuna((ActionEncerrarMdfe.IIiiIiiiiIIii("")), (VendasDAO.IIiiIiiiiIIii("")), DATA_TIME_RENDERER));

		return colunas;
	}
	
	
	/**
	 * Three columns. Column 1 is the one widened in getTableDetalhes.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTableDetalhes()
	{
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		
		colunas.add(new UnicoTableModelTwoColuna((ActionEncerrarMdfe.IIiiIiiiiIIii("")), (VendasDAO.IIiiIiiiiIIii(""))));
		colunas.add(new UnicoTableModelTwoColuna((ActionEncerrarMdfe.IIiiIiiiiIIii("")), (VendasDAO.IIiiIiiiiIIii(""))));
		colunas.add(new UnicoTableModelTwoColuna((ActionEncerrarMdfe.IIiiIiiiiIIii("")), (VendasDAO.IIiiIiiiiIIii(""))));
		
		return colunas;
    }
	
	private UnicoButton getBtPesquisar()
	{
		if (btPesquisar == null)
		{
			btPesquisar = new UnicoButton((ActionEncerrarMdfe.IIiiIiiiiIIii("")), (VendasDAO.IIiiIiiiiIIii("")), IconesFactory.Botoes.PESQUISAR);
			btPesquisar.setNomeAcao((ActionEncerrarMdfe.IIiiIiiiiIIii("")));
			// Search always runs the date-filtered load.
			btPesquisar.addActionListener(new ActionListener()
			{
				public void actionPerformed(final ActionEvent e)
				{
					carregaHistorico(true);
				}
			});
		}
		
		return btPesquisar;
	}
}
