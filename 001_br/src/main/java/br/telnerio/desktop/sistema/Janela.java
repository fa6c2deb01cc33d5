package br.telnerio.desktop.sistema;

import javax.swing.JPanel;

public class Janela extends JPanel {

	public static final long serialVersionUID = 1L;

	public Janela() {
		this(null, null);
	}

	public Janela(String id, String titulo) {
		this(id, titulo, null);
	}

	public Janela(String id, String titulo, String subtitulo) {
		super();
	}
}
