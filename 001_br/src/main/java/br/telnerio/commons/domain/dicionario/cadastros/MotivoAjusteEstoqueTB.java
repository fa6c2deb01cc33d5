/*
 * Builds a Tabela definition of kind TipoTabela.CADASTROS and attaches behaviour to it. The
 * constructor sets the identifying values and the primary key. adicionaColunas registers twelve
 * entries: four are bound to EnumSimNao and three to other enums. adicionaChavesUnicas adds one
 * unique key and adicionaChavesEstrangeiras adds two foreign keys. adicionaColunaListener hooks a
 * ColunaListener onto one entry, and its afterAction runs an update through SqlNativo.
 * adicionaPublicaApi turns publication on and sets a description.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.MovimentacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.ValorizacaoMotivoAjusteEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

public class MotivoAjusteEstoqueTB extends Tabela {

    public MotivoAjusteEstoqueTB() {
        super(
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            TipoTabela.CADASTROS);

        setChavePrimaria(
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
            ""
        );
    }

    @Override
    public void adicionaColunas() {
        // The serial is kept in a local so that notNull() and notMostrarGrid() can be chained on
        // it. It is the only one of the twelve entries that carries either call.
        var serial = serial(
            "",
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
        );
        serial.notNull().notMostrarGrid();

        // This first smallInt gets no classeEnum, unlike the seven smallInt entries that follow.
        smallInt(
            "",
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));

        // 55 & 127 leaves 55 unchanged, because 55 fits within the low seven bits.
        varChar(
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
            55 & 127);

        // The next three smallInt entries each bind a different enum, in this order:
        // OperacaoMotivoAjusteEstoque, MovimentacaoMotivoAjusteEstoque,
        // ValorizacaoMotivoAjusteEstoque.
        smallInt(
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")
        ).classeEnum(OperacaoMotivoAjusteEstoque.class);

        smallInt(
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")
        ).classeEnum(MovimentacaoMotivoAjusteEstoque.class);

        smallInt(
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")
        ).classeEnum(ValorizacaoMotivoAjusteEstoque.class);

        // This entry and three later smallInt entries are all bound to EnumSimNao, with the two
        // bigInt entries placed between the last ones. Keep each classeEnum on the call it follows
        // when reordering.
        smallInt(
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")
        ).classeEnum(EnumSimNao.class);

        smallInt(
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")
        ).classeEnum(EnumSimNao.class);

        bigInt(
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")
        );

        smallInt(
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")
        ).classeEnum(EnumSimNao.class);

        bigInt(
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")
        );

        smallInt(
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("")
        ).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesUnicas() {
        // The single unique key takes a value from an IiIIiiiiiiIiiI lookup and a second value.
        addChaveUnica(
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ""
        );
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Both foreign keys take four arguments, and the first three of each come from
        // IiIIiiiiiiIiiI lookups.
        addChaveEstrangeira(
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
            ""
        );

        addChaveEstrangeira(
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""),
            ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            ""
        );
    }

    @Override
    protected void adicionaColunaListener() {
        // The listener is registered under the value returned by
        // LeitorEtiquetaBalanca.IiIIiiiiiiIiiI and is created as an anonymous ColunaListener.
        addColunaListener(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), new ColunaListener() {
            // beforeAction has an empty body, so nothing runs and nothing is thrown before the
            // action. All the work happens in afterAction.
            @Override
            public void beforeAction(Coluna coluna, int linha) throws UnicoMensagemUsuarioException {
            }

            // afterAction ignores both coluna and linha, so every call runs the same statement, no
            // matter which entry or row triggered it.
            @Override
            public void afterAction(Coluna coluna, int linha) throws UnicoMensagemUsuarioException {
                // A new SqlNativo is created on each call rather than shared, so no state carries
                // over between actions.
                SqlNativo sqlNativo = new SqlNativo(DAVPDVFacade.IiIIiiiiiiIiiI(""));
                sqlNativo.executaUpdate();
                // close is called after executaUpdate, which releases the per-call SqlNativo once
                // its update has run.
                sqlNativo.close();
            }

        });
    }

    @Override
    protected void adicionaPublicaApi() {
        // 5 >> 2 is 1, so the comparison with 0 is true and setPublicaApi receives true.
        this.setPublicaApi(5 >> 2 != 0);
        // The API description is set after the publication flag, using another IiIIiiiiiiIiiI
        // lookup.
        this.setDescricaoTabelaApi(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
    }
}
