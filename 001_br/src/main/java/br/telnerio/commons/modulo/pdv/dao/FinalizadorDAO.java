package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.domain.dao.FinalizadorCommonDAO;

public class FinalizadorDAO extends FinalizadorCommonDAO {
}
