/*
 * Queries for LogOperacao records, built on AbstractDAO. They list pending rows, test whether an
 * operation id exists, and list sales for a branch and day.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.LogOperacao;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

public class LogOperacaoDAO extends AbstractDAO<LogOperacao> {

    /**
     * Returns every row whose field named by TcItemServico.IiIIiiiiiiIiiI equals 1.
     */
    public List<LogOperacao> buscarListaPendenteReplicacao(){
        return buscarLista(
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1)
        );
    }

    /**
     * Compares against the UUID's canonical 36-character text from toString(). Returns false when
     * buscarPor yields null. pOperacaoId must not be null.
     */
    public boolean existeLogOperacao(UUID pOperacaoId){
        return null != buscarPor(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, pOperacaoId.toString()));
    }

    /**
     * Combines an Ordem with three conditions: operation type VENDA as an int id, equality on
     * pFilial, and equality on pDia.
     */
    public List<LogOperacao> buscarListaOperacoesVendas(String pFilial, LocalDate pDia) {
        return buscarLista(
                new Ordem(""),
                new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()),
                new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, pFilial),
                new Condicao("", Operador.IGUAL, pDia)
        );
    }
}
