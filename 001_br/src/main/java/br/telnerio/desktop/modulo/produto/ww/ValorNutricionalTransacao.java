/*
 * Opens the printable edit window for a nutritional value, with ValorNutricionalView as the form
 * and the ValorNutricionalRN singleton as the business rules.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.ValorNutricionalRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ValorNutricionalTransacao extends JanelaTransacao {

    private static final long serialVersionUID = 1L;

    public ValorNutricionalTransacao(final String id, final String title) {
        super(id, title);
        setTransacaoImprimivel(true);
        setFormPanel(new ValorNutricionalView());
        setRegraNegocio(ValorNutricionalRN.getInstance());
    }

}
