/*
 * Declares a TipoTabela.CADASTROS table that overrides more hooks than its siblings: columns, a
 * foreign key, a unique key, a candidate key and API publication. The identifiers come from
 * IiIIiiiiiiIiiI on Consignacao and ImportacaoBeneficioFiscalUtil.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;

public class PlanoContasTB extends Tabela {

    public PlanoContasTB() {
        super(Consignacao.IiIIiiiiiiIiiI("")
                , ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")
                , TipoTabela.CADASTROS);

        setChavePrimaria(Consignacao.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is chained with notNull and hidden from the grid.
        serial("", ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        // This varChar column has an empty first argument and a length of 30, and it is hidden
        // from the grid.
        varChar(
                "", Consignacao.IiIIiiiiiiIiiI(""), 30)
                .notMostrarGrid();

        varChar(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), 100);
        // The TipoMovimento enum is bound to a varChar of length 1, not to a numeric column.
        varChar(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoMovimento.class);

        // TipoPlanoContas uses an integer column, while both EnumSimNao columns use smallInt.
        integer(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI("")).classeEnum(TipoPlanoContas.class);
        smallInt(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

        // This two-character varChar is hidden from the grid.
        varChar(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI("")
                , 2).notMostrarGrid();

        // This smallInt column has no classeEnum, unlike its neighbour below.
        smallInt(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""));
        smallInt(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        bigInt(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // The foreign key receives three computed values and a trailing empty string.
        addChaveEstrangeira(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("")
                , Consignacao.IiIIiiiiiiIiiI("")
                , ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key and the candidate key below each take one computed value plus an empty
        // string.
        addChaveUnica(Consignacao.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaPublicaApi() {
        // Turns on API publication and then sets the table's API description from a computed
        // value.
        setPublicaApi(true);
        setDescricaoTabelaApi(Consignacao.IiIIiiiiiiIiiI(""));
    }

}
