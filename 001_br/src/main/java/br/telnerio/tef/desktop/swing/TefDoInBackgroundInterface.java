package br.telnerio.tef.desktop.swing;

/**
 * Tarefa executada em segundo plano enquanto a janela de espera fica aberta
 */
@FunctionalInterface
public interface TefDoInBackgroundInterface<E> {
    E runToTheHills(TefDoInBackgroundView view) throws Exception;
}
