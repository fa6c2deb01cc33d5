/*
 * Builds a form for a printing-point record with a required code, a required description and an
 * editing area. In that area a print type and a folha point are picked from auto-completing combos
 * and added as PontoImpressaoRaizFolha rows to a table. The add button, the change button and a
 * double click all share the pontoImpressao field. When it is null the add button appends a new
 * row; otherwise it overwrites the row loaded for editing. Each change to the model is followed by
 * fireTableDataChanged so the table redraws.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.PontoImpressaoRaizFolha;
import br.telnerio.commons.domain.pojo.TipoImpressaoUCF;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoFolhaRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.TipoImpressaoUCFRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.util.ProcessoManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PontoImpressaoRaizView extends UnicoFormPanel<PontoImpressao> {

	private UnicoTextField editDescricao;
	private UnicoAutoCompletionComboBox comboPontoImpressao;
	private UnicoTable<PontoImpressaoRaizFolha> tablePontoImpressao;
	private UnicoTableBotoesPanel tablePanelPontoImpressao;

	private UnicoButton btnAddPonto;

	private UnicoNumberField txtCodigo;
	private UnicoAutoCompletionComboBox comboTipoImpressao;
	
	/**
	 * Row under edit; null means the next add creates a new row. It is set by
	 * alterarPontoImpressaoSelecionado and cleared by limparCamposPontoImpressao. Because it is
	 * the same object held in the table model, setting its fields changes that table row in place.
	 */
	protected PontoImpressaoRaizFolha pontoImpressao;
	
	public PontoImpressaoRaizView() {
		super();
		initComponents(); 
	}

	/**
	 * Nests the layout three levels deep. formPedido holds the code and the description, and
	 * formPontoImpressao holds the two combos and the add button. panelPontosImpressao stacks that
	 * form above the table panel, and formPanelCampos carries both groups into this panel.
	 */
	private void initComponents() {
		UnicoFormPanel formPanelPrincipal = this;

		UnicoFormPanel formPanelCampos = new UnicoFormPanel();
		
		UnicoForm formPedido = new UnicoForm("");
		formPedido.setBorder(BorderFactory.createEmptyBorder());
		
		txtCodigo = new UnicoNumberField("");
		txtCodigo.setObrigatorio(true);
		setComponentDefault(txtCodigo);
		txtCodigo.setValorDefault((BigDecimal) null);
		setComponenteSequenciador(txtCodigo);
		formPedido.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), "", txtCodigo, 10, Boolean.TRUE);

		formPedido.addFormComponente("", FilialItem.IIiiIiiiiIIii(""), getEditDescricao(), 57, Boolean.TRUE);

		UnicoForm formPontoImpressao = new UnicoForm();
		formPontoImpressao.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getComboTipoImpressao(), 25, false, false);
		formPontoImpressao.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getComboPontoImpressao(), 25, false, false);
		formPontoImpressao.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), "", getBtnAddPonto(), 10, false, true);
		
		UnicoFormPanel panelPontosImpressao = new UnicoFormPanel();
		panelPontosImpressao.setTitulo("");
		panelPontosImpressao.add(FilialItem.IIiiIiiiiIIii(""), formPontoImpressao, true);
		panelPontosImpressao.add(ProcessoManager.IIiiIiiiiIIii(""), getTablePanelPontoImpressao(), false);
		
		formPanelCampos.add(FilialItem.IIiiIiiiiIIii(""), formPedido, Boolean.TRUE);
		formPanelCampos.add(ProcessoManager.IIiiIiiiiIIii(""), panelPontosImpressao, true);
		formPanelPrincipal.add(FilialItem.IIiiIiiiiIIii(""), formPanelCampos, Boolean.TRUE);
	}

	/**
	 * @return the editDescricao
	 */
	private UnicoTextField getEditDescricao() {
		if (this.editDescricao == null) {
			this.editDescricao = new UnicoTextField(ProcessoManager.IIiiIiiiiIIii(""));
			this.editDescricao.setObrigatorio(Boolean.TRUE);
		}
		return this.editDescricao;
	}

	/**
	 * Created lazily on first call, so the column setup, the buttons and the add handler all reach
	 * one shared table instance through this getter.
	 */
	public UnicoTable<PontoImpressaoRaizFolha> 	getTablePontoImpressao() {
		if(this.tablePontoImpressao == null){
			this.tablePontoImpressao = new UnicoTable<PontoImpressaoRaizFolha> (getColunasTablePontoImpressao());
		}
		return this.tablePontoImpressao;
	}
	
	/**
	 * Two columns; the first has a renderer that shows a stored print type code as its
	 * description.
	 */
	public List<UnicoTableModelTwoColuna> getColunasTablePontoImpressao(){
		final List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		
		colunas.add(new UnicoTableModelTwoColuna(FilialItem.IIiiIiiiiIIii(""),ProcessoManager.IIiiIiiiiIIii(""), new DefaultTableCellRenderer(){
			@Override
			public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				
				// Empty cells keep the state already set by the super call.
				if (value == null)
					return this;
				
				// The cell value is cast to Long and looked up by code. When no record is found,
				// the raw value set by the super call stays visible.
				final TipoImpressaoUCF ucf = TipoImpressaoUCFRN.getInstance().buscarPorCodigo((Long) value);
				if (ucf != null){
					setValue(ucf.getDescricao());
				}

				return this;
			}
		}));
		
		colunas.add(new UnicoTableModelTwoColuna(FilialItem.IIiiIiiiiIIii(""),ProcessoManager.IIiiIiiiiIIii("")));

		return colunas;
	}
	
	/**
	 * Built once. It wires a double click, a remove button and a change button around the shared
	 * table.
	 */
	public UnicoTableBotoesPanel getTablePanelPontoImpressao() {
		
		if(this.tablePanelPontoImpressao == null){
			this.tablePanelPontoImpressao = new UnicoTableBotoesPanel();
			this.tablePanelPontoImpressao.setPreferredSize(new Dimension(300, 300));
			this.tablePanelPontoImpressao.setTable(getTablePontoImpressao());

			// duplo clique carrega a linha selecionada para alteração
			this.tablePanelPontoImpressao.addMouseListener(new MouseAdapter(){
				@Override
				public void mouseClicked(final MouseEvent e) {
					if(e.getClickCount() == 2){
						alterarPontoImpressaoSelecionado();
					}
				}
			});
			
			final UnicoButton button = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			button.setText(ProcessoManager.IIiiIiiiiIIii(""));
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final int idx = getTablePontoImpressao().getSelectedRow();
					// getSelectedRow returns -1 with no selection, so the bounds check makes the
					// click do nothing then.
					if(idx >= 0 && idx < getTablePontoImpressao().getRowCount()){
						// Removes by the selected view index directly from the model, then
						// redraws.
						getTablePontoImpressao().getModelo().remove(idx);
						getTablePontoImpressao().fireTableDataChanged();
					}
				}
			});
			this.tablePanelPontoImpressao.addBotao(button);

			final UnicoButton btnAlterar = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			btnAlterar.setText(ProcessoManager.IIiiIiiiiIIii(""));
			btnAlterar.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					alterarPontoImpressaoSelecionado();
				}
			});
			this.tablePanelPontoImpressao.addBotao(btnAlterar);
		}
		return this.tablePanelPontoImpressao;
	}
	
	/**
	 * Copies the selected row's folha code and print type code back into the combos and stores the
	 * row in pontoImpressao. The next add then overwrites that row instead of appending. It does
	 * nothing when no row is selected or the model entry is null.
	 */
	final void alterarPontoImpressaoSelecionado() {
		final int idx = getTablePontoImpressao().getSelectedRow();
		if(idx >= 0 && idx < getTablePontoImpressao().getRowCount()){
			final PontoImpressaoRaizFolha item = (PontoImpressaoRaizFolha) getTablePontoImpressao().getModelo().get(idx);
			if(item != null){
				getComboPontoImpressao().requestFocus();
				getComboPontoImpressao().setValor(item.getCodigoFolha());
				getComboTipoImpressao().setValor(item.getCodigoTipoImpressao());
				pontoImpressao = item;
			}
		}
	}
	
	/**
	 * Lazily created, optional combo whose options come from the PontoImpressaoFolhaRN singleton.
	 */
	public UnicoAutoCompletionComboBox getComboPontoImpressao() {
		if (this.comboPontoImpressao == null) {
			this.comboPontoImpressao = new UnicoAutoCompletionComboBox("", 70);
			this.comboPontoImpressao.setObrigatorio(false);
			this.comboPontoImpressao.setRegraNegocio(PontoImpressaoFolhaRN.getInstance());
		}
		return this.comboPontoImpressao;
	}

	/**
	 * Lazily created, optional combo whose options come from the TipoImpressaoUCFRN singleton. Its
	 * codes are the ones the first table column renders.
	 */
	public UnicoAutoCompletionComboBox getComboTipoImpressao() {
		if (this.comboTipoImpressao == null) {
			this.comboTipoImpressao = new UnicoAutoCompletionComboBox(FilialItem.IIiiIiiiiIIii(""), 919);
			this.comboTipoImpressao.setObrigatorio(false);
			this.comboTipoImpressao.setRegraNegocio(TipoImpressaoUCFRN.getInstance());
		}
		return this.comboTipoImpressao;
	}

	/**
	 * Add handler: a folha point is required but a print type is not. A row may therefore store a
	 * null type code, which the first column leaves blank.
	 */
	public UnicoButton getBtnAddPonto() {
		if(this.btnAddPonto == null){
			this.btnAddPonto = new UnicoButton(ProcessoManager.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.btnAddPonto.addActionListener(new ActionListener(){
    			@Override
    			public void actionPerformed(final ActionEvent arg0) {
    				// A null or zero folha code sends focus back to its combo and adds nothing.
    				if(Util.longNullOuZero(getComboPontoImpressao().getValorLong())){
    					getComboPontoImpressao().requestFocus();
    					return;
    				}
    				final Long campoDescFolha = (Long) getComboPontoImpressao().getValor();
    				// The folha record is fetched so its description and its own code, not the
    				// combo text, are copied into the row.
    				final PontoImpressao pontoImpFolha = PontoImpressaoFolhaRN.getInstance().buscarPorCodigo(campoDescFolha);
    				final Long campoTipoImp = (Long) getComboTipoImpressao().getValor();
    				// sem item em edição, inclui um novo na tabela
    				if(pontoImpressao == null){
    					pontoImpressao = new PontoImpressaoRaizFolha();
	    				getTablePontoImpressao().getModelo().add(pontoImpressao);
	    			}
    				// The same setters fill a new row or the row loaded for editing. Both are held
    				// by reference in the model, so no extra model update is needed.
    				pontoImpressao.setDescricaoPontoImpressao(pontoImpFolha.getDescricao());
    				pontoImpressao.setCodigoFolha(pontoImpFolha.getCodigo());
    				pontoImpressao.setCodigoTipoImpressao(campoTipoImp);
    				getTablePontoImpressao().fireTableDataChanged();
    				// Ends edit mode, so the following add appends instead of overwriting the row
    				// just saved.
    				limparCamposPontoImpressao();
    			}
    		});
        }
		return this.btnAddPonto;
	}
	
	/**
	 * Limpa os campos do ponto de impressão em edição.
	 */
	final void limparCamposPontoImpressao() {
		// Clearing pontoImpressao first makes the next add create a new row; focus then returns to
		// the point combo for the next entry.
		pontoImpressao = null;
		this.getComboPontoImpressao().setValor(null);
		this.getComboTipoImpressao().setValor(null);
		this.getComboPontoImpressao().requestFocus();
	}
	
}
