/*
 * Transaction window that makes CstIbsCbsDetalhadaView its form, uses the CstIbsCbsDetalhadaRN
 * singleton, and marks itself printable.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.modulo.fiscal.regranegocio.CstIbsCbsDetalhadaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CstIbsCbsDetalhadaTransacao extends JanelaTransacao<CstIbsCbsDetalhadaView> {
    public static final long serialVersionUID = 1L;
    public CstIbsCbsDetalhadaTransacao(String id, String titulo) {
        super(id, titulo);
        setTransacaoImprimivel(true);
        setFormPanel(new CstIbsCbsDetalhadaView());
        setRegraNegocio(CstIbsCbsDetalhadaRN.getInstance());
    }
}
