/*
 * Reads ContaContabilReferencial records through the inherited buscarPor and buscarLista helpers.
 * It can fetch one record matching both codigo and descricao, a sorted list of root rows, or a
 * sorted list of the children of one parent id.
 */
package br.telnerio.commons.modulo.contabilidade.dao;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.contabil.ContaContabilReferencial;

import java.util.List;

public class ContaContabilReferencialDAO extends br.telnerio.commons.domain.dao.ContaContabilReferencialCommonDAO {
    public ContaContabilReferencial buscaConta(String codigo, String descricao) {
        // Both equality conditions go to buscarPor, one comparing against codigo and the other
        // against descricao.
        return buscarPor(
                new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                        codigo),
                new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, descricao));
    }

    public List<ContaContabilReferencial> buscaContasNivel1() {
        // The parenthesis separators group the OR into one clause. A row qualifies when one column
        // equals 0L or another column is NULL, so both a stored zero and a missing value are
        // accepted.
        return buscarLista(new Ordem(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")),
                new Condicao(Separador.ABRE_PARENTESIS), new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L),
                new Condicao(OperadorLogico.OU), new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(Separador.FECHA_PARENTESIS));
    }

    public List<ContaContabilReferencial> buscaContasFilhas(Long contaPai) {
        // Rows whose column equals contaPai are returned, sorted by the Ordem column.
        return buscarLista(new Ordem(TransmissorRemoto.IiIIiiiiiiIiiI("")),
                new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, contaPai));
    }

}
