/*
 * Selection dialog for operations that inherits loading, layout and OK handling from
 * JanelaSelecaoOperacaoNaoFiscal and changes only the table columns. The base class calls
 * getColunasOperacoes when it first builds its table, from inside its own constructor. So this
 * override sets the columns before this class's constructor body runs, and it must not read fields
 * of this class.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

import java.util.ArrayList;
import java.util.List;

public class JanelaSelecaoOperacaoECF extends JanelaSelecaoOperacaoNaoFiscal {

    public JanelaSelecaoOperacaoECF(List<Operacao> operacoes) {
        super(operacoes);
    }
    
    @Override
    protected List<UnicoTableModelTwoColuna> getColunasOperacoes() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 50));
        colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 60));
        colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 50));
        colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 70));
        colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 100, new LocalDateTimeCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(ItemFiltro.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""), 60, new BigDecimalCellRenderer(2)));
        return colunas;
    }
    
}
