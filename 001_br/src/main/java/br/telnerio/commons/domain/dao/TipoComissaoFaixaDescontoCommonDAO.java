package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFaixaDesconto;

public class TipoComissaoFaixaDescontoCommonDAO extends AbstractDAO<TipoComissaoFaixaDesconto> {
}
