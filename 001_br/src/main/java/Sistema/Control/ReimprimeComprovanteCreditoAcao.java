/*
 * Reprints a credit-operation receipt. executa logs, prepares the screen and then runs the
 * inherited search behaviour. When the search identifies a document, executaProximaAcao passes its
 * series, number, PDV and COO to ReimprimeDocumentoHelper and then opens the other-functions menu.
 */
package Sistema.Control;

import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.EvdeMexSistema;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class ReimprimeComprovanteCreditoAcao extends BuscaOperacaoAcao {
    
    public ReimprimeComprovanteCreditoAcao(Acao acaoRetorno, Class<? extends Acao> classeDadosOperacao) {
        super(acaoRetorno, classeDadosOperacao);
    }
    
    /**
     * Without an explicit return action, a new OutrasFuncoesAcao is used.
     */
    public ReimprimeComprovanteCreditoAcao(Class<? extends Acao> classeDadosOperacao) {
        super(new OutrasFuncoesAcao(), classeDadosOperacao);
    }
    
    @Override
    public void executa() {
        getPC().getLog().escreve(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), getClass().getSimpleName());
        
        getPC().getPainelEntradaSaida().habilitaMensagem("");
        getPC().getPainelMenu().iniciaMenu();
        
        getPC().getPainelMenu().habilitaESC(EvdeMexSistema.IIiiIiiIIiIi(""));
        getPC().setaAreaDisplay(new PainelStandBy(TrataExceptionSwingWorker.IIiiIiiIIiIi("")));
        
        // The inherited behaviour runs only after the message, menu, Escape label and standby
        // panel have been set up.
        super.executa();
    }
    
    @Override
    public void executaProximaAcao(String serie, String numero, Integer pdv, Integer coo) throws UnicoMensagemUsuarioException {
    	new ReimprimeDocumentoHelper().imprimirComprovanteCredito(serie, numero, pdv, coo);
        // If the helper throws, the exception propagates and this move to OutrasFuncoesAcao is
        // skipped.
        getPC().executaAcao(new OutrasFuncoesAcao());
    }
}
