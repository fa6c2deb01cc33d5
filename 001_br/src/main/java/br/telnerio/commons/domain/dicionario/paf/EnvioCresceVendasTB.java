/*
 * Declares one table's schema by subclassing Tabela. The constructor sets the table name, a second
 * name string and type OUTRAS, sets a one-column primary key and marks the table as resettable.
 * The two overrides add eleven columns and one foreign key. Every name comes from IiIIiiiiiiIiiI
 * calls on CondicaoPagamentoController and InicializacaoPDVUtil rather than from string literals.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import evdemex.InicializacaoPDVUtil;

public class EnvioCresceVendasTB extends Tabela {

    public EnvioCresceVendasTB() {
        super(CondicaoPagamentoController.IiIIiiiiiiIiiI(""),
                InicializacaoPDVUtil.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS);

        setChavePrimaria(CondicaoPagamentoController.IiIIiiiiiiIiiI(""),new String[]{""});
        // 1 != 0 evaluates to true, so this table is flagged as resettable.
        setPodeResetar(1 != 0);


    }

    @Override
    protected void adicionaColunas() {
        // The serial column is the only one in this table marked notNull; every column after it
        // leaves nullability unset.
        serial("", InicializacaoPDVUtil.IiIIiiiiiiIiiI("")).notNull();
        bigInt(CondicaoPagamentoController.IiIIiiiiiiIiiI("")
                , InicializacaoPDVUtil.IiIIiiiiiiIiiI("")
        );
        bigInt(CondicaoPagamentoController.IiIIiiiiiiIiiI("")
                , InicializacaoPDVUtil.IiIIiiiiiiIiiI("")
        );
        // Each of these three small-integer columns is tied to EnumSimNao through classeEnum.
        smallInt(CondicaoPagamentoController.IiIIiiiiiiIiiI("")
                , InicializacaoPDVUtil.IiIIiiiiiiIiiI("")
        ).classeEnum(EnumSimNao.class);
        smallInt(CondicaoPagamentoController.IiIIiiiiiiIiiI("")
                , InicializacaoPDVUtil.IiIIiiiiiiIiiI("")
        ).classeEnum(EnumSimNao.class);

        smallInt(CondicaoPagamentoController.IiIIiiiiiiIiiI("")
                , InicializacaoPDVUtil.IiIIiiiiiiIiiI("")
        ).classeEnum(EnumSimNao.class);
        date("", CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
        dateTime(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), CondicaoPagamentoController.IiIIiiiiiiIiiI(""));
        // Two bounded string columns of lengths 40 and 20 follow, then two text columns that take
        // no length argument.
        varChar(
                InicializacaoPDVUtil.IiIIiiiiiiIiiI("")
                , CondicaoPagamentoController.IiIIiiiiiiIiiI("")
                , 40);
        varChar(InicializacaoPDVUtil.IiIIiiiiiiIiiI("")
                , CondicaoPagamentoController.IiIIiiiiiiIiiI("")
                , 20);
        text(InicializacaoPDVUtil.IiIIiiiiiiIiiI("")
                , CondicaoPagamentoController.IiIIiiiiiiIiiI("")
        );
        text(InicializacaoPDVUtil.IiIIiiiiiiIiiI("")
                , CondicaoPagamentoController.IiIIiiiiiiIiiI("")
        );
    }

    @Override
    protected void adicionaChavesEstrangeiras() {

        // This is the table's only foreign key. Its fourth argument is a literal passed directly,
        // not through IiIIiiiiiiIiiI.
        addChaveEstrangeira(InicializacaoPDVUtil.IiIIiiiiiiIiiI("")
                , CondicaoPagamentoController.IiIIiiiiiiIiiI("")
                , InicializacaoPDVUtil.IiIIiiiiiiIiiI("")
                , "");

    }

}
