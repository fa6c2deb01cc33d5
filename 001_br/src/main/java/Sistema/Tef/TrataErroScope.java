/*
 * Turns a Scope error into a PDV message. A positive code is looked up through ScopeUtils and its
 * description is appended to or replaces the caller's message. A fatal error goes to
 * pdvControl.erroFatal. Otherwise the message is shown and logged, and when a TEF is present the
 * PDV runs a FinalizaAcao or a StandbyAcao depending on tipoTransacao. The static helper rebuilds
 * text from a key made of its caller's class and method names.
 */
package Sistema.Tef;

import Sistema.Control.FinalizaAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.StandbyAcao;
import Sistema.Model.Hierarquia;
import Sistema.Util.NumeroSerie;

import br.telnerio.commons.core.util.Util;

public class TrataErroScope {


    private PdvControl pdvControl;
    private int tipoTransacao;

    public TrataErroScope(int tipoTransacao) {
        this.pdvControl = PdvControl.getPdvControl();
        this.tipoTransacao = tipoTransacao;
    }

    public void erro(String mensagem, int erro) {
        erro(mensagem, erro, false, true);
    }

    public void erro(String mensagem, int erro, boolean erroFatal) {
        erro(mensagem, erro, erroFatal, true);
    }

    public void erro(String mensagem, int erro, boolean erroFatal, boolean todosErros) {
        String msg = mensagem;

        // Zero and negative codes skip the lookup, so the message stays as given.
        String descricaoErro = erro > 0 ? ScopeUtils.getErro(erro, todosErros) : "";

        if (!Util.stringNullOrEmpty(descricaoErro)) {
            pdvControl.getLog().escreve(NumeroSerie.IIiiIiiIIiIi(""), descricaoErro);
            // mensagem must be non-null, because isEmpty is called on it.
            if (msg.isEmpty()) {
                msg = descricaoErro;
            } else {
                msg += Hierarquia.IIiiIiiIIiIi("") + descricaoErro;
            }
        }

        // The fatal path neither writes msg to the log here nor runs any follow-up action.
        if (erroFatal) {
            pdvControl.erroFatal(NumeroSerie.IIiiIiiIIiIi(""), msg);
        } else {
            pdvControl.exibeMensagem(Hierarquia.IIiiIiiIIiIi(""), msg);
            pdvControl.getLog().escreve(NumeroSerie.IIiiIiiIIiIi(""), msg);

            // -4 >> 2 evaluates to -1, so transaction type -1 skips the follow-up action, and so
            // does a null TEF.
            if (pdvControl.getTef() != null && tipoTransacao != (-4 >> 2)) {

                // SE A TRANSACAO FOR 0 OU 6, EXECUTA FINALIZA ACAO
                if (tipoTransacao == 0 || tipoTransacao == (0x5e & 0x27)) {
                    pdvControl.executaAcao(new FinalizaAcao());

                }
                // SENAO EXECUTA STANDBY ACAO
                else {
                    pdvControl.executaAcao(new StandbyAcao());

                }
            }
        }
    }

    /**
     * The key is the caller's class name followed by its method name. The stack index 2 ^ 3
     * evaluates to 1, which is the direct caller, so the output depends on which method calls
     * this. The argument is cast to String, so any other type throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object o) {
        final Object o1 = o;
        // Descobre a classe e o método que chamou
        Throwable t = new LinkageError();
        StackTraceElement ste = t.getStackTrace()[2 ^ 3];
        final char[] temp = ste.getClassName().toCharArray();
        final char[] temp2 = ste.getMethodName().toCharArray();
        // concatena o nome da classe com o nome do método
        final StringBuffer sb = new StringBuffer();
        sb.append(temp);
        sb.append(temp2);
        // cria a chave
        final char[] key = sb.toString().toCharArray();

        // DECODIFICA: cada par de caracteres usa o mesmo caractere da chave
        final char[] value = ((String) o1).toCharArray();
        final char[] result = new char[value.length];
        final int rc = ((5 >> 2) << (4 ^ 7));
        final int rdc = (5 << 4) ^ (1 << 1);
        int k = (key.length - 1);
        int j = value.length - 1;
        final int t1 = key.length - 1;
        // Walks the value from its last character to its first, two characters at a time. Both
        // characters of a pair are XORed with the same key character, each with a different fixed
        // mask. The key index moves back once per pair and wraps to the end of the key.
        while (j >= 0) {
            result[j] = (char) (value[j] ^ rc ^ key[k]);
            j--;
            if (j < 0) {
                break;
            }
            result[j] = (char) (value[j] ^ rdc ^ key[k]);
            j--;
            k--;
            if (k < 0) {
                k = t1;
            }
        }
        return new String(result);
    }




}
