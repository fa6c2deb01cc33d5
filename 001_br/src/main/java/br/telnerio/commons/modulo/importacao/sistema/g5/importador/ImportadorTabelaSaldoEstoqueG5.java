/*
 * Converts each row of a G5 stock-balance table into a TabelaSaldoEstoque keyed by product code.
 * The base class reads the rows using the class and select given here, then calls getRetorno for
 * each row.
 */
package br.telnerio.commons.modulo.importacao.sistema.g5.importador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaSaldoEstoqueBase;
import br.telnerio.commons.modulo.importacao.sistema.g5.tabela.TabelaSaldoEstoqueG5;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import java.math.BigDecimal;

import unico.importacao.TabelaSaldoEstoque;

public class ImportadorTabelaSaldoEstoqueG5 extends ImportadorTabelaSaldoEstoqueBase<TabelaSaldoEstoqueG5> {

    public Class<TabelaSaldoEstoqueG5> getClasseLayoutTabela() {
        return TabelaSaldoEstoqueG5.class;
    }

    public TabelaSaldoEstoque getRetorno(TabelaSaldoEstoqueG5 registro) throws UnicoMensagemUsuarioException {
        // One default is built per row and serves both cost fields. A null or zero cost or average
        // cost takes this value, while quantity is copied unchanged.
        final BigDecimal custoPadrao = new BigDecimal(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        TabelaSaldoEstoque tabelaEstoque = new TabelaSaldoEstoque();
        tabelaEstoque.setProduto(registro.getCodigo());
        tabelaEstoque.setCusto(Util.seBigDecimalNullOrZeroEntao(registro.getPrecocusto(), custoPadrao));
        tabelaEstoque.setCustoMedio(Util.seBigDecimalNullOrZeroEntao(registro.getPrecocustomedio(), custoPadrao));
        tabelaEstoque.setQuantidade(registro.getQuantidade());
        return tabelaEstoque;
    }

    @Override
    protected String getSelectCustomizado() {
        // Selects this layout's rows by the file key passed to the base class.
        return super.getSelectPorArquivo(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
    }
}
