package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

public class FornecedorProdutoESS {

}
