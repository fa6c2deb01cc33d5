package br.telnerio.desktop.util;

/**
 * Usada na interação com TecladoVirtualUnico.
 */
public interface TecladoVirtualListener {

    public abstract void enviaPdvControl(int codigoTecla, boolean zerarComponenteFoco);

    public abstract void requestFocusInWindow();

}
