/*
 * Decides per cell whether the label-field table may be edited, using the view's colunasEditaveis
 * matrix indexed first by the row's field type and then by the column.
 */
package br.telnerio.desktop.modulo.etiqueta.ww.deluxe;

import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.desktop.UnicoTableModelTwo;

import java.util.Collection;
import java.util.Objects;

class ModeloEtiquetaDeluxeTabelaModel extends UnicoTableModelTwo<ModeloEtiquetaCampo> {


    final ModeloEtiquetaDeluxeView view;

    ModeloEtiquetaDeluxeTabelaModel(ModeloEtiquetaDeluxeView view, Collection<br.telnerio.desktop.UnicoTableModelTwoColuna> colecao) {
        super(colecao);

        this.view = Objects.requireNonNull(view);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        ModeloEtiquetaCampo valor = getFonteDados().get(row);
        // Verifica se a coluna selecionada é editável para o tipo de campo da linha
        int index = valor.getTipoCampo().intValue();
        // Any positive entry means editable; for example, with tipoCampo 2 and column 3 the cell
        // is editable only if colunasEditaveis[2][3] > 0. A field type or column outside the
        // matrix throws ArrayIndexOutOfBoundsException.
        return view.colunasEditaveis[index][column] > 0;
    }
}
