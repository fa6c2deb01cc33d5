package br.telnerio.commons.modulo.preco.dao;

import br.telnerio.commons.domain.dao.PrecificadoCommonDAO;

public class PrecificadoDAO extends PrecificadoCommonDAO {
}
