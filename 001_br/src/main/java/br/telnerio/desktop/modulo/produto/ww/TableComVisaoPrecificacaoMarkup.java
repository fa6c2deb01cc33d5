/*
 * Configures a generic grid view for prices computed by markup. The table is the view declared by
 * the MARKUP calculation mode, the starting columns are the TipoColunaPrecificacaoMarkup entries
 * flagged as default, and the configurator tree holds one text column per enum entry so any of
 * them can be added later.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoColunaPrecificacaoMarkup;
import br.telnerio.desktop.ItemTreeAux;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class TableComVisaoPrecificacaoMarkup extends TableComVisaoGenerica {

    public TableComVisaoPrecificacaoMarkup(JTable grid) {
        super(grid);
    }

    @Override
    public List<ColunaSQL> getColunasSQLDefault() {
        List<ColunaSQL> lista = new ArrayList<>();
        TipoColunaPrecificacaoMarkup[] listaColunasPadrao = TipoColunaPrecificacaoMarkup.values();
        for (TipoColunaPrecificacaoMarkup tipoColuna : listaColunasPadrao) {
            // The default flag filters the starting set; every column built here is visible, size
            // 10, and takes its description from the enum entry.
            if(tipoColuna.isPadrao()) {
                ColunaSQL colunaSQL = new ColunaSQL(tipoColuna.getId(), tipoColuna.getDescricao());
                colunaSQL.setVisivel(true);
                colunaSQL.setDescricao(tipoColuna.getDescricao());
                colunaSQL.setTamanho(10);
                lista.add(colunaSQL);
            }
        }
        return lista;
    }

    @Override
    public String getTabela() {
        // The grid reads the view that the MARKUP mode names, so changing that mode's view changes
        // what this grid queries.
        return ModoCalculoPreco.MARKUP.getTabelaVisaoGrid();
    }

    @Override
    public String getDescricaoGrid() {
        return WindowListenerBuilder.traduzir("");
    }

    @Override
    public ItemTreeAux getNodePaiGenerico() {
        ItemTreeAux pai = new ItemTreeAux(ActionCadastrarTempoLogarQuery.traduzir(""), WindowListenerBuilder.traduzir(""), "");
        // Here no filter applies: each entry is added, always typed as character varying.
        for (TipoColunaPrecificacaoMarkup tipoColuna : TipoColunaPrecificacaoMarkup.values()) {
            pai.add(new ItemTreeAux(
                    new Coluna(tipoColuna.getId(), TipoDadoBase.CHARACTER_VARYING, tipoColuna.getDescricao())
            ));
        }
        return pai;
    }

    @Override
    public boolean isAlterarDescricao() {
        return false;
    }

    @Override
    public String getLegendaConfigurador() {
        return ActionCadastrarTempoLogarQuery.traduzir("");
    }
}
