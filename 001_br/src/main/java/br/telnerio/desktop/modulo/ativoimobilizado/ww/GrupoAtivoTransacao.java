/*
 * Transaction window for a GrupoAtivo: binds the GrupoAtivoRN singleton as its business rule and
 * gives each instance its own new GrupoAtivoView as the form panel.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.GrupoAtivoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class GrupoAtivoTransacao extends JanelaTransacao<GrupoAtivoView> {

    public GrupoAtivoTransacao(String idWW, String titleHeader) {
        super(idWW, titleHeader);
        setRegraNegocio(GrupoAtivoRN.getInstance());
        setFormPanel(new GrupoAtivoView());
    }
}
