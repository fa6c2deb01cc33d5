package br.telnerio.commons.domain.pojo.estoque;


public interface LoteItemInterface {

}
