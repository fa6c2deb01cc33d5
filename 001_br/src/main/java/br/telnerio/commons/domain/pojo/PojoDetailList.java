/*
 * Acts as an ArrayList that records removals: both remove overloads pass the removed element to
 * excluir, which adds it to excluidos only when it is non-null and has a non-null id.
 */
package br.telnerio.commons.domain.pojo;

import java.util.ArrayList;
import java.util.List;

public class PojoDetailList<E extends AbstractPojo> extends ArrayList<E> {

	public static final long serialVersionUID = -922069192822210734L;

	// Removed elements that already have an id
	private List<E> excluidos = new ArrayList<E>();

	public PojoDetailList() {
		this(10);
	}

	public PojoDetailList(final int initialCapacity) {
		super(initialCapacity);
	}

	@Override
	public E remove(final int index) {
		final E pojo = super.remove(index);
		excluir(pojo);
		return pojo;
	}

	@Override
	public boolean remove(final Object o) {
		// An argument that is not an AbstractPojo returns false and leaves the list untouched.
		if (o instanceof AbstractPojo) {
			final boolean removido = super.remove((AbstractPojo) o);
			if (removido) {
				excluir((E) o);
			}
			return removido;
		}
		return false;
	}

	private void excluir(final E pojo) {
		if (pojo != null && pojo.getId() != null) {
			// Each successful removal adds one entry, so an element that appears twice and is
			// removed twice is recorded twice.
			this.excluidos.add(pojo);
		}
	}

	public List<E> getExcluidos() {
		return this.excluidos;
	}

}
