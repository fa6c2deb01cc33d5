/*
 * Final subclass of the integration problem for a product that does not exist. It adds the missing
 * product's name and code, and the code given as its solution. It replaces the inherited toString
 * with one that prints these three fields first and then every base field, reading the protected
 * fields directly.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;

public final class CriticaIntegracaoEvlarixProdutoInexistente extends CriticaIntegracaoEvlarix {

    private String nomeProdutoInexistente;
    private String codigoProdutoInexistente;
    /**
     * Kept as a string code like codigoProdutoInexistente, with no check that the two differ.
     */
    private String codigoProdutoSolucao;

    public String getNomeProdutoInexistente() {
        return this.nomeProdutoInexistente;
    }

    public void setNomeProdutoInexistente(final String nomeProdutoInexistente) {
        this.nomeProdutoInexistente = nomeProdutoInexistente;
    }

    public String getCodigoProdutoInexistente() {
        return this.codigoProdutoInexistente;
    }

    public void setCodigoProdutoInexistente(final String codigoProdutoInexistente) {
        this.codigoProdutoInexistente = codigoProdutoInexistente;
    }

    public String getCodigoProdutoSolucao() {
        return this.codigoProdutoSolucao;
    }

    public void setCodigoProdutoSolucao(final String codigoProdutoSolucao) {
        this.codigoProdutoSolucao = codigoProdutoSolucao;
    }

    @Override
    public String toString() {
        // The order is nomeProdutoInexistente, codigoProdutoInexistente, codigoProdutoSolucao,
        // then id, codigoPedido, tipoIntegracao, tipoCritica, solucionada and detalhes. Each field
        // is preceded by text from the alternating helper calls, and one more call's text goes at
        // the end. Null fields print as null.
        final StringBuilder builder = new StringBuilder();
        builder.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
        builder.append(this.nomeProdutoInexistente);
        builder.append(CsrtDFe.IiIIiiiiiiIiiI(""));
        builder.append(this.codigoProdutoInexistente);
        builder.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
        builder.append(this.codigoProdutoSolucao);
        builder.append(CsrtDFe.IiIIiiiiiiIiiI(""));
        builder.append(this.id);
        builder.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
        builder.append(this.codigoPedido);
        builder.append(CsrtDFe.IiIIiiiiiiIiiI(""));
        builder.append(this.tipoIntegracao);
        builder.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
        builder.append(this.tipoCritica);
        builder.append(CsrtDFe.IiIIiiiiiiIiiI(""));
        builder.append(this.solucionada);
        builder.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
        builder.append(this.detalhes);
        builder.append(CsrtDFe.IiIIiiiiiiIiiI(""));
        return builder.toString();
    }

}
