/*
 * Edit window for marketplace intermediaries that pairs an IntermediadorMarketplaceView form with
 * the IntermediadorMarketplaceRN business rule and allows printing.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.cadastros.regranegocio.IntermediadorMarketplaceRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class IntermediadorMarketplaceTransacao extends JanelaTransacao<IntermediadorMarketplaceView> {


    public IntermediadorMarketplaceTransacao(String janelaOrigemId, String nomeUnico) {
        super(janelaOrigemId, nomeUnico);
        this.setTransacaoImprimivel(Boolean.TRUE);
        super.setFormPanel(new IntermediadorMarketplaceView());
        super.setRegraNegocio(IntermediadorMarketplaceRN.getInstance());
    }
}
