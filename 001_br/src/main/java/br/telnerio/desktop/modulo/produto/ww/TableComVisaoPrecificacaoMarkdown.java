/*
 * Configures a generic grid view for prices computed by markdown, built the same way as the margin
 * and markup grids. Its table comes from the MARKDOWN calculation mode, its starting columns are
 * the TipoColunaPrecificacaoMarkdown entries flagged as default, and the configurator tree lists
 * every entry of that enum.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoColunaPrecificacaoMarkdown;
import br.telnerio.desktop.ItemTreeAux;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class TableComVisaoPrecificacaoMarkdown extends TableComVisaoGenerica {

    public TableComVisaoPrecificacaoMarkdown(JTable grid) {
        super(grid);
    }

    @Override
    public List<ColunaSQL> getColunasSQLDefault() {
        List<ColunaSQL> lista = new ArrayList<>();
        TipoColunaPrecificacaoMarkdown[] listaColunasPadrao = TipoColunaPrecificacaoMarkdown.values();
        for (TipoColunaPrecificacaoMarkdown tipoColuna : listaColunasPadrao) {
            // Unflagged entries are skipped here, though they still appear in the tree; each kept
            // entry is shown as a visible column of size 10 with its description as both name and
            // title.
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
        // Taking the view name from the MARKDOWN mode keeps this grid bound to the same view that
        // mode declares.
        return ModoCalculoPreco.MARKDOWN.getTabelaVisaoGrid();
    }

    @Override
    public String getDescricaoGrid() {
        return ActionAcertarSaldoEstoqueNFENegada.traduzir("");
    }

    @Override
    public ItemTreeAux getNodePaiGenerico() {
        ItemTreeAux pai = new ItemTreeAux(TemaCorUtil.traduzir(""), ActionAcertarSaldoEstoqueNFENegada.traduzir(""), "");
        // All enum entries become child nodes typed as character varying, so the tree can offer
        // columns that the default list leaves out.
        for (TipoColunaPrecificacaoMarkdown tipoColuna : TipoColunaPrecificacaoMarkdown.values()) {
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
        return TemaCorUtil.traduzir("");
    }
}
