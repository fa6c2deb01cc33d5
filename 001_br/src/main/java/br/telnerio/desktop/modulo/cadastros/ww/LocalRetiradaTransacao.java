/*
 * Printable edit window for pickup locations that pairs a LocalRetiradaView form with the
 * LocalRetiradaRN business rule.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.regranegocio.LocalRetiradaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class LocalRetiradaTransacao extends JanelaTransacao<LocalRetiradaView> {


    /**
     * janelaOrigemId and nomeUnico are passed straight to JanelaTransacao.
     */
    public LocalRetiradaTransacao(String janelaOrigemId, String nomeUnico) {
        super(janelaOrigemId, nomeUnico);
        this.setTransacaoImprimivel(Boolean.TRUE);
        super.setFormPanel(new LocalRetiradaView());
        super.setRegraNegocio(LocalRetiradaRN.getInstance());
    }
}
