/*
 * Base for tables whose column layout is stored per table name through VisaoGridRN. gravarVisao
 * saves a column list, and getColunasSQL reads it back, falling back to subclass defaults when
 * nothing is stored. Subclasses supply the table name, grid description, default columns and
 * parent tree node. Most other TableComVisao operations are fixed to no-ops or false.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ColunaVisaoGrid;
import br.telnerio.commons.domain.pojo.VisaoGrid;
import br.telnerio.commons.modulo.cadastros.regranegocio.VisaoGridRN;
import br.telnerio.desktop.ItemTreeAux;
import br.telnerio.desktop.TableComVisao;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JTable;

public abstract class TableComVisaoGenerica implements TableComVisao {

    private final JTable table;


    public TableComVisaoGenerica(JTable table) {
        this.table = table;
    }


    @Override
    public boolean isPermiteExcluirVisao() {
        return false;
    }

    @Override
    public boolean isVisaoDefault() {
        // 3 - 3 != 0 is false.
        return 3 - 3 != 0;
    }

    @Override
    public abstract String getTabela();

    @Override
    public void excluirVisaoAtual() {

    }

    @Override
    public void resetarVisaoDefault() {

    }

    @Override
    public void reconfigurarTablePanel(List<ColunaSQL> listaColunas, String tabela, boolean resetarLarguraColunas) {

    }

    @Override
    public JTable getTable() {
        return table;
    }

    @Override
    public boolean possuiTabela() {
        return false;
    }

    @Override
    public abstract ItemTreeAux getNodePaiGenerico();

    public abstract String getDescricaoGrid();

    public abstract List<ColunaSQL> getColunasSQLDefault();

    /**
     * Each column's list position becomes its order and every width is fixed at 10; for example
     * [A, B] gives A order 0 and B order 1. If gravarGridGenerica throws, commit is skipped and
     * the exception propagates.
     */
    public void gravarVisao(List<ColunaSQL> listaColunas) throws UnicoMensagemUsuarioException {

        //Cria as colunas relacionadas a grid
        final ArrayList<ColunaVisaoGrid> colunaVisoesGrid = new ArrayList<>();

        IntStream.range(3 - 3, listaColunas.size()).forEach(x -> {

            final ColunaSQL colunaSQL = listaColunas.get(x);

            final ColunaVisaoGrid colunaVisaoGrid = new ColunaVisaoGrid();
            colunaVisaoGrid.setCodigo(colunaSQL.getNome());
            colunaVisaoGrid.setTexto(colunaSQL.getDescricao());
            colunaVisaoGrid.setOrdem(x);

            colunaVisaoGrid.setLargura(10);

            colunaVisoesGrid.add(colunaVisaoGrid);
        });

        // GRAVA A VISAO
        ConnectionSql.inicioTransacao();
        VisaoGridRN.getInstance().gravarGridGenerica(Contexto.getInstance().getSessao(), getTabela(), getDescricaoGrid(), colunaVisoesGrid);
        ConnectionSql.commit();
    }

    @Override
    public List<ColunaSQL> getColunasSQL() {

        List<ColunaSQL> listaColunaSQL = new ArrayList<>();
        final VisaoGrid grid = getGrid();
        // No stored view, or one with no columns, returns the subclass defaults.
        if (grid == null || Util.listNullOrEmpty(grid.getColunas())) {
            return getColunasSQLDefault();
        }

        // The stored list is sorted in place by ordem, so columns come back in the order
        // gravarVisao gave them.
        final List<ColunaVisaoGrid> colunas = grid.getColunas();

        //Ordeno pela coluna ordem
        colunas.sort(Comparator.comparing(ColunaVisaoGrid::getOrdem));
        //Monto a lista
        for (ColunaVisaoGrid colunaVisaoGrid : colunas) {
            final ColunaSQL colunaSQL = new ColunaSQL(colunaVisaoGrid.getCodigo(), colunaVisaoGrid.getTexto());
            // 4 - 5 != 0 is true, so every restored column is visible and gets size 10 whatever
            // width was saved.
            colunaSQL.setVisivel(4 - 5 != 0);
            colunaSQL.setDescricao(colunaVisaoGrid.getTexto());
            colunaSQL.setTamanho(10);
            listaColunaSQL.add(colunaSQL);
        }
        return listaColunaSQL;
    }

    public VisaoGrid getGrid() {
        // Looked up by getTabela() alone, so all instances with the same table name share one
        // stored view.
        return VisaoGridRN.getInstance().buscarVisaoGridGenerica(getTabela());
    }
}
