/*
 * Renders product quantity cells through AbstractProdutoCellRenderer, passing every constructor
 * straight through and supplying the string that getColunaDecimais returns.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;

public class QuantidadeProdutoCellRenderer extends AbstractProdutoCellRenderer {

    public QuantidadeProdutoCellRenderer() {
        super();
    }
    
    public QuantidadeProdutoCellRenderer(int horizontalTextPosition) {
        super(horizontalTextPosition);
    }
    
    public QuantidadeProdutoCellRenderer(int columnIndex, int horizontalTextPosition) {
        super(columnIndex, horizontalTextPosition);
    }

    @Override
    protected String getColunaDecimais() {
        return ActionCorrigeContaCorrenteLancamentoSemFilial.decifrarTexto("");
    }

}
