/*
 * Action for the confirm button of the edit area, with two modes chosen by window state. If
 * mapAlterado is set, one row is being edited and its CFOP, discount, quantity and total are
 * copied back. Otherwise, if mapsAlteracaoCfop is set, only the CFOP of that group of rows
 * changes. Each CFOP is looked up through NaturezaOperacaoRN and stored with its code, then the
 * table is refreshed and limpaCampos resets the edit area.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class JanelaEscolhaItensPedidoFaturamento$7 implements ActionListener {
    final JanelaEscolhaItensPedidoFaturamento janela;

    JanelaEscolhaItensPedidoFaturamento$7(JanelaEscolhaItensPedidoFaturamento janela) {
        this.janela = janela;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.janela.mapAlterado != null) {
            // When the quantity is invalid, the method returns early with focus back on the field,
            // skipping limpaCampos so the typed values stay for correction.
            if (this.janela.getEditQuantidade().validar()) {
                Long idCfop = this.janela.getComboCfop().getValorLong();
                // With no CFOP chosen or no nature found, the row keeps its previous CFOP, but the
                // other fields are still copied below.
                if (idCfop != null) {
                    NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idCfop);
                    if (naturezaOperacao != null) {
                        this.janela.mapAlterado.put(SenhaMagicaDialog.IIiiIiiiiIIii(""), idCfop);
                        this.janela.mapAlterado.put(Intervalo.IIiiIiiiiIIii(""), naturezaOperacao.getCodigo());
                    }
                }
                this.janela.mapAlterado.put(SenhaMagicaDialog.IIiiIiiiiIIii(""), this.janela.getEditDesconto().getValor());
                this.janela.mapAlterado.put(Intervalo.IIiiIiiiiIIii(""), this.janela.getEditPercentualDesconto().getValor());
                this.janela.mapAlterado.put("", this.janela.getEditQuantidade().getValor());
                this.janela.mapAlterado.put(SenhaMagicaDialog.IIiiIiiiiIIii(""), this.janela.getEditTotal().getValor());
                // The edited map replaces the entry at janela.index in the source list, so index
                // must still point at the row that was loaded.
                this.janela.getTableItens().getFonteDados().set(this.janela.index, this.janela.mapAlterado);
                this.janela.getTableItens().fireTableDataChanged();
            } else {
                this.janela.getEditQuantidade().requestFocus();
                return;
            }
        } else if (this.janela.mapsAlteracaoCfop != null) {
            // The combo is read and looked up again for each map, so every map in the group gets
            // the same id and code. If nothing is found the maps are left as they were, but the
            // table is still refreshed.
            for (HashMap<String, Object> map : this.janela.mapsAlteracaoCfop) {
                Long idCfop2 = this.janela.getComboCfop().getValorLong();
                if (idCfop2 != null) {
                    NaturezaOperacao naturezaOperacao2 = NaturezaOperacaoRN.getInstance().buscarPorId(idCfop2);
                    if (naturezaOperacao2 != null) {
                        map.put(Intervalo.IIiiIiiiiIIii(""), idCfop2);
                        map.put(SenhaMagicaDialog.IIiiIiiiiIIii(""), naturezaOperacao2.getCodigo());
                    }
                }
            }
            this.janela.getTableItens().fireTableDataChanged();
        }
        this.janela.limpaCampos();
    }
}
