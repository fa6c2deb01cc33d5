/*
 * Lists PromocaoKitBinCartao rows matching a single id through the inherited buscarLista, with one
 * finder adding an ordering.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.PromocaoKitBinCartao;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

import java.util.List;

public class PromocaoKitBinCartaoDAO extends AbstractDAO<PromocaoKitBinCartao> {

    public List<PromocaoKitBinCartao> buscarListaPorPromocao(Long idPromocao) {
        return buscarLista(
                new Condicao(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao)
        );
    }

    public List<PromocaoKitBinCartao> buscarListaPorPromocaoKit(Long idPromocaoKit) {
        // The Ordem is passed ahead of the condition so the list comes back sorted by that column;
        // buscarListaPorPromocao passes none, leaving the order to the database.
        return buscarLista(new Ordem(CompraCresceVendas.IiIIiiiiiiIiiI("")),
                new Condicao(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocaoKit)
        );
    }

}
