/*
 * Groups what a fiscal product query returns: a single complete RetornoIntegracaoFiscalProduto, a
 * list of possible products, and the boolean precisaNovaConsultaParaProdutoEscolhido, which
 * defaults to false. It extends AbstractPojoSimplificado and has no id or persistence annotations
 * of its own.
 */
package br.telnerio.commons.domain.pojo.integracao;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.util.List;

public class IntegracaoFiscalConsultaProdutoCadastro extends AbstractPojoSimplificado {

    private RetornoIntegracaoFiscalProduto retornoCompletoFiscalProduto;
    private List<RetornoIntegracaoFiscalProduto> listaPossiveisProdutos;
    private boolean precisaNovaConsultaParaProdutoEscolhido;

    public RetornoIntegracaoFiscalProduto getRetornoCompletoFiscalProduto() {
        return retornoCompletoFiscalProduto;
    }

    public void setRetornoCompletoFiscalProduto(RetornoIntegracaoFiscalProduto retornoCompletoFiscalProduto) {
        this.retornoCompletoFiscalProduto = retornoCompletoFiscalProduto;
    }

    /**
     * Returns null until setListaPossiveisProdutos is called, unlike the self-creating lists in
     * RetornoIntegracaoFiscal, so callers must check before iterating.
     */
    public List<RetornoIntegracaoFiscalProduto> getListaPossiveisProdutos() {
        return listaPossiveisProdutos;
    }

    public void setListaPossiveisProdutos(List<RetornoIntegracaoFiscalProduto> listaPossiveisProdutos) {
        this.listaPossiveisProdutos = listaPossiveisProdutos;
    }

    public boolean isPrecisaNovaConsultaParaProdutoEscolhido() {
        return precisaNovaConsultaParaProdutoEscolhido;
    }

    public void setPrecisaNovaConsultaParaProdutoEscolhido(boolean precisaNovaConsultaParaProdutoEscolhido) {
        this.precisaNovaConsultaParaProdutoEscolhido = precisaNovaConsultaParaProdutoEscolhido;
    }
}
