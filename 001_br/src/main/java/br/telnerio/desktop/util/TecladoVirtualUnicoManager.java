/*
 * Holds one shared manager that opens and closes a single TecladoVirtualUnico virtual keyboard.
 * Opening depends on the utilizaTecladoVirtual flag. The component path builds a fresh keyboard at
 * the component's screen position. The point path reuses the current keyboard and hands it the
 * stored listener, so setListener must come first for the listener to apply there. Closing either
 * disables whatever keyboard exists or only the one bound to a given component.
 */
package br.telnerio.desktop.util;

import br.telnerio.desktop.UnicoNumberField;

import java.awt.Component;
import java.awt.Point;

public class TecladoVirtualUnicoManager {
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static TecladoVirtualUnicoManager instancia;
    /**
     * Null until a keyboard is first opened; each open through the component path replaces it.
     */
    private TecladoVirtualUnico tecladoUnico;
    private boolean utilizaTecladoVirtual;
    /**
     * A second gate checked only by habilitarTecladoVirtualViaComponente, on top of the utiliza
     * flag.
     */
    private boolean habilitarTecladoVirtualViaComponente;
    private TecladoVirtualListener listener;

    public static TecladoVirtualUnicoManager getInstance(){
        if (instancia  == null) {
            instancia = new TecladoVirtualUnicoManager();
        }
        return instancia;
    }
    
    public boolean isUltilizaTecladoVirtual() {
        return utilizaTecladoVirtual;
    }

    public void setUtilizaTecladoVirtual(boolean utilizaTecladoVirtual) {
        this.utilizaTecladoVirtual = utilizaTecladoVirtual;
    }

    /**
     * Define o listener que sera passado para a TecladoVirtualUnico.
     * @param aListener listener do teclado virtual
     */
    public void setListener(TecladoVirtualListener aListener){
        listener = aListener;
    }

    /**
     * Utiliza o local da tela para definir a posição do teclado virtual.
     *
     * @param componente componente que recebe o teclado virtual
     */
    public void habilitarTecladoVirtual(Component componente){
        if (this.isUltilizaTecladoVirtual()) {
            // Fields other than UnicoNumberField get decimal true; a UnicoNumberField gets false.
            boolean decimal = (!(componente instanceof UnicoNumberField));
            // Always builds a new keyboard with a null listener and replaces any earlier one; the
            // listener from setListener is not passed on this path.
            this.tecladoUnico = new TecladoVirtualUnico(null);
            this.tecladoUnico.setComponent(componente);
            // The constant flags evaluate to false (5 & 2 = 0) and true (5 & 3 = 1);
            // getLocationOnScreen throws IllegalComponentStateException if the component is not
            // showing.
            this.tecladoUnico.habilita(decimal, ( (5 & 2) != 0), ( (5 & 3) != 0),
                    componente.getLocationOnScreen().x, componente.getLocationOnScreen().y);
        }
    }

    public void habilitarTecladoVirtualViaComponente(boolean decimal, boolean telefone, boolean frame, Point local, int divisao){
        if (this.habilitarTecladoVirtualViaComponente) {
            this.habilitarTecladoVirtual(decimal, telefone, frame, local, divisao);
        }
    }

    public void habilitarTecladoVirtual(boolean decimal, boolean telefone, boolean frame, Point local, int divisao){
        if (this.isUltilizaTecladoVirtual()) {
            // Reuses any existing keyboard, including one built by the component path, and updates
            // its listener to the latest one from setListener.
            if (this.tecladoUnico == null) {
                this.tecladoUnico = new TecladoVirtualUnico(listener);
            } else {
                this.tecladoUnico.setListener(listener);
            }
            this.tecladoUnico.habilita(decimal, telefone, frame, local.x, local.y, divisao);
        }
    }

    public void desabilitarTecladoVirtual(){
        // Does nothing before any keyboard has been created.
        if (this.tecladoUnico != null) {
            this.tecladoUnico.desabilita();
        }
    }

    /**
     * Fecha o teclado virtual aberto para o componente que perdeu o foco.
     *
     * @param componente componente que perdeu o foco
     */
    public void fecharTecladoVirtual(Component componente){
        // Reference comparison: the keyboard is disabled only when its component field is this
        // exact instance.
        if (this.tecladoUnico != null && this.tecladoUnico.component == componente) {
            this.tecladoUnico.desabilita();
        }
    }

    public void setHabilitarTecladoVirtualViaComponente(boolean habilitarTecladoVirtualViaComponente) {
        this.habilitarTecladoVirtualViaComponente = habilitarTecladoVirtualViaComponente;
    }

    public TecladoVirtualUnico getTecladoUnico() {
        return tecladoUnico;
    }

    /**
     * Decifra um texto ofuscado, alternando duas chaves XOR a partir do fim.
     */
    public static String decifrarTexto(Object entrada) {
        // A non-String argument throws ClassCastException; null throws at length().
        String teste = (String) entrada;
        int h, j, k, len = teste.length();
        char s[] = new char[len];

        // The last character uses j (8) and the one before it h (3), alternating toward index 0;
        // for a length of 4, indexes 3 and 1 take 8 and indexes 2 and 0 take 3.
        h = 3;
        k = len - 1;

        j = 8;
        while (k >= 0) {
            s[k] = (char) (teste.charAt(k) ^ j);
            k--;

            // Stops after index 0 when the length is odd.
            if (k < 0) {
                break;
            }

            s[k] = (char) (teste.charAt(k) ^ h);
            k--;
        }
        return new String(s);
    }

    /**
     * Only casts the argument to String, as do obterTexto and decodeString below.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
