/*
 * Specialises AbstractProdutoCellRenderer only by supplying the column name that getColunaDecimais
 * returns.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;

public class PrecoProdutoCellRenderer extends AbstractProdutoCellRenderer {

    @Override
    protected String getColunaDecimais() {
        return ImportarAtivacaoRN.IIiiIiiiiIIii("");
    }

}
