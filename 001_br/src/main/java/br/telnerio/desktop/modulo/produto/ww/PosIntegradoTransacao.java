/*
 * Transaction window for a single POS integration record: it binds a PosIntegradoView form to
 * PosIntegradoRN, marks itself printable, and is created by PosIntegradoWW.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PosIntegradoTransacao extends JanelaTransacao<PosIntegradoView> {

    private static final long serialVersionUID = 1L;

    public PosIntegradoTransacao(String pFuncionalidade, String pNomeJanela) {
        super(pFuncionalidade, pNomeJanela);
        setTransacaoImprimivel(true);
        setFormPanel(new PosIntegradoView());
        setRegraNegocio(PosIntegradoRN.getInstance());
    }

}
