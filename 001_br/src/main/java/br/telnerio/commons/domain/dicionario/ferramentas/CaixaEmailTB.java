/*
 * Declares a table of kind TipoTabela.OUTRAS by overriding two Tabela hooks: adicionaColunas
 * builds the columns and adicionaChavesEstrangeiras registers three foreign keys. The constructor
 * fixes the table's identifying values and primary key. The columns mix three hidden bigInt
 * fields, enum-bound smallInt fields, and four varChar fields of 256 characters each.
 */
package br.telnerio.commons.domain.dicionario.ferramentas;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoCaixaEmail;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoCaixaEmail;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.InfoCargaBase;

public class CaixaEmailTB extends Tabela {

    public CaixaEmailTB() {
        super(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(InfoCargaBase.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaColunas() {
        // The serial key column is required and hidden with notMostrarGrid, the same pattern used
        // by every table definition in this package.
        serial("", IdentificacaoCFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Three bigInt columns follow, and each one is chained with notMostrarGrid.
        bigInt(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        bigInt(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI("")).notMostrarGrid();

        bigInt(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI("")).notMostrarGrid();

        // classeEnum ties a smallInt column to an enum type. Here that type is TipoCaixaEmail, and
        // the next column uses TipoServicoCaixaEmail.
        smallInt(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoCaixaEmail.class);
        smallInt(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoServicoCaixaEmail.class);
        // This is the only varChar chained with notNull. All four varChar columns in this table
        // allow up to 256 characters.
        varChar(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""), 256).notNull();
        varChar(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""), 256);
        // This smallInt has no classeEnum call, unlike the enum-bound smallInt columns around it.
        smallInt(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""));
        varChar(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""), 256);
        varChar(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""), 256);

        // The last two smallInt columns both use EnumSimNao as their enum class.
        smallInt(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);

        smallInt(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
    }

    /**
     * Registers three foreign keys, one per addChaveEstrangeira call, each with four arguments.
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""), "", "");

        addChaveEstrangeira(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""), "", "");

        addChaveEstrangeira(InfoCargaBase.IiIIiiiiiiIiiI(""),
                IdentificacaoCFE.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), "");
    }

}
