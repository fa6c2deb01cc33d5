package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

public class FornecedorCotacao {

}
