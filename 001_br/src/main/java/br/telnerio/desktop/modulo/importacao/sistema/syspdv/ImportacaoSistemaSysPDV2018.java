/*
 * Registers the 2018 SysPDV layout as a Firebird import source. It shares the entity, stock
 * balance and financial importers with ImportacaoSistemaSysPDV2017 but uses the 2018 product
 * importer. It lists no separate product EAN importer, so it returns four importers instead of
 * five.
 */
package br.telnerio.desktop.modulo.importacao.sistema.syspdv;

import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;
import br.telnerio.commons.modulo.importacao.sistema.TipoBancoDados;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.importador.ImportadorTabelaEntidadeSysPDV;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.importador.ImportadorTabelaFinanceiroSysPDV;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.importador.ImportadorTabelaProdutoSysPDV2018;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.importador.ImportadorTabelaSaldoEstoqueSysPDV;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.importacao.sistema.ImportacaoSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.util.ArrayList;
import java.util.List;

public class ImportacaoSistemaSysPDV2018
        extends ImportacaoSistema {

    @Override
    public String getDescricao() {
        return SenhaMagicaDialog.IIiiIiiiiIIii("");
    }

    @Override
    public String getBase() {
        return ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii("");
    }

    @Override
    public TipoBancoDados getTipoBancoDados() {
        return TipoBancoDados.FIREBIRD;
    }

    @Override
    public List<ImportadorTabela> getListaImportacoes() {
        // The list is built anew on each call in the order entities, products, stock balances,
        // financial. That is the 2017 variant's order without its EAN step.
        List<ImportadorTabela> list = new ArrayList<>();
        list.add(new ImportadorTabelaEntidadeSysPDV());
        list.add(new ImportadorTabelaProdutoSysPDV2018());
        list.add(new ImportadorTabelaSaldoEstoqueSysPDV());
        list.add(new ImportadorTabelaFinanceiroSysPDV());
        return list;
    }
}
