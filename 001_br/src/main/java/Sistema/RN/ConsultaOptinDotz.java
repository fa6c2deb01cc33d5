/*
 * Checks, once per operation, whether the customer's CPF/CNPJ has an opt-in with the Dotz client,
 * and stores the answer on the current operation. The work runs inside a DoInBackGround task.
 * Failures are logged and retried while the operator confirms, and the shared OperacaoContexto
 * flag records that the check succeeded.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.Util.AutorizaEcf;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.ClientDotz;
import br.telnerio.commons.core.integracaodotz.ClientDotzFactory;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;

public class ConsultaOptinDotz {

    private final PdvControl pc;
    private final OperacaoContexto oc;
    /**
     * May arrive masked; the mask is stripped before the request.
     */
    private String cpfCnpj;

    public ConsultaOptinDotz(String cpfCnpj) {
        this.pc = PdvControl.getPdvControl();
        this.oc = pc.getOperacaoContexto();
        this.cpfCnpj = cpfCnpj;

    }

    public void consultar() {
        // Does nothing unless all of these hold: the license enables Dotz, this operation has not
        // already been checked, and a document was given.
        if (LicencaEvdeMex.getInstance().isDotz() && !oc.isConsultouOptinDotz() && !Util.stringNullOrEmpty(cpfCnpj)) {
            new DoInBackGround(AutorizaEcf.decifrar("")).executar(() -> {
                // Branch property 835 must be filled; otherwise the task throws before any client
                // is created or called.
                String colaborador = PropriedadeRN.getInstance().getPropriedadeString(pc.getSessao().getFilial(), 835);
                if (Util.stringNullOrEmpty(colaborador)) {
                    throw new UnicoMensagemUsuarioException(
                            ProcessaCfe.decifrar(""),
                            AutorizaEcf.decifrar(""));
                }

                ClientDotz clientDotz = ClientDotzFactory.get(pc.getSessao().getFilial());

                boolean tentarNovamente = true;
                UnicoMensagemUsuarioException erroConsum = null;
                // On success, the opt-in value and the done flag are both set before the break. On
                // failure, the exception is kept for logging and the operator is asked. Declining
                // leaves the flag false, so a later consultar call queries again.
                while (tentarNovamente) {
                    try {
                        boolean possuiOptin = clientDotz.getOptin(colaborador, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj));
                        oc.getOperacao().setOptinDotz(possuiOptin);
                        oc.setConsultouOptinDotz(true);
                        break;
                    } catch (UnicoMensagemUsuarioException ex) {
                        erroConsum = ex;
                    }

                    pc.getLog().escreveErro(ProcessaCfe.decifrar(""), erroConsum);
                    tentarNovamente = pc.confirma(AutorizaEcf.decifrar(""),
                            ProcessaCfe.decifrar("")
                            , AutorizaEcf.decifrar("")
                    );
                }
            });
        }
    }

    /**
     * Each character is XORed with a constant chosen by its distance from the end. For a
     * 3-character text, index 2 uses 122, index 1 uses 103 and index 0 uses 122. Empty input gives
     * an empty string.
     */
    public static String decifrar(Object cifrado) {
        // Decifra a partir do último caractere, alternando duas chaves XOR
        String texto = (String) cifrado;
        int tamanho = texto.length();
        char[] decifrado = new char[tamanho];
        int posicao = tamanho - 1;
        while (posicao >= 0) {
            decifrado[posicao] = (char) (texto.charAt(posicao) ^ 122);
            posicao--;
            if (posicao < 0) {
                break;
            }
            decifrado[posicao] = (char) (texto.charAt(posicao) ^ 103);
            posicao--;
        }
        return new String(decifrado);
    }


    /**
     * Returns its argument cast to String; a non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
