/*
 * Describes one CADASTROS table to the Tabela base class. The constructor sets its names and
 * primary key and marks it resettable. The overridden hooks declare seven columns, attach a
 * listener to one column and add one foreign key with a description. Because of the listener,
 * changes to that column run a native SQL command outside this table definition.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaAdapter;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;

public class EntidadeImagemTB extends Tabela {

    public EntidadeImagemTB() {
        super(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "");
        // Unlike EstadoTB, this table is flagged as resettable.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column gets both notNull and notMostrarGrid; the only other column hidden
        // from the grid is the bytea one.
        serial("", "").notNull().notMostrarGrid();
        varChar(RPSJoinville.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 100);
        bigInt(RPSJoinville.IiIIiiiiiiIiiI(""), "");
        text(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""));
        text(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""));
        bytea(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // classeEnum links this smallInt column to the TipoArquivoOS enum, so changes to that enum
        // also concern this column.
        smallInt(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI("")).classeEnum(TipoArquivoOS.class);

    }

    @Override
    protected void adicionaColunaListener() {
        // The column is found by the same kind of computed name used in adicionaColunas, so this
        // lookup must yield one of the names declared there.
        getColuna(TcDadosIntermediario2.IiIIiiiiiiIiiI("")).setListener(new ColunaAdapter() {
            @Override
            public void afterAction(Coluna coluna, int acaoBanco) throws UnicoMensagemUsuarioException {
                SqlNativo.executaComandoSql(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
            }
        });
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // descricao is chained only on this foreign key; no other table here sets one.
        addChaveEstrangeira(RPSJoinville.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""), "").descricao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
    }
}
