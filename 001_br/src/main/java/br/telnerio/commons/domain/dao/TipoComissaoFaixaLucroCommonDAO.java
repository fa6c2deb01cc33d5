package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFaixaLucro;

public class TipoComissaoFaixaLucroCommonDAO extends AbstractDAO<TipoComissaoFaixaLucro> {
}
