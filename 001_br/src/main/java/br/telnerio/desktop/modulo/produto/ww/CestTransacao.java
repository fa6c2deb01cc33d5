/*
 * Opens the CEST record window, joining CestView to CestRN and marking the transaction as
 * printable.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CestTransacao extends JanelaTransacao {

    public CestTransacao(String nome, String sigla) {
        super(nome, sigla);
        setTransacaoImprimivel(true);
        setFormPanel(new CestView());
        setRegraNegocio(CestRN.getInstance());
    }

}
