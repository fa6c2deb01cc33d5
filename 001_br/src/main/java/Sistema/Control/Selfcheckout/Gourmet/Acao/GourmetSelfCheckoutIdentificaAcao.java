/*
 * Asks the customer for a CPF or CNPJ on a numeric keypad and then runs again the subtotal action
 * it was built with. The keypad reports back through the listener methods. Cancelling returns
 * without a document. Confirming an invalid number shows a message and keeps the keypad open. A
 * valid number is stored on the subtotal action before it runs.
 */
package Sistema.Control.Selfcheckout.Gourmet.Acao;

import Sistema.Control.AbstractAcao;
import Sistema.RN.ComprovanteContraVale;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumeroInputCpfCnpj;

import br.telnerio.commons.core.util.CPFCNPJ;

public class GourmetSelfCheckoutIdentificaAcao extends AbstractAcao implements TecladoNumericoListener {
    
    /**
     * The subtotal action that receives the document and is executed again on both cancel and
     * valid confirmation.
     */
    private GourmetSelfCheckoutSubtotalizaAcao retorno;
    
    public GourmetSelfCheckoutIdentificaAcao(GourmetSelfCheckoutSubtotalizaAcao retorno) {        
        this.retorno = retorno;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(CancelaOperacaoAberta.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        // This action is the keypad's listener, so tecladoCancelou and tecladoEnter are called
        // with the outcome.
        TecladoNumerico tecladoNumerico = new TecladoNumerico(new TecladoNumeroInputCpfCnpj(), this);        
        getPC().setaAreaDisplay(tecladoNumerico.getPanel());
    }

    @Override
    public void tecladoCancelou(){
        // The document on retorno is left as it was.
        proximaAcao();
    }
    
    @Override
    public void tecladoEnter(String resultado) {
        if (!CPFCNPJ.isCPFCNPJValido(resultado)) {
            String msg = ComprovanteContraVale.IIiiIiiIIiIi("");
            // Control stays on the keypad, so the customer can type again.
            getPC().exibeMensagem(null, msg);
        } else {
            // Set before retorno runs, so it sees the document when executed.
            retorno.setDocumentoConsumidor(resultado);
            proximaAcao();
        }
    }
    
    private void proximaAcao() {
        getPC().executaAcao(retorno);
    }
}
