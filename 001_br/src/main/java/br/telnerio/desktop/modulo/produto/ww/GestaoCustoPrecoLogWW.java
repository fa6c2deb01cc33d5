/*
 * Shows a read-only log grid for either a price or a cost. When idPreco is set, the title uses the
 * product code found by price and PrecoProdutoCellRenderer is used; otherwise the code is found by
 * idCusto and CustoProdutoCellRenderer is used. The grid controller from GestaoCustoPrecoLogRN
 * receives both ids.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GestaoCustoPrecoLogRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;

public class GestaoCustoPrecoLogWW extends JanelaTrabalharCom<GestaoCustoPrecoLogRN> {

    public GestaoCustoPrecoLogWW(Long idPreco, Long idCusto) {
        // 2 & 5 and 3 & 4 both evaluate to 0, so in either branch the prefix is placed at the
        // start and the product code is appended.
        super(null, !Util.longNullOuZero(idPreco)
                ? new StringBuilder()
                        .insert(2 & 5, TemaCorUtil.IIiiIiiiiIIii(""))
                        .append(PrecoProdutoRN.getInstance().buscaCodigoProdutoPorPreco(idPreco)).toString()
                : new StringBuilder()
                        .insert(3 & 4, UnicoStatusBar.IIiiIiiiiIIii(""))
                        .append(CustoProdutoRN.getInstance().buscaCodigoProdutoPorCusto(idCusto)).toString());
        getTablePanel().getMapRenderer()
                .put(TemaCorUtil.IIiiIiiiiIIii(""), !Util.longNullOuZero(idPreco) ? new PrecoProdutoCellRenderer() : new CustoProdutoCellRenderer());
        getTablePanel().setGridControler(GestaoCustoPrecoLogRN.getInstance()
                .getGrid(Contexto.getInstance().getSessao(), idPreco, idCusto));

        this.setColunaDescricao("");
        this.setBtnDuplicarVisible(false);
        this.setBtnAuditoriaVisible(false);
        this.getBtnIncluir().setVisible(false);
        this.getBtnVisualizar().setVisible(false);
        this.getBtnAlterar().setVisible(false);
        this.getBtnExcluir().setVisible(false);
        // Called last, after the renderer, grid controller and button visibility have been set.
        this.montaJanela();
    }

    @Override
    protected JanelaTransacao<?> criaTransacaoFilha() {
        return null;
    }
}
