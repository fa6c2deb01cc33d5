/*
 * Window for editing production functions: it shows a ProducaoFuncaoView and registers
 * ProducaoFuncaoRN as its business rule object with the base window.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.modulo.producao.regranegocio.ProducaoFuncaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ProducaoFuncaoTransacao extends JanelaTransacao<ProducaoFuncaoView> {

    public ProducaoFuncaoTransacao(String titulo, String informacao) {
        super(titulo, informacao);
        setFormPanel(new ProducaoFuncaoView());
        setRegraNegocio(ProducaoFuncaoRN.getInstance());
    }
}
