/*
 * Declares the schema of one registration table (TipoTabela.CADASTROS) on top of Tabela. The
 * constructor fixes the table's identifiers and primary key and marks it resettable. The
 * overridden hooks then add the columns, one foreign key, one unique key and two column listeners.
 * Both listeners follow one pattern: after an action on their column, they run a native SQL update
 * whose text is built around this table's own name from getNome().
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;
import br.telnerio.commons.modulo.vendas.relatorio.RankingVendasProdutoDetalhe;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class GrupoProdutoEvlarixTB extends Tabela {

    /**
     * Passes two identifiers and the table type to Tabela, then names the primary key over a
     * one-element column array and allows the table to be reset.
     */
    public GrupoProdutoEvlarixTB() {
        super(RetencaoInfisc.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(RetencaoInfisc.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The chained notNull and notMostrarGrid calls modify the column this builder call
        // declares, so this serial column is required and hidden from the grid.
        serial("", RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Required varchar of length 30; the 40-character varchar after it has no notNull and so
        // stays optional.
        varChar("", RetencaoInfisc.IiIIiiiiiiIiiI(""), 30).notNull();
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""), 40);
        bytea(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Unlike the other smallInt columns below, this one is linked to EnumComSem through
        // classeEnum and is hidden from the grid.
        smallInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(EnumComSem.class);
        bigInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
        smallInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
        integer(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
        integer(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
        smallInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // Widest text column of the table, 1024 characters, hidden from the grid.
        varChar(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""), 1024).notMostrarGrid();
        smallInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // The table's only foreign key, declared with four arguments.
        addChaveEstrangeira(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), RetencaoInfisc.IiIIiiiiiiIiiI(""), RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaColunaListener() {
        // The SQL text is the prefix, then this table's name, then the suffix.
        // GrupoProdutoEvlarixTB.this is needed so that getNome() resolves to the outer table and
        // not to a member of the anonymous ColunaListener.
        addColunaListener(RetencaoInfisc.IiIIiiiiiiIiiI(""), new ColunaListener() {

            @Override
            public void afterAction(Coluna coluna, int tipoAcao) throws UnicoMensagemUsuarioException {
                StringBuilder sqlUpdate = new StringBuilder(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
                sqlUpdate.append(GrupoProdutoEvlarixTB.this.getNome());
                sqlUpdate.append(Takeout.IiIIiiiiiiIiiI(""));
                // The assembled statement runs as a native update, and the SqlNativo is closed
                // right after executaUpdate returns.
                SqlNativo sqlNativo = new SqlNativo(sqlUpdate.toString());
                sqlNativo.executaUpdate();
                sqlNativo.close();
            }

            // Empty, so the only side effect of this listener happens after the action.
            @Override
            public void beforeAction(Coluna coluna, int tipoAcao) throws UnicoMensagemUsuarioException {
            }
        });
        // Second listener on another column, same shape as the first but with its own prefix and
        // suffix around the table name.
        addColunaListener(RankingVendasProdutoDetalhe.IiIIiiiiiiIiiI(""), new ColunaListener() {

            @Override
            public void afterAction(Coluna coluna, int tipoAcao) throws UnicoMensagemUsuarioException {
                StringBuilder sqlUpdate = new StringBuilder(ConversorRecebimento.IiIIiiiiiiIiiI(""));
                sqlUpdate.append(GrupoProdutoEvlarixTB.this.getNome());
                sqlUpdate.append(Itens.IiIIiiiiiiIiiI(""));
                SqlNativo sqlNativo = new SqlNativo(sqlUpdate.toString());
                sqlNativo.executaUpdate();
                sqlNativo.close();
            }

            @Override
            public void beforeAction(Coluna coluna, int tipoAcao) throws UnicoMensagemUsuarioException {
            }
        });
    }

    @Override
    public void adicionaChavesUnicas() {
        // Single unique key over a one-element column array.
        addChaveUnica(RetencaoInfisc.IiIIiiiiiiIiiI(""), new String[]{""});
    }
}
