/*
 * Work-with window for ContribuicaoPrevidenciaria records backed by the
 * ContribuicaoPrevidenciariaRN singleton. The constructor sets the rule, builds the window with
 * montaJanela and then sets the description column. criaTransacaoFilha opens a
 * ContribuicaoPrevidenciariaTransacao with this window's id each time it is called.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.ContribuicaoPrevidenciariaRN;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.SwingExceptionHandler;

public class ContribuicaoPrevidenciariaWW extends JanelaTrabalharCom<ContribuicaoPrevidenciariaRN> {

    public static final long serialVersionUID = -6756547396384588446L;

    public ContribuicaoPrevidenciariaWW() {
        super(null, SwingExceptionHandler.IIiiIiiiiIIii(""));
        setRegraNegocio(ContribuicaoPrevidenciariaRN.getInstance());
        montaJanela();
        setColunaDescricao(CPTerminalProtocolo.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new ContribuicaoPrevidenciariaTransacao(getId(), SwingExceptionHandler.IIiiIiiiiIIii(""));
    }
}
