package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteCarga;

public class ConhecimentoTransporteCargaCommonDAO extends AbstractDAO<ConhecimentoTransporteCarga> {
}
