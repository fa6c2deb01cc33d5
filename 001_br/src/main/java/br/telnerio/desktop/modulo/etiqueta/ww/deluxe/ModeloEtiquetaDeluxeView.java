/*
 * Edits a graphic label model with the same form widgets as the plain label view, minus the two
 * bar code combos and the PDF and continuous-form boxes, and a field table whose columns come from
 * ModeloEtiquetaView.colunasCampos. The constructor first fills colunasEditaveis, a grid of 0/1
 * flags by field type and column, then builds the form and the table, and both the table model and
 * the table are built with this view. populaView loads the model's fields into the table and, when
 * there are none, the defaults of the ModeloEtiquetaModelDeluxe passed to the constructor.
 */
package br.telnerio.desktop.modulo.etiqueta.ww.deluxe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaModelDeluxe;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.etiqueta.ww.ModeloEtiquetaView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * Graphic (Jasper) label model: page and label sizes, margins, columns, and the fields of the layout in print
 * order. Which cells of a field can be edited depends on its type (colunasEditaveis[tipoCampo][coluna]).
 */
public class ModeloEtiquetaDeluxeView extends UnicoFormPanel<ModeloEtiqueta> {

	/**
	 * Indices into the columns built by ModeloEtiquetaView.colunasCampos, where 0 is the field
	 * name; they must follow that method's order, and TOTAL_COLUNAS is its column count of 10.
	 */
	private static final int COLUNA_LABEL = 1;
	private static final int COLUNA_LINHA = 2;
	private static final int COLUNA_COLUNA = 3;
	private static final int COLUNA_ALTURA = 4;
	private static final int COLUNA_LARGURA = 5;
	private static final int COLUNA_FONTE = 6;
	private static final int COLUNA_MASCARA = 7;
	private static final int COLUNA_ROTACAO = 8;
	private static final int COLUNA_ALINHAMENTO = 9;
	private static final int TOTAL_COLUNAS = 10;

	/** Editable columns (1) of each field type; the header type (99) edits nothing. */
	final int[][] colunasEditaveis = new int[ModeloEtiquetaCampo.TIPO_CABECALHO + 1][TOTAL_COLUNAS];

	/**
	 * Source of the default fields in populaView; it must be non-null whenever a model without
	 * fields is shown.
	 */
	private final ModeloEtiquetaModelDeluxe<?> modelo;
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
	private UnicoCheckBox checkAlturaFixaCodigoBarra;

	private ModeloEtiquetaDeluxeTabelaModel tableModel;
	ModeloEtiquetaDeluxeTabela table;

	public ModeloEtiquetaDeluxeView(ModeloEtiquetaModelDeluxe<?> modelo) {
		this.modelo = modelo;
		// The editable grid is filled before the table is built in the next lines, so it is
		// complete when the table model first gets this view.
		montaColunasEditaveis();
		add("geral", getFormGeral(), true);
		add("campos", new JScrollPane(getTable()), true);
	}

	private void montaColunasEditaveis() {
		int[] textos = { ModeloEtiquetaCampo.TIPO_TEXTO, ModeloEtiquetaCampo.TIPO_TEXTO_LIVRE, ModeloEtiquetaCampo.TIPO_NUMERO,
				ModeloEtiquetaCampo.TIPO_DATA, ModeloEtiquetaCampo.TIPO_DATA_HORA };
		// Position and size columns apply to every type that occupies an area, images and frames
		// included.
		int[] posicionaveis = { ModeloEtiquetaCampo.TIPO_TEXTO, ModeloEtiquetaCampo.TIPO_TEXTO_LIVRE, ModeloEtiquetaCampo.TIPO_NUMERO,
				ModeloEtiquetaCampo.TIPO_DATA, ModeloEtiquetaCampo.TIPO_CODIGO_BARRA, ModeloEtiquetaCampo.TIPO_IMAGEM,
				ModeloEtiquetaCampo.TIPO_DATA_HORA, ModeloEtiquetaCampo.TIPO_MOLDURA };
		// Example rows after both loops and the single cells below: TIPO_TEXTO edits columns 2 to
		// 6, 8 and 9; TIPO_DATA, TIPO_DATA_HORA and TIPO_NUMERO edit 2 to 9; TIPO_TEXTO_LIVRE adds
		// the label column 1 to the TIPO_TEXTO set; TIPO_CODIGO_BARRA edits 2 to 5 and rotation 8;
		// TIPO_IMAGEM and TIPO_MOLDURA edit only position and size, 2 to 5.
		for (int tipo : posicionaveis) {
			colunasEditaveis[tipo][COLUNA_LINHA] = 1;
			colunasEditaveis[tipo][COLUNA_COLUNA] = 1;
			colunasEditaveis[tipo][COLUNA_ALTURA] = 1;
			colunasEditaveis[tipo][COLUNA_LARGURA] = 1;
		}
		for (int tipo : textos) {
			colunasEditaveis[tipo][COLUNA_FONTE] = 1;
			colunasEditaveis[tipo][COLUNA_ROTACAO] = 1;
			colunasEditaveis[tipo][COLUNA_ALINHAMENTO] = 1;
		}
		// Bar codes can be rotated but take no font or alignment.
		colunasEditaveis[ModeloEtiquetaCampo.TIPO_CODIGO_BARRA][COLUNA_ROTACAO] = 1;
		colunasEditaveis[ModeloEtiquetaCampo.TIPO_TEXTO_LIVRE][COLUNA_LABEL] = 1;
		// Within this grid, only the numeric and date types carry a mask.
		colunasEditaveis[ModeloEtiquetaCampo.TIPO_NUMERO][COLUNA_MASCARA] = 1;
		colunasEditaveis[ModeloEtiquetaCampo.TIPO_DATA][COLUNA_MASCARA] = 1;
		colunasEditaveis[ModeloEtiquetaCampo.TIPO_DATA_HORA][COLUNA_MASCARA] = 1;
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
			formGeral.addFormComponente("quantidadePreview", "Etiquetas na pré-visualização", getTextQuantidadePreview(), 8, false);
			formGeral.addFormComponente("alturaFixaCodigoBarra", "", getCheckAlturaFixaCodigoBarra(), 25, true);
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
	 * Unlike the plain view, the required flag is a parameter: sizes pass true, while margins and
	 * column spacing pass false.
	 */
	private UnicoNumberField medida(String dica, boolean obrigatorio) {
		UnicoNumberField campo = new UnicoNumberField(10, 2, dica);
		campo.setObrigatorio(obrigatorio);
		return campo;
	}

	private UnicoNumberField getTextAlturaPagina() {
		if (textAlturaPagina == null) {
			textAlturaPagina = medida("Altura da página (mm)", true);
		}
		return textAlturaPagina;
	}

	private UnicoNumberField getTextLarguraPagina() {
		if (textLarguraPagina == null) {
			textLarguraPagina = medida("Largura da página (mm)", true);
		}
		return textLarguraPagina;
	}

	private UnicoNumberField getTextAlturaEtiqueta() {
		if (textAlturaEtiqueta == null) {
			textAlturaEtiqueta = medida("Altura da etiqueta (mm)", true);
		}
		return textAlturaEtiqueta;
	}

	private UnicoNumberField getTextLarguraEtiqueta() {
		if (textLarguraEtiqueta == null) {
			textLarguraEtiqueta = medida("Largura da etiqueta (mm)", true);
		}
		return textLarguraEtiqueta;
	}

	private UnicoNumberField getTextMargemSuperior() {
		if (textMargemSuperior == null) {
			textMargemSuperior = medida("Margem superior (mm)", false);
		}
		return textMargemSuperior;
	}

	private UnicoNumberField getTextMargemInferior() {
		if (textMargemInferior == null) {
			textMargemInferior = medida("Margem inferior (mm)", false);
		}
		return textMargemInferior;
	}

	private UnicoNumberField getTextMargemEsquerda() {
		if (textMargemEsquerda == null) {
			textMargemEsquerda = medida("Margem esquerda (mm)", false);
		}
		return textMargemEsquerda;
	}

	private UnicoNumberField getTextMargemDireita() {
		if (textMargemDireita == null) {
			textMargemDireita = medida("Margem direita (mm)", false);
		}
		return textMargemDireita;
	}

	private UnicoNumberField getTextNumeroColunas() {
		if (textNumeroColunas == null) {
			textNumeroColunas = new UnicoNumberField("Número de colunas de etiquetas");
			textNumeroColunas.setValorDefault(1);
			textNumeroColunas.setObrigatorio(true);
		}
		return textNumeroColunas;
	}

	private UnicoNumberField getTextEspacoEntreColunas() {
		if (textEspacoEntreColunas == null) {
			textEspacoEntreColunas = medida("Espaço entre as colunas (mm)", false);
		}
		return textEspacoEntreColunas;
	}

	private UnicoNumberField getTextQuantidadePreview() {
		if (textQuantidadePreview == null) {
			textQuantidadePreview = new UnicoNumberField("Quantidade de etiquetas na pré-visualização");
			textQuantidadePreview.setValorDefault(1);
		}
		return textQuantidadePreview;
	}

	private UnicoCheckBox getCheckAlturaFixaCodigoBarra() {
		if (checkAlturaFixaCodigoBarra == null) {
			checkAlturaFixaCodigoBarra = new UnicoCheckBox("Altura fixa do código de barras", "");
		}
		return checkAlturaFixaCodigoBarra;
	}

	public UnicoTableModelTwo<ModeloEtiquetaCampo> getTableModel() {
		if (tableModel == null) {
			// The columns are shared with the plain label view through colunasCampos, which builds
			// new instances, so this model's editors are its own; the model also gets this view.
			tableModel = new ModeloEtiquetaDeluxeTabelaModel(this, ModeloEtiquetaView.colunasCampos());
		}
		return tableModel;
	}

	public ModeloEtiquetaDeluxeTabela getTable() {
		if (table == null) {
			table = new ModeloEtiquetaDeluxeTabela(this, getTableModel());
		}
		return table;
	}

	/**
	 * A model without fields (a new one) shows the default fields of the layout, in print order.
	 */
	@Override
	public void populaView(ModeloEtiqueta modeloEtiqueta) throws UnicoMensagemUsuarioException {
		super.populaView(modeloEtiqueta);
		// Unlike the plain view, the fallback does not depend on the transaction type: an empty or
		// null field list takes the defaults of modelo.
		List<ModeloEtiquetaCampo> campos = modeloEtiqueta != null ? modeloEtiqueta.getCampos() : null;
		if (campos == null || campos.isEmpty()) {
			campos = modelo.getListaCamposPadrao();
		}
		// The rows are copied into a new list, so table edits leave the model's or the default
		// list itself unchanged; if modelo also returns null, the table starts empty.
		getTable().setFonteDados(campos != null ? new ArrayList<>(campos) : new ArrayList<>());
		// Notifies the table that every row may have changed.
		getTableModel().fireTableDataChanged();
	}
}
