package br.telnerio.commons.modulo.integracao.cotacaocompras;

public class TipoIntegracaoCotacaoCompras {

}
