/*
 * Mark-all checkbox listener that, on each selection change, writes the checkbox state into every
 * row map of the items table and refreshes it. The maps are written directly, so the kit handling
 * in the table model's setValueAt is not applied here.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.sistema.DicaDoDia;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

class JanelaEscolhaItensPedidoFaturamento$8 implements ItemListener {
    final JanelaEscolhaItensPedidoFaturamento janela;

    JanelaEscolhaItensPedidoFaturamento$8(JanelaEscolhaItensPedidoFaturamento janela) {
        this.janela = janela;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        for (HashMap<String, Object> mapAux : this.janela.getTableItens().getFonteDados()) {
            mapAux.put(DicaDoDia.IIiiIiiiiIIii(""), Boolean.valueOf(this.janela.checkBoxMarcarTodos.isSelected()));
        }
        this.janela.getTableItens().fireTableDataChanged();
    }
}
