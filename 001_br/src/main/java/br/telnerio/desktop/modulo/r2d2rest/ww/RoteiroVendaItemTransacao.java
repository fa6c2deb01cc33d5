/*
 * Builds a transaction window for a RoteiroVendaItem: its form is a new RoteiroVendaItemView and
 * its business rules come from the RoteiroVendaItemRN singleton.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.modulo.r2d2rest.regranegocio.RoteiroVendaItemRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class RoteiroVendaItemTransacao extends JanelaTransacao<RoteiroVendaItemView> {
    public RoteiroVendaItemTransacao(String id, String titulo) {
        super(id, titulo);
        setFormPanel(new RoteiroVendaItemView());
        setRegraNegocio(RoteiroVendaItemRN.getInstance());
    }
}
