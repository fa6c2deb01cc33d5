package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.vendas.ResumoVendaDiaria;

public class ResumoVendaDiariaCommonDAO extends AbstractDAO<ResumoVendaDiaria> {
}
