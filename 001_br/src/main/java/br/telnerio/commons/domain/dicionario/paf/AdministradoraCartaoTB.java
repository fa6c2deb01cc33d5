/*
 * Defines a table of kind TipoTabela.CADASTROS on top of Tabela, through a constructor form that
 * also takes a true flag and an extra identifier. adicionaColunas declares eighteen columns: one
 * serial, seven varChar, six smallInt, one bigInt and three integer. adicionaChavesEstrangeiras
 * adds one foreign key, adicionaChaveCandidata declares one candidate key, and adicionaPublicaApi
 * turns on API publication with a description. Two smallInt columns are bound to EnumSimNao.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;

public class AdministradoraCartaoTB extends Tabela {

    public AdministradoraCartaoTB() {
        super(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), true, RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {

        // Only the serial column is declared notNull; no other column in this table calls notNull.
        serial("", RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))
                .notNull()
                .notMostrarGrid();

        varChar("", ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), 14);

        varChar(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), 50);

        varChar(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), 18);

        varChar(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), 20);

        // From this column through the smallInt after the three integers, every column is hidden
        // with notMostrarGrid; the varChar and smallInt columns after that do not call it.
        varChar(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), 6)
                .notMostrarGrid();

        varChar(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), 14)
                .notMostrarGrid();

        smallInt(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();

        bigInt(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();

        integer(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();

        integer(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();

        integer(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();

        smallInt(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();

        varChar(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), 20);

        smallInt(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

        smallInt(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));

        // Both EnumSimNao columns bind their values to that enum, but only this one also sets a
        // default through valorDefault.
        smallInt(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class)
                .valorDefault("");

        smallInt("", RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""),
                ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key names a single column and is declared in addition to the primary key
        // set in the constructor.
        addChaveCandidata(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaPublicaApi() {
        // Publication is switched on whenever this hook runs, with no condition. The API
        // description comes from an IiIIiiiiiiIiiI call.
        setPublicaApi(true);
        setDescricaoTabelaApi(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""));
    }

}
