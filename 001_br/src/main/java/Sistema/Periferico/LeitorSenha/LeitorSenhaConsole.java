/*
 * Reads one whitespace-delimited password token from standard input on each call, turning one
 * configured value into null, and never reports a cancelled read.
 */
package Sistema.Periferico.LeitorSenha;

import Sistema.RN.BuscaConfiguracaoPdv;

import java.util.Scanner;

public class LeitorSenhaConsole implements LeitorSenha {

    @Override
    public String obtemSenha(String titulo, String mensagem) {
        String senha = new Scanner(System.in).next();
        // A new Scanner is built on each call; a token that matches, ignoring case, the string
        // from BuscaConfiguracaoPdv.IIiiIiiIIiIi gives null instead of a password.
        return (senha.equalsIgnoreCase(BuscaConfiguracaoPdv.IIiiIiiIIiIi("")))?null:senha;
    }

    @Override
    public void cancelarLeitura() {
    }

    @Override
    public boolean isLeituraCancelada() {
        // (3 >> 2) is 0, so this always returns false.
        return (3 >> 2) != 0;
    }
}
