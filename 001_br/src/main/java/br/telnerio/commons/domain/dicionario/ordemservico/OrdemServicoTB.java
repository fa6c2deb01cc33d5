/*
 * Defines a database table type for TipoTabela.ORDEM_SERVICO by extending Tabela and filling in
 * its hooks: the constructor sets the table identity, primary key and reset flag; adicionaColunas
 * declares typed columns; adicionaColunaListener attaches two column listeners;
 * adicionaChavesEstrangeiras declares foreign keys. Almost every name and label is produced by
 * IiIIiiiiiiIiiI on PagamentoSelfParking or FechamentoFaturamentoFormaPagamento rather than
 * written in place. The two listeners reach shared business-rule singletons, OrdemServicoCommonRN
 * and ObjetoCommonRN, which is the only link from this table definition to other logic.
 */
package br.telnerio.commons.domain.dicionario.ordemservico;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.EnumSituacaoOrcamento;
import br.telnerio.commons.domain.pojo.enuns.LocalAtendimento;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoGarantia;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.ObjetoCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoCommonRN;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

/**
 * Holds no fields of its own, so everything it contributes is passed to Tabela through the
 * constructor and the three overridden hooks below.
 */
public class OrdemServicoTB extends Tabela {

    /**
     * Takes no arguments, so every instance is configured identically.
     */
    public OrdemServicoTB() {
        // Passes three values built by IiIIiiiiiiIiiI, the flag true and TipoTabela.ORDEM_SERVICO;
        // the enum constant is the only argument here not produced by an IiIIiiiiiiIiiI call.
        super(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), true, PagamentoSelfParking.IiIIiiiiiiIiiI(""),
                TipoTabela.ORDEM_SERVICO);
        // The key array holds exactly one element, so setChavePrimaria receives a single-entry key
        // list alongside the name produced just before it.
        setChavePrimaria(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
                new String[]{""});
        // Turns on the reset option for this table through the inherited setter; nothing else in
        // this class reads it.
        setPodeResetar(true);
    }

    /**
     * Each statement calls a Tabela type method such as serial, bigInt, text, varChar, numeric,
     * date, dateTime, smallInt, integer or dominio, then optionally chains modifiers on the
     * returned column.
     */
    @Override
    public void adicionaColunas() {
        // The serial column is the only one in this method chained with notNull, and it is also
        // excluded from the grid through notMostrarGrid.
        serial("", PagamentoSelfParking.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        // Unlike the serial column above, this and most following declarations have no modifiers,
        // so they stay nullable and visible in the grid as far as these calls decide.
        bigInt(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""));
        dateTime("", FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).notMostrarGrid();
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        // The trailing integer is a size argument that only varChar takes here; 50 is the largest
        // size in this method, and 1 is the smallest.
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 50);
        dateTime(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        dateTime(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        // classeEnum(StatusOrdemServico.class) binds this small-integer column to that enum, so
        // its stored values are interpreted through StatusOrdemServico.
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).classeEnum(StatusOrdemServico.class);
        // The first argument is written in place rather than built by IiIIiiiiiiIiiI; every
        // numeric call in this method passes 12 and 2 as its last two arguments.
        numeric("", PagamentoSelfParking.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
                PagamentoSelfParking.IiIIiiiiiiIiiI(""), 12,
                2);
        numeric(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
                PagamentoSelfParking.IiIIiiiiiiIiiI(""), 12,
                2);
        numeric(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
                PagamentoSelfParking.IiIIiiiiiiIiiI(""), 12,
                2);
        numeric(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
                PagamentoSelfParking.IiIIiiiiiiIiiI(""), 12,
                2);
        // Dominio.PERCENTUAL columns alternate with 12, 2 numerics in this run: numeric,
        // percentual, numeric, percentual, numeric, percentual, so each percentual column directly
        // follows a numeric one.
        dominio(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, PagamentoSelfParking.IiIIiiiiiiIiiI(""));
        numeric(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
                PagamentoSelfParking.IiIIiiiiiiIiiI(""), 12, 2);
        dominio(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, PagamentoSelfParking.IiIIiiiiiiIiiI(""));
        numeric(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
                PagamentoSelfParking.IiIIiiiiiiIiiI(""), 12,
                2);
        dominio(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, PagamentoSelfParking.IiIIiiiiiiIiiI(""));
        // Like the numeric column above, its first argument is written in place instead of coming
        // from an IiIIiiiiiiIiiI call.
        bigInt("", FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        dateTime(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        dateTime(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        date(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));

        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // The next two small-integer columns are bound to LocalAtendimento and TipoGarantia, while
        // the one after them has no enum and holds a bare small integer.
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).classeEnum(LocalAtendimento.class);
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).classeEnum(TipoGarantia.class);
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        date(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        // This run of text columns carries no size, unlike the varChar columns around it, which
        // take 20 or 50.
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 20);
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 50);
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        dateTime(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 20);
        // A varChar of size 1 that is also hidden from the grid.
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 1).notMostrarGrid();
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 7);
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 20);
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 20);
        // The integer, smallInt and dateTime columns from here up to the varChar of size 30 are
        // all hidden from the grid with notMostrarGrid.
        integer(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).notMostrarGrid();
        integer(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).notMostrarGrid();
        integer(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dateTime(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 30);
        date(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        // The call is split across two lines, but notMostrarGrid is still chained on the bigInt
        // result just like the one-line forms.
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        // Both of these small-integer columns use EnumSimNao, so their values are read as yes or
        // no through that enum.
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        // Size 30 again, as in the two hidden varChar columns that follow the NOME_ENTIDADE domain
        // column below.
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 30).notMostrarGrid();
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 18);
        // Dominio.NOME_ENTIDADE is used only here; this column sits between two varChar columns of
        // size 18.
        dominio(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 18);
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 30).notMostrarGrid();
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 30).notMostrarGrid();
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Sizes 10 and 11 appear only on these two hidden varChar columns.
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 10).notMostrarGrid();
        varChar(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 11).notMostrarGrid();
        // EnumSimNao is also used at the two columns below this pair, so this table has six
        // yes-or-no columns in all.
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // The only column bound to EnumSituacaoOrcamento; it is followed by two date columns.
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).classeEnum(EnumSituacaoOrcamento.class);
        date(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        date(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        date(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        smallInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        dateTime(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        dateTime(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        text(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        // The last hidden column; the three bigInt columns after it are plain and visible.
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
        bigInt(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
    }

    /**
     * Registers two listeners, each keyed by a column name from IiIIiiiiiiIiiI; neither
     * beforeAction body does anything, so all their behaviour is in afterAction.
     */
    @Override
    protected void adicionaColunaListener() {
        // Because beforeAction is empty, this listener cannot block the action on this column
        // before it runs.
        addColunaListener(PagamentoSelfParking.IiIIiiiiiiIiiI(""), new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int codigo) throws UnicoMensagemUsuarioException {
            }

            // Ignores both coluna and codigo and calls atualizarCampoUltimoTecnicoExisteEvento
            // with null; any UnicoMensagemUsuarioException from that call propagates, since the
            // method declares it.
            @Override
            public void afterAction(Coluna coluna, int codigo) throws UnicoMensagemUsuarioException {
                OrdemServicoCommonRN.getInstance().atualizarCampoUltimoTecnicoExisteEvento(null);
            }
        });

        // Second listener, keyed by a name from FechamentoFaturamentoFormaPagamento, and shaped
        // like the first, with an empty before hook.
        addColunaListener(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int codigo) throws UnicoMensagemUsuarioException {
            }
            // Calls criarObjetoDiversos on the ObjetoCommonRN singleton with null, using neither
            // the column nor the code it receives.
            @Override
            public void afterAction(Coluna coluna, int codigo) throws UnicoMensagemUsuarioException {
                ObjetoCommonRN.getInstance().criarObjetoDiversos(null);
            }
        });
    }

    /**
     * Each addChaveEstrangeira call takes four string arguments; where descricao is chained, it is
     * called on the value addChaveEstrangeira returns.
     */
    @Override
    public void adicionaChavesEstrangeiras() {
        // The first three keys share one shape: three arguments and a descricao from
        // IiIIiiiiiiIiiI, alternating between PagamentoSelfParking and
        // FechamentoFaturamentoFormaPagamento.
        addChaveEstrangeira(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
                PagamentoSelfParking.IiIIiiiiiiIiiI(""), "")
                .descricao(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(PagamentoSelfParking.IiIIiiiiiiIiiI(""),
                FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""), "")
                .descricao(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""), "")
                .descricao(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));

        // No descricao is chained here, so this key keeps whatever description addChaveEstrangeira
        // gives by default.
        addChaveEstrangeira(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""),
                PagamentoSelfParking.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""),
                FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "")
                .descricao(PagamentoSelfParking.IiIIiiiiiiIiiI(""));

        // Its third and fourth arguments are both written in place, and no descricao follows.
        addChaveEstrangeira(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""), ""
                , "");

        addChaveEstrangeira(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""),
                FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "")
                .descricao(PagamentoSelfParking.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""),
                FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "")
                .descricao(PagamentoSelfParking.IiIIiiiiiiIiiI(""));

        // descricao receives a literal rather than an IiIIiiiiiiIiiI result, unlike the
        // neighbouring keys.
        addChaveEstrangeira(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""),
                FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "")
                .descricao("");

        addChaveEstrangeira(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""), "")
                .descricao(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));

        // The four keys from here down to the next blank-argument call have no descricao.
        addChaveEstrangeira(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "");

        // From here on, the third and fourth arguments are written in place; only the last two of
        // these calls chain a descricao.
        addChaveEstrangeira(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "", "");

        addChaveEstrangeira(PagamentoSelfParking.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "", "")
                .descricao(PagamentoSelfParking.IiIIiiiiiiIiiI(""));

        // The last key takes its descricao from FechamentoFaturamentoFormaPagamento, the same
        // class that produced its first argument.
        addChaveEstrangeira(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PagamentoSelfParking.IiIIiiiiiiIiiI(""), "", "")
                .descricao(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
    }
}
