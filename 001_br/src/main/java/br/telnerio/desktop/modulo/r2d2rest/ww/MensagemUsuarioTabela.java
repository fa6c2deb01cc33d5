/*
 * Table of row maps whose checkbox column refuses changes for rows that already carry a value
 * under a given key.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;

import java.util.List;
import java.util.Map;

class MensagemUsuarioTabela extends UnicoTable<Map<String, Object>> {

    MensagemUsuarioTabela(List<UnicoTableModelTwoColuna> colunas) {
        super(colunas);
    }
    
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // A coluna de selecao nao pode ser alterada quando a linha ja possui valor nesta chave
        if (columnIndex == 0) {
            Map<String, Object> linha = getFonteDados().get(rowIndex);
            if (!Util.stringNullOrEmpty((String) linha.get(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("")))) {
                return;
            }
        }
        super.setValueAt(aValue, rowIndex, columnIndex);
    }
    
}
