/*
 * Transaction window for supplier groups, pairing a GrupoFornecedorView form with the
 * GrupoFornecedorRN singleton. GrupoFornecedorWW opens it.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.modulo.entidade.regranegocio.GrupoFornecedorRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class GrupoFornecedorTransacao extends
        JanelaTransacao<GrupoFornecedorView> {

    public GrupoFornecedorTransacao(String id, String titulo) {
        super(id, titulo);
        this.setFormPanel(new GrupoFornecedorView());
        setRegraNegocio(GrupoFornecedorRN.getInstance());
    }

}
