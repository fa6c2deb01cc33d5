/*
 * Builds a supervisor-release report for a date-time range, optionally limited to one comanda, in
 * one of two layouts: discount releases only, or every other release type. getRelatorio picks the
 * layout. Each generator asks getSelect for the same query with opposite type filters, then walks
 * the result set once through a UViewer, writing a header line whenever the account number changes
 * and one row per record. The viewer calls follow a fixed order: font and inicioRelatorio, then
 * the title block, then the data rows, then fimRelatorio, and only after that is the Remessa read.
 * montarDetalhes reads from the Sql cursor's current row, so it is only meaningful inside the read
 * loop.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorGourmet;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class RelatorioControleSupervisorGourmet extends AbstractRelatorio {

    /**
     * Dispatches on outrasLiberacoes: true gives every release type except the two discount types,
     * and false gives only the discount releases. Both layouts pass inicio, fim and comanda
     * unchanged to getSelect, where a null comanda means no comanda filter.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, LocalDateTime inicio, LocalDateTime fim, Long comanda, boolean outrasLiberacoes) throws UnicoMensagemUsuarioException {
        if(outrasLiberacoes){
            return geraRelatorioOutrasLiberacoes(saidaRelatorio, inicio, fim, comanda);
        }else {
            return geraRelatorioDescontos(saidaRelatorio, inicio, fim, comanda);
        }
    }

    /**
     * Seven-column layout: the width array, the seven title entries and the seven escreveColuna
     * calls per row must stay the same length, so adding a column means changing all three
     * together. Only the last title entry is written with true; the others pass false.
     */
    private Remessa geraRelatorioOutrasLiberacoes(SaidaRelatorio saidaRelatorio, LocalDateTime inicio, LocalDateTime fim, Long comanda)throws UnicoMensagemUsuarioException {
        String arquivo = ConsultaDataCertificado.IiIIiiiiiiIiiI("");
        UViewer viewer = new UViewer(saidaRelatorio, arquivo, new int[]{10, 10, 20, 20, 25, 30, 20});
        viewer.setFonte(new Font(Font.HELVETICA, 8, Font.NORMAL));
        viewer.inicioRelatorio();

        viewer.inicioTitulo();
        viewer.escreveTitulo(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();

        // Account number of the last header written. A header is emitted each time a row's number
        // differs from it, so the grouping assumes that rows of one account arrive consecutively
        // from the query's ordering.
        String mudaConta = "";
        // true makes getSelect exclude the two discount types.
        USelect us = getSelect(inicio, fim, comanda, true);

        // try-with-resources closes the Sql whether the loop finishes or a read or viewer call
        // throws; on an exception fimRelatorio is never reached and the exception propagates.
        try (Sql sql = new Sql(us)) {
            sql.executaQuery();
            while (sql.next()) {
                // Both enums are resolved through EnumUtils.getPorId from an int column of the
                // row; ipu is only dereferenced below when the comanda column is non-null.
                TipoPedidoEvlarix ipu = EnumUtils.getPorId(TipoPedidoEvlarix.class, sql.getInt(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
                Long comand = sql.getLong(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

                String numConta = sql.getString(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
                String conta = sql.getString(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                String produto = sql.getString(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
                String codItem = sql.getString(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                // The emission date-time is formatted directly, so the query must return a value
                // for every row or this line throws NullPointerException.
                String dataEmi = sql.getDateTime(ConsultaDataCertificado.IiIIiiiiiiIiiI(""))
                        .format(DateTimeFormatter.ofPattern(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
                TipoLiberacaoSupervisorGourmet tipo = EnumUtils.getPorId(TipoLiberacaoSupervisorGourmet.class, sql.getInt(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));

                // Called before sql.next() advances, because montarDetalhes reads further columns
                // of this same row.
                String detalhes = montarDetalhes(tipo, sql);

                // Also true when numConta is null, since equals(null) returns false, so each such
                // row would get its own header line.
                if (!mudaConta.equals(numConta)) {
                    viewer.saltaLinha();
                    viewer.escreveTexto(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + numConta + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + conta);
                    viewer.fimLinha();
                    viewer.saltaLinha();
                    mudaConta = numConta;
                }
                viewer.inicioLinha();
                // Rows without a comanda blank both the order-type and comanda cells, so the later
                // columns stay aligned under their titles.
                if(comand != null) {
                    viewer.escreveColuna(ipu.getDescricao());
                    viewer.escreveColuna(String.valueOf(comand));
                }else{
                    viewer.escreveColuna("");
                    viewer.escreveColuna("");
                }
                viewer.escreveColuna(produto + VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + codItem);
                viewer.escreveColuna(dataEmi);
                viewer.escreveColuna(tipo.getDescricao());
                viewer.escreveColuna(detalhes);

                // Only the two cancellation types carry an amount. Every other type writes a blank
                // cell so the row still has seven cells.
                if(tipo == TipoLiberacaoSupervisorGourmet.CANCELAR_CONTA || tipo == TipoLiberacaoSupervisorGourmet.CANCELAR_ITEM){
                    BigDecimal valor = sql.getBigDecimal(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
                    viewer.escreveColuna(valor);
                }else {
                    viewer.escreveColuna("");
                }
                viewer.fimLinha();
            }
        }

        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Nine-column layout: the width array, the nine title entries (the fifth one empty) and the
     * nine escreveColuna calls per record must stay in step.
     */
    private Remessa geraRelatorioDescontos(SaidaRelatorio saidaRelatorio, LocalDateTime inicio, LocalDateTime fim, Long comanda)throws UnicoMensagemUsuarioException {
        String arquivo = VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
        UViewer viewer = new UViewer(saidaRelatorio, arquivo, new int[]{10, 10, 20, 20, 9, 9, 9, 9, 9});
        viewer.setFonte(new Font(Font.HELVETICA, 8, Font.NORMAL));
        viewer.inicioRelatorio();
        viewer.inicioTitulo();
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        viewer.fimTitulo();

        String mudaConta = "";
        // false makes getSelect return the discount types only.
        USelect us = getSelect(inicio, fim, comanda, false);

        try (Sql sql = new Sql(us)) {
            sql.executaQuery();
            while (sql.next()) {
                TipoPedidoEvlarix ipu = EnumUtils.getPorId(TipoPedidoEvlarix.class, sql.getInt(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
                Long comand = sql.getLong(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                // This getBigDecimal overload takes a second int argument, and that argument is
                // read from another column of the same row.
                BigDecimal totAguardando = sql.getBigDecimal("", sql.getInt(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
                BigDecimal totLiberado = sql.getBigDecimal(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                BigDecimal totAntesDecimal = sql.getBigDecimal(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
                BigDecimal valor = sql.getBigDecimal(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                String numConta = sql.getString(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
                String conta = sql.getString(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                String dataEmi = sql.getDateTime(ConsultaDataCertificado.IiIIiiiiiiIiiI(""))
                        .format(DateTimeFormatter.ofPattern(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
                TipoLiberacaoSupervisorGourmet tipo = EnumUtils.getPorId(TipoLiberacaoSupervisorGourmet.class, sql.getInt(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
                String nome = sql.getString(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));


                // Same change-of-account header logic as the other layout, with the same
                // dependence on rows of one account arriving together.
                if (!mudaConta.equals(numConta)) {
                    viewer.saltaLinha();
                    viewer.escreveTexto(ConsultaDataCertificado.IiIIiiiiiiIiiI("") + numConta + VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + conta);
                    viewer.fimLinha();
                    viewer.saltaLinha();
                    mudaConta = numConta;
                }
                if(comand != null) {
                    viewer.escreveColuna(ipu.getDescricao());
                    viewer.escreveColuna(String.valueOf(comand));
                }else{
                    viewer.escreveColuna("");
                    viewer.escreveColuna("");
                }
                viewer.escreveColuna(dataEmi);
                viewer.escreveColuna(tipo.getDescricao());
                // Without a name, both the name cell and totAguardando are blanked, so the record
                // still produces nine cells in the same positions.
                if(!Util.stringNullOrEmpty(nome)) {
                    viewer.escreveColuna(nome);
                    viewer.escreveColuna(totAguardando);
                }else{
                    viewer.escreveColuna("");
                    viewer.escreveColuna("");
                }
                // The last three amounts are written for every record, whatever the name branch
                // chose.
                viewer.escreveColuna(totLiberado);
                viewer.escreveColuna(valor);
                viewer.escreveColuna(totAntesDecimal);

                viewer.inicioLinha();
                viewer.fimLinha();
            }
        }

        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Builds the details cell from the current row of sql, choosing which columns to read by tipo.
     * A null tipo would make the switch throw NullPointerException. The four item types share one
     * branch built from two columns; LIBERAR_MEIO_PAGAMENTO joins its two columns only when both
     * have text; every other type uses a single column as read.
     */
    private String montarDetalhes(TipoLiberacaoSupervisorGourmet tipo, Sql sql) {
        String detalhes = "";
        switch (tipo) {
            case REIMPRIMIR_ITEM:
            case APLICAR_DESCONTO_NO_ITEM:
            case CANCELAR_ITEM:
            case ALTERAR_ITEM:
                // These two reads run in one branch for all four item types, so any change to this
                // text affects reprint, discount, cancel and alter rows alike.
                String meioPagamento = sql.getString(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                String terminal = sql.getString(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                detalhes = ConsultaDataCertificado.IiIIiiiiiiIiiI("") + meioPagamento + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + terminal;
                break;
            case LIBERAR_MEIO_PAGAMENTO:
                String meio = sql.getString(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
                String term = sql.getString(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                // If either value is null or empty, a fixed text replaces the joined pair, so a
                // half-filled pair never appears.
                if (!Util.stringNullOrEmpty(meio) && !Util.stringNullOrEmpty(term)) {
                    detalhes = ConsultaDataCertificado.IiIIiiiiiiIiiI("") + meio + VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("") + term;
                } else {
                    detalhes = ConsultaDataCertificado.IiIIiiiiiiIiiI("");
                }
                break;
            default:
                // The default case covers every type not listed above, including both cancellation
                // types checked by the caller, and returns the column value unchanged, which may
                // be null.
                detalhes = sql.getString(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
                break;
        }
        return detalhes;
    }

    /**
     * Builds the one query both layouts share. Only the final type filter depends on
     * excetoItemVenda, so for the same range and comanda the two reports see complementary sets of
     * release types.
     */
    private USelect getSelect(LocalDateTime inicio, LocalDateTime fim, Long comanda, boolean excetoItemVenda) {
        // The two discount types, used below as the list for NAO_CONTIDO_EM or CONTIDO_EM.
        List<TipoLiberacaoSupervisorGourmet> tiposVerificacaoDesconto = new ArrayList<>();
        tiposVerificacaoDesconto.add(TipoLiberacaoSupervisorGourmet.APLICAR_DESCONTO_NO_ITEM);
        tiposVerificacaoDesconto.add(TipoLiberacaoSupervisorGourmet.APLICAR_DESCONTO_NO_SUBTOTAL);

        USelect us = new USelect(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
        // Every column the generators and montarDetalhes read by name must be selected here;
        // renaming one means updating both places.
        us.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(""));
        us.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new String[]{ConsultaDataCertificado.IiIIiiiiiiIiiI("")}));
        us.add(new ColunaSQL("", VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new String[]{ConsultaDataCertificado.IiIIiiiiiiIiiI("")}));
        us.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultaDataCertificado.IiIIiiiiiiIiiI(""), new String[]{VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")}));
        us.add(new ColunaSQL("", ConsultaDataCertificado.IiIIiiiiiiIiiI(""), new String[]{VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")}));
        us.add(new ColunaSQL("", ConsultaDataCertificado.IiIIiiiiiiIiiI(""), new String[]{VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")}));
        us.add(new ColunaSQL(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new String[]{ConsultaDataCertificado.IiIIiiiiiiIiiI("")}));
        us.add(new Referencia(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        us.add(new ColunaSQL(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
        // inicio and fim are both inclusive. For example, with inicio 08:00 and fim 18:00, a
        // record at 18:00 is kept and one at 18:00:01 is dropped.
        us.add(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio));
        us.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fim));
        // A null comanda adds no condition, so every comanda within the range is returned.
        if(comanda != null) {
            us.add(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, comanda));
        }
        // true: todas as liberações menos os descontos; false: apenas os descontos
        if(excetoItemVenda){
            us.add(new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, tiposVerificacaoDesconto));
        }else {
            us.add(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposVerificacaoDesconto));
        }
        // The row order set by these three entries is what the generators' change-of-account
        // headers depend on; changing it can split one account into several header groups.
        us.add(new Ordem(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
        us.add(new Ordem(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        us.add(new Ordem(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
        return us;
    }
}
