/*
 * Sets up the list window for HistoricoContabil records, backed by HistoricoContabilRN. The
 * constructor sets the business rule and the description column before calling montaJanela, so
 * both are in place when the window is assembled. Each call to criaTransacaoFilha returns a new
 * HistoricoContabilTransacao that carries this window's id.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.modulo.contabilidade.regranegocio.HistoricoContabilRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class HistoricoContabilWW extends JanelaTrabalharCom<HistoricoContabilRN> {

    public static final long serialVersionUID = 3984136187866213811L;

    public HistoricoContabilWW() {
        super(null, CPTerminalProtocolo.IIiiIiiiiIIii(""));
        setRegraNegocio(HistoricoContabilRN.getInstance());
        this.setColunaDescricao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        this.montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new HistoricoContabilTransacao(this.getId(), CPTerminalProtocolo.IIiiIiiiiIIii(""));
    }

}
