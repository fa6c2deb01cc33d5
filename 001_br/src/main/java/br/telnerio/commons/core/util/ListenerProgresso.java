package br.telnerio.commons.core.util;

/**
 * Receives the progress of a long task: title, current action and position of the bar.
 */
public interface ListenerProgresso {

	void atualizaLabelAcao(String texto);

	void atualizaTitulo(String novoTitulo);

	String getTitulo();

	void setProgressoMaximo(int maximo);

	void setProgresso(int progresso);

	void setProgressoIndeterminado(boolean indeterminado);

	void fechar();
}
