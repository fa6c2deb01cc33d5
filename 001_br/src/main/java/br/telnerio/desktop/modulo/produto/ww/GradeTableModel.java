/*
 * Table model behind the grade. Row 0 and column 0 are variation headers and the other cells are
 * quantities. Every write goes through setValueAt, which checks it against the view's state,
 * stored stock movements, sales and the view's distribution validators. A write that passes is
 * stored; clearing a header then clears its whole row or column, and the distributed total is
 * recomputed. isCellEditable locks the corner cell and enforces left-to-right, top-down filling of
 * headers. It also keeps quantity cells locked until both of their headers exist and there is a
 * quantity to distribute.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.ModeloTemplateGrade;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;

import javax.swing.table.DefaultTableModel;

class GradeTableModel extends DefaultTableModel {

    public GradeTableModel(GradeProdutoView gradeProdutoView, int i, int j) {
        super(i, j);
        this.view = gradeProdutoView;
    }

    public void setValueAt(Object obj, int i, int j) {
        // An empty string is treated as null, so clearing a cell by deleting its text counts as
        // removing the value.
        if (obj instanceof String && ((String) obj).equalsIgnoreCase("")) {
            obj = null;
        }
       try {
            Object obj1;
            // In template mode nothing is checked against stock, and any write marks the grade as
            // changed.
            if (view.modoAtual == ModeloTemplateGrade.MODO_CADASTRO_TEMPLATE) {
                view.isGradeAlterada = true;
                obj1 = obj;
            } else {
                // Header checks only apply when a product id is set and permiteFechar holds.
                // Without both, only quantity cells are validated.
                if (view.permiteFechar && view.idProduto != null) {
                    int gradeProdutoOrdem = 0;
                    if (obj == null) {
                        // clearing a header: refuse if any variation of that row/column has stock movement or sales
                        if (i == 0) {
                            for (int linha = 1; linha < getRowCount(); linha++) {
                                if (getValueAt(linha, 0) != null) {
                                    int indice;
                                    if (view.isUtilizaGradePadrao()) {
                                        Variacao variacaoLinha = (Variacao) getValueAt(linha, 0);
                                        Variacao variacaoCelula = (Variacao) getValueAt(0, j);
                                        // A variation index is (row order - 1) * 100 + column
                                        // order. For example, row order 2 and column order 3 give
                                        // 103. Without the standard grade, table positions are
                                        // used instead.
                                        indice = (variacaoLinha.getOrdem() - 1) * 100 + variacaoCelula.getOrdem();
                                    } else {
                                        indice = (linha - 1) * 100 + j;
                                    }
                                    if (MovimentoEstoqueRN.getInstance().isExisteMovimentoVariacao(view.idProduto, indice)) {
                                        MensagemSistema.showMensagemAtencao(ShortCutUtil.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
                                        return;
                                    }
                                    if (view.isProdutoComVariacaoFoiVendido(view.idProduto, indice)) {
                                        return;
                                    }
                                }
                            }
                        } else if (j == 0) {
                            for (int coluna = 1; coluna < getColumnCount(); coluna++) {
                                if (getValueAt(0, coluna) != null) {
                                    int indice;
                                    if (view.isUtilizaGradePadrao()) {
                                        Variacao variacaoLinha = (Variacao) getValueAt(i, 0);
                                        Variacao variacaoCelula = (Variacao) getValueAt(0, coluna);
                                        indice = (variacaoLinha.getOrdem() - 1) * 100 + variacaoCelula.getOrdem();
                                    } else {
                                        indice = (i - 1) * 100 + coluna;
                                    }
                                    if (MovimentoEstoqueRN.getInstance().isExisteMovimentoVariacao(view.idProduto, indice)) {
                                        MensagemSistema.showMensagemAtencao(ShortCutUtil.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
                                        return;
                                    }
                                    if (view.isProdutoComVariacaoFoiVendido(view.idProduto, indice)) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Header edits made while variations are being loaded do not mark the grade as
                    // changed. Otherwise a change is marked when exactly one of the old and new
                    // values is null, or when both are set and differ.
                    if (!view.carregandoVariacoes && (i == 0 || j == 0)) {
                        Object obj2 = getValueAt(i, j);
                        if (obj2 != null || obj != null) {
                            if (obj2 == null && obj != null || obj2 != null && obj == null || obj2 != null && obj != null && !obj2.equals(obj)) {
                                view.isGradeAlterada = true;
                            }
                        }
                    }
                } else if (!view.carregandoVariacoes && i > 0 && j > 0) {
                    int gradeProdutoOrdem = 0;
                    if (view.isUtilizaGradePadrao()) {
                        Variacao variacaoLinha = (Variacao) getValueAt(i, 0);
                        Variacao variacaoCelula = (Variacao) getValueAt(0, j);
                        if (variacaoLinha != null && variacaoCelula != null) {
                            gradeProdutoOrdem = (variacaoLinha.getOrdem() - 1) * 100 + variacaoCelula.getOrdem();
                        }
                    } else {
                        gradeProdutoOrdem = (i - 1) * 100 + j;
                    }
                    if (obj != null && gradeProdutoOrdem != 0) {
                        // The cast assumes the numeric editor delivered an Integer.
                        BigDecimal quantidade = new BigDecimal((Integer) obj);
                        // A failed stock check or a validator error drops the write. The validator
                        // error is shown to the user.
                        if (!view.validarEstoque(gradeProdutoOrdem, quantidade)) {
                            return;
                        }                        
                        try {
                            if (!Util.listNullOrEmpty(view.validadoresDistribuicao)) {
                                for (ValidadorDistribuicaoGrade validadorDistribuicao : view.validadoresDistribuicao) {
                                    validadorDistribuicao.validarDistribuicao(view.idProduto, gradeProdutoOrdem, (Integer) obj);
                                }
                            }
                        } catch (UnicoMensagemUsuarioException erro) {
                            UnicoTratamentoExcecao.tratarErro(erro);
                            return;
                        }
                    }
                }
                obj1 = obj;
            }
            // Clearing a cell that the view says cannot be deleted shows a warning for a header or
            // for a quantity, and the stored value is kept.
            if (obj1 == null && !view.isPermiteExcluir(i, j)) {
                if (i == 0) {
                    MensagemSistema.showMensagemAtencao(ShortCutUtil.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
                } else {
                    MensagemSistema.showMensagemAtencao(ShortCutUtil.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
                }
                return;
            }
        }
       
       catch (UnicoMensagemUsuarioException erro) {
            UnicoTratamentoExcecao.tratarErro(erro);
        }
      super.setValueAt(obj, i, j);

        // Clearing a header cascades to its column (row 0) or row (column 0). This is skipped
        // while loading, or while the view is already clearing the table.
        if (!view.carregandoVariacoes && obj == null && !view.isCleanTable) {
            if (i == 0) {
                view.limpaColuna(j);
            } else if (j == 0) {
                view.limpaLinha(i);
            }
        }

        // The total is recomputed after every stored write, so the label always matches the table.
        view.quantidadeDistribuida = view.getTotalDistribuido();
        view.setLabelTotalDistribuido();
    }

    /**
     * Edit rules are checked in order, and the first match decides.
     */
    public boolean isCellEditable(int i, int j) {
        if (view.naoPermitirAlterarGrade) {
            return false;
        }
        if (i == 0 && j == 0) {   
            return false;}
        // a header may only be filled after the previous one
        if (j > 1 && i == 0 && getValueAt(0, j - 1) == null) {
            
            return false;
        }
        if (i > 1 && j == 0 && getValueAt(i - 1, 0) == null) {
            return false;
        }
        // A quantity cell needs both of its headers. The column header is checked by the view, so
        // an empty value there also locks the cell.
        if (i > 0 && j > 0 && (getValueAt(i, 0) == null || view.isCellNullOrEmpty(getValueAt(0, j)))) {
            return false;
        }
        // A quantity of zero to distribute locks every body cell.
        if (i > 0 && j > 0 && view.quantidadeASerDistribuida == 0) {
            return false;
        }
        // Body cells that reach this point are editable. Header cells are editable only when
        // permiteFechar holds and the standard grade is not in use.
        if (i != 0 && j != 0 || view.permiteFechar && !view.isUtilizaGradePadrao()) {
            return true;
        } else {
            return false;
        }
    }

    final GradeProdutoView view;
}
