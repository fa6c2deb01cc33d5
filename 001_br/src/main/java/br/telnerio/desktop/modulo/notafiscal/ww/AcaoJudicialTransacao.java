/*
 * Printable transaction window whose form is a new AcaoJudicialView and whose business rule is the
 * AcaoJudicialRN.getInstance() instance. The id and title go unchanged to JanelaTransacao.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.regranegocio.AcaoJudicialRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class AcaoJudicialTransacao
extends JanelaTransacao<AcaoJudicialView> {
    public AcaoJudicialTransacao(String id, String titulo) {
        super(id, titulo);
        this.setTransacaoImprimivel(3 != 2);
        this.setFormPanel(new AcaoJudicialView());
        this.setRegraNegocio(AcaoJudicialRN.getInstance());
    }
}
