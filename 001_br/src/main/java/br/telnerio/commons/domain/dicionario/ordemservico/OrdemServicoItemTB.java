/*
 * Describes the database table for service-order items as a Tabela subclass. The constructor fixes
 * the table's identity, primary key and reset flag. The three overridden hooks then declare its
 * columns, attach listeners to three of those columns and register its foreign keys. Most table,
 * column and key names come from IiIIiiiiiiIiiI calls on ListaIDWrapper, MensagemBanrisul or
 * RetornoConsultaStatusServicoCTE rather than from literals. The listeners hand the real work to
 * the OrdemServicoItemCommonRN singleton or to SqlNativo, and the class itself holds no fields.
 */
package br.telnerio.commons.domain.dicionario.ordemservico;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemCommonRN;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;

public class OrdemServicoItemTB extends Tabela {

    /**
     * Passes three looked-up names, the flag true and TipoTabela.ORDEM_SERVICO to Tabela in the
     * positional order Tabela defines, so swapping arguments would silently change what each value
     * means.
     */
    public OrdemServicoItemTB() {
        super(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), true, ListaIDWrapper.IiIIiiiiiiIiiI(""), TipoTabela.ORDEM_SERVICO);
        setChavePrimaria(MensagemBanrisul.IiIIiiiiiiIiiI(""), "");
        // Marks the table as resettable; what a reset does is decided by Tabela, not here.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // This serial column and the bigInt after it are the only ones chained with notNull in
        // this method.
        serial("", ListaIDWrapper.IiIIiiiiiiIiiI("")).notNull();
        bigInt(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI("")).notNull();
        bigInt(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        // A dominio column takes its type from a shared Dominio entry (QUANTIDADE, PRECO6, later
        // CODIGOPRODUTO, NOME_PRODUTO and CODIGOCFOP) instead of an explicit size, so editing that
        // Dominio entry affects every column that uses it.
        dominio("", Dominio.QUANTIDADE, MensagemBanrisul.IiIIiiiiiiIiiI(""));
        dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MensagemBanrisul.IiIIiiiiiiIiiI(""));
        dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MensagemBanrisul.IiIIiiiiiiIiiI(""));
        dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""), Dominio.PRECO6, MensagemBanrisul.IiIIiiiiiiIiiI(""));
        // Precision 12 with scale 3 allows 9 digits before the point, so the largest value is
        // 999999999.999. The 12,2 columns below allow 10 digits before the point, up to
        // 9999999999.99.
        numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 12, 3);
        integer(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        // Each varChar length (256, 40, 6, 7, 15, 500 across the method) is the declared maximum
        // width for that column.
        varChar(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 256);
        varChar(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 40);
        smallInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI("")).notMostrarGrid();
        numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""), "", 12, 2);
        numeric(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        numeric(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        bigInt(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        smallInt(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        bigInt(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        bigInt(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        dominio(MensagemBanrisul.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ListaIDWrapper.IiIIiiiiiiIiiI(""));
        text(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        dateTime(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""));
        // Unlike the notMostrarGrid columns, this smallInt gets an explicit grid setting from a
        // looked-up name.
        smallInt(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI("")).grid(MensagemBanrisul.IiIIiiiiiiIiiI(""));
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        varChar(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 6);
        dateTime(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        dateTime(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 7);
        numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        date(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, MensagemBanrisul.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, MensagemBanrisul.IiIIiiiiiiIiiI("")).notMostrarGrid();
        varChar(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 6).notMostrarGrid();
        smallInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        smallInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        varChar(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 15);
        varChar(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 6);
        numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 12, 2).notMostrarGrid();
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        // classeEnum ties this smallInt column to TipoKit, so changes to that enum's constants
        // need checking against the values already stored here.
        smallInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI("")).classeEnum(TipoKit.class);
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        varChar(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 500);
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
        dominio(ListaIDWrapper.IiIIiiiiiiIiiI(""), Dominio.CODIGOCFOP, MensagemBanrisul.IiIIiiiiiiIiiI(""));
        numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // These three numeric(10,2) columns are narrower than the 12,2 ones. Each holds at most 8
        // digits before the point, up to 99999999.99, and all three are chained with
        // notMostrarGrid.
        numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 10, 2).notMostrarGrid();
        numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 10, 2).notMostrarGrid();
        numeric(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), 10, 2).notMostrarGrid();
        // The final column is text, which, unlike varChar, is declared without a length limit.
        text(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaColunaListener() {
        // getColuna has to find a column declared in adicionaColunas, so this name must keep
        // matching one of those declarations for the listener to attach.
        getColuna(ListaIDWrapper.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
            }

            @Override
            public void afterAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
                // Calls popularCampoIdUnidadeMedida on the shared OrdemServicoItemCommonRN
                // instance with a null argument; neither coluna nor acao is passed on.
                OrdemServicoItemCommonRN.getInstance().popularCampoIdUnidadeMedida(null);
            }
        });
        getColuna(MensagemBanrisul.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
            }

            @Override
            public void afterAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
                // Same pattern as above, but calls the argument-free popularCampoFatorConversao
                // after any action on this second column.
                OrdemServicoItemCommonRN.getInstance().popularCampoFatorConversao();
            }
        });
        getColuna(ListaIDWrapper.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {
            @Override
            public void beforeAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
            }

            @Override
            public void afterAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
                // The command text comes from one fixed call and does not depend on coluna or
                // acao, so every action on this column runs the same SQL through
                // SqlNativo.executaComandoSql.
                SqlNativo.executaComandoSql(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
            }
        });
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), "");
        // This key and two further down chain descricao with one more looked-up name. This one and
        // the next such key pass a literal as the third argument.
        addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), "", "").descricao(ListaIDWrapper.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), "", "").descricao(MensagemBanrisul.IiIIiiiiiiIiiI(""));
        // The only descricao key whose third argument is a looked-up name rather than a literal.
        addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), "").descricao(MensagemBanrisul.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(MensagemBanrisul.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), MensagemBanrisul.IiIIiiiiiiIiiI(""), "");
    }
}
