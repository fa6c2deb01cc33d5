package br.telnerio.desktop;

/**
 * Área de texto de um campo extra (configurado pelo usuário) do cadastro.
 */
public class UnicoTextAreaExtra extends UnicoTextArea {

	public static final long serialVersionUID = 1L;

	public UnicoTextAreaExtra(String dica) {
		super(dica);
	}
}
