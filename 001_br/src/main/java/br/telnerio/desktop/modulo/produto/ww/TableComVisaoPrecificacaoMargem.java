/*
 * Configures a generic grid view for prices computed by contribution margin. The table comes from
 * the MARGEM_CONTRIBUICAO calculation mode, the starting columns are the
 * TipoColunaPrecificacaoMargem entries flagged as default, and the configurator tree offers every
 * entry of that enum as a text column.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoColunaPrecificacaoMargem;
import br.telnerio.desktop.ItemTreeAux;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class TableComVisaoPrecificacaoMargem extends TableComVisaoGenerica {

    public TableComVisaoPrecificacaoMargem(JTable grid) {
        super(grid);
    }

    @Override
    public List<ColunaSQL> getColunasSQLDefault() {
        List<ColunaSQL> lista = new ArrayList<>();
        TipoColunaPrecificacaoMargem[] listaColunasPadrao = TipoColunaPrecificacaoMargem.values();
        for (TipoColunaPrecificacaoMargem tipoColuna : listaColunasPadrao) {
            // Only flagged entries start in the grid, so an enum with no flagged entries gives an
            // empty list; each kept entry becomes a visible column of size 10 titled with its
            // description.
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
        // The view name comes from the calculation mode rather than a literal, so this grid and
        // that pricing mode always point at the same view.
        return ModoCalculoPreco.MARGEM_CONTRIBUICAO.getTabelaVisaoGrid();
    }

    @Override
    public String getDescricaoGrid() {
        return MetaVendasPainelItemView.traduzir("");
    }

    @Override
    public ItemTreeAux getNodePaiGenerico() {
        ItemTreeAux pai = new ItemTreeAux(NfseManagerView.traduzir(""), MetaVendasPainelItemView.traduzir(""), "");
        // Unlike the default list, this loop adds every enum entry, flagged or not, and types each
        // as character varying whatever it holds.
        for (TipoColunaPrecificacaoMargem tipoColuna : TipoColunaPrecificacaoMargem.values()) {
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
        return NfseManagerView.traduzir("");
    }
}
