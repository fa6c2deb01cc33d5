/*
 * Adapts the tier panel for mass alteration, where a value may be left unset instead of defaulting
 * to zero. Every numeric field returns null when blank, and clearing sets null. Each tier records
 * through isQuantidadeInformada whether a quantity was typed. Table columns are rebuilt with
 * renderers that show a blank cell for unset values, and no column is reported as a quantity
 * column.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PanelPautaProdutoAlteracaoEmMassa extends PanelPautaProduto {

    public PanelPautaProdutoAlteracaoEmMassa() {
        super();
        // Blank input must read as null before any field value is read, so this is done in the
        // constructor for all six fields.
        Arrays.asList(getTxtPreco(), getTxtQuantidade(),
                getEditComissao().getEditComissao(),
                getEditComissao().getEditComissaoAVista(),
                getEditComissao().getEditComissaoAPrazo(),
                getEditComissao().getEditComissaoQuitacao()).forEach(p -> p.setRetornarNullSeBranco(true));
    }

    @Override
    protected void limpaCampos() {
        // The parent resets to zero first and the nulls written afterwards win. Reversing the
        // order would leave zeros in the fields.
        super.limpaCampos();
        getTxtPreco().setValor(null);
        getTxtQuantidade().setValor(null);

        getEditComissao().getEditComissao().setValor(null);
        getEditComissao().getEditComissaoAVista().setValor(null);
        getEditComissao().getEditComissaoAPrazo().setValor(null);
        getEditComissao().getEditComissaoQuitacao().setValor(null);
    }

    @Override
    protected ProdutoPautaPreco getObjetoPautaEditado(
            ProdutoPautaPreco pauta) {
        ProdutoPautaPreco pautaEditada = super.getObjetoPautaEditado(pauta);
        // Whether quantity was typed is recorded separately from the value. The table renderer and
        // populaFormAlteracao read this flag.
        pautaEditada.setQuantidadeInformada(getTxtQuantidade().
                getValor() != null);
        return pautaEditada;
    }

    @Override
    public List<UnicoTableModelTwoColuna> getColunasTable() {
        List<String> nomesColunas = Arrays.asList(
                ControleFactory.IIiiIiiiiIIii(""),
                NotaFiscalTransmissao.IIiiIiiiiIIii(""),
                ControleFactory.IIiiIiiiiIIii(""),
                NotaFiscalTransmissao.IIiiIiiiiIIii("")
        );
        // Columns whose name is in the list get a two-decimal renderer that blanks null values.
        // The empty-named quantity column gets one that uses the quantity field's decimal count
        // and blanks rows whose quantity was not informed. All other columns are kept unchanged.
        return super.getColunasTable().stream().
                map((UnicoTableModelTwoColuna coluna) -> {
                    if (nomesColunas.contains(coluna.getNome())) {
                        return new UnicoTableModelTwoColuna(coluna.getNome(),
                                coluna.getDescricao(), coluna.getTamanho(),
                                getRendererEmBrancoSeNaoInformado(
                                        new BigDecimalCellRenderer(2),
                                        false));
                    } else if ("".equals(coluna.getNome())) {
                        return new UnicoTableModelTwoColuna(coluna.getNome(),
                                coluna.getDescricao(), coluna.getTamanho(),
                                getRendererEmBrancoSeNaoInformado(new BigDecimalCellRenderer(
                                        0,
                                        getTxtQuantidade().getCasasDecimais()),
                                        true));
                    }
                    return coluna;
                }).collect(Collectors.toList());
    }

    @Override
    public List<Integer> getColunasQuantidade() {
        // Always empty, even under ATACAREJO, unlike the parent.
        return new ArrayList<>();
    }

    // Deixa a célula vazia quando a quantidade da pauta (ou o próprio valor) não foi informada
    private TableCellRenderer getRendererEmBrancoSeNaoInformado(
            BigDecimalCellRenderer cellRenderer,
            boolean verificaQuantidade) {
        // The wrapped renderer fills the cell first, then its text is cleared when needed. In
        // quantity mode the check reads the row's tier from getFonteDados by row index, not the
        // cell value.
        return (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) -> {
            cellRenderer.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
            boolean desmarcarValor = verificaQuantidade
                    ? !((ProdutoPautaPreco) getTablePautas().
                            getFonteDados().get(row)).isQuantidadeInformada()
                    : value == null;
            if (desmarcarValor) {
                cellRenderer.setText("");
            }
            return cellRenderer;
        };
    }

    @Override
    protected void populaFormAlteracao(ProdutoPautaPreco pautaSelecionada) {
        super.populaFormAlteracao(pautaSelecionada);
        // The parent loaded the stored quantity. A tier whose quantity was not informed shows a
        // blank field instead.
        if (!pautaSelecionada.isQuantidadeInformada()) {
            getTxtQuantidade().setValor(null);
        }
    }

}
