package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefFuncaoView;

/**
 * Função do TEF executada em segundo plano enquanto a janela fica aberta
 */
@FunctionalInterface
public interface FuncaoTefInterface<E, V extends TefFuncaoView> {
  E runToTheHills(V view) throws Exception;
}
