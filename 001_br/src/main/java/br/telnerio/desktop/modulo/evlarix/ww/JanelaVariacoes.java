/*
 * Dialog that shows a list of ProgramacaoAlteracaoPrecoItemVariacao in a four-column table. The
 * last two columns use a price renderer, and the fourth also has a BigDecimal cell editor. The
 * constructor stores the list and binds it as the table model's data source. The table is created
 * lazily on first access by either carregaTabela or criarContentPanel, so both use one instance.
 * DO_NOTHING_ON_CLOSE makes the window's close button do nothing, so closing has to come from
 * other code.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItemVariacao;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class JanelaVariacoes extends  UnicoDialog{
	/**
	 * The list given to the constructor, handed to the table model as its data source.
	 */
	private List<ProgramacaoAlteracaoPrecoItemVariacao> vars;
	private UnicoTable<ProgramacaoAlteracaoPrecoItemVariacao> tableVariacaoEvlarix;
	
	
	private void carregaTabela(){
		getTableVariacaoEvlarix()
			.getModelo()
			.setFonteDados(vars);

		// Firing the data-changed event after swapping the source makes the JTable re-read every
		// row; otherwise it could keep showing the previous rows.
		getTableVariacaoEvlarix()
			.getModelo()
			.fireTableDataChanged();
	}
	public JanelaVariacoes(List<ProgramacaoAlteracaoPrecoItemVariacao> list){
		super(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.vars=list;
		// vars must be set before this call, since carregaTabela reads it.
		carregaTabela();
	}			
	
	public UnicoTable<ProgramacaoAlteracaoPrecoItemVariacao> getTableVariacaoEvlarix() {
		// Creating the table only once keeps the panel and carregaTabela working on the same table
		// and model.
		if(this.tableVariacaoEvlarix==null){
			this.tableVariacaoEvlarix = new UnicoTable<ProgramacaoAlteracaoPrecoItemVariacao> (getColunasTableVariacaoEvlarix());
			// Preferred widths are set only for columns 0 to 2, and column 3 keeps its default
			// width.
			this.tableVariacaoEvlarix.getColumnModel().getColumn(0).setPreferredWidth(10);
			this.tableVariacaoEvlarix.getColumnModel().getColumn(1).setPreferredWidth(60);
			this.tableVariacaoEvlarix.getColumnModel().getColumn(2).setPreferredWidth(40);
		}
		return this.tableVariacaoEvlarix;
		
	}
	
	public List<UnicoTableModelTwoColuna> getColunasTableVariacaoEvlarix(){
		List<UnicoTableModelTwoColuna> tableModelColuna = new ArrayList<>();
		tableModelColuna.add(new UnicoTableModelTwoColuna(TemaFactory.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("")));
		tableModelColuna.add(new UnicoTableModelTwoColuna("", TemaFactory.IIiiIiiiiIIii("")));
		tableModelColuna.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), new PrecoCellRenderer()));
		tableModelColuna.add(new UnicoTableModelTwoColuna(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), new PrecoCellRenderer(), new BigDecimalCellEditor("")));						
		return tableModelColuna;	
		
	}
	
	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel<?> unidadeFormPanel= new UnicoFormPanel<>();		
		unidadeFormPanel.setTitulo("");			
		
		UnicoTableBotoesPanel panelTablesBotoes = new UnicoTableBotoesPanel();
		panelTablesBotoes.setPreferredSize(new Dimension(500,100));
			
		
		panelTablesBotoes.setTable(getTableVariacaoEvlarix());
	
		
		unidadeFormPanel.add(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), 
				panelTablesBotoes,
				true);		
		
		return unidadeFormPanel;
		
	}
	


}
