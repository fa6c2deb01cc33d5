package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.PosIntegradoPagamento;

import java.util.List;

import evlarix.helper.RateioItens;

public class PosIntegradoPagamentoDAO extends AbstractDAO<PosIntegradoPagamento> {
    
    /**
     * Procura pelo UUID da transação. Esse metodo serve para ser usado quando é a operação inicial.
     * Quando for operações auxiliares, deve se utilizar o {@link PosIntegradoPagamentoDAO#buscarPorUUIDOperacaoETransacao(String, String)}.
     * 
     * @param uuidTransacao
     */
    public PosIntegradoPagamento buscarPorUUIDTransacao(String uuidTransacao) {
        return buscarPor(
            new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuidTransacao));
    }
    
    /**
     * Procura pelo UUID da operação e pelo UUID da transação inicial. Esse metodo deve ser utilizado
     * para buscar transações de operações auxiliares.
     * 
     * @param uuidOperacao
     * @param uuidTransacao
     */
    public PosIntegradoPagamento buscarPorUUIDOperacaoETransacao(String uuidOperacao, String uuidTransacao) {
        return buscarPor(
            new Condicao(RateioItens.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuidOperacao),
            new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuidTransacao));
    }
    
    /**
     * Procura pelo UUID da operação
     * 
     * @param uuidOperacao
     */
    public List<PosIntegradoPagamento> buscarPorUUIDOperacao(String uuidOperacao) {
        return buscarLista(
            new Condicao(RateioItens.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuidOperacao));
    }
    
    /**
     * Procura pelas transações que estejam pendentes de aceitação.
     * 
     * @param uuidTransacaoInicial O UUID da transação inicial das operações
     */
    public List<PosIntegradoPagamento> buscarPendentesAceitePorUUIDOperacao(String uuidTransacaoInicial) {
        return buscarLista(
            new Condicao(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuidTransacaoInicial),
            new Condicao(RateioItens.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
    }
}
