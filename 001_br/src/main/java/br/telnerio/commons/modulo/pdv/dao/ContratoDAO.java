package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.Contrato;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

import java.util.List;

/**
 * Loads Contrato rows through AbstractDAO, filtering on the column named by
 * ErroRetornoEcommerce.IiIIiiiiiiIiiI.
 */
public class ContratoDAO extends AbstractDAO<Contrato> {

    /**
     * Returns every contract whose matched column equals idOperacao.
     */
    public List<Contrato> buscarListaPorIdOperacao(Long idOperacao) {
        Condicao condicao = new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao);
        return buscarLista(condicao);
    }
}
