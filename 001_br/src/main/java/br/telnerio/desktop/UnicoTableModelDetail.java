/*
 * Table model whose data source is a PojoDetailList, created empty on first access so callers
 * never receive null; a source set elsewhere is cast to PojoDetailList and so must be one.
 */
package br.telnerio.desktop;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.PojoDetailList;

import java.util.Collection;

import javax.swing.JTable;

public class UnicoTableModelDetail<E extends AbstractPojo> extends UnicoTableModelTwo<E> {

	public static final long serialVersionUID = 6997709168450556027L;

	public UnicoTableModelDetail(JTable table, Collection<UnicoTableModelTwoColuna> colunas) {
		super(colunas);
	}

	public UnicoTableModelDetail(JTable table, UnicoTableModelTwoColuna[] colunas) {
		super(colunas);
	}

	@SuppressWarnings("unchecked")
	@Override
	public PojoDetailList<E> getFonteDados() {
		if (isFonteDadosNull()) {
			setFonteDados(new PojoDetailList<>());
		}
		return (PojoDetailList<E>) super.getFonteDados();
	}
}
