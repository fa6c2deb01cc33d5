/*
 * Runs authorization for the selected table row. It reads that row's id, builds a
 * JanelaProcessoNFCe with the current session and the AUTORIZAR process type, runs the process,
 * shows the window and then refreshes the table. Nothing happens when no row is selected.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoProcessoTransmissaoNfce;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutorizarNfceActionListener implements ActionListener {

    final VendaNfceWW vendaNfceWW;

    AutorizarNfceActionListener(final VendaNfceWW vendaNfceWW) {
        this.vendaNfceWW = vendaNfceWW;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (vendaNfceWW.isLinhaSelecionada()) {
            Long pedidoId = vendaNfceWW.getValorFromLinhaSelecionadaLong("");

            JanelaProcessoNFCe processoNotaFiscalSaida = new JanelaProcessoNFCe(Contexto.getInstance().getSessao(), TipoProcessoTransmissaoNfce.AUTORIZAR, pedidoId);
            processoNotaFiscalSaida.doProcesso();
            processoNotaFiscalSaida.setVisible(true);
            vendaNfceWW.atualizaTabela();
        }
    }
}
