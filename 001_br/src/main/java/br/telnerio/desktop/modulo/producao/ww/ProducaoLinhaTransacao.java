/*
 * Edit window for production lines: passes the parent and window ids to JanelaTransacao, then
 * installs a new ProducaoLinhaView as its form and ProducaoLinhaRN.getInstance() as its business
 * rule.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.modulo.producao.regranegocio.ProducaoLinhaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ProducaoLinhaTransacao extends JanelaTransacao<ProducaoLinhaView> {

    public ProducaoLinhaTransacao(final String parentId, final String idJanela) {
        super(parentId, idJanela);
        setFormPanel(new ProducaoLinhaView());
        setRegraNegocio(ProducaoLinhaRN.getInstance());
    }
    
}
