/*
 * Edit transaction for departments that joins a DepartamentoView form with the DepartamentoRN
 * business rule and marks the transaction printable.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.DepartamentoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class DepartamentoTransacao
    extends JanelaTransacao {

    private static final long serialVersionUID = 1L;

    public DepartamentoTransacao (String id, String titulo) {

        super(id, titulo);

        this.setTransacaoImprimivel(true);

        // Both the form and the rule are set in the constructor, before the transaction is used.
        this.setFormPanel(new DepartamentoView());
        this.setRegraNegocio(DepartamentoRN.getInstance());
    }
}
