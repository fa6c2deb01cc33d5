/*
 * Table model for the item-selection grid that adjusts edits to column 0 for kit rows before
 * storing them through the inherited setValueAt. Row maps are read from
 * janela.tableItens.getFonteDados(), which is the list the window also reads. A kit parent's new
 * value is written into the maps of the rows that follow it.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;

import java.util.HashMap;
import java.util.List;

class JanelaEscolhaItensPedidoFaturamento$3 extends UnicoTable<HashMap<String, Object>> {
    final JanelaEscolhaItensPedidoFaturamento janela;

    JanelaEscolhaItensPedidoFaturamento$3(JanelaEscolhaItensPedidoFaturamento janela, List list) {
        super(list);
        this.janela = janela;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            // Only column 0 gets kit handling, and rowIndex is used directly as an index into the
            // window's source list.
            NotaFiscalItem nfItem = (NotaFiscalItem) ((HashMap) this.janela.tableItens.getFonteDados().get(rowIndex)).get(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
            int tipoKit;
            if (nfItem.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
                // componentes de kit recebem o valor invertido
                aValue = !((Boolean) aValue).booleanValue();
            } else if (nfItem.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                // repassa a marcação do kit pai aos componentes das linhas seguintes
                int aux = rowIndex + 1;
                // The scan covers only the contiguous block after the parent and stops at the next
                // kit parent or non-kit row. Inside the block, only rows whose idProdutoKit equals
                // the parent's idProduto are updated. For example, with a parent at row 2,
                // components at rows 3 and 4, and a plain item at row 5, rows 3 and 4 are updated
                // and the loop breaks at row 5.
                while (aux < this.janela.tableItens.getRowCount()) {
                    HashMap<String, Object> nfItemAux = (HashMap) this.janela.tableItens.getFonteDados().get(aux);
                    NotaFiscalItem item = (NotaFiscalItem) nfItemAux.get(Controle.IIiiIiiiiIIii(""));
                    tipoKit = item.getTipoKit();
                    if (!(tipoKit == TipoKit.KIT_PAI.getId().intValue())) {
                        tipoKit = item.getTipoKit();
                        if (!(tipoKit == TipoKit.SEM_KIT.getId().intValue())) {
                            if (!(item.getIdProdutoKit() == null || !item.getIdProdutoKit().equals(nfItem.getIdProduto()))) {
                                nfItemAux.put(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), aValue);
                            }
                            aux++;
                            continue;
                        }
                    }
                    break;
                }
                // The refresh is needed because rows other than rowIndex were changed directly in
                // their maps, which the inherited setValueAt below does not cover.
                this.janela.tableItens.fireTableDataChanged();
            }
        }
        super.setValueAt(aValue, rowIndex, columnIndex);
    }
}
