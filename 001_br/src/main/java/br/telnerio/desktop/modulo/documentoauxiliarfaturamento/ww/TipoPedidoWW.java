/*
 * List window for TipoPedido records. The rule object is set to the TipoPedidoRN singleton before
 * montaJanela builds the window. Each child window is a TipoPedidoTransacao that receives this
 * window's id as its function name.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.TipoPedidoRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.ImplantarHashPafNfce;

public class TipoPedidoWW extends JanelaTrabalharCom<TipoPedidoRN> {

    public TipoPedidoWW() {
        super(null, LogCampoTab.IIiiIiiiiIIii(""));
        setRegraNegocio(TipoPedidoRN.getInstance());
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new TipoPedidoTransacao(getId(), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
    }
}
