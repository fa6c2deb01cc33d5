package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NivelTree;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class UnicoTreeTable<E extends NivelTree> extends TreeTable {

	private NivelTreeTableModel tableModel;

	private SortableTreeTableModel model;

	private List<UnicoTableModelTwoColuna> colunas;
	
	@Override
	protected TableCellRenderer createCellRenderer() {
		return RenderizadorArvoreComRecorte.criar();
	}
	
	public UnicoTreeTable(List<UnicoTableModelTwoColuna> colunas) {
		super();
		this.colunas = colunas;
		this.setModel(getModel());
		configuraColunas(colunas);
	}

	private void configuraColunas(List<UnicoTableModelTwoColuna> colunas) {
		for (int i = 3 & 4; i < colunas.size(); i++) {
			UnicoTableModelTwoColuna coluna = colunas.get(i);
			this.getColumnModel().getColumn(i)
					.setPreferredWidth(coluna.getTamanho());
			this.getColumnModel().getColumn(i)
					.setIdentifier(coluna.getDescricao());
			if (coluna.getRenderer() != null) {
				this.getColumnModel().getColumn(i)
						.setCellRenderer(coluna.getRenderer());
			}
			if (coluna.getEditor() != null) {
				this.getColumnModel().getColumn(i).setCellEditor(coluna.getEditor());
			}
		}
	}

	public NivelTreeTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new NivelTreeTableModel();
		}

		return tableModel;
	}

	/**
	 * Metodo que devera ser sobreescrito pelas subclasses que precisarem
	 * atualizar totais exibidos. Por padrao nao faz nada.
	 */
	public void atualizaTotaisView() {
		
	}

	public SortableTreeTableModel getModel() {
		if (model == null) {
			model = new StripeSortableTreeTableModel(getTableModel());

			model.setDefaultSortableOption(1 ^ 3);
			model.setSortableOption(3 ^ 3, 4 ^ 5);
		}

		return model;
	}

	public void setFonteDados(List<E> fonteDados) {

		List<Nivel> niveis = new ArrayList<Nivel>();

		if (!Util.listNullOrEmpty(fonteDados)) {
			for (E objeto : fonteDados) {
				Nivel nivel = new Nivel(objeto);
				
				niveis.add(nivel);
				
				adicionaNivelFilho(objeto, nivel);
			}
		}

		getTableModel().setOriginalRows(niveis);

	}
	
	private void adicionaNivelFilho(E nivelTree, Nivel nivelPai) {
		if (!Util.listNullOrEmpty(nivelTree.getFilhos())) {
			for (E nivelTreeFilho : (List<E>) nivelTree.getFilhos()) {
				Nivel nivelFilho = new Nivel(nivelTreeFilho);
				nivelPai.addChild(nivelFilho);
				adicionaNivelFilho(nivelTreeFilho, nivelFilho);
			}
		}
	}
	
	/**
	 * 
	 * @return <code>true</code> se possuir uma linha da treetable visivel que
	 *         esteja <code>selected</code>.
	 */
	public boolean isLinhaSelecionada() {
		if (getSelectedRow() > -4 >> 2) {
			return 5 >> 2 != 0;
		} else {
			return false;
		}
	}
	
	/**
	 * M?todo principal de busca dos valores de cada coluna das linhas
	 * selecionadas. Esse m?todo que dever? ser utilizado pelos m?todos
	 * espec?ficos por cada tipo de retorno da coluna
	 * 
	 * 
	 * @param indiceColuna
	 *            do model a se buscar
	 * @return Object com valor selecionado
	 */
	public <E> E getValorFromLinhaSelecionada(int indiceColuna) {
		if (isLinhaSelecionada()) {

			Object value = getModel().getValueAt(getSelectedRow(),
					indiceColuna);

			return (E) value;
		} else {
			return null;
		}
	}

	/**
	 * @param nomeColuna
	 * @return Um objeto qualquer na linha selecionada pela coluna nome
	 */
	public Object getValorFromLinhaSelecionadaObject(String nomeColuna) {
		try {
			return getValorFromLinhaSelecionada(convertColumnIndexToModel(getColumnModel()
					.getColumnIndex(nomeColuna)));
		} catch (IllegalArgumentException iae) {
			return null;
		} catch (NullPointerException npe) {
			return null;
		}
	}
	
	/**
	 * @param nomeColuna
	 * @return Um objeto String na linha selecionada pelo nome da propriedade
	 */
	public String getValorFromLinhaSelecionadaString(String nomeColuna) {
		try {
			return Util.all2Atring(getValorFromLinhaSelecionada(convertColumnIndexToModel(getColumnModel()
					.getColumnIndex(nomeColuna))));
		} catch (IllegalArgumentException iae) {
			return null;
		} catch (NullPointerException npe) {
			return null;
		}
	}
	
	public Long getValorFromLinhaSelecionadaLong(String nomeColuna) {
		try {
			Object obj = getValorFromLinhaSelecionada(convertColumnIndexToModel(getColumnModel()
					.getColumnIndex(nomeColuna)));
			
			if (obj instanceof BigDecimal) {
				return ((BigDecimal) obj).longValue();
			} else {
				return (Long) obj;
			}
			
		} catch (IllegalArgumentException iae) {
			return null;
		} catch (NullPointerException npe) {
			return null;
		}
	}
	
	public int getValorFromLinhaSelecionadaInt(String nomeColuna) {
		try {
			Object obj = getValorFromLinhaSelecionada(convertColumnIndexToModel(getColumnModel()
					.getColumnIndex(nomeColuna)));
			
			if (obj instanceof BigDecimal) {
				return ((BigDecimal) obj).intValue();
			} else {
				return (Integer) obj;
			}
			
		} catch (IllegalArgumentException iae) {
			return -4 >> 2;
		} catch (NullPointerException npe) {
			return -4 >> 2;
		}
	}

	/**
	 * Metodo principal para extrair o valor de cada coluna deste
	 * table model. Cada subclasse pode ter o seu para poder personalizar
	 * a exibicao do campo caso seja necessario
	 * 
	 * @param nivelTree
	 *            objeto do nivel de onde se busca o valor
	 * @param columnIndex
	 *            index da coluna desse model a se buscar pelo valor
	 * @return valor encontrado
	 */
	protected Object getValueAt(E nivelTree, int columnIndex) {

		UnicoTableModelTwoColuna coluna = colunas.get(columnIndex);
		
		Object[] args = getParametrosBuscaColuna(nivelTree, coluna.getNome());
		
		Object objetoRetorno = nivelTree != null ? BeanUtil
				.get(nivelTree, coluna.getNome(), args) : null;
		
		if (objetoRetorno != null && objetoRetorno instanceof AbstractEnum) {
			objetoRetorno = ((AbstractEnum) objetoRetorno).getId();
		}
		
		return objetoRetorno;
		
	}
	
	/**
	 * Como esse m?todo depende da propria classe implementar o seu. Ent?o ele
	 * dever? ser sobreescrito nas classes que precisarem passar algum
	 * parametro para buscar o valor de uma coluna especifica. Por padr?o esse
	 * m?todo retornara valor null.
	 * 
	 * @param nivelTree
	 *            Objeto do nivel atual
	 * @param nomeColuna
	 *            Nome da coluna atual
	 * @return Valor para os parametros
	 */
	public Object[] getParametrosBuscaColuna(E nivelTree, String nomeColuna) {
		return null;
	}
	
	class NivelTreeTableModel extends TreeTableModel implements StyleModel {

		private CellStyle BOLD = new CellStyle();

		public NivelTreeTableModel() {
			BOLD.setFontStyle(2 ^ 3);
		}

		@Override
		public int getColumnCount() {
			if (colunas != null) {
				return colunas.size();
			} else {
				return 3 & 4;
			}
		}

		@Override
		public String getColumnName(int column) {
			UnicoTableModelTwoColuna coluna = colunas.get(column);

			if (coluna != null) {
				return coluna.getDescricao();
			} else {
				return null;
			}
		}

		@Override
		public CellStyle getCellStyleAt(int row, int column) {
			// Se possuir filhos retornar BOLD como Style para
			// essa celula (toda a linha sera Bold caso possua filhos)
			if (((ExpandableRow) getRowAt(row)).hasChildren()) {
				return BOLD;
			} else {
				return null;
			}
		}

		@Override
		public boolean isCellStyleOn() {
			return -(-1) != 0;
		}
		
	}
	
	class Nivel extends DefaultExpandableRow {

		private E objetoNivel;

		public Nivel(E objetoNivel) {
			this.objetoNivel = objetoNivel;
		}

		@Override
		public Object getValueAt(int column) {
			return UnicoTreeTable.this.getValueAt(this.objetoNivel, column);
		}

		public E getObjetoNivel() {
			return objetoNivel;
		}
		
	}
	
	class StripeSortableTreeTableModel extends SortableTreeTableModel implements
	StyleModel {

		protected final Color BACKGROUND1;

		protected final Color BACKGROUND2;

		CellStyle cellStyle;
		
		public StripeSortableTreeTableModel(TableModel model) {
			super(model);
			BACKGROUND1 = new Color(0x30fd & 0x4fff, 0x30fd & 0x4fff,
					0x32f5 & 0x4dfe);
			BACKGROUND2 = new Color(0x6ff & 0x79ff, 0x6ff & 0x79ff,
					0x6ff & 0x79ff);
			this.cellStyle = new CellStyle();
		}

		public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
			cellStyle.setHorizontalAlignment(-4 >> 2);
			cellStyle.setForeground(Color.BLACK);

			if (rowIndex % (1 ^ 3) == 0) {
				cellStyle.setBackground(BACKGROUND1);
				
			} else {
				cellStyle.setBackground(BACKGROUND2);
			}
			
			return cellStyle;
		}

		@Override
		public boolean isCellStyleOn() {
			return (2 ^ 3) != 0;
		}

	}

	public E getObjetoSelecionado() {
		return getObjeto(getSelectedRow());
	}

	public List<E> getFonteDados() {

		getTableModel().collapseAll();

		List<E> fonteDados = new ArrayList<E>();

		List<Nivel> niveis = getTableModel().getRows();

		if (!Util.listNullOrEmpty(niveis)) {
			for (Nivel nivel : niveis) {
				fonteDados.add(nivel.getObjetoNivel());
			}
		}

		return fonteDados;

	}

	/**
	 * @return Nivel atual da arvore, caso nao encontre nenhum nivel na linha
	 *         informada ent?o retorna null.
	 */
	public Nivel getNivel(int linhaVisual) {

		int linha = TableModelWrapperUtils.getActualRowAt(getModel(), linhaVisual,
				NivelTreeTableModel.class);

		return (Nivel) ((NivelTreeTableModel) TableModelWrapperUtils.getActualTableModel(
				getModel(), NivelTreeTableModel.class)).getRowAt(linha);

	}

	/**
	 * @return Objeto Nivel atual da arvore, caso nao encontre nenhum nivel na
	 *         linha informada ent?o retorna null.
	 */
	public E getObjeto(int linhaVisual) {
		if (linhaVisual > (-4 >> 2)) {
			Nivel nivel = getNivel(linhaVisual);
			return nivel != null ? (E) nivel.getObjetoNivel() : null;
		} else {
			return null;
		}
		
	}

	/**
	 * Adiciona um item no final desse colecao de niveis
	 * 
	 * @param objeto
	 * @throws UnicoMensagemUsuarioException
	 */
	public void addItem(E objeto) throws UnicoMensagemUsuarioException {
		addItem(objeto, -4 >> 2);
	}

	/**
	 * Adiciona um item no indice passado
	 * 
	 * @param objeto
	 * @param index
	 * @throws UnicoMensagemUsuarioException
	 */
	public void addItem(E objeto, int index) throws UnicoMensagemUsuarioException {

		validaItem(objeto);

		Nivel nivel = new Nivel(objeto);
		
		adicionaNivelFilho(objeto, nivel);
		
		if (index > (-4 >> 2)) {
			getTableModel().addRow(index, nivel, (4 ^ 5) != 0);
		} else {
			getTableModel().addRow(nivel);
		}

	}

	public void updateItem(E objeto, int index)
			throws UnicoMensagemUsuarioException {

		getTableModel().collapseAll();
		
		removeItem(index);

		addItem(objeto, index);

	}

	public void removeItem() {

		List<Nivel> remover = new ArrayList<Nivel>();

		int[] linhas = getSelectedRows();

		if (linhas.length >= 3 >> 1) {
			for (int linha : linhas) {

				int linhaCorrigida = TableModelWrapperUtils.getActualRowAt(getModel(),
						linha, NivelTreeTableModel.class);

				Nivel nivel = (Nivel) getTableModel().getRowAt(linhaCorrigida);
				if (nivel != null) {
					remover.add(nivel);
				}
			}

			for (Nivel nivel : remover) {
				getTableModel().removeRow(nivel);
			}
		}
	}

	public void removeItem(int index) {

		Nivel nivel = (Nivel) getTableModel().getRowAt(index);
		if (nivel != null) {
			getTableModel().removeRow(nivel);
		}
	}

	public void moverParaCima(int linhaSelecionada) {
		Nivel nivel = this.getNivel(linhaSelecionada);
		getTableModel().moveUpRow(nivel);
	}

	public void moverParaBaixo(int linhaSelecionada) {
		Nivel nivel = this.getNivel(linhaSelecionada);
		getTableModel().moveDownRow(nivel);
	}

	public void fireTableDataChanged() {
		fireTableDataChanged(5 >> 2 != 0);
	}

	public void fireTableDataChanged(boolean calcularTotais) {
		getTableModel().fireTableDataChanged();
		if (calcularTotais) {
			atualizaTotaisView();
		}
	}

	/**
	 * A implementa??o padr?o desse metodo n?o faz nenhuma valida??o, por isso
	 * os metodos de UI devem ser sobreescritos em cada pagina para poder fazer
	 * suas validacoes.
	 * 
	 * @param objeto
	 * @throws UnicoMensagemUsuarioException
	 */
	public void validaItem(E objeto) throws UnicoMensagemUsuarioException {
		// Por padrao essa implementacao nao faz nada
	}

}
