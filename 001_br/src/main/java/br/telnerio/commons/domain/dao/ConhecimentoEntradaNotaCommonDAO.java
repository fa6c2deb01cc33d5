package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;

public class ConhecimentoEntradaNotaCommonDAO extends AbstractDAO<ConhecimentoEntradaNota> {
}
