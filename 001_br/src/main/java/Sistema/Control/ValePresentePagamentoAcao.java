/*
 * Takes a gift voucher identifier as a payment. The typed text is trimmed of a fixed substring and
 * checked against documents already used by payments in the current operation. It is then resolved
 * remotely through the entity client. The voucher's document and a value capped at the remaining
 * balance go into the payment buffer, and FinalizaAcao picks the next step. A validation or lookup
 * failure shows its message and restarts the read, while ESC returns to FinalizaAcao.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.Mercafacil.LancaCashBackMercafacil;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import evdemex.dto.pdv.DocumentoPagarRequest;
import evdemex.pojo.DocumentoPagar;

public class ValePresentePagamentoAcao extends AbstractAcao {
    
    private static final String MSG = EscreveConsumidor.IIiiIiiIIiIi("");
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(EscreveConsumidor.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(LancaCashBackMercafacil.IIiiIiiIIiIi(""));
        
        // tamanho da leitura do identificador
        getPC().getPainelEntradaSaida().leituraAlfanumerica(EscreveConsumidor.IIiiIiiIIiIi(""), 60);
    }
    
    @Override    
    public void trataRequisicaoControle(int key) throws UnicoMensagemUsuarioException {
        if (key == KeyEvent.VK_ESCAPE) {
            getPC().executaAcao(new FinalizaAcao());
        }
    }
    
    @Override
    public void trataEntradaDados(String paramString) throws UnicoMensagemUsuarioException {
        // Empty input re-prompts with an error and never reaches the duplicate check or the remote
        // lookup.
        if(paramString.isEmpty()){
            getPC().getPainelEntradaSaida().retomaLeituraComErro(LancaCashBackMercafacil.IIiiIiiIIiIi(""), true);
            return;
        }
        
        try{
            // Only the stripped form is used from here on, both for the duplicate check and for
            // the request.
            String identificador = paramString.replace(EscreveConsumidor.IIiiIiiIIiIi(""), "");
            // Runs before the remote call, so a voucher already used in this sale is rejected
            // without contacting the server.
            validarSeDocumentoFoiUtilizado(identificador);
            
            DocumentoPagarRequest documentoPagarRequest = new DocumentoPagarRequest();
            documentoPagarRequest.setIdentificador(identificador);
            documentoPagarRequest.setSessao(getPC().getSessao());
            documentoPagarRequest.setTipo(LancaCashBackMercafacil.IIiiIiiIIiIi(""));
            documentoPagarRequest.setPropriedadeTipoDocumento(921);

            // A failure raised here as UnicoMensagemUsuarioException lands in the catch below.
            // Other exception types are not caught here.
            DocumentoPagar documento = getPC().getClientEntidade().getDocumentoPagar(documentoPagarRequest);
            lancarDocumento(documento);
        } catch(UnicoMensagemUsuarioException ex){
            getPC().exibeMensagem(ex);
            getPC().getPainelEntradaSaida().retomaLeituraComErro(EscreveConsumidor.IIiiIiiIIiIi(""), true);
        }
    }
    
    private void validarSeDocumentoFoiUtilizado(String documentoInformado) throws UnicoMensagemUsuarioException{
        for(DetalhePagamento detPgt : getPC().getOperacaoContexto().getDetalhePagamentos()){
            String documento = detPgt.getPagamento().getDocumento();
            // Payments without a document cannot collide and are skipped.
            if(documento == null) continue;
            
            // Exact, case-sensitive comparison against the stripped identifier.
            if(documentoInformado.equals(documento)){
                throw new UnicoMensagemUsuarioException(LancaCashBackMercafacil.IIiiIiiIIiIi(""),
                        EscreveConsumidor.IIiiIiiIIiIi("") + documentoInformado + LancaCashBackMercafacil.IIiiIiiIIiIi(""));
            }
        }
    }
    
    private void lancarDocumento(DocumentoPagar documento){
        OperacaoContexto oc = getPC().getOperacaoContexto();

        BufferPagamento buffer = oc.getBufferPagamento();
        BigDecimal valorPermitido;

        BigDecimal saldo = oc.getTotalizadores().getValorSaldo();

        // Caps the amount at the sale balance. For example, with a balance of 30.00 and a voucher
        // of 50.00 the buffer gets 30.00; with a balance of 80.00 it gets the full 50.00. Equal
        // values use the voucher value.
        if (saldo.compareTo(documento.getValor()) >= 0) {
            valorPermitido = documento.getValor();
        } else {
            valorPermitido = saldo;
        }

        buffer.setDocumento(documento.getDocumento());
        buffer.setValor(valorPermitido);

        // FinalizaAcao chooses the next step from the context, which now holds the filled buffer.
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(oc));
    }
    
}
