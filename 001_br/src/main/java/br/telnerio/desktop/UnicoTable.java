package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.ObjetoSerializado;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoSerializado;
import br.telnerio.commons.domain.regranegocio.ObjetoSerializadoCommonRN;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.EditableTableHeader;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * 
 * Classe para manipulação de objetos JTable.
 * 
 *
 * @param <E> Tipo de dado que a table ira armazenar
 */
public class UnicoTable<E> extends SortableTable implements UnicoComponent{

	public static final long serialVersionUID = -4967639271565189119L;
	protected UnicoTableModelTwo<E> modelo;

    private Map<String, TipoOrdenacaoColunaTable> colunasOrdenadas;
    
    private TipoObjetoSerializado tipoObjeto;
    private List<ObjetoSerializado> objetosSerializados = new ArrayList<>();

    private boolean listenerSelecaoAdicionado;

	
	/**
	 * Construtor padrão. A ordenação das colunas fica desabilitada.
	 */
    public UnicoTable(){
    	super();    	
    	setSortable(false);
    	desativarAtalho();
    }

	/**
	 * Cria a table com o modelo informado.
	 */
    public UnicoTable(TableModel model){
    	super(model);    	
    	desativarAtalho();
    }
    
    @Override
    protected ISortableTableModel createSortableTableModel(TableModel model) {
    	return new SortableTableModel(model) {
                		
                		private static final long serialVersionUID = 1L;

						@Override
                		protected int compare(Object o1, Object o2, int column) {
                		    if(isTextoOuNulo(o1) && isTextoOuNulo(o2) && isOrdenacaoNatural(column)) {
                		        return compararOrdemNatural((String)o1, (String)o2, column);
                		    }
						return super.compare(o1, o2, column);
                		}

						private int compararOrdemNatural(String o1, String o2, int column) {
							int sc = Util.compararOrdemNatural(o1, o2);
							boolean nullOuVazioEOutro = Util.stringNullOrEmpty(o1) ^ Util.stringNullOrEmpty(o2);
							if(nullOuVazioEOutro && !isColumnAscending(column)) {
							    return -sc;
							}
							return sc;
						}
						
						private boolean isTextoOuNulo(Object value) {
							return value == null || value instanceof String;
						}

						private boolean isOrdenacaoNatural(int column) {
							TableModel model = TableModelWrapperUtils.getActualTableModel(getActualModel());
							if(model instanceof UnicoGridModel){
								int realI = TableModelWrapperUtils.getActualColumnAt(getActualModel(), column);
								return ((UnicoGridModel) model).isOrdenacaoNatural(realI);
							}
							return false;
						}
                	};
    }

	public UnicoTable(List<UnicoTableModelTwoColuna> colunas, boolean editavel) {		
		modelo = new UnicoTableModelTwo<E>(colunas);
		configura(editavel);
	}
	
	public UnicoTable(List<UnicoTableModelTwoColuna> colunas) {		
		modelo = new UnicoTableModelTwo<E>(colunas);		
		configura(false);
	}
	
	public UnicoTable(UnicoTableModelTwo<E> modelo) {		
		this.modelo = modelo;
		configura(false);
	}
	
	public void reconfigurarTable(List<UnicoTableModelTwoColuna> colunas) {
		modelo = new UnicoTableModelTwo<E>(colunas);
		modelo.fireTableStructureChanged();
		configura(false);
	}
	
	protected void configura(boolean editavel){
		setModel(modelo);
		setSortable(editavel);
		configurarColunas();		
		defineGrupos();
		// a tecla Enter aciona a acao que posiciona a selecao na proxima celula
		this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
			    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), UnicoFocusTracker.IIiiIiiiiIIii("")); 
				
		this.getActionMap().put(ExceptionHandler.IIiiIiiiiIIii(""), new AbstractAction() { 

			@Override
			public void actionPerformed(ActionEvent e) { 
			    pulaCelula();    
		   } 
		}); 
		
		desativarAtalho();
		if (!listenerSelecaoAdicionado) {
			getSelectionModel().addListSelectionListener(e -> {
				if (!e.getValueIsAdjusting()) {
					fireSelectedRow();
				}
			});
			listenerSelecaoAdicionado = true;
		}
	}

	/**
	 * Chamado quando a linha selecionada muda.
	 */
	public void fireSelectedRow() {
	}

	/**
	 * Chamado depois que o valor de uma celula da linha foi alterado.
	 */
	public void alterouValor(int linha) {
	}

	/**
	 * Define o editor padrao da coluna, o da definicao da coluna quando houver.
	 */
	public void configuraEditorePadrao(int column) {
		UnicoTableModelTwoColuna coluna = modelo.getColunas()[column];
		if (coluna.getEditor() != null) {
			getColumnModel().getColumn(column).setCellEditor(coluna.getEditor());
		}
	}
	
	public void configurarColunas(){
		int qtd = modelo.getColunas().length;
		for (int i = 0; i < qtd; i++) {
			UnicoTableModelTwoColuna coluna = modelo.getColunas()[i];
			getColumnModel().getColumn(i).setIdentifier(coluna.getNome());
			if(coluna.getTamanho() > 0 ){
				getColumnModel().getColumn(i).setPreferredWidth(coluna.getTamanho());
			}
			configuraEditorePadrao(i);
		}
	}
	
	/**
	 * Remove do mapa de acoes pai a acao associada ao atalho, para que ela nao seja executada pela table.
	 */
	private void desativarAtalho() {
	    ActionMap parent = getActionMap().getParent();
	    parent.remove(UnicoFocusTracker.IIiiIiiiiIIii(""));
    }
	
	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		if (modelo != null) {
			int ncolumn = this.convertColumnIndexToModel(column);
			if(ncolumn >= 0) {
				UnicoTableModelTwoColuna coluna = modelo.getColunas()[ncolumn];
				if (coluna.getEditor() != null) {
					return coluna.getEditor();
				}
			}
		}
		return super.getCellEditor(row, column);
	}
	
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		if (modelo != null) {
			int ncolumn = this.convertColumnIndexToModel(column);
			if(ncolumn >= 0) {
				UnicoTableModelTwoColuna coluna = modelo.getColunas()[ncolumn];
				if (coluna.getRenderer() != null) {
					return coluna.getRenderer();
				}
			}
		}
		TableCellRenderer cr = super.getCellRenderer(row, column);
		if(cr != null){
			((Component) cr).setBackground(Color.WHITE);
		}			
		return super.getCellRenderer(row, column);
	}
	
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		return configureRendererComponent(row, column, super.prepareRenderer(renderer, row, column));
	}

	/**
	 * Permite que a subclasse ajuste o componente que desenha a celula.
	 */
	protected Component configureRendererComponent(int row, int column, Component configureRendererComponent) {
		return configureRendererComponent;
	}

	public void setFonteDados(List<E> dados){
		eventoAntesDeAtualizarTabela(dados);
		modelo.setFonteDados(dados);		
	}

	/**
	 * Called with the new data right before the table shows it.
	 */
	protected void eventoAntesDeAtualizarTabela(List<E> fonteDados) {
	}
	
	public List<E> getFonteDados(){
		return modelo.getFonteDados();
	}	
	
	/**
	 * Avisa a mudanca das linhas depois de incluir ou alterar um item; as tables que mantem uma ordem
	 * propria ordenam a fonte de dados antes.
	 */
	protected void ordenarEFireTableDataChanged() {
		getModelo().fireTableDataChanged();
	}

	public void fireTableDataChanged(){
		if(modelo!=null){
			modelo.fireTableDataChanged();
		}	
	}
	
	public UnicoTableModelTwo<E> getModelo(){
		return modelo;
	}
	
	public void setModelo(UnicoTableModelTwo<E> modelo) {
		this.modelo = modelo;
		configura(false);		
	}
	
	/**
	 * Valor da celula para o objeto da linha; as tables que montam o valor das colunas sobrescrevem. Por padrao,
	 * o valor da propriedade da coluna.
	 */
	public Object getValor(E obj, int row, int column) {
		return modelo.getValueAt(row, column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		if (modelo != null && TableModelWrapperUtils.getActualTableModel(getModel()) == modelo) {
			int linha = TableModelWrapperUtils.getActualRowAt(getModel(), row);
			int coluna = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column));
			if (linha >= 0 && linha < modelo.getRowCount() && coluna >= 0) {
				return getValor(modelo.get(linha), linha, coluna);
			}
		}
		return super.getValueAt(row, column);
	}

	public Object getValorPorIdColuna(String id, int linha) {
	    int idx = getIndexColuna(id);
	    if (idx > -1 ) {
	        return getValueAt(linha, idx);
	    }
	    return null;
	}
	
	public int getIndexColuna(String id){
	    int idx = -1;
	    try {
	        idx = getColumnModel().getColumnIndex(id);
	    } catch (IllegalArgumentException e) {
	        //NAO FAZ NADA
	    }
		return idx;
	}
	
	public int getIndexModel(String id) {
	    int idx = -1;
	    try {
	        idx = getColumn(id).getModelIndex();
	    } catch (IllegalArgumentException | NullPointerException e) {
	        //NAO FAZ NADA
	    }
	    return idx;
	}
	
	private Map<String, TipoOrdenacaoColunaTable> getColunasOrdenadas() {
		if(colunasOrdenadas == null) {
			colunasOrdenadas = new HashMap<>();
		}
		return colunasOrdenadas;
	}
	
	void setColunasParaOrdenarAoClicarColuna() {
		getColunasOrdenadas().clear();
		for(int i = 0; i < this.getColumnCount();) {
			TableColumn column = getColumnModel().getColumn(i++);
			column.setHeaderRenderer(new RendererOrdenacaoColuna());
		}
	}
	
	void setOrdenacaoParaColuna(String nomeColuna, TipoOrdenacaoColunaTable tipo) {
		for(String coluna: getColunasOrdenadas().keySet()) {
			getColunasOrdenadas().put(coluna, TipoOrdenacaoColunaTable.NENHUMA);
		}
		getColunasOrdenadas().put(nomeColuna, tipo);
	}
	
	/**
	 * Ajustar o header default. Quando a table e editavel usa alinhamento a esquerda.
	 */
	@Override
	public void setTableHeader(JTableHeader tableHeader) {
		super.setTableHeader(tableHeader);
		if(tableHeader == null) {
			return;
		}
		if(tableHeader instanceof EditableTableHeader) {
			alinharCabecalhoAEsquerda(tableHeader);
		}else {
			instalarRendererDoLookAndFeel(tableHeader);
		}
	}
	
	private void alinharCabecalhoAEsquerda(JTableHeader tableHeader) {
		TableCellRenderer defaultRenderer = tableHeader.getDefaultRenderer();
		if(defaultRenderer == null) {
			return;
		}
		if(!(defaultRenderer instanceof RendererCabecalhoAlinhadoEsquerda)) {
			tableHeader.setDefaultRenderer(new RendererCabecalhoAlinhadoEsquerda(defaultRenderer));
		}
	}
	
	private void instalarRendererDoLookAndFeel(JTableHeader tableHeader) {
		TableCellRenderer lookAndFeelRenderer = new JTableHeader().getDefaultRenderer();
		TableCellRenderer tableHeaderRenderer = tableHeader.getDefaultRenderer();
		if(tableHeaderRenderer != null && tableHeaderRenderer.getClass().equals(lookAndFeelRenderer.getClass())) {
			 return;
		}
		tableHeader.setDefaultRenderer(lookAndFeelRenderer);
	}

	private void defineGrupos() {
		String nomeGrupo = "";
		TableColumnGroup tcg = null;
		int qtd = modelo.getColunas().length;
		for (int i = 0; i < qtd; i++) {
			UnicoTableModelTwoColuna coluna = modelo.getColunas()[i];
			if (coluna.getNomeGrupo() != null) {
				if (!isNestedTableHeader()) {
					this.setNestedTableHeader(true);
				}
				if (!coluna.getNomeGrupo().equals(nomeGrupo)) {
					tcg = new TableColumnGroup(ExceptionHandler.IIiiIiiiiIIii("") + coluna.getNomeGrupo() + UnicoFocusTracker.IIiiIiiiiIIii(""));
					nomeGrupo = coluna.getNomeGrupo();					
					if (this.getTableHeader() instanceof NestedTableHeader) {
						NestedTableHeader temp = (NestedTableHeader) getTableHeader();
						temp.addColumnGroup(tcg);
						temp.repaint();						
					}
				}
				if (tcg != null) {
					tcg.add(getColumnModel().getColumn(i));
				}
			}			
		}
	}
	
	@Override
	public void setValueAt(Object aValue, int row, int column) {
	        if (column < 0 || column >= getColumnCount()) {
	        return;
	    }else {
	    	super.setValueAt(aValue, row, column);
	    	alterouValor(row);
	    }
	}

	public E getObjetoSelecionado() {

		if(getSelectedRow()>-1){
			return getModelo().get(getSelectedRow());
		}

		return null;
	}
	
	public E getObjetoSelecionadoSortable() {

	    E entity = null;
		if(getSelectedRow() > -1) {
		    int row = getSortableTableModel().getActualRowAt(getSelectedRow());
			entity = getModelo().get(row);
		}

		return entity;
	}

	/**
	 * Retorna o objeto pela posição na table
	 * @param linha linha da table
	 * @return objeto da linha, ou null se a linha for invalida
	 */
	public E getObjeto(int linha){
		E objecto=null;
		if(linha>-1 && linha < getRowCount()){
			objecto = getModelo().get(linha);
		}
		return objecto;
	}

	/**
	 * Novo objeto para uma linha incluida na table; as tables que incluem linhas sobrescrevem.
	 * @return objeto da nova linha, ou null se a table nao inclui linhas
	 */
	public E getNovoObjeto() {
		return null;
	}


	/***
	 * Remove o item da linha informada, e retorna o objeto removido
	 * 
	 * @return E Objeto excluido
	 */
	public E remover(int linha) {
		E objecto=null;
		if(linha<getRowCount()){
			objecto = getObjeto(linha);
			getModelo().remove(linha);
			getModelo().fireTableDataChanged();
		}
		return objecto;
	}

	public void remover(E objeto) {
		getModelo().getFonteDados().remove(objeto);
		getModelo().fireTableDataChanged();

		if (tipoObjeto != null) {
			try {
				for (ObjetoSerializado o : objetosSerializados) {
					E objetoDeserializado = getObjetoDeserializado(o);

					if (objetoDeserializado.equals(objeto)) {
						ObjetoSerializadoCommonRN.getInstance().excluir(o, Contexto.getInstance().getSessao());
						break;
					}
				}
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.logar(e);	
			}
		}
	}
	

	/*
	 * Rolla a table para mostrar o item na linha passada. Quando o parametro é -1 e mostrado o ultimo item da lista.
	 */
	public void posicionaSelecaoNaLinha(int linha){
		int linhaSelecionar=linha;
		if(linha == -1){
			linhaSelecionar=getModelo().getFonteDados().size()-1;
		}
		Rectangle scrollRect= getCellRect(linhaSelecionar, 0, true);
		scrollRectToVisible(scrollRect);														
	}

	/**
	 * Adiciona ou atualiza item na lista
	 * 
	 * @param Objeto
	 *            Objeto a ser adicionado ou atualizado
	 */
	public void adicionarOuAtualizar(E Objeto) {
		int posicaoAtualizar=getModelo().getFonteDados().indexOf(Objeto);
		if (posicaoAtualizar>-1){
			atualizar(posicaoAtualizar, Objeto);
		}else{
			adicionar(Objeto);
		}
		
	}
	/**
	 * Adiciona item na posicao -1 e rola a table ate a ultima linha
	 * @param objeto objeto a ser adicionado
	 */
	public void adicionar(E objeto){
		 adicionar(-1, objeto);
	}
	/**
	 * Adiciona Objeto na posicao informada e rola a table ate a linha adicionada
	 * 
	 * @param objeto
	 *            objeto para ser adicionar na lista
	 */
    public void adicionar(int posicao,E objeto){
    	getModelo().add(posicao, objeto);
    	ordenarEFireTableDataChanged();
    	posicionaSelecaoNaLinha(posicao);

		if (tipoObjeto != null) {
			try {
				ObjetoSerializado o = new ObjetoSerializado(Contexto.getInstance().getUsuario().getId(), tipoObjeto, Util.serializarObjeto(objeto));
				ObjetoSerializadoCommonRN.getInstance().incluir(o, Contexto.getInstance().getSessao());
				objetosSerializados.add(o);
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.logar(e);	
			}
		}
	}

	/**
	 * Atualiza um item na lista
	 * 
	 * @param objeto
	 *            objeto para ser atualizado na lista
	 */

	public void atualizar(int posicao,E objeto) {
		getModelo().set(posicao, objeto);
		ordenarEFireTableDataChanged();

		if (tipoObjeto != null) {
			try {
				for (ObjetoSerializado o : objetosSerializados) {
					E objetoDeserializado = getObjetoDeserializado(o);

					if (objetoDeserializado.equals(objeto)) {
						o.setObjeto(Util.serializarObjeto(objeto));
						ObjetoSerializadoCommonRN.getInstance().alterar(o, Contexto.getInstance().getSessao());
						break;
					}
				}
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.logar(e);	
			}
		}
	}
	
	/**
	 * Pula celula. Ao pressionar Enter e solicitada a acao
	 * com o proposito de posicionar a selecao na proxima celula  
	 */
	private void pulaCelula() {
	    int column = getSelectedColumn();
	    int row = getSelectedRow();
	    
	    // Se alcancou o fim da table, comecando a percorrer do inicio 
	    if (getColumnCount() == column + 1 && getRowCount() == row + 1) {
	    	row=0;
	    	column=0;
	    // Se for a ultima coluna incrementa a linha e volta para a primeira coluna
	    } else 
	    	if (getColumnCount() == column + 1 && getRowCount() > row + 1) {
	    	row++;
	    	column=0;
	    // Se for uma coluna intermediaria incremente a coluna
	    } else {
	    	column++;
	    }
	    
	    try {
			setRowSelectionInterval(row, row);
			setColumnSelectionInterval(column, column);
		} catch (IllegalArgumentException e) {
			UnicoTratamentoExcecao.logar(e);
		}
	}

	public void excluirItemSelecionado(){
		int linha = getSelectedRow();
		if(linha > -1){
			getFonteDados().remove(linha);
			fireTableDataChanged();
		}
	}

	/**
	 * Remove a linha selecionada da table.
	 */
	public void removeSelectedRow() {
		excluirItemSelecionado();
	}
	
    private static class RendererCabecalhoAlinhadoEsquerda implements TableCellRenderer {

    	private final TableCellRenderer rendererPadrao;

    	RendererCabecalhoAlinhadoEsquerda(TableCellRenderer delegate) {
    		this.rendererPadrao = delegate;
		}

		@Override
        public Component getTableCellRendererComponent(
                        JTable table, Object value, boolean isSelected, boolean hasFocus,
                        int row, int column) {
           
			Component c = rendererPadrao.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (c instanceof JLabel) {
			    ((JLabel)c).setHorizontalAlignment(SwingConstants.LEADING);
			}
			return c;
        }
    }
    
	public interface LinhasSelecionadasConsumer<E> {
    	
    	void consumir(int[] linhasSelecionadas);
    	
    }
    
    private class RendererOrdenacaoColuna implements TableCellRenderer{

		@Override
		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			if(table == null) {
				return null;
			}
			TableCellRenderer defaultRenderer = table.getTableHeader().getDefaultRenderer();
			Component c = defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if(c instanceof JLabel) {
				JLabel label = (JLabel)c;
				String nomeColuna = (String) table.getColumnModel().getColumn(column).getIdentifier();
				TipoOrdenacaoColunaTable ordenacao = TipoOrdenacaoColunaTable.NENHUMA;
				if(getColunasOrdenadas().containsKey(nomeColuna)) {
					ordenacao = getColunasOrdenadas().get(nomeColuna);
				}
				if(TipoOrdenacaoColunaTable.ASCENDENTE.equals(ordenacao)) {
					label.setIcon(IconesFactory.getImageIcon(IconesFactory.Table.ORDENACAO_ASCENDENTE));
				}else if(TipoOrdenacaoColunaTable.DESCENDENTE.equals(ordenacao)) {
					label.setIcon(IconesFactory.getImageIcon(IconesFactory.Table.ORDENACAO_DESCENDENTE));
				}else {
					label.setIcon(null);
				}
			}
			return c;
		}
    	
    }
    
    public void limpar() {
    	getFonteDados().clear();
    	fireTableDataChanged();
    }
    
    public void setTipoObjetoSerializado(TipoObjetoSerializado tipoObjeto) {
    	this.tipoObjeto = tipoObjeto;
    }
    
    private void setObjetosSerializados(List<ObjetoSerializado> objetosSerializados) {
    	this.objetosSerializados = objetosSerializados;
    	if (this.objetosSerializados != null) {
    		this.objetosSerializados.forEach(o -> {
        		getFonteDados().add(getObjetoDeserializado(o));
        	});
    	} 
    }
    
    private E getObjetoDeserializado(ObjetoSerializado o) {
    	return Util.getObjetoSerializadoDeInputStream(o.getObjeto());
    }
    
    public void carregaObjetosSerializados() {
    	setObjetosSerializados(ObjetoSerializadoCommonRN.getInstance().buscaListaPorUsuarioTipo(Contexto.getInstance().getSessao(), tipoObjeto));
    }

    public void setColumnVisible(boolean visible, UnicoTableModelTwoColuna coluna) {
		int idx = getIndexColuna(coluna.getNome());
		if (idx > -1) {
			TableColumn column = getColumnModel().getColumn(idx);
			int width = visible ? coluna.getTamanho() : 0;

			column.setMinWidth(width);
			column.setMaxWidth(width);
			column.setPreferredWidth(width);
		}
	}

	
	public void consumirLinhasSelecionadas(LinhasSelecionadasConsumer consumer) throws UnicoMensagemUsuarioException{
		int[] linhas = getSelectedRows();
		if(linhas == null || linhas.length == 0){
			throw new UnicoMensagemUsuarioException(ExceptionHandler.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""));
		}
		consumer.consumir(linhas);
	}
}
