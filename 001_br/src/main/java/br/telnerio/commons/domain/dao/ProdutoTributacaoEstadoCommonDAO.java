/*
 * Loads per-state product tax settings through AbstractDAO and adds the incentive name to each row
 * that points at an incentive. The other methods are thin filters over AbstractDAO's excluir,
 * buscarPor and buscarLista. They delete by product, fetch one row by product and a second key,
 * fetch rows whose column is in a list of ids, gather one product's rows into a map, and check
 * whether any row exists for a state.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.regranegocio.IncentivoFiscalCommonRN;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdutoTributacaoEstadoCommonDAO extends AbstractDAO<ProdutoTributacaoEstado> {

    @Override
    protected ProdutoTributacaoEstado getObjeto(Sql sql) {
        ProdutoTributacaoEstado tributacaoEstado = super.getObjeto(sql);
        // Rows with a null or zero incentive id skip the lookup. A lookup that returns null leaves
        // the name unset instead of failing, and a null row from the superclass is returned as is.
        if (tributacaoEstado != null && !Util.longNullOuZero(tributacaoEstado.getIdIncentivoFiscal())) {
            IncentivoFiscal incentivoFiscal = IncentivoFiscalCommonRN.getInstance().buscarPorId(tributacaoEstado.getIdIncentivoFiscal());
            if (incentivoFiscal != null) {
                tributacaoEstado.setNomeIncentivoFiscal(incentivoFiscal.getNome());
            }
        }
        return tributacaoEstado;
    }

    /**
     * Deletes, within the caller's Sessao, every row whose column equals idProduto.
     */
    public void excluirPorProduto(Sessao sessao, Long idProduto) {
        excluir(sessao, new Condicao(Alerta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

    public ProdutoTributacaoEstado buscarPorProdutoFilial(Long idProduto, Long idFilial) {
        return buscarPor(
                new Condicao(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), new Condicao("", Operador.IGUAL, idFilial));
    }

    public List<ProdutoTributacaoEstado> buscarListaPorProdutoFilial(List<Long> idsProduto) {
        // The id list goes through Util.lista2Array into a Long array, which is the value this
        // condition compares against.
        return buscarLista(
                new Condicao(Alerta.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsProduto))
        );
    }

    public ProdutoTributacaoEstado buscarPorProdutoEstado(Long idProduto, Long idEstado) {
        return buscarPor(
                new Condicao(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), new Condicao(Alerta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado));
    }
    
    public Map<Long, ProdutoTributacaoEstado> buscarMapProdutoEstado(Long idProduto) {
        Map<Long, ProdutoTributacaoEstado> mapEstado = new HashMap<>();
        // Returns an empty map when no row matches idProduto.
        buscarLista(
                new Condicao(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto)
        ).forEach((estado) -> {
            mapEstado.put(estado.getIdProduto(), estado);
        });
        return mapEstado;
    }
    
     public boolean isPossuiTributacaoPorEstado(Long idEstado) {
         // Passes an Ordem, the number 1 and the state filter to buscarLista. Any row returned
         // makes the result true, and an empty list makes it false.
         if (!buscarLista( new Ordem(""), 1,
                 new Condicao(Alerta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEstado)
         ).isEmpty()) {
             return true;
         }
         return false;
     }
}
