package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.financeiro.TipoCobranca;

public class TipoCobrancaCommonDAO extends AbstractDAO<TipoCobranca> {
}
