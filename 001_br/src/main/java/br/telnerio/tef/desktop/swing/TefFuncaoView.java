package br.telnerio.tef.desktop.swing;

/**
 * Janela exibida enquanto uma função do TEF executa em segundo plano
 */
public interface TefFuncaoView {
    void setVisible(boolean visible);

    void dispose();
}
