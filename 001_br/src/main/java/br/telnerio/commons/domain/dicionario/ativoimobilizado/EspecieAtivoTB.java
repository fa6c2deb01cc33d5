/*
 * Declares a Tabela schema of type OUTRAS. adicionaColunas declares a serial primary key, required
 * varChar columns of lengths 10 and 300, a numeric 12, 2 column, an optional 300-length varChar, a
 * bigInt and an integer. The other overrides add one unique key, one foreign key with a
 * description and one candidate key.
 */
package br.telnerio.commons.domain.dicionario.ativoimobilizado;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

public class EspecieAtivoTB extends Tabela {

    public EspecieAtivoTB() {
        super(
                ConversorProdutoREST.IiIIiiiiiiIiiI(""),
                ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // chave primaria
        serial("", ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // colunas
        varChar("", ConversorProdutoREST.IiIIiiiiiiIiiI(""), 10).notNull().notMostrarGrid();

        varChar(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 300).notNull().notMostrarGrid();
        // colunas normal
        numeric(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 12, 2);

        varChar(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 300).notMostrarGrid();

        // This bigInt has no notNull, unlike the two varChar columns before the numeric one.
        bigInt(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI("")).notMostrarGrid();

        integer(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Unlike the keys in AtivoNotaFiscalItemTB, this foreign key chains descricao with a
        // further IiIIiiiiiiIiiI name.
        addChaveEstrangeira(ConversorProdutoREST.IiIIiiiiiiIiiI(""),
                ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""),
                ConversorProdutoREST.IiIIiiiiiiIiiI(""),
                "").descricao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "");
    }

}
