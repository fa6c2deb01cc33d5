/*
 * List window for fiscal rules. It sets RegraFiscalRN's shared instance as its business rule,
 * shows the duplicate button and builds the window. Each child edit is opened as a new
 * RegraFiscalTransacao carrying this window's id.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.regranegocio.RegraFiscalRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public class RegraFiscalWW extends JanelaTrabalharCom<RegraFiscalRN>
{
    public RegraFiscalWW()
    {
        super(null, ParametrosLF.IIiiIiiiiIIii(""));
        
        setRegraNegocio(RegraFiscalRN.getInstance());
        // (3&5) is 1, so the duplicate button is made visible, and this is set before montaJanela
        // runs.
        setBtnDuplicarVisible((3&5)!=0);
        montaJanela();
    }
    
    @Override
    protected JanelaTransacao<RegraFiscalView> criaTransacaoFilha()
    {
        return new RegraFiscalTransacao(getId(), AgendamentoUtil.IIiiIiiiiIIii(""));
    }
}
