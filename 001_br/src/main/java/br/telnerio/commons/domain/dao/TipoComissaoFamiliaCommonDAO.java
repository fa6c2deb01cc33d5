package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFamilia;

public class TipoComissaoFamiliaCommonDAO extends AbstractDAO<TipoComissaoFamilia> {
}
