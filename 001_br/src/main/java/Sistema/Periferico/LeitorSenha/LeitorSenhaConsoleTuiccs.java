/*
 * Console form of LeitorSenhaTuiccs: the password comes from one standard-input token, with a
 * matching value turned into null. The master key is fixed at 1, setMasterKey ignores its
 * argument, and no read is ever reported as cancelled.
 */
package Sistema.Periferico.LeitorSenha;

import Sistema.RN.ExtratoFechamentoPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.util.Scanner;

public class LeitorSenhaConsoleTuiccs extends LeitorSenhaTuiccs {

    @Override
    public String obtemSenha(String titulo, String mensagem) {
        String senha = new Scanner(System.in).next();
        return (senha.equalsIgnoreCase(ExtratoFechamentoPdv.IIiiIiiIIiIi("")))?null:senha;
    }

    @Override
    public int obtemMasterKey() throws UnicoMensagemUsuarioException {
        // Delegates to getMasterKey, so the result is always 1 and nothing is thrown.
        return getMasterKey();
    }

    @Override
    public void setMasterKey(int masterKey) {
    }

    @Override
    public int getMasterKey() {
        // (3 >> 1) evaluates to 1.
        return (3 >> 1);
    }

    @Override
    public void cancelarLeitura() {
    }

    @Override
    public boolean isLeituraCancelada() {
        // (3 >> 2) is 0, so this is always false.
        return (3 >> 2) != 0;
    }
}
