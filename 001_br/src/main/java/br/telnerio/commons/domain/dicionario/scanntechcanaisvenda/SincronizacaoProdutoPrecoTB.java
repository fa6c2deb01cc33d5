/*
 * Defines a table of type OUTRAS with a required serial column, three required bigInt columns and
 * a required value column typed by Dominio.PRECO6. It declares three foreign keys and one unique
 * key over three columns, the same structure as SincronizacaoProdutoEstoqueTB. It differs in that
 * every bigInt here is notNull and the value column uses a price domain instead of a quantity one.
 */
package br.telnerio.commons.domain.dicionario.scanntechcanaisvenda;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

import evlarix.agrupador.AgrupamentoContaHelper;

public class SincronizacaoProdutoPrecoTB extends Tabela {

    public SincronizacaoProdutoPrecoTB() {

        super(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

        setChavePrimaria(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), new String[] { "" });
        setPodeResetar(!(false));

    }

    @Override
    public void adicionaColunas() {

        super.serial("", DetalhePromocao.IiIIiiiiiiIiiI("")).notNull();
        super.bigInt(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI("")).notNull();
        super.bigInt(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI("")).notNull();
        // All three bigInt columns are notNull, whereas SincronizacaoProdutoEstoqueTB leaves its
        // third one without that flag.
        super.bigInt(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI("")).notNull();
        // Here dominio's first argument comes from a helper call rather than a literal, and the
        // column type comes from Dominio.PRECO6.
        super.dominio(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Dominio.PRECO6,
                DetalhePromocao.IiIIiiiiiiIiiI("")).notNull();

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),
                DetalhePromocao.IiIIiiiiiiIiiI(""),
                AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(DetalhePromocao.IiIIiiiiiiIiiI(""),
                AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), "");
        // The last foreign key passes a literal as its third argument, where the first two calls
        // use helper calls in that position.
        addChaveEstrangeira(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), "", "");

    }

    @Override
    protected void adicionaChavesUnicas() {
        // As in the stock table, the unique key is a name plus a String array of three column
        // names.
        addChaveUnica(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), new String[] {
                DetalhePromocao.IiIIiiiiiiIiiI(""), AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),
                DetalhePromocao.IiIIiiiiiiIiiI("") });
    }

}
