/*
 * Generates an NFC-e operation for the current non-fiscal operation, persists it, and transmits
 * it. A null result from the generator returns true with nothing persisted or sent. Persistence
 * runs inside UnicoTransacao before transmission, and transmission receives a fresh context
 * holding only the generated operation. The fiscal printer utility must be a
 * DocumentoEletronicoUtil, or the cast throws ClassCastException; branch, context and operation
 * are fixed at construction.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.RN.DocumentoEletronicoUtil;
import Sistema.RN.GeraNfceOperacaoNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

public class TransmiteNfceOperacaoNaoFiscal {

    private PdvControl pc = PdvControl.getPdvControl();
    private Filial filial = pc.getSessao().getFilial();
    private OperacaoContexto contexto = pc.getOperacaoContexto();
    private Operacao operacao = contexto.getOperacao();

    public boolean transmitir() throws UnicoMensagemUsuarioException {
        Operacao operacaoProcessamento;
        
        if ((operacaoProcessamento = new GeraNfceOperacaoNaoFiscal(operacao, filial).gerar()) == null) {
            return true;
        }
        
        // The generated operation and all its parts are stored with the session before anything is
        // sent.
        UnicoTransacao.persistir(() -> OperacaoRN.getInstance().incluirOperacaoCompleta(operacaoProcessamento, pc.getSessao()));

        OperacaoContexto opContextoNfce    = new OperacaoContexto();
        opContextoNfce.setOperacao(operacaoProcessamento);
        
        
        return ((DocumentoEletronicoUtil) pc.getImpressoraFiscalUtil())
                .transmitirDocumentoEletronico(opContextoNfce);
    }
 
    /**
     * Same alternating XOR scheme as the other helpers, but with its own pair of keys; a
     * non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object valor) {
        String valorString = (String) valor;
        char[] valorChars = valorString.toCharArray();
        char[] resultado = new char[valorChars.length];
        int i = valorChars.length - 1;

        // chaves alternadas do fim para o inicio da string
        int chave = 92;
        int chave1 = 45;

        while (i >= 0) {
            resultado[i] = (char) (valorChars[i--] ^ chave1);
            if (i < 0) {
                break;
            }
            resultado[i] = (char) (valorChars[i--] ^ chave);
        }
        return new String(resultado);
    }


    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String decodeText(Object texto) {
        return (String) texto;
    }
}
