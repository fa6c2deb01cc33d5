/*
 * Extends TabelaOperacao with three child lists: items, payments and receipts. Each list is tagged
 * with @AnotacaoImportacaoCampo and a description the import annotation can use as its label.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

import java.util.List;

import unico.importacao.TabelaItem;
import unico.importacao.TabelaOperacao;
import unico.importacao.TabelaPagamento;
import unico.importacao.TabelaRecebimento;

public class OperacaoREST extends TabelaOperacao {

    /**
     * Unlike the lazy getters in the other classes here, these accessors return exactly what was
     * set, so each list stays null until its setter runs and callers must check for that.
     */
    @AnotacaoImportacaoCampo(descricao = "Itens")
    private List<TabelaItem> itens;

    @AnotacaoImportacaoCampo(descricao = "Pagamentos")
    private List<TabelaPagamento> pagamentos;

    @AnotacaoImportacaoCampo(descricao = "Recebimentos")
    private List<TabelaRecebimento> recebimentos;

    public List<TabelaItem> getItens() {
        return itens;
    }

    public void setItens(List<TabelaItem> itens) {
        this.itens = itens;
    }

    public List<TabelaPagamento> getPagamentos() {
        return pagamentos;
    }

    public void setPagamentos(List<TabelaPagamento> pagamentos) {
        this.pagamentos = pagamentos;
    }

    public List<TabelaRecebimento> getRecebimentos() {
        return recebimentos;
    }

    public void setRecebimentos(List<TabelaRecebimento> recebimentos) {
        this.recebimentos = recebimentos;
    }
}
