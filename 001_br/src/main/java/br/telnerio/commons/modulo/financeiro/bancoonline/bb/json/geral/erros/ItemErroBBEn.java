package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.erros;

public class ItemErroBBEn {

}
