package br.telnerio.commons.modulo.uniplusgo.dto.cardapio;

public class ItemCardapioTipo {

}
