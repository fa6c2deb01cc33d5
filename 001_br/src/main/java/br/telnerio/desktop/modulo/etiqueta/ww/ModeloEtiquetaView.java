/*
 * Edits a label model in two parts: a form with page and label measures, margins, column layout,
 * bar code options and output flags, and a table of the model's fields. Each widget is created on
 * first request by its getter and cached in a field, so the form and table are built once and
 * later calls return the same instances. colunasCampos defines the field-table columns and is
 * shared with the graphic model view, which addresses those columns by index. populaView fills the
 * form through the base class, then loads the model's fields into the table, falling back to the
 * transaction's default fields when the model has none.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.Alinhamento;
import br.telnerio.commons.core.impressao.CodigoBarraPosicaoTexto;
import br.telnerio.commons.core.impressao.Rotacao;
import br.telnerio.commons.core.impressao.TipoCodigoBarra;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.NumberCellEditor;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextCellEditor;
import br.telnerio.desktop.UnicoTextField;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;

/**
 * Label model of a layout: page and label sizes, margins, columns, bar code, and the table of fields printed on
 * the label (position, size, font, mask). A new model starts with the default fields of the layout.
 */
public class ModeloEtiquetaView extends UnicoFormPanel<ModeloEtiqueta> {

	/**
	 * Created on the first call to getFormGeral, which also builds every widget of the form
	 * through their getters.
	 */
	private UnicoForm formGeral;
	private UnicoTextField textDescricao;
	private UnicoNumberField textAlturaPagina;
	private UnicoNumberField textLarguraPagina;
	private UnicoNumberField textAlturaEtiqueta;
	private UnicoNumberField textLarguraEtiqueta;
	private UnicoNumberField textMargemSuperior;
	private UnicoNumberField textMargemInferior;
	private UnicoNumberField textMargemEsquerda;
	private UnicoNumberField textMargemDireita;
	private UnicoNumberField textNumeroColunas;
	private UnicoNumberField textEspacoEntreColunas;
	private UnicoNumberField textQuantidadePreview;
	private UnicoEnumComboBox<TipoCodigoBarra> comboTipoCodigoBarra;
	private UnicoEnumComboBox<CodigoBarraPosicaoTexto> comboPosicaoTextoCodigoBarra;
	private UnicoCheckBox checkAlturaFixaCodigoBarra;
	private UnicoCheckBox checkGerarEmPdf;
	private UnicoCheckBox checkFormularioContinuo;

	/**
	 * Holds the model's fields one per row; created by getTableModel on first use.
	 */
	private UnicoTableModelTwo<ModeloEtiquetaCampo> tableModel;
	/**
	 * Package-visible and created lazily by getTable; the constructor's layout call is what first
	 * builds it.
	 */
	ModeloEtiquetaViewTabela table;

	public ModeloEtiquetaView() {
		initComponents();
	}

	private void initComponents() {
		add("geral", getFormGeral(), true);
		add("campos", new JScrollPane(getTable()), true);
	}

	private UnicoForm getFormGeral() {
		if (formGeral == null) {
			formGeral = new UnicoForm();
			formGeral.addFormComponente("descricao", "Descrição", getTextDescricao(), 50, true);
			formGeral.addFormComponente("alturaPagina", "Altura da página", getTextAlturaPagina(), 12, false);
			formGeral.addFormComponente("larguraPagina", "Largura da página", getTextLarguraPagina(), 12, false);
			formGeral.addFormComponente("alturaEtiqueta", "Altura da etiqueta", getTextAlturaEtiqueta(), 12, false);
			formGeral.addFormComponente("larguraEtiqueta", "Largura da etiqueta", getTextLarguraEtiqueta(), 12, true);
			formGeral.addFormComponente("margemSuperior", "Margem superior", getTextMargemSuperior(), 12, false);
			formGeral.addFormComponente("margemInferior", "Margem inferior", getTextMargemInferior(), 12, false);
			formGeral.addFormComponente("margemEsquerda", "Margem esquerda", getTextMargemEsquerda(), 12, false);
			formGeral.addFormComponente("margemDireita", "Margem direita", getTextMargemDireita(), 12, true);
			formGeral.addFormComponente("numeroColunas", "Colunas", getTextNumeroColunas(), 8, false);
			formGeral.addFormComponente("espacoEntreColunas", "Espaço entre colunas", getTextEspacoEntreColunas(), 12, false);
			formGeral.addFormComponente("quantidadePreview", "Etiquetas na pré-visualização", getTextQuantidadePreview(), 8, true);
			formGeral.addFormComponente("tipoCodigoBarra", "Código de barras", getComboTipoCodigoBarra(), 25, false);
			formGeral.addFormComponente("posicaoTextoCodigoBarra", "Texto do código de barras", getComboPosicaoTextoCodigoBarra(), 25, false);
			formGeral.addFormComponente("alturaFixaCodigoBarra", "", getCheckAlturaFixaCodigoBarra(), 25, true);
			formGeral.addFormComponente("gerarEmPdf", "", getCheckGerarEmPdf(), 25, false);
			formGeral.addFormComponente("formularioContinuo", "", getCheckFormularioContinuo(), 25, true);
		}
		return formGeral;
	}

	private UnicoTextField getTextDescricao() {
		if (textDescricao == null) {
			textDescricao = new UnicoTextField(60, "Descrição do modelo");
			textDescricao.setObrigatorio(true);
		}
		return textDescricao;
	}

	/**
	 * Shared builder for page and label sizes: each call returns a new required field, so every
	 * measure getter keeps its own instance.
	 */
	private UnicoNumberField medida(String dica) {
		UnicoNumberField campo = new UnicoNumberField(10, 2, dica);
		campo.setObrigatorio(true);
		return campo;
	}

	private UnicoNumberField getTextAlturaPagina() {
		if (textAlturaPagina == null) {
			textAlturaPagina = medida("Altura da página (mm)");
		}
		return textAlturaPagina;
	}

	private UnicoNumberField getTextLarguraPagina() {
		if (textLarguraPagina == null) {
			textLarguraPagina = medida("Largura da página (mm)");
		}
		return textLarguraPagina;
	}

	private UnicoNumberField getTextAlturaEtiqueta() {
		if (textAlturaEtiqueta == null) {
			textAlturaEtiqueta = medida("Altura da etiqueta (mm)");
		}
		return textAlturaEtiqueta;
	}

	private UnicoNumberField getTextLarguraEtiqueta() {
		if (textLarguraEtiqueta == null) {
			textLarguraEtiqueta = medida("Largura da etiqueta (mm)");
		}
		return textLarguraEtiqueta;
	}

	private UnicoNumberField getTextMargemSuperior() {
		if (textMargemSuperior == null) {
			// Margins use the same kind of number field as medida but are not marked required, so
			// they may be left empty.
			textMargemSuperior = new UnicoNumberField(10, 2, "Margem superior (mm)");
		}
		return textMargemSuperior;
	}

	private UnicoNumberField getTextMargemInferior() {
		if (textMargemInferior == null) {
			textMargemInferior = new UnicoNumberField(10, 2, "Margem inferior (mm)");
		}
		return textMargemInferior;
	}

	private UnicoNumberField getTextMargemEsquerda() {
		if (textMargemEsquerda == null) {
			textMargemEsquerda = new UnicoNumberField(10, 2, "Margem esquerda (mm)");
		}
		return textMargemEsquerda;
	}

	private UnicoNumberField getTextMargemDireita() {
		if (textMargemDireita == null) {
			textMargemDireita = new UnicoNumberField(10, 2, "Margem direita (mm)");
		}
		return textMargemDireita;
	}

	private UnicoNumberField getTextNumeroColunas() {
		if (textNumeroColunas == null) {
			textNumeroColunas = new UnicoNumberField("Número de colunas de etiquetas");
			// One column by default, and the count is required, unlike the spacing between
			// columns.
			textNumeroColunas.setValorDefault(1);
			textNumeroColunas.setObrigatorio(true);
		}
		return textNumeroColunas;
	}

	private UnicoNumberField getTextEspacoEntreColunas() {
		if (textEspacoEntreColunas == null) {
			textEspacoEntreColunas = new UnicoNumberField(10, 2, "Espaço entre as colunas (mm)");
		}
		return textEspacoEntreColunas;
	}

	private UnicoNumberField getTextQuantidadePreview() {
		if (textQuantidadePreview == null) {
			textQuantidadePreview = new UnicoNumberField("Quantidade de etiquetas na pré-visualização");
			// Defaults to 1 but, unlike the column count, is not marked required.
			textQuantidadePreview.setValorDefault(1);
		}
		return textQuantidadePreview;
	}

	private UnicoEnumComboBox<TipoCodigoBarra> getComboTipoCodigoBarra() {
		if (comboTipoCodigoBarra == null) {
			comboTipoCodigoBarra = new UnicoEnumComboBox<>(TipoCodigoBarra.class, true, "Tipo do código de barras");
		}
		return comboTipoCodigoBarra;
	}

	private UnicoEnumComboBox<CodigoBarraPosicaoTexto> getComboPosicaoTextoCodigoBarra() {
		if (comboPosicaoTextoCodigoBarra == null) {
			comboPosicaoTextoCodigoBarra = new UnicoEnumComboBox<>(CodigoBarraPosicaoTexto.class, true, "Posição do texto do código de barras");
		}
		return comboPosicaoTextoCodigoBarra;
	}

	private UnicoCheckBox getCheckAlturaFixaCodigoBarra() {
		if (checkAlturaFixaCodigoBarra == null) {
			checkAlturaFixaCodigoBarra = new UnicoCheckBox("Altura fixa do código de barras", "");
		}
		return checkAlturaFixaCodigoBarra;
	}

	private UnicoCheckBox getCheckGerarEmPdf() {
		if (checkGerarEmPdf == null) {
			checkGerarEmPdf = new UnicoCheckBox("Gerar em PDF", "");
		}
		return checkGerarEmPdf;
	}

	private UnicoCheckBox getCheckFormularioContinuo() {
		if (checkFormularioContinuo == null) {
			checkFormularioContinuo = new UnicoCheckBox("Formulário contínuo", "");
		}
		return checkFormularioContinuo;
	}

	/** Columns of the table of fields of a label model, also used by the graphic model; new ones on every call. */
	public static List<UnicoTableModelTwoColuna> colunasCampos() {
		// Column order is a contract: index 0 is the field name, then label 1, row 2, column 3,
		// height 4, width 5, font 6, mask 7, rotation 8 and alignment 9, matching the COLUNA_
		// constants of ModeloEtiquetaDeluxeView; inserting or moving a column shifts those
		// indices.
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna("descricaoCampo", "Campo", 180));
		// The free-text label and the mask get text editors, while the five measures below use
		// number editors.
		colunas.add(new UnicoTableModelTwoColuna("label", "Texto", 150, null, new UnicoTextCellEditor(60)));
		colunas.add(new UnicoTableModelTwoColuna("linha", "Linha", 50, null, new NumberCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna("coluna", "Coluna", 50, null, new NumberCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna("altura", "Altura", 50, null, new NumberCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna("largura", "Largura", 50, null, new NumberCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna("tamanhoFonte", "Fonte", 50, null, new NumberCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna("mascara", "Máscara", 100, null, new UnicoTextCellEditor(40)));
		// Rotation and alignment show their enum through EnumCellRenderer and edit it in a combo
		// of all the enum's values.
		colunas.add(new UnicoTableModelTwoColuna("rotacao", "Rotação", 80, new EnumCellRenderer(Rotacao.class),
				new DefaultCellEditor(new JComboBox<>(Rotacao.values()))));
		colunas.add(new UnicoTableModelTwoColuna("alinhamento", "Alinhamento", 80, new EnumCellRenderer(Alinhamento.class),
				new DefaultCellEditor(new JComboBox<>(Alinhamento.values()))));
		return colunas;
	}

	public UnicoTableModelTwo<ModeloEtiquetaCampo> getTableModel() {
		if (tableModel == null) {
			// Built from a fresh column list, so its editors are not shared with the graphic
			// view's table model.
			tableModel = new UnicoTableModelTwo<>(colunasCampos());
		}
		return tableModel;
	}

	ModeloEtiquetaViewTabela getTable() {
		if (table == null) {
			table = new ModeloEtiquetaViewTabela(this, getTableModel());
		}
		return table;
	}

	/**
	 * Fields of the model as edited in the table.
	 */
	public List<ModeloEtiquetaCampo> getCampos() {
		// Returns a copy of the table model's current rows, so callers can change the list without
		// changing the table; the field objects themselves are shared.
		return new ArrayList<>(getTableModel().getFonteDados());
	}

	/**
	 * A model without fields (a new one) shows the default fields of the layout of the window.
	 */
	@Override
	public void populaView(ModeloEtiqueta modelo) throws UnicoMensagemUsuarioException {
		// The base class fills the form; the field table is loaded separately below.
		super.populaView(modelo);
		List<ModeloEtiquetaCampo> campos = modelo != null ? modelo.getCampos() : null;
		// Defaults are used only when the model has no fields and the window's transaction is a
		// ModeloEtiquetaTransacao; for example, a new model with a null list under any other
		// transaction ends with an empty table.
		if ((campos == null || campos.isEmpty()) && getTransacao() instanceof ModeloEtiquetaTransacao) {
			campos = ((ModeloEtiquetaTransacao) getTransacao()).getModel().getListaCamposPadrao();
		}
		// The rows are copied into a new list, so editing the table leaves the model's or the
		// default list itself unchanged; a null list becomes an empty one.
		getTable().setFonteDados(campos != null ? new ArrayList<>(campos) : new ArrayList<>());
		// Notifies the table that every row may have changed, so it redraws with the new list.
		getTableModel().fireTableDataChanged();
	}
}
