/*
 * Placeholder reader: every password request returns null, and no read is ever reported as
 * cancelled.
 */
package Sistema.Periferico.LeitorSenha;

public class LeitorSenhaDummy implements LeitorSenha {

    @Override
    public String obtemSenha(String titulo, String mensagem) {
        return null;
    }

    @Override
    public void cancelarLeitura() {
    }

    @Override
    public boolean isLeituraCancelada() {
        // 3 & 0x04 is 0, so this returns false.
        return (3 & 0x04) != 0;
    }
}
