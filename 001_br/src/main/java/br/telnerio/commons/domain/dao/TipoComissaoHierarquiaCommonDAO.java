package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoHierarquia;

public class TipoComissaoHierarquiaCommonDAO extends AbstractDAO<TipoComissaoHierarquia> {
}
