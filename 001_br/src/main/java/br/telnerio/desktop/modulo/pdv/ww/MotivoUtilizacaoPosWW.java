/*
 * Configures a work-with window over MotivoUtilizacaoPosRN records, whose child transaction is a
 * MotivoUtilizacaoPosTransacao.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.modulo.pdv.regranegocio.MotivoUtilizacaoPosRN;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class MotivoUtilizacaoPosWW
        extends JanelaTrabalharCom<MotivoUtilizacaoPosRN> {

    public MotivoUtilizacaoPosWW() {
        super(null, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        // The rule singleton and description column are set before montaJanela, so the window is
        // built with both in place.
        super.setRegraNegocio(MotivoUtilizacaoPosRN.getInstance());
        setColunaDescricao("");
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Each child transaction receives this window's id.
        return new MotivoUtilizacaoPosTransacao(getId(), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
    }
}
