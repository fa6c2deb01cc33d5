package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CartaoCliente;

public class CartaoClienteDAO extends AbstractDAO<CartaoCliente> {

    @Override
    public String getTabela() {
        return "cartaocliente";
    }
}
