/*
 * Opens the list window for referenced processes. The constructor passes null and a title to
 * JanelaTrabalharCom, then attaches ProcessoReferenciadoRN's shared instance, and only then calls
 * montaJanela, so the rule is in place before the window is built.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.regranegocio.ProcessoReferenciadoRN;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.AtualizadorArquivos;

@SuppressWarnings("unused")
public class ProcessoReferenciadoWW extends JanelaTrabalharCom<ProcessoReferenciadoRN>
{
    public ProcessoReferenciadoWW()
    {
        super(null, SpoolerApp.IIiiIiiiiIIii(""));
        
        setRegraNegocio(ProcessoReferenciadoRN.getInstance());
        montaJanela();
    }
    
    @Override
    protected JanelaTransacao criaTransacaoFilha()
    {
        // Each child transaction receives this window's id through getId.
        return new ProcessoReferenciadoTransacao(getId(),AtualizadorArquivos.IIiiIiiiiIIii(""));
    }
    
}
