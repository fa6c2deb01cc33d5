/*
 * Builds a sales-goal attainment report for one goal plan, with one section per branch or per
 * seller. getRelatorio opens a UViewer table, writes the filter parameters, reloads the plan by id
 * and calls montaRelatorio once for each branch or seller that should appear. Each montaRelatorio
 * call runs its own query keyed by the plan id and one branch or seller id. It writes a month
 * header and lays the result rows out twelve at a time, followed by a row of queued values and a
 * row of goals.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumMeses;
import br.telnerio.commons.domain.pojo.vendas.MetaVendas;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasFilial;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasVendedor;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.vendas.regranegocio.MetaVendasRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.helper.PedidoUtil;

/**
 * Holds no instance state; the only fields are the two static scope labels.
 */
public class VendasAtingimentoMetasRelatorio extends AbstractRelatorio {

    /**
     * Scope label passed to montaRelatorio for branch sections; montaRelatorio compares its label
     * argument with this value to choose the query parameter slot for the id.
     */
    static final String F = "";

    /**
     * Scope label passed to montaRelatorio for seller sections.
     */
    static final String V = "";

    /**
     * The header parameters come from the caller's arguments, while the sections come from the
     * reloaded plan. porFilial and porVendedor are unboxed, so they must not be null.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiais, Entidade vendedor, MetaVendas metaVendas, Boolean porFilial, Boolean porVendedor)
            throws UnicoMensagemUsuarioException {

        String titulo= PedidoUtil.IiIIiiiiiiIiiI("");

        int[] colWidthPercentage = new int[13]; // 13 colunas com o mesmo peso (25)

        colWidthPercentage[0] = 25;
        colWidthPercentage[1] = 25;
        colWidthPercentage[2] = 25;
        colWidthPercentage[3] = 25;
        colWidthPercentage[4] = 25;
        colWidthPercentage[5] = 25;
        colWidthPercentage[6] = 25;
        colWidthPercentage[7] = 25;
        colWidthPercentage[8] = 25;
        colWidthPercentage[9] = 25;
        colWidthPercentage[10] = 25;
        colWidthPercentage[11] = 25;
        colWidthPercentage[12] = 25;

        UViewer uv = new UViewer(saidaRelatorio, titulo, colWidthPercentage);
        // Sets a 6-point iText font (family 1, style 0) on the viewer before the report starts.
        Font f = new Font(1, 6.0F, 0);
        uv.setFonte(f);

        uv.inicioRelatorio();

        uv.escreveParametro(FeedGoogle.IiIIiiiiiiIiiI(""), metaVendas.toString());
        if (porFilial && !Util.listNullOrEmpty(filiais)) {
            imprimirParametroFilias(uv, filiais);
        }
        if (porVendedor && (vendedor != null)) {
            uv.escreveParametro(PedidoUtil.IiIIiiiiiiIiiI(""),
                    (new StringBuilder((5 >> 3)))
                            .append(vendedor.getCodigo())
                            .append(FeedGoogle.IiIIiiiiiiIiiI(""))
                            .append(vendedor.getNome()).toString());
        }

        // Reloaded by id so the branch and seller goal lists are read from the stored plan, not
        // from the caller's object.
        MetaVendas md = MetaVendasRN.getInstance().buscarPorId(metaVendas.getId());

        // With no branches chosen, each branch goal in the plan gets a section. Otherwise only the
        // chosen branches get one, even if the plan has no goal for them.
        if (porFilial && !Util.listNullOrEmpty(md.getCadastroMetasFilial()) && Util.listNullOrEmpty(filiais)) {
            for (MetaVendasFilial mf : md.getCadastroMetasFilial()) {
                montaRelatorio(md, uv, mf.getIdFilial(), F, mf.getDescricaoFilial());
            }
        } else if (porFilial && !Util.listNullOrEmpty(filiais)) {
            for (Filial filial : filiais) {
                montaRelatorio(md, uv, filial.getId(), F, filial.toString());
            }
        }
        // Same rule for sellers: with no seller given, there is one section per seller goal in the
        // plan; with a seller given, only that seller gets a section.
        if (porVendedor && !Util.listNullOrEmpty(md.getCadastroMetasVendedor()) && (vendedor == null)) {
            for (MetaVendasVendedor mv : md.getCadastroMetasVendedor()) {
                montaRelatorio(md, uv, mv.getIdEntidadeVendedor(), V, mv.getNomeVendedor());
            }
        } else if (porVendedor && (vendedor != null)) {
            montaRelatorio(md, uv, vendedor.getId(), V, vendedor.toString());
        }

        uv.fimRelatorio();
        return uv.getRemessa();
    }

    /**
     * The filial argument is the scope label and vendedor is the section description. The label
     * alone decides the parameter layout.
     */
    private void montaRelatorio(MetaVendas md, UViewer uv, Long id, String filial, String vendedor) {
        USelect uSelect = new USelect(PedidoUtil.IiIIiiiiiiIiiI(""));

        // Positional parameters: the plan id, then the id in the second slot for any label other
        // than F or in the third slot for F, with null in the unused slot. For example, an F
        // section with id 7 sends [planId, null, 7].
        List metas = new ArrayList();
        metas.add(md.getId());
        metas.add((filial.equals(F) ? null : id));
        metas.add((filial.equals(F) ? id : null));

        uSelect.setParametros(metas);

        uSelect.add(new ColunaSQL(FeedGoogle.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoUtil.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FeedGoogle.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoUtil.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FeedGoogle.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoUtil.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FeedGoogle.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoUtil.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FeedGoogle.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoUtil.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FeedGoogle.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoUtil.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(FeedGoogle.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PedidoUtil.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(uSelect);

        uv.escreveTextoSemFundo((new StringBuilder(filial)).append(FeedGoogle.IiIIiiiiiiIiiI("")).append(vendedor).toString());
        uv.inicioLinha();
        uv.escreveColunaComFundo(PedidoUtil.IiIIiiiiiiIiiI(""));
        // One leading label cell, then one cell per EnumMeses constant, each with the flag 1 ==
        // -(-1), which is true.
        for (EnumMeses enumMeses : EnumMeses.values()) {
            uv.escreveColunaComFundo(enumMeses.getDescricao(), 1 == -(-1));
        }

        uv.fimLinha();

        sql.executaQuery();

        // total counts the cells in the current block and starts at 1 (3 >> 1), so the first row
        // opens a block.
        int total = 3 >> 1;
        List values = new ArrayList();
        List metasValues = new ArrayList();
        while (sql.next()) {
            // A block opens on the first row (total 1) or once total exceeds 12 (0x7c & 0x0f).
            // total is then reset to 1 (2 ^ 3).
            if ((total == (5 >> 2)) || (total > (0x7c & 0x0f))) {
                uv.escreveTexto((new StringBuilder(3 ^ 3)).append(FeedGoogle.IiIIiiiiiiIiiI(""))
                        .append(sql.getString(PedidoUtil.IiIIiiiiiiIiiI("")))
                        .append(FeedGoogle.IiIIiiiiiiIiiI(""))
                        .append(sql.getString(PedidoUtil.IiIIiiiiiiIiiI(""))).toString());
                uv.inicioLinha();
                uv.escreveColuna(FeedGoogle.IiIIiiiiiiIiiI(""));
                total = 2 ^ 3;
            }

            // Each row adds one cell to the current line and queues two values for the rows
            // printed after the block.
            uv.escreveColuna(sql.getBigDecimal(PedidoUtil.IiIIiiiiiiIiiI("")));
            values.add(sql.getBigDecimal(FeedGoogle.IiIIiiiiiiIiiI("")));

            total += 1;
            metasValues.add(sql.getBigDecimal(PedidoUtil.IiIIiiiiiiIiiI("")));

            // The twelfth row of a block raises total to 13, which exceeds 12 (0x7d & 0x0e). The
            // line is closed and the two queued rows are written, and the next row then opens a
            // new block through the check above.
            if (total > (0x7d & 0x0e)) {
                uv.fimLinha();

                uv.inicioLinha();
                uv.escreveColuna(FeedGoogle.IiIIiiiiiiIiiI(""));
                values.forEach((value) -> {
                    uv.escreveColuna((BigDecimal) value);
                });
                uv.fimLinha();

                uv.inicioLinha();
                uv.escreveColuna(PedidoUtil.IiIIiiiiiiIiiI(""));
                metasValues.forEach((value) -> {
                    uv.escreveColuna((BigDecimal) value);
                });
                uv.fimLinha();
                // Emptied so the next block queues only its own rows.
                values.clear();
                metasValues.clear();
            }

        } // fim while

        sql.close();

        // Each section ends with its own footer.
        escreveRodape(uv);
    }

    /**
     * Writes a footer entry with the value 1 (3 >> 1) and empty text, between the footer start and
     * end calls.
     */
    private void escreveRodape(UViewer uv) {

        uv.inicioRodape();
        uv.escreveRodape(3 >> 1, "");
        uv.fimRodape();
    }
}
