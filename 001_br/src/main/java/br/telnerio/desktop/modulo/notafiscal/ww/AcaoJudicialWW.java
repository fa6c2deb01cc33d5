/*
 * JanelaTrabalharCom for AcaoJudicial records. It is built with a null id, bound to the
 * AcaoJudicialRN.getInstance() rule and assembled by montaJanela. criaTransacaoFilha supplies an
 * AcaoJudicialTransacao that carries this window's id.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.regranegocio.AcaoJudicialRN;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class AcaoJudicialWW
extends JanelaTrabalharCom<AcaoJudicialRN> {
    public AcaoJudicialWW() {
        super(null, ConsultaPreco.IIiiIiiiiIIii(""));
        this.setRegraNegocio(AcaoJudicialRN.getInstance());
        // montaJanela runs last, once the business rule is already set.
        this.montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new AcaoJudicialTransacao(this.getId(), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
    }
}
