package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.Janela;

public class StatusPdvJanela extends Janela {

	private final StatusPdvView view;

	public StatusPdvJanela() {
		super(null, ChamadaMenu.IIiiIiiiiIIii(""));

		// a view se atualiza sozinha a cada trinta segundos e tem o proprio botao de atualizar
		view = new StatusPdvView();
		addPainelTrabalho(view);
	}
}
