/*
 * Shows the fiscal balance rows of an entity, optionally narrowed to one product, and lets the
 * user tick rows and enter a quantity to turn them into SaldoFiscalBaixa records. The filter
 * button calls populaTable, which queries SaldoFiscalRN through getSaldoFiscal and stores the rows
 * through setMapDados. It then hands that same list to the table as its data source. When the
 * dialog receives write-offs already registered, the matching rows come back ticked with their
 * quantities. Registered entries for products outside the current filter are set aside so that
 * getBaixas can still return them with the new selection.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.SaldoFiscalBaixa;
import br.telnerio.commons.domain.pojo.StatusSaldoFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SaldoFiscalRN;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public  class JanelaBaixaSaldoFiscal extends UnicoDialog {

	private UnicoTable<MapResultSet> tableSaldoFiscalBaixa;
	private UnicoButton botaoFiltrar;
	private UnicoPromptTextFieldProduto editProduto;
	/**
	 * Rows of the last query, shared with the table as its data source, so getBaixas reads the
	 * maps the table was given.
	 */
	private List<MapResultSet> mapDados;
	private UnicoCheckboxTableHeader checkHeader;
	private  Long idEntidade;
	/**
	 * Write-offs supplied by the caller, used to pre-tick rows in populaTable and as the fallback
	 * result of getBaixas.
	 */
	private List<SaldoFiscalBaixa>  baixasRegistradas;
	/**
	 * Rebuilt on every populaTable call while registered write-offs exist, and appended to every
	 * getBaixas result.
	 */
	private List<SaldoFiscalBaixa> baixasMantidasDeOutrosProdutos = new ArrayList<SaldoFiscalBaixa>();
	private Long idNotaFiscal;
	
	/**
	 * Only stores the inputs; nothing is queried until populaTable runs.
	 */
	public JanelaBaixaSaldoFiscal(Long pIdEntidade, List<SaldoFiscalBaixa>  pBaixaRegistradas, Long pIdNota) {
		super(ControleFactory.IIiiIiiiiIIii(""));
		this.idEntidade = pIdEntidade;
		baixasRegistradas = pBaixaRegistradas;
		idNotaFiscal = pIdNota;
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoForm formularioForm = new UnicoForm(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		formularioForm.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),getEditProduto(), 20, false, false);
		formularioForm.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "",getEditProduto().getTextDisplay(), 40, false, false);
		formularioForm.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "",getBotaoFiltrar(), 10, false, false);
		formPanel.add(ControleFactory.IIiiIiiiiIIii(""),formularioForm, true);
		UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
		panel.setTitulo(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		panel.setTable(getTableSaldoFiscalBaixa());		
	    panel.setPreferredSize(new Dimension(830, 270));
		formPanel.add(ControleFactory.IIiiIiiiiIIii(""),panel, true);
		return formPanel;
	}

	public UnicoTable<MapResultSet> getTableSaldoFiscalBaixa() {
		if (tableSaldoFiscalBaixa == null) {
			tableSaldoFiscalBaixa = new UnicoTable<MapResultSet>(getColunasTableModel()) {

				@Override
				public void setValueAt(Object value, int row, int column) {
					// the quantity column cannot exceed the available balance and follows its scale
					if (column == 8){
						MapResultSet map = getFonteDados().get(row);
						if (map != null){
							// When the row's limit is smaller than the typed value, the edit is
							// dropped without a message and the cell keeps its old value; for
							// example, with 5 available, typing 7 changes nothing.
							if (((BigDecimal)map.get(MetaVendasFaixaView.IIiiIiiiiIIii(""))).compareTo((BigDecimal) value) < 0){
								return;
							}
							// The value is rounded to a scale read from the row, or to 0 places
							// when the checked entry is null; HALF_EVEN turns 2.345 into 2.34 at
							// scale 2 and 2.5 into 2 at scale 0.
							value = ((BigDecimal)value).setScale((map.get(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")) != null ? (Integer)map.get(MetaVendasFaixaView.IIiiIiiiiIIii("")) : 0), RoundingMode.HALF_EVEN);

						}						
					}					
					super.setValueAt(value, row, column);
				}
			};			
			// Creating the header calls back into getTableSaldoFiscalBaixa, but the field is
			// already assigned at this point, so no second table is built; column 0 holds the
			// checkbox at a fixed 30 pixels.
			tableSaldoFiscalBaixa.getColumnModel().getColumn(0).setHeaderRenderer(getCheckHeader());
			tableSaldoFiscalBaixa.getColumnModel().getColumn(0).setIdentifier("");
			tableSaldoFiscalBaixa.getColumnModel().getColumn(0).setResizable(false);
			tableSaldoFiscalBaixa.getColumnModel().getColumn(0).setMinWidth(30);
			tableSaldoFiscalBaixa.getColumnModel().getColumn(0).setMaxWidth(30);
			tableSaldoFiscalBaixa.getColumnModel().getColumn(1).setPreferredWidth(280);
			tableSaldoFiscalBaixa.getColumnModel().getColumn(2).setPreferredWidth(80);
			tableSaldoFiscalBaixa.getColumnModel().getColumn(3).setPreferredWidth(10);
			tableSaldoFiscalBaixa.getColumnModel().getColumn(4).setPreferredWidth(20);
			tableSaldoFiscalBaixa.getColumnModel().getColumn(5).setPreferredWidth(40);
			tableSaldoFiscalBaixa.getColumnModel().getColumn(6).setPreferredWidth(50);
			tableSaldoFiscalBaixa.getColumnModel().getColumn(7).setPreferredWidth(50);
			tableSaldoFiscalBaixa.getColumnModel().getColumn(8).setPreferredWidth(50);
		}
		return tableSaldoFiscalBaixa;
	}
	
	/**
	 * Builds nine columns in a fixed order that the indexes used elsewhere depend on: column 0 is
	 * the checkbox, and columns 6 to 8 share one BigDecimal renderer with 0 as its argument. Only
	 * column 8 gets an editor, and it is the one checked in setValueAt.
	 */
	public List<UnicoTableModelTwoColuna> getColunasTableModel(){		
		BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer(0);
		List<UnicoTableModelTwoColuna> colunasTablemodel = new ArrayList<UnicoTableModelTwoColuna>();
		colunasTablemodel.add(new UnicoTableModelTwoColuna("", "", new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		colunasTablemodel.add( new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii("")));
		colunasTablemodel.add( new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii("")));
		colunasTablemodel.add( new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii("")));
		colunasTablemodel.add( new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii("")));
		colunasTablemodel.add( new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii("")));
		colunasTablemodel.add( new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), bigDecimalCellRenderer));
		colunasTablemodel.add( new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), bigDecimalCellRenderer));
		colunasTablemodel.add( new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), bigDecimalCellRenderer, new BigDecimalCellEditor("")));		
		return colunasTablemodel;
	}

	public List<MapResultSet> getMapDados() {
		if (mapDados == null) {
			mapDados = new ArrayList<MapResultSet>();
		}
		return mapDados;
	}
	
	public List<MapResultSet> getSaldoFiscal(Long pIdEntidade){

		 // Without a chosen product, a null product id is passed; the branch comes from Contexto
		 // and the invoice id from the constructor.
		 return SaldoFiscalRN.getInstance().buscaSaldoFiscalPorEntidadeProduto(pIdEntidade, getEditProduto().getValor() != null ? getEditProduto().getValor().getId() : null, Contexto.getInstance().getFilial(), idNotaFiscal);
	}
	
	/**
	 * Keeps only rows that are ticked and have a quantity above zero, so a ticked row left at 0 or
	 * null yields no write-off.
	 */
	private List<MapResultSet> getMapDadosSelecionados() {
		List<MapResultSet>  lstMapDados = new ArrayList<MapResultSet>();
		for (MapResultSet map: getMapDados()){
			BigDecimal dec = (BigDecimal) map.get(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			// Unboxing the flag relies on setMapDados having filled missing flags with FALSE.
			if ((Boolean)map.get("") && dec!= null && dec.compareTo(BigDecimal.ZERO) > 0){
				lstMapDados.add(map);
			}
		}
		
		return lstMapDados;
	}
	
	/**
	 * Each selected row becomes a new write-off with NORMAL status and the row's balance id,
	 * quantity and product id; the set-aside entries of other products follow.
	 */
	public List<SaldoFiscalBaixa> getBaixas(){
		
		List<SaldoFiscalBaixa> baixasSaldoFiscal = new ArrayList<SaldoFiscalBaixa>();		
		for (MapResultSet map: getMapDadosSelecionados()){
			SaldoFiscalBaixa baixa = new SaldoFiscalBaixa();
			baixasSaldoFiscal.add(baixa);
			baixa.setIdSaldoFiscal((Long) map.get(ControleFactory.IIiiIiiiiIIii("")));
			baixa.setQuantidadeBaixada((BigDecimal) map.get(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));
			baixa.setIdProduto((Long)map.get(ControleFactory.IIiiIiiiiIIii("")));
			baixa.setStatus(StatusSaldoFiscal.NORMAL);
		}
		
		baixasSaldoFiscal.addAll(baixasMantidasDeOutrosProdutos);
		
		// When nothing is selected and no rows were ever loaded, for example when the dialog
		// closes without filtering, the caller's own list object is returned unchanged.
		if (baixasSaldoFiscal.size() == 0 && getMapDados().size() == 0 && baixasRegistradas != null && baixasRegistradas.size() > 0){
			baixasSaldoFiscal = baixasRegistradas;
		}
		
		return baixasSaldoFiscal;
	}

	/**
	 * Missing selection flags are set to FALSE in place so the later unboxing cannot fail; a null
	 * list is stored as null, and getMapDados then replaces it with an empty one.
	 */
	public void setMapDados(List<MapResultSet> mapDados) {
		if (mapDados != null) {
			for (MapResultSet map : mapDados) {
				Boolean fs = (Boolean) map.get("");
				if (fs == null) {
					map.put("",Boolean.FALSE);
				}
			}
		}
		this.mapDados = (mapDados);
	}
	
	
	public UnicoButton getBotaoFiltrar() {
		if (botaoFiltrar == null) {
			botaoFiltrar = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);			
			botaoFiltrar.addActionListener(new ActionListener() {			
				@Override
				public void actionPerformed(ActionEvent e) {					
					populaTable();				
				}
			});
		}
		return botaoFiltrar;
	}
	
	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);			

		}
		return editProduto;
	}

	/**
	 * Reloads the rows for the current filter and pushes them into the table; with registered
	 * write-offs, it also restores their ticks and quantities before storing the rows.
	 */
	public void populaTable(){
			List<MapResultSet> saldoFiscais = null;
			if (baixasRegistradas != null && baixasRegistradas.size() != 0){								
				if((saldoFiscais = getSaldoFiscal(idEntidade)) != null){					
					for (MapResultSet map : saldoFiscais){
						Long idSaldoFiscal = (Long)map.get(ControleFactory.IIiiIiiiiIIii(""));					
						for (SaldoFiscalBaixa baixa: baixasRegistradas){

							// Every registered entry with the same balance id is applied in turn,
							// so if two match, the last one's quantity stays.
							if (idSaldoFiscal.equals(baixa.getIdSaldoFiscal())){
								map.put("", Boolean.TRUE);
								// The stored quantity is rescaled to the row's scale with
								// HALF_EVEN, so 1.5 shows as 2 at scale 0.
								map.put(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), baixa.getQuantidadeBaixada().setScale((Integer)map.get(ControleFactory.IIiiIiiiiIIii("")), RoundingMode.HALF_EVEN));
							}
						}					
					}	
				}
				
				// Reset on each call so that repeated filtering does not pile up duplicates of the
				// same write-offs.
				baixasMantidasDeOutrosProdutos = new ArrayList<SaldoFiscalBaixa>();
				Long id = getEditProduto().getValor() != null ? getEditProduto().getValor().getId() : null;
				// Only a product filter with a non-zero id sets anything aside; without one, the
				// list stays empty.
				if (id != null && !id.equals(0L)){
					for (SaldoFiscalBaixa baixa: baixasRegistradas){
						if (!baixa.getIdProduto().equals(id)){
							baixasMantidasDeOutrosProdutos.add(baixa);
						}
					}
				}
				// A null query result is stored as null here and surfaces as an empty list through
				// getMapDados.
				setMapDados(saldoFiscais);
			}
			else{
				setMapDados(getSaldoFiscal(idEntidade));
			}
		
		getTableSaldoFiscalBaixa().setFonteDados(getMapDados());
		getTableSaldoFiscalBaixa().fireTableDataChanged();
	}


	public UnicoCheckboxTableHeader getCheckHeader() {
		if (checkHeader == null) {
				// The header wraps this dialog's table and is configured once, when it is first
				// requested.
				checkHeader = new UnicoCheckboxTableHeader(getTableSaldoFiscalBaixa());
				checkHeader.setPermanecerSelecaoAoAtualizar(true);			
		}
		return checkHeader;
	}

	

	
}
