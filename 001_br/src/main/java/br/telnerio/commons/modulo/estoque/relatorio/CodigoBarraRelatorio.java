/*
 * Builds a product report with one line per matching product row: four columns from the row itself
 * and a fifth column that joins every code collected for that product. getRelatorio builds a
 * single USelect. It always filters by record type and can add three more filters: one product, an
 * inequality, and a group hierarchy. It then streams the rows into a UViewer. For each row the
 * codes come first from the row, then from buscaEANCodigoBarras, then from buscaEANEmbalagem. Each
 * helper runs its own query by product id and appends codes not yet in the list. The footer prints
 * the running row count kept in contador.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import com.lowagie.text.Font;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CodigoBarraRelatorio extends AbstractRelatorio {

    /**
     * Incremented once per written line and printed in the footer. Nothing here resets it, so it
     * accumulates across every getRelatorio call on the same instance.
     */
    private int contador;

    /**
     * Writes, in order: the parameter lines, the five titles, one line per query row and the
     * footer, then returns the viewer's Remessa. A null produto skips both its filter and its
     * parameter line. A null idGrupoProduto skips the group filter.
     */
    public Remessa getRelatorio(final Sessao sessao, SaidaRelatorio saidaRelatorio, final Long idGrupoProduto,
            final Produto produto, boolean filtroDiferente) throws UnicoMensagemUsuarioException {

        USelect select = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        // This base filter always applies and keeps only records whose type equals the id of
        // TipoRegistroProduto.PRODUTO.
        select.add(new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));

        if (produto != null) {
            select.add(new Condicao("", Operador.IGUAL, produto.getId()));
        }

        // When filtroDiferente is true, rows whose column equals the given value are excluded
        // through Operador.DIFERENTE.
        if (filtroDiferente) {
            select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        }

        List<HierarquiaGrupoProduto> todosGrupo = null;
        // The group filter uses whatever list buscarHierarquiasFilhas returns for the given id,
        // not the id alone.
        if (idGrupoProduto != null) {
            todosGrupo = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupoProduto);
        }

        // If idGrupoProduto was null this stays null and no condition is added. An empty returned
        // list still adds a CONTIDO_EM condition, with an empty array.
        if (todosGrupo != null) {
            select.add(new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, todosGrupo
                    .toArray(new HierarquiaGrupoProduto[todosGrupo.size()])));
        }

        Sql sql = new Sql(select);
        sql.executaQuery();

        String titulo = TicketRequestSelfParking.IiIIiiiiiiIiiI("");
        // Five widths, matching the five escreveTitulo calls below and the five escreveColuna
        // calls per row; changing one count means changing all three.
        UViewer viewer = new UViewer(saidaRelatorio, titulo, new int[] {10, 20, 10, 10, 40});
        viewer.inicioRelatorio();
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        if (produto != null) {
            viewer.escreveParametro(PdfParaLeitura.IiIIiiiiiiIiiI(""), produto.getCodigo()
                    + TicketRequestSelfParking.IiIIiiiiiiIiiI("") + produto.getDescricao());
        }

        // Called even when idGrupoProduto is null, so that inherited method receives the possibly
        // null id.
        imprimirParametroGrupoProduto(viewer, idGrupoProduto);
        viewer.inicioTitulo();
        viewer.escreveTitulo(PdfParaLeitura.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(PdfParaLeitura.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(PdfParaLeitura.IiIIiiiiiiIiiI(""), false);
        viewer.fimTitulo();

        while (sql.next()) {

            // A new list per row keeps codes of one product from appearing on the next. Insertion
            // order is kept, so the row's own code comes first, then the two helper sources.
            List<String> eans = new ArrayList<String>();
            viewer.inicioLinha();
            viewer.escreveColuna(sql.getString(""));
            viewer.escreveColuna(sql.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")));
            viewer.escreveColuna(sql.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));

            // The row's own code is added only when non-empty. No duplicate check is needed here
            // because the list is still empty.
            if (!sql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")).isEmpty()) {
                eans.add(sql.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            }

            // Both helpers receive the same product id and append into the same list, so the
            // second helper also skips codes the first one added.
            buscaEANCodigoBarras(eans, sql.getLong(""));
            buscaEANEmbalagem(eans, sql.getLong(""));

            // The codes are joined with the separator into one cell. A product with no codes
            // produces an empty string.
            viewer.escreveColuna(eans.stream().collect(Collectors.joining(PdfParaLeitura.IiIIiiiiiiIiiI(""))));

            contador++;
            viewer.fimLinha();
        }

        sql.close();
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, TicketRequestSelfParking.IiIIiiiiiiIiiI("") + contador);
        viewer.fimRodape();
        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * Queries the codes stored for idProduto and appends each non-empty one that is not already in
     * eans. It mutates the caller's list and returns nothing. The contains check is a linear scan,
     * so each append costs the current list size.
     */
    public void buscaEANCodigoBarras(List<String> eans, Long idProduto) {

        USelect select = new USelect(PdfParaLeitura.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {

            // Empty codes are skipped so that blank entries never reach the joined column.
            if (sql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")).isEmpty()) {
                continue;
            }

            if (!eans.contains(sql.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")))) {
                eans.add(sql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")));
            }
        }
        sql.close();
    }

    /**
     * Works like buscaEANCodigoBarras against a second source: it skips empty values, appends only
     * codes not yet present, and closes its query after the loop.
     */
    public void buscaEANEmbalagem(List<String> eans, Long idProduto) {

        USelect select = new USelect(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {

            if (sql.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).isEmpty()) {
                continue;
            }

            if (!eans.contains(sql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")))) {
                eans.add(sql.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
            }

        }
        sql.close();

    }
}
