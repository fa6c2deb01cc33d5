/*
 * Registers each surplus container (vasilhame) in the PDV's operation context with the remote
 * service, then prints a receipt for it as a management report on the fiscal printer. The
 * PdvControl singleton and its operation context are captured in fields at construction, and
 * imprimir loops over the context's surplus list. decodeText is the key-based XOR helper with its
 * key in method-then-class order.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.EvdeMexSistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;

import java.util.List;

public class ImprimeTicketVasilhameSobrando {
    private PdvControl pc = PdvControl.getPdvControl();
    /**
     * This is read once, when the object is built, so a context later replaced in PdvControl is
     * not seen by this instance.
     */
    private OperacaoContexto contexto = pc.getOperacaoContexto();

    public void imprimir() {
        try {
            for (Vasilhame vasilhame : contexto.getVasilhamesComSobra()) {
                pc.getLog().escreve(EvdeMexSistema.decodeText(""),
                        new Object[]{ComponenteKitUtil.decodeText(""), vasilhame.getId()});
                // The receipt is built from the object returned by the remote call, not from the
                // local one.
                Vasilhame vasilhameIncluido = pc.getRemotoClient().incluirVasilhame(vasilhame);
                String chaveImprime = pc.getConfiguracao().getString(EvdeMexSistema.decodeText(""));
                List<String> comprovanteLista = new ComprovanteVasilhame(vasilhameIncluido, null,
                        !pc.isPdvEcf()).getComprovanteLista();
                pc.getImpressoraFiscalUtil().imprimeRelatorioGerencial(chaveImprime, comprovanteLista);
            }
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro(ComponenteKitUtil.decodeText(""), e);
        }
    }

    // Decodes a string, keyed by the calling method and class names.
    public static String decodeText(Object obj) {
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // Here the method name comes first, so class A and method b give "bA"; the same text
        // therefore decodes differently than with the class-first key.
        String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        String text = (String) obj;
        int length = text.length();
        char[] decoded = new char[length];
        int secondMask = 26;
        int firstMask = 118;
        int keyIndex = lastKeyIndex;
        int position = length - 1;
        while (position >= 0) {
            decoded[position] = (char) (firstMask ^ (text.charAt(position) ^ key.charAt(keyIndex)));
            position--;
            if (position < 0) {
                break;
            }
            decoded[position] = (char) (secondMask ^ (text.charAt(position) ^ key.charAt(keyIndex)));
            position--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(decoded);
    }
}
