/*
 * Builds a gross revenue report for the session's branch over an inclusive date range. Two
 * database queries, one over invoice rows and one over point-of-sale rows, feed a single
 * ReceitaBrutaMEI accumulator through adicionarReceita. The accumulator's category totals are then
 * written as a two-column UViewer page. The page has three blocks of rows, each with two detail
 * rows and a bold subtotal, and ends with a shaded grand total.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import com.lowagie.text.Font;

import java.time.LocalDate;

import evdemex.servidor.service.ServicesPDVREST;

/**
 * Holds no fields, so each call builds its own accumulator and one instance can serve repeated or
 * concurrent report requests.
 */
public class ReceitaBrutaMEIRelatorio {

    /**
     * Both queries must run before getRemessa, because the getters it calls read totals that
     * adicionarReceita has built up. Swapping the order of the two fetches does not change the
     * sums, but rendering first would print empty totals. Only rendering declares
     * UnicoMensagemUsuarioException; the fetch methods declare no checked exceptions.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, Sessao sessao, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        ReceitaBrutaMEI receitaBrutaMEI = new ReceitaBrutaMEI();
        this.buscarDadosNota(sessao, dataInicial, dataFinal, receitaBrutaMEI);
        this.buscarDadosPDV(sessao, dataInicial, dataFinal, receitaBrutaMEI);
        return this.getRemessa(saida, dataInicial, dataFinal, receitaBrutaMEI);
    }

    private Remessa getRemessa(SaidaRelatorio saida, LocalDate dataInicial, LocalDate dataFinal, final ReceitaBrutaMEI receitaBrutaMEI) throws UnicoMensagemUsuarioException {
        // Column widths handed to UViewer: the first column takes the label and the second the
        // amount, in a 90 to 10 proportion.
        final int[] colunas = {90, 10};

        UViewer rel = new UViewer(saida, WarehouseManager.IiIIiiiiiiIiiI(""), colunas);
        rel.inicioRelatorio();
        rel.saltaLinha();
        // Header line joins a text, the formatted start date, another text and the formatted end
        // date, in that order.
        rel.escreveTextoSemFundo(ServicesPDVREST.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInicial, "") + WarehouseManager.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, ""));
        rel.saltaLinha();
        rel.saltaLinha();
        rel.saltaLinha();
        // Section heading written as free text before the block's rows.
        rel.escreveTexto(ServicesPDVREST.IiIIiiiiiiIiiI(""));
        rel.inicioLinha();
        rel.escreveColuna(WarehouseManager.IiIIiiiiiiIiiI(""));
        rel.escreveColuna(receitaBrutaMEI.getRevendaMercadoriaComDispensaDocumentoFiscal());
        rel.fimLinha();
        rel.inicioLinha();
        rel.escreveColuna(ServicesPDVREST.IiIIiiiiiiIiiI(""));
        rel.escreveColuna(receitaBrutaMEI.getRevendaMercadoriaComDocumentoFiscal());
        rel.fimLinha();
        rel.inicioLinha();
        // Font changes on the viewer persist, so the bold set here applies to the subtotal row and
        // stays in force until it is reset.
        rel.setFonte(new Font(Font.HELVETICA, 8.0F, Font.BOLD));
        rel.escreveColuna(WarehouseManager.IiIIiiiiiiIiiI(""));
        rel.escreveColuna(receitaBrutaMEI.getTotalRevendaMercadoria());
        rel.fimLinha();
        rel.saltaLinha();
        rel.saltaLinha();
        // Resets to normal weight so the next block's heading and detail rows are not printed in
        // bold.
        rel.setFonte(new Font(Font.HELVETICA, 8.0F, Font.NORMAL));
        rel.escreveTexto(ServicesPDVREST.IiIIiiiiiiIiiI(""));
        rel.inicioLinha();
        rel.escreveColuna(WarehouseManager.IiIIiiiiiiIiiI(""));
        rel.escreveColuna(receitaBrutaMEI.getIndustrializadoComDispensaDocumentoFiscal());
        rel.fimLinha();
        rel.inicioLinha();
        rel.escreveColuna(ServicesPDVREST.IiIIiiiiiiIiiI(""));
        rel.escreveColuna(receitaBrutaMEI.getIndustrializadoComDocumentoFiscal());
        rel.fimLinha();
        rel.inicioLinha();
        rel.setFonte(new Font(Font.HELVETICA, 8.0F, Font.BOLD));
        rel.escreveColuna(WarehouseManager.IiIIiiiiiiIiiI(""));
        rel.escreveColuna(receitaBrutaMEI.getTotalIndustrializado());
        rel.fimLinha();
        rel.saltaLinha();
        rel.saltaLinha();
        rel.setFonte(new Font(Font.HELVETICA, 8.0F, Font.NORMAL));
        rel.escreveTexto(ServicesPDVREST.IiIIiiiiiiIiiI(""));
        rel.inicioLinha();
        rel.escreveColuna(WarehouseManager.IiIIiiiiiiIiiI(""));
        rel.escreveColuna(receitaBrutaMEI.getServicoComDispensaDocumentoFiscal());
        rel.fimLinha();
        rel.inicioLinha();
        rel.escreveColuna(ServicesPDVREST.IiIIiiiiiiIiiI(""));
        rel.escreveColuna(receitaBrutaMEI.getServicoComDocumentoFiscal());
        rel.fimLinha();
        rel.inicioLinha();
        rel.setFonte(new Font(Font.HELVETICA, 8.0F, Font.BOLD));
        rel.escreveColuna(WarehouseManager.IiIIiiiiiiIiiI(""));
        rel.escreveColuna(receitaBrutaMEI.getTotalServico());
        rel.fimLinha();
        // No font reset follows the last subtotal, so the grand total row keeps the bold font set
        // before the service subtotal.
        rel.saltaLinha();
        rel.saltaLinha();
        rel.inicioLinha();
        // Background-filled cells set the grand total apart from the subtotals above it.
        rel.escreveColunaComFundo(ServicesPDVREST.IiIIiiiiiiIiiI(""));
        rel.escreveColunaComFundo(receitaBrutaMEI.getTotalGeral());
        rel.fimLinha();
        // The report must be closed before getRemessa is read.
        rel.fimRelatorio();

        return rel.getRemessa();
    }

    /**
     * Reads invoice rows for the branch matched by id, with status normal, NF-e authorized or
     * NFS-e authorized, output type, and a date from dataInicial to dataFinal. Each row passes a
     * string, an amount and two more strings to adicionarReceita. Zero matching rows leaves the
     * accumulator unchanged.
     */
    private void buscarDadosNota(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, ReceitaBrutaMEI receitaBrutaMEI) {
        USelect select = new USelect(WarehouseManager.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ServicesPDVREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ServicesPDVREST.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{ServicesPDVREST.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ServicesPDVREST.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ServicesPDVREST.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{ServicesPDVREST.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ServicesPDVREST.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{ServicesPDVREST.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
        // Only the three listed status ids count; invoices in any other status add nothing.
        select.add(new Condicao(ServicesPDVREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()}));  // Nota Autorizada
        select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId())); // Filial da nota
        // Only rows of kit type SEM_KIT or KIT_COMPONENTE are read; any other kit type is skipped.
        select.add(new Condicao(ServicesPDVREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));
        select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        // A yes/no column must equal the SIM id, passed as a plain int.
        select.add(new Condicao(ServicesPDVREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        // Both bounds are inclusive: with dataInicial equal to dataFinal, exactly that one day is
        // read.
        select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(ServicesPDVREST.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Each result row is added as soon as it is read, so the accumulator collects values
        // across every row returned.
        while (sql.next()) {
            receitaBrutaMEI.adicionarReceita(sql.getString(WarehouseManager.IiIIiiiiiiIiiI("")), sql.getBigDecimal(ServicesPDVREST.IiIIiiiiiiIiiI("")),
                    sql.getString(WarehouseManager.IiIIiiiiiiIiiI("")),  sql.getString(ServicesPDVREST.IiIIiiiiiiIiiI("")));
        }

        sql.close();
    }

    /**
     * Reads point-of-sale rows for the branch, matched by its codigo rather than by the id used in
     * the invoice query. The rows must pass two NAO flags, the same kit types as the invoice
     * query, the inclusive date range and the authorized status list. They must also pass a
     * grouped operation-type test.
     */
    private void buscarDadosPDV(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, ReceitaBrutaMEI receitaBrutaMEI) {
        USelect select = new USelect(WarehouseManager.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ServicesPDVREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ServicesPDVREST.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{ServicesPDVREST.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ServicesPDVREST.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{ServicesPDVREST.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ServicesPDVREST.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{ServicesPDVREST.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ServicesPDVREST.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{ServicesPDVREST.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", "", new String[]{ServicesPDVREST.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", "", WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(new Coalesce(ServicesPDVREST.IiIIiiiiiiIiiI(""), ""), WarehouseManager.IiIIiiiiiiIiiI(""), ServicesPDVREST.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(ServicesPDVREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()}));
        select.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        // Status filter built from StatusNfce.getStatusAutorizadasRelatorio().
        select.add(new Condicao(ServicesPDVREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
        // The explicit E joins everything before it to the grouped test that follows. The outer
        // parentheses keep the OU from splitting the whole filter.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // Inner parentheses bind the manual-sale test to its zero check. For example, a
        // VENDA_MANUAL row whose second column is 1 fails the group and is not in the VENDA list,
        // so it is excluded. A VENDA row passes whatever that column holds.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA_MANUAL.getId().intValue()));
        select.add(new Condicao(ServicesPDVREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        // Plain sales and loyalty-card redemptions pass without the zero check applied to manual
        // sales.
        select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId()}));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            // Every returned row contributes this first set of values, whatever its PAF-ECF data
            // holds.
            receitaBrutaMEI.adicionarReceita(sql.getString(ServicesPDVREST.IiIIiiiiiiIiiI("")), sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")),
                    sql.getString(ServicesPDVREST.IiIIiiiiiiIiiI("")),  sql.getString(WarehouseManager.IiIIiiiiiiIiiI("")));

            String nomePafEcf = sql.getString(ServicesPDVREST.IiIIiiiiiiIiiI(""));
            String cnpjPafEcf = sql.getString(WarehouseManager.IiIIiiiiiiIiiI(""));

            // True unless both name and CNPJ are null or empty. For example, an empty name with a
            // filled CNPJ still counts as present.
            boolean estahNoPaf = !(Util.stringNullOrEmpty(nomePafEcf) && Util.stringNullOrEmpty(cnpjPafEcf));
            // The int status is boxed and mapped to a StatusNfce. The next line guards against the
            // lookup giving null when no constant matches.
            StatusNfce statusNfce = EnumUtils.getPorId(StatusNfce.class, Integer.valueOf(sql.getInt(ServicesPDVREST.IiIIiiiiiiIiiI(""))));
            // Checked against getArrayStatusAutorizadasRelatorio() by id, so only statuses in that
            // list allow the second addition.
            boolean estahAutorizada = statusNfce != null && StatusNfce.getArrayStatusAutorizadasRelatorio().contains(statusNfce.getId());
            if (estahNoPaf && estahAutorizada) {
                // A row that passes both checks adds a second, separate set of columns to the
                // accumulator. Such a row therefore contributes twice, from different fields.
                receitaBrutaMEI.adicionarReceita(sql.getString(WarehouseManager.IiIIiiiiiiIiiI("")), sql.getBigDecimal(ServicesPDVREST.IiIIiiiiiiIiiI("")),
                        sql.getString(WarehouseManager.IiIIiiiiiiIiiI("")),  sql.getString(ServicesPDVREST.IiIIiiiiiiIiiI("")));
            }
        }

        // Closed only after every row has been read.
        sql.close();
    }

}
