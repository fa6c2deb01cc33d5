/*
 * Edit window for GrupoEntrega records that pairs a GrupoEntregaView form with the GrupoEntregaRN
 * rules object, using the id and title given by the caller.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.GrupoEntregaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class GrupoEntregaTransacao extends JanelaTransacao<GrupoEntregaView> {

    public GrupoEntregaTransacao(String id, String titulo) {
        super(id, titulo);
        setFormPanel(new GrupoEntregaView());
        setRegraNegocio(GrupoEntregaRN.getInstance());
    }
    
}
