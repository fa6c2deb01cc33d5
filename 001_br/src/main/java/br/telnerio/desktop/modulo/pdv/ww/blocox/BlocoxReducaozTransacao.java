/*
 * Opens a Bloco X window on a new BlocoxReducaozView and, at construction, hands the caller's list
 * of pending sends, possibly null, to the view's mostrarPendentes.
 */
package br.telnerio.desktop.modulo.pdv.ww.blocox;

import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.util.List;

public class BlocoxReducaozTransacao extends BlocoXTransacao<BlocoxReducaozView> {

	/**
	 * @param listaEnviosPendentes envios a exibir; null pesquisa o periodo inicial
	 */
	public BlocoxReducaozTransacao(List<EnvioBlocoX> listaEnviosPendentes) {
		super(null, ChamadaMenu.IIiiIiiiiIIii(""), new BlocoxReducaozView());
		getFormPanel().mostrarPendentes(listaEnviosPendentes);
	}
}
