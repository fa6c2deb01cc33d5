/*
 * Converts one row of the SysPDV stock balance layout into a new TabelaSaldoEstoque. It copies the
 * product and the quantity, and passes both cost fields through Util.seBigDecimalNullOrZeroEntao
 * with one shared fallback value. The row class and the query, built by the inherited
 * getSelectPorArquivo, come from the other overrides.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.importador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioMagentoEcommerce;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaSaldoEstoqueBase;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.tabela.TabelaSaldoEstoqueSysPDV;

import java.math.BigDecimal;

import unico.importacao.TabelaSaldoEstoque;

public class ImportadorTabelaSaldoEstoqueSysPDV extends ImportadorTabelaSaldoEstoqueBase<TabelaSaldoEstoqueSysPDV> {

    @Override
    public Class<TabelaSaldoEstoqueSysPDV> getClasseLayoutTabela() {
        return TabelaSaldoEstoqueSysPDV.class;
    }

    @Override
    public TabelaSaldoEstoque getRetorno(TabelaSaldoEstoqueSysPDV tabela) throws UnicoMensagemUsuarioException {

        // The fallback is parsed again for every row, and new BigDecimal throws
        // NumberFormatException if the returned string is not a valid decimal.
        BigDecimal valorPadrao = new BigDecimal(TotTribTinus.IiIIiiiiiiIiiI(""));
        TabelaSaldoEstoque saldo = new TabelaSaldoEstoque();
        saldo.setProduto(tabela.getProduto());
        saldo.setCusto(Util.seBigDecimalNullOrZeroEntao(tabela.getCusto(), valorPadrao));
        saldo.setCustoMedio(Util.seBigDecimalNullOrZeroEntao(tabela.getCustoMedio(), valorPadrao));
        // The quantity is copied as it is, with no fallback, unlike the two costs.
        saldo.setQuantidade(tabela.getQuantidade());

        return saldo;
    }

    @Override
    protected String getSelectCustomizado() {
        // The query comes from getSelectPorArquivo, given the string returned by
        // PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI.
        return getSelectPorArquivo(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }
}
