package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPauta;

public class TipoComissaoPautaCommonDAO extends AbstractDAO<TipoComissaoPauta> {
}
