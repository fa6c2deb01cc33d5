/*
 * Base controller that wraps a form panel. executar runs five empty hooks in a fixed order, from
 * building components to adding validations, and subclasses override the ones they need. It also
 * keeps sub-controllers and component validators in lists that callers read through the getters.
 */
package evdemex.view.pdvconf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoValidadorListener;

import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public abstract class PanelControle<A extends UnicoFormPanel> {
    protected final A panel;

    private List<PanelControle> subControles = new ArrayList<>();

    private List<ValidacaoControle> validacoes = new ArrayList<>();

    protected PanelControle(final A panel) {
        this.panel = panel;
    }

    /**
     * (3 >> 1) is 1, so this returns true unless a subclass overrides it.
     */
    public boolean isLicenciado() {
        return (3 >> 1) != 0;
    }

    public void executar() {
        inicializarComponentes();
        inicializarPropriedades();
        registrarListeners();
        executarListener();
        adicionarValidacoes();
    }

    protected void inicializarComponentes() {

    }

    protected void inicializarPropriedades() {

    }

    protected void registrarListeners() {

    }

    protected void executarListener() {

    }

    protected void adicionarValidacoes() {

    }

    public void gravarPropriedades() {

    }

    public A getPanel() {
        return panel;
    }

    public void addSub(final PanelControle subControle) {
        this.subControles.add(subControle);
    }

    public List<PanelControle> getSubControles() {
        return subControles;
    }

    public java.util.List<ValidacaoControle> getValidacoes() {
        return validacoes;
    }

    public void addValidacao(final JComponent componente, final UnicoValidadorListener validador) {
        this.validacoes.add(new ValidacaoControle(componente, validador));
    }

    protected void selecionarVariavel(final Class<? extends AbstractEnum<?>> variavel) {
        SelecaoVariavelView.invoke(variavel, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
    }

    /**
     * Runs only each direct sub-controller's executarListener hook, not its full executar
     * sequence.
     */
    public void executarListenersSubControles() {
        subControles.forEach(PanelControle::executarListener);
    }

    // Decodifica a string usando como chave o nome do método e da classe que a chamou
    public static String IIiiIiiiiIIii(final Object criptografado) {
        // The LinkageError serves only for its stack trace: element 5 >> 2, which is 1, is the
        // caller. Inserting at 3 & 4, which is 0, puts the method name before the class name, so
        // moving a call into another method or class changes the result.
        final StackTraceElement elemento = new LinkageError().getStackTrace()[5 >> 2];
        final String chave = new StringBuffer(elemento.getClassName()).insert(3 & 4, elemento.getMethodName())
                .toString();
        final String entrada = (String) criptografado;
        final int tamanhoEntrada = entrada.length();
        final char[] saida = new char[tamanhoEntrada];
        final int xor1 = (-(-4)) << -(-3) ^ -(-2);
        final int xor2 = (-(-3)) << -(-3) ^ -(-4);
        final int tamanhoChave = chave.length() - 1;

        int indiceEntrada = tamanhoEntrada - 1;
        int indiceSaida = tamanhoEntrada - 1;
        int indiceChave = tamanhoChave;

        // Walks from the end in pairs: the last char uses xor2 and the one before it uses xor1,
        // both with the same key char; then the key steps back one and wraps to its end. With
        // input length 3 and key length 2, chars 2 and 1 use key char 1, and char 0 uses key char
        // 0.
        while (indiceEntrada >= 0) {
            saida[indiceSaida--] = (char) (xor2 ^ (entrada.charAt(indiceEntrada) ^ chave.charAt(indiceChave)));
            indiceEntrada--;

            if (indiceEntrada >= 0) {
                saida[indiceSaida--] = (char) (xor1 ^ (entrada.charAt(indiceEntrada) ^ chave.charAt(indiceChave)));
                indiceEntrada--;
                indiceChave--;
                if (indiceChave < 0)
                    indiceChave = tamanhoChave;
            } else
                break;
        }

        return new String(saida);
    }
}
