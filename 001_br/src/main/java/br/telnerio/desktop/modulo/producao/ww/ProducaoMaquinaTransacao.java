/*
 * Edit window for production machines: passes the parent and window ids to JanelaTransacao, then
 * installs a new ProducaoMaquinaView as its form and ProducaoMaquinaRN.getInstance() as its
 * business rule.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.modulo.producao.regranegocio.ProducaoMaquinaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ProducaoMaquinaTransacao extends JanelaTransacao<ProducaoMaquinaView> {

    public ProducaoMaquinaTransacao(final String parentId, final String idJanela) {
        super(parentId, idJanela);
        setFormPanel(new ProducaoMaquinaView());
        setRegraNegocio(ProducaoMaquinaRN.getInstance());
    }
    
}
