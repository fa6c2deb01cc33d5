package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.erros;

/**
 * Erro devolvido pela API do banco, em qualquer dos formatos de resposta.
 */
public interface ItemErroBB {

    String getMensagem();

    String getProvidencia();
}
