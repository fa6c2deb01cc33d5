/*
 * Declares the largest table in this group: a CADASTROS table with twenty-five columns, one
 * foreign key and API publishing. The constructor sets only the names, the type and the primary
 * key. The columns follow: a hidden serial, numeric measures, enum-bound flags and codes, and
 * several bigInt columns. The API description is set together with the publish flag in
 * adicionaPublicaApi, rather than in the constructor as UnidadeMedidaTB does.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.BalancaToledoDecimalMedidaCaseira;
import br.telnerio.commons.domain.pojo.enuns.BalancaToledoMedidaCaseira;
import br.telnerio.commons.domain.pojo.enuns.TipoPorcao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.ConsultaContaHelper;
import evdemex.helper.InfoCargaBase;

public class ValorNutricionalTB extends Tabela {

    public ValorNutricionalTB() {
        super(
            InfoCargaBase.IiIIiiiiiiIiiI(""),
            ConsultaContaHelper.IiIIiiiiiiIiiI(""),
            TipoTabela.CADASTROS
        );
        setChavePrimaria(InfoCargaBase.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only notNull column and is hidden from the grid.
        serial("", "").notNull().notMostrarGrid();
        bigInt("", ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        varChar(InfoCargaBase.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 255);
        smallInt(InfoCargaBase.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        // These seven numeric columns take identical size arguments, 8 and 3, so changing one
        // without the others breaks their uniformity.
        numeric(InfoCargaBase.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 8, 3);
        numeric(InfoCargaBase.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 8, 3);
        numeric(InfoCargaBase.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 8, 3);
        numeric(InfoCargaBase.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 8, 3);
        numeric(InfoCargaBase.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 8, 3);
        numeric(InfoCargaBase.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 8, 3);
        numeric(InfoCargaBase.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), 8, 3);
        bigInt(InfoCargaBase.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        // Only this column calls grid, and its values are bound to TipoPorcao.
        smallInt(InfoCargaBase.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("")).grid(InfoCargaBase.IiIIiiiiiiIiiI("")).classeEnum(TipoPorcao.class);
        bigInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""));
        // These four numeric columns use smaller size arguments than the seven above: 3 and 1
        // twice, then 5 and 1 twice.
        numeric(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 3, 1);
        numeric(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 3, 1);
        numeric(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 5, 1);
        numeric(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 5, 1);
        // Three EnumSimNao columns in a row each carry a default through valorDefault.
        smallInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");
        smallInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");
        smallInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class).valorDefault("");
        // This varChar and the one two lines down both have length 2, and each is bound to its own
        // enum class.
        varChar(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 2).classeEnum(BalancaToledoMedidaCaseira.class);
        // This smallInt between the two enum-bound varChar columns gets a default but no enum
        // class.
        smallInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI("")).valorDefault("");
        varChar(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 2).classeEnum(BalancaToledoDecimalMedidaCaseira.class);
        bigInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // The only foreign key passes three named arguments and an empty last argument.
        addChaveEstrangeira(ConsultaContaHelper.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaPublicaApi() {
        setPublicaApi(true);
        // The description is set after publishing is enabled, within the same override.
        setDescricaoTabelaApi(InfoCargaBase.IiIIiiiiiiIiiI(""));
    }
}
