package br.telnerio.commons.domain.pojo;

import java.util.List;

public interface NivelTree<T> {

	List getFilhos();

	void setFilhos(List filhos);
}
