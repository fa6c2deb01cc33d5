/*
 * Prints a cancellation receipt on the station's non-fiscal printer for an operation that is a
 * cancelled RECEBIMENTO. imprimir checks that the printer exists, then builds a DanfeNfce from the
 * operation through GeraDanfeMei. It passes the DanfeNfce and the printer's columns to
 * ComprovanteCancelamentoNaoFiscal and sends the resulting text to the printer. decodeLiteral XORs
 * a string with fixed keys and with characters from its caller's class and method name.
 */
package Sistema.NFCE;

import Sistema.Control.PdvControl;
import Sistema.RN.ComprovanteCancelamentoNaoFiscal;
import Sistema.RN.GeraDanfeMei;
import Sistema.RN.Operacao.SeparaPagamentos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import evdemex.pojo.nfce.DanfeNfce;

public class ImpressaoComprovanteNfce {

    /**
     * PdvControl is looked up once, when the instance is created.
     */
    private PdvControl pc = PdvControl.getPdvControl();

    /**
     * Imprime o comprovante de cancelamento de um recebimento cancelado.
     */
    public void imprimir(Operacao operacao) throws UnicoMensagemUsuarioException {
        // Without a non-fiscal printer, a user-facing exception is thrown before any DANFE is
        // built.
        if (pc.getImpressoraNaoFiscal() == null) {
            throw new UnicoMensagemUsuarioException(SeparaPagamentos.IIiiIiiIIiIi(""), SeparaPagamentos.IIiiIiiIIiIi(""));
        }
        final Integer[] impressora = pc.getImpressoraNaoFiscal().getColunas();
        final DanfeNfce danfe = new GeraDanfeMei().getDanfe(operacao);
        // The DANFE is built for every operation, but the receipt is printed only for a cancelled
        // RECEBIMENTO. In any other case the method returns without printing.
        if (operacao.isCancelado() && operacao.getTipo() == TipoOperacao.RECEBIMENTO) {
            final StringBuilder comprovante = new ComprovanteCancelamentoNaoFiscal(danfe, impressora).getComprovante();
            pc.getImpressoraNaoFiscal().imprimir(comprovante.toString());
        }

    }

    /**
     * Decode
     */
    public static String decodeLiteral(Object encoded) {
        final StackTraceElement stack = new LinkageError().getStackTrace()[2 ^ 3];
        // Frame 1 is the caller. Its class name is inserted at position 0, so sources is the class
        // name followed by the method name.
        final String sources = new StringBuffer(stack.getMethodName()).insert(3 & 4, stack.getClassName()).toString();

        int[] keys = new int[]{
            -(-4),
            (-(-3) ^ -(-5)) << -(-4) ^ -(-3) << (4 ^ 5),
            -(-5) << -(-4) ^ -(-3) << (3 & 5),
            -(-4) << -(-4) ^ -(-5)
        };

        String s = (String) encoded;
        char[] array = new char[s.length()];
        int p = sources.length() - (3 >> 1);
        int pi = p;
        int pp = array.length - (1 ^ 0);
        // Walks backward in pairs, XORing the later character with keys[3] and the earlier with
        // keys[2], plus the current sources character. That sources position moves back once per
        // pair and wraps to the end.
        for (int i = pp; i >= 0;) {
            array[i] = (char) (s.charAt(i) ^ sources.charAt(p) ^ keys[3]);
            i--;
            if (i < 0) {
                break;
            }
            array[i] = (char) (s.charAt(i) ^ sources.charAt(p) ^ keys[2]);
            i--;
            p--;
            if (p < 0) {
                p = pi;
            }
        }
        return new String(array);
    }
}
