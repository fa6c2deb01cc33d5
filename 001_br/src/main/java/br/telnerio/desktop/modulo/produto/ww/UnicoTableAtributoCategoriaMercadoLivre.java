/*
 * Sets up a three-column table of category attributes. The third column gets a custom renderer and
 * editor for choosing a unit. setListaAtributos replaces the rows in one step. Each row is one
 * AtributoCategoriaMercadoLivre, so the cell editor and renderer in this package look up the row
 * object by index to decide what to show.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AtributoCategoriaMercadoLivre;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;

import java.util.ArrayList;
import java.util.List;

public class UnicoTableAtributoCategoriaMercadoLivre extends UnicoTable<AtributoCategoriaMercadoLivre>{

    public UnicoTableAtributoCategoriaMercadoLivre(){
        super();
        // The columns are declared in display order, and reconfigurarTable applies them all at
        // once. The first column is 300 wide, the second is 200 wide with its own editor, and the
        // third sets no width.
        List listaColunas = new ArrayList<>();
        
        listaColunas.add(new UnicoTableModelTwoColuna(ConsultaPreco.IIiiIiiiiIIii(""),
                ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 300));
        listaColunas.add(new UnicoTableModelTwoColuna(ConsultaPreco.IIiiIiiiiIIii(""),
                ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 200, new UnicoAtributoCategoriaMercadoLivreCellEditor()));
        listaColunas.add(new UnicoTableModelTwoColuna(ConsultaPreco.IIiiIiiiiIIii(""),
                ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), new UnicoUnidadeAtributoCategoriaMercadoLivreCellRenderer(), new UnicoUnidadeAtributoCategoriaMercadoLivreCellEditor()));
        
        
        reconfigurarTable(listaColunas);
    }

    public void setListaAtributos(final List<AtributoCategoriaMercadoLivre> lista) {
        // Clearing comes before setting the new source, and the change event is fired last, so the
        // view redraws from the new list only.
        limpar();
        setFonteDados(lista);
        fireTableDataChanged();
    }    
    
}
