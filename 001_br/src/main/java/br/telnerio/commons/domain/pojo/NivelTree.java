package br.telnerio.commons.domain.pojo;


public interface NivelTree<T> {

}
