/*
 * Generic contract for a node that reads and replaces its children list.
 */
package br.telnerio.commons.domain.pojo;

import java.util.List;

public interface NivelTree<T> {

	List<T> getFilhos();

	void setFilhos(List<T> filhos);
}
