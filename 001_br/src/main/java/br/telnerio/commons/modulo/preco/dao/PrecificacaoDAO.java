package br.telnerio.commons.modulo.preco.dao;

import br.telnerio.commons.domain.dao.PrecificacaoCommonDAO;

public class PrecificacaoDAO extends PrecificacaoCommonDAO {
}
