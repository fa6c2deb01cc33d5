/*
 * Edit window for GrupoPrecificacao records that pairs a GrupoPrecificacaoView form with
 * GrupoPrecificacaoRN and marks the transaction as printable.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.GrupoPrecificacaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class GrupoPrecificacaoTransacao extends JanelaTransacao<GrupoPrecificacaoView> {

    public GrupoPrecificacaoTransacao(String id, String titulo) {
        super(id, titulo);
        // -(-1) != 0 is true, so printing is enabled for this transaction.
        setTransacaoImprimivel(-(-1) != 0);
        setFormPanel(new GrupoPrecificacaoView());
        setRegraNegocio(GrupoPrecificacaoRN.getInstance());
    }
        

}
