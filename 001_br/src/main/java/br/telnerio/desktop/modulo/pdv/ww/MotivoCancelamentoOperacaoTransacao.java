/*
 * Edit transaction for MotivoCancelamentoOperacao: passes id and window name to JanelaTransacao,
 * then attaches a MotivoCancelamentoOperacaoView form and the MotivoCancelamentoOperacaoRN
 * singleton as its business rule.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.modulo.pdv.regranegocio.MotivoCancelamentoOperacaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MotivoCancelamentoOperacaoTransacao extends JanelaTransacao<MotivoCancelamentoOperacaoView> {

    public MotivoCancelamentoOperacaoTransacao(String id, String nomeJanela) {
        super(id, nomeJanela);
        setFormPanel(new MotivoCancelamentoOperacaoView());
        setRegraNegocio(MotivoCancelamentoOperacaoRN.getInstance());
    }
}
