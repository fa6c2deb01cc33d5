/*
 * Table of GradeValor rows in three columns, the first and last edited as check boxes. Rows come
 * from GradeValorCommonRN, either by grade id plus the product and variation type held in fields,
 * or by grade id plus a list of Variacao. Each load replaces the data source and fires a table
 * refresh. The select-all and clear methods also refresh, after setting the selecionado flag on
 * every row.
 */
package br.telnerio.desktop;

import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.GradeValorCommonRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.util.Arrays;
import java.util.List;

public class UnicoGradeValorTable extends UnicoTable<GradeValor> {

    private Long idProduto;
    private TipoVariacao tipoVariacao;

    public UnicoGradeValorTable() {
        setModelo(new UnicoTableModelTwo<>(getColunas()));
    }

    private List<UnicoTableModelTwoColuna> getColunas() {
        // Column widths are 5, 200 and 90, and Arrays.asList wraps the array in a fixed-size list.
        UnicoTableModelTwoColuna[] colunas = new UnicoTableModelTwoColuna[3];
        colunas[0] = new UnicoTableModelTwoColuna(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "", 5,
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor());
        colunas[1] = new UnicoTableModelTwoColuna(UnicoFormItem.decodifica(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 200);
        colunas[2] = new UnicoTableModelTwoColuna(UnicoFormItem.decodifica(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""), 90,
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor());
        return Arrays.asList(colunas);
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public void setTipoVariacao(TipoVariacao tipoVariacao) {
        this.tipoVariacao = tipoVariacao;
    }

    /**
     * Reads idProduto and tipoVariacao at call time, so their setters must run first; if unset,
     * both are passed as null.
     */
    public void carregaDados(Long idGrade) {
        setFonteDados(GradeValorCommonRN.getInstance().carregaDados(idGrade, this.idProduto, this.tipoVariacao));
        fireTableDataChanged();
    }

    /**
     * This overload ignores idProduto and tipoVariacao.
     */
    public void carregaDados(Long idGrade, List<Variacao> dados) {
        setFonteDados(GradeValorCommonRN.getInstance().carregaDados(idGrade, dados));
        fireTableDataChanged();
    }
    
    public void limparSelecao() {
        getFonteDados().forEach(grade -> grade.setSelecionado(false));
        fireTableDataChanged();
    }
    
    public void selecionaTodos() {
        getFonteDados().forEach(grade -> grade.setSelecionado(true));
        fireTableDataChanged();
    }
}
