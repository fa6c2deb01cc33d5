/*
 * Builds the transaction window for CaixaEmailView, attaching the shared CaixaEmailRN instance as
 * its business rule when it is constructed.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.domain.regranegocio.CaixaEmailRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CaixaEmailTransacao extends JanelaTransacao<CaixaEmailView> {

    public CaixaEmailTransacao(final String mainId, final String mainTitle) {
        super(mainId, mainTitle);
        setFormPanel(new CaixaEmailView());
        setRegraNegocio(CaixaEmailRN.getInstance());
    }

}
