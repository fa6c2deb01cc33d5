package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.SaldoLicenca;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class SaldoLicencaDAO extends AbstractDAO<SaldoLicenca> {

    /**
     * Buscar saldo de licenca por id do cliente e do produto.
     *
     * @param idCliente Id do cliente.
     * @param idProduto Id do produto.
     * @return SaldoLicenca.
     */
    public SaldoLicenca buscarPorIdClienteIdProduto(final Long idCliente, final Long idProduto) {
        return buscarPor(new Condicao(Coordinates.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente),
                new Condicao(CancelaNfceDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    /**
     * Buscar lista de saldo por id cliente
     *
     * @param idCliente id cliente
     * @return List
     */
    public List<SaldoLicenca> buscarListaPorIdCliente(final Long idCliente) {
        return buscarLista(new Condicao(Coordinates.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
    }
}
