/*
 * When the category field loses focus, a change to a different existing category with a non-blank
 * layout replaces the case description with that layout, but only if the view's
 * alteraDescricaoCaso allows it. The field's id, even null or 0, is then always stored as the
 * view's current category.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.Categoria;
import br.telnerio.commons.modulo.crm.regranegocio.CategoriaRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CasoViewFocoCategoria extends FocusAdapter {
	final CasoView casoView;

	CasoViewFocoCategoria(CasoView casoview) {
		super();
		casoView = casoview;
	}

	public void focusLost(FocusEvent focusevent) {
		Long idCategoria = casoView.comboCategoria.getValorLong();
		
		if (idCategoria != null && !idCategoria.equals(0L)) {
			Categoria objeto = CategoriaRN.getInstance().buscarPorId(idCategoria);
			if (objeto != null) {
				if (!casoView.getIdCategoria().equals(objeto.getId())) {								
					if (objeto.getLayout() != null && !objeto.getLayout().trim().equals("")) {
						if (casoView.alteraDescricaoCaso) {
							casoView.getEditDescricao().setValor(objeto.getLayout());
						}
					}
				}
			}
		}
		casoView.setIdCategoria(idCategoria);
	}
}
