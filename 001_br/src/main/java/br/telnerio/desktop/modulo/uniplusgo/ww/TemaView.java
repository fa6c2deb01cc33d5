/*
 * Builds a Swing form for editing a Tema. The form has a top row with a code field, a name field,
 * a brightness combo and an advanced checkbox, then a colour table and three image panels. Each
 * getter creates its component on the first call and returns the same instance afterwards, and
 * inicializarComponentes places them. The colour table reads from CorTableModel, which keeps one
 * hex string per TemaCor and a list of the rows to show. Clicking a swatch opens a colour chooser
 * whose result is written back as hex, and AmostraCorRenderer paints each swatch from that hex
 * text.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.pojo.uniplusgo.Tema;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TemaBrightness;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TemaCor;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Painel de edicao do tema visual: cabecalho com nome e brilho, tabela de cores e painel de imagens.
 * Cores avancadas so sao exibidas mediante checkbox.
 */
public class TemaView extends UnicoFormPanel<Tema> {

	public static final long serialVersionUID = 1L;

	/**
	 * Background for a swatch whose hex is blank or that TemaCorUtil.parse cannot read.
	 */
	private static final Color COR_VAZIA = new Color(238, 238, 238);

	/**
	 * Column indexes used by the model, the column setup and the click handler; they must stay
	 * within the three columns that getColumnCount reports.
	 */
	private static final int COL_LABEL = 0;

	private static final int COL_HEX = 1;

	private static final int COL_AMOSTRA_COR = 2;

	private UnicoFormPanel formPanel;

	private UnicoForm formTopo;

	private UnicoTextField txtCodigo;

	private UnicoTextField txtNome;

	private UnicoEnumComboBox<TemaBrightness> cmbBrightness;

	UnicoCheckBox chkAvancado;

	private CorTableModel corModel;

	/**
	 * Assigned only inside getScrollCores, so it stays null until that getter runs.
	 */
	JTable corTable;

	private JScrollPane scrollCores;

	private UnicoImagePanel imgBackground;

	private UnicoImagePanel imgFrontPage;

	private UnicoImagePanel imgLogo;

	public TemaView() {
		super();
		inicializarComponentes();
	}

	/**
	 * Each getter called here creates its component on first use. The top form, the colour scroll
	 * pane and the image panel are stacked inside getFormPanel, and that panel is then added to
	 * this view.
	 */
	private void inicializarComponentes() {
		UnicoForm forma = getFormTopo();
		forma.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "", getTxtCodigo(), 15, true);
		forma.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getTxtNome(), 60, true, true);
		forma.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getCmbBrightness(), 30, true, true);
		forma.addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, getChkAvancado(), 100, false, true);

		getFormPanel().add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), forma, true);
		getFormPanel().add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getScrollCores(), true);
		getFormPanel().add(ActionEncerrarMdfe.IIiiIiiiiIIii(""), criarPainelImagens(), true);
		add(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getFormPanel(), true);

		setComponentDefault(getTxtNome());
	}

	/**
	 * The code field accepts digits only, cannot be edited, is required, holds at most 10
	 * characters and is registered through setComponenteSequenciador.
	 */
	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			txtCodigo.setApenasNumeros(true);
			txtCodigo.setEditavel(false);
			txtCodigo.setObrigatorio(true);
			txtCodigo.setTamanhoMaximo(10);
			setComponenteSequenciador(txtCodigo);
		}
		return txtCodigo;
	}

	/**
	 * Returns the trimmed hex through the model, or null when the stored value is missing or
	 * blank.
	 */
	public String getCor(TemaCor tipo) {
		return getCorModel().getCor(tipo);
	}

	/**
	 * A null hex is stored as an empty string, and the row is redrawn only while that colour is
	 * listed.
	 */
	public void setCor(TemaCor tipo, String hex) {
		getCorModel().setCor(tipo, hex);
	}

	public boolean isAvancado() {
		return getChkAvancado().isSelected();
	}

	/**
	 * Calling setSelected from code does not fire the checkbox's ActionListener, so the model has
	 * to be switched here as well.
	 */
	public void setAvancado(boolean avancado) {
		getChkAvancado().setSelected(avancado);
		getCorModel().setMostrarAvancado(avancado);
	}

	/**
	 * If the stored hex is blank or cannot be parsed, the chooser opens on white. Cancelling the
	 * chooser returns null and leaves the stored value unchanged.
	 */
	final void escolherCor(TemaCor tipo) {
		Color atual = TemaCorUtil.parse(getCorModel().getCor(tipo));
		if (atual == null) {
			atual = Color.WHITE;
		}
		Color escolhida = JColorChooser.showDialog(this, tipo.getDescricao(), atual);
		if (escolhida != null) {
			getCorModel().setCor(tipo, TemaCorUtil.toHex(escolhida));
		}
	}

	private JPanel criarPainelImagens() {
		// Left-aligned flow with a 12 px horizontal and 4 px vertical gap between the three
		// labelled images.
		JPanel painel = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 4));
		painel.setBorder(BorderFactory.createTitledBorder(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
		painel.add(criarImagemRotulada(ActionEncerrarMdfe.IIiiIiiiiIIii(""), getImgBackground()));
		painel.add(criarImagemRotulada(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getImgFrontPage()));
		painel.add(criarImagemRotulada(ActionEncerrarMdfe.IIiiIiiiiIIii(""), getImgLogo()));
		return painel;
	}

	private JPanel criarImagemRotulada(String rotulo, UnicoImagePanel imagem) {
		// Puts the label and the image in a BorderLayout with a 4 px vertical gap.
		JPanel caixa = new JPanel(new BorderLayout(0, 4));
		caixa.add(new JLabel(rotulo), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		caixa.add(imagem, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		return caixa;
	}

	public UnicoFormPanel getFormPanel() {
		if (formPanel == null) {
			formPanel = new UnicoFormPanel(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		}
		return formPanel;
	}

	private UnicoForm getFormTopo() {
		if (formTopo == null) {
			formTopo = new UnicoForm("");
		}
		return formTopo;
	}

	final CorTableModel getCorModel() {
		if (corModel == null) {
			corModel = new CorTableModel();
		}
		return corModel;
	}

	/**
	 * Builds the table on the first call: 24 px rows and column widths of 210, 90 and 40. Column
	 * reordering is turned off so that the view column from columnAtPoint keeps matching
	 * COL_AMOSTRA_COR.
	 */
	private JScrollPane getScrollCores() {
		if (scrollCores == null) {
			corTable = new JTable(getCorModel());
			corTable.setRowHeight(24);
			corTable.getTableHeader().setReorderingAllowed(false);
			corTable.getColumnModel().getColumn(COL_LABEL).setPreferredWidth(210);
			corTable.getColumnModel().getColumn(COL_HEX).setPreferredWidth(90);
			corTable.getColumnModel().getColumn(COL_AMOSTRA_COR).setPreferredWidth(40);
			corTable.getColumnModel().getColumn(COL_AMOSTRA_COR).setCellRenderer(new AmostraCorRenderer());
			corTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evento) {
					int linha = corTable.rowAtPoint(evento.getPoint());
					int coluna = corTable.columnAtPoint(evento.getPoint());
					// rowAtPoint gives -1 below the last row, so such clicks are ignored. No
					// sorter is set, so the view row equals the model row.
					if (linha >= 0 && coluna == COL_AMOSTRA_COR) {
						escolherCor(getCorModel().getCorNaLinha(linha));
					}
				}
			});
			scrollCores = new JScrollPane(corTable);
			scrollCores.setPreferredSize(new Dimension(360, 240));
		}
		return scrollCores;
	}

	private UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(255, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			txtNome.setObrigatorio(true);
		}
		return txtNome;
	}

	public UnicoCheckBox getChkAvancado() {
		// Starts unselected, and the listener keeps the model's advanced flag in step with clicks
		// made by the user.
		if (chkAvancado == null) {
			chkAvancado = new UnicoCheckBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			chkAvancado.setSelected(false);
			chkAvancado.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evento) {
					getCorModel().setMostrarAvancado(chkAvancado.isSelected());
				}
			});
		}
		return chkAvancado;
	}

	public UnicoEnumComboBox<TemaBrightness> getCmbBrightness() {
		if (cmbBrightness == null) {
			cmbBrightness = new UnicoEnumComboBox<TemaBrightness>(TemaBrightness.class, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
			// CLARO is the default brightness.
			cmbBrightness.setValorDefault(TemaBrightness.CLARO);
		}
		return cmbBrightness;
	}

	public UnicoImagePanel getImgBackground() {
		if (imgBackground == null) {
			imgBackground = criarImagePanel();
		}
		return imgBackground;
	}

	public UnicoImagePanel getImgFrontPage() {
		if (imgFrontPage == null) {
			imgFrontPage = criarImagePanel();
		}
		return imgFrontPage;
	}

	public UnicoImagePanel getImgLogo() {
		if (imgLogo == null) {
			imgLogo = criarImagePanel();
		}
		return imgLogo;
	}

	/**
	 * Each image panel is 180 by 120 px, with its webcam capture button hidden.
	 */
	private UnicoImagePanel criarImagePanel() {
		UnicoImagePanel painel = new UnicoImagePanel();
		painel.setPreferredSize(new Dimension(180, 120));
		painel.getBtnCapturaWebcam().setVisible(false);
		return painel;
	}

	/**
	 * Modelo da tabela: exibe as cores do enum conforme o modo avancado; edita apenas a coluna hexadecimal.
	 */
	static class CorTableModel extends AbstractTableModel {

		/**
		 * TemaCor constants in enum order after the advanced filter; an item's position in this
		 * list is its table row.
		 */
		private final List<TemaCor> visiveis = new ArrayList<TemaCor>();

		/**
		 * Holds values for every colour, including hidden advanced ones, so switching the filter
		 * off and on keeps them.
		 */
		private final Map<TemaCor, String> valores = new EnumMap<TemaCor, String>(TemaCor.class);

		private boolean mostrarAvancado;

		CorTableModel() {
			recomputar();
		}

		/**
		 * Rebuilds the row list from TemaCor.values(). With mostrarAvancado false, only colours
		 * whose isAvancado is false are listed; with it true, every constant is listed.
		 */
		private void recomputar() {
			visiveis.clear();
			for (TemaCor cor : TemaCor.values()) {
				if (!cor.isAvancado() || mostrarAvancado) {
					visiveis.add(cor);
				}
			}
		}

		/**
		 * A full data-changed event is needed because the row count changes.
		 */
		void setMostrarAvancado(boolean mostrar) {
			this.mostrarAvancado = mostrar;
			recomputar();
			fireTableDataChanged();
		}

		/**
		 * Example: "  #FFFFFF " returns "#FFFFFF", while "   " or a missing entry returns null.
		 */
		String getCor(TemaCor tipo) {
			String valor = valores.get(tipo);
			return (valor == null || valor.trim().isEmpty()) ? null : valor.trim();
		}

		/**
		 * A colour that is currently hidden is still stored, but no row event is fired for it.
		 */
		void setCor(TemaCor tipo, String valor) {
			valores.put(tipo, valor == null ? "" : valor);
			int linha = visiveis.indexOf(tipo);
			if (linha >= 0) {
				fireTableRowsUpdated(linha, linha);
			}
		}

		/**
		 * The row must be below getRowCount(), otherwise the list throws
		 * IndexOutOfBoundsException.
		 */
		TemaCor getCorNaLinha(int linha) {
			return visiveis.get(linha);
		}

		@Override
		public int getRowCount() {
			return visiveis.size();
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public String getColumnName(int coluna) {
			if (coluna == COL_LABEL) {
				return ParametrosLF.IIiiIiiiiIIii("");
			}
			if (coluna == COL_HEX) {
				return ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("");
			}
			// The swatch column has an empty header.
			return "";
		}

		@Override
		public boolean isCellEditable(int linha, int coluna) {
			return coluna == COL_HEX;
		}

		/**
		 * Every column other than the label returns the raw, untrimmed hex or an empty string, so
		 * both the hex column and the swatch column receive the same text.
		 */
		@Override
		public Object getValueAt(int linha, int coluna) {
			TemaCor cor = visiveis.get(linha);
			if (coluna == COL_LABEL) {
				return cor.getDescricao();
			}
			String valor = valores.get(cor);
			return valor != null ? valor : "";
		}

		@Override
		public void setValueAt(Object valor, int linha, int coluna) {
			// Only the hex column accepts edits, and a null value is stored as an empty string.
			if (coluna == COL_HEX) {
				valores.put(visiveis.get(linha), valor == null ? "" : valor.toString());
				fireTableRowsUpdated(linha, linha);
			}
		}
	}

	/**
	 * Renderer da coluna de amostra: pinta o fundo com a cor atual da linha.
	 */
	private static class AmostraCorRenderer extends DefaultTableCellRenderer {

		public static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable tabela, Object valor, boolean selecionado, boolean focado, int linha, int coluna) {
			Component componente = super.getTableCellRendererComponent(tabela, "", selecionado, focado, linha, coluna);
			Color cor = TemaCorUtil.parse(valor == null ? null : valor.toString());
			componente.setBackground(cor != null ? cor : COR_VAZIA);
			return componente;
		}
	}
}
