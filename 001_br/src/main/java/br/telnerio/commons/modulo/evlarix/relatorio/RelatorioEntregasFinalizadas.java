/*
 * Builds a report of finished deliveries for a branch. It queries rows with the FATURADA account
 * status and the ENTREGUE situation inside an inclusive date range, optionally for one entity, in
 * the order the caller picks. Each row gets an administrative fee derived from branch property 455
 * and a net value, and rows are grouped by deliverer code and name in first-seen order. The query
 * is fully read and closed before any output starts. The groups are then written through UViewer,
 * each with a subtotal footer, followed by a grand-total footer, and the resulting Remessa is
 * returned.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evlarix.pojo.StatusContaCliente;

public class RelatorioEntregasFinalizadas extends AbstractRelatorio {

    /**
     * Queries, groups and prints in one call. ordem must not be null, because both the switch and
     * ordem.name() dereference it; dataInicio, dataFim and entidade may be null. filial is only
     * used to read the fee percentage.
     */
    public Remessa getRelatorio( SaidaRelatorio p_SaidaRelatorio,
                                 LocalDateTime dataInicio, LocalDateTime dataFim,
                                 Filial filial, Entidade entidade,
                                 OrdemEntregasFinalizadas ordem) throws UnicoMensagemUsuarioException {

        // Report title passed to UViewer together with the widths below. Each width pairs with one
        // of the seven titles and one of the seven columns written per row, so adding a column
        // means changing all three places.
        String nomeRel = ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("");
        // largura das colunas do relatorio
        int[] params = new int[]{4, 3, 10, 4, 10, 10, 10};

        // propriedade 455: percentual da taxa administrativa sobre a entrega
        BigDecimal percentualTaxaAdm = PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial, 455);

        // Null bounds are widened to the start of 1753-01-01 and the end of 9999-12-31. The date
        // conditions below are therefore always added, and a missing bound just leaves that side
        // open.
        if(dataInicio == null) dataInicio = DataHoraFactory.of(DataHoraFactory.of(1753, 1,1), LocalTime.MIN);
        if(dataFim == null) dataFim = DataHoraFactory.of(DataHoraFactory.of(9999, 12,31), LocalTime.MAX);

        USelect uSelect = new USelect(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
        // The reading loop looks columns up by the same strings used here, so a name changed in
        // the select must also change in the matching sql getter.
        uSelect.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""),
                                  new String[]{ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", ImpostoIpiNFE.IiIIiiiiiiIiiI(""),
                                  new String[]{ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                                  new String[]{ImpostoIpiNFE.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                                  new String[]{ImpostoIpiNFE.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""),
                                  new String[]{ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                                  new String[]{ImpostoIpiNFE.IiIIiiiiiiIiiI("")}));

        // Where
        uSelect.add(new Condicao( ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusContaCliente.FATURADA.getId().intValue()));
        // A row is kept only when both equality filters match: the FATURADA status id and the
        // ENTREGUE situation id, each passed as an int.
        uSelect.add(new Condicao( ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoEvlarix.ENTREGUE.getId().intValue()));

        // Both bounds are inclusive, greater-or-equal and less-or-equal, so a delivery exactly at
        // dataFim is still listed.
        uSelect.add(new Condicao( ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        uSelect.add(new Condicao( ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
        if(entidade != null) {
            // This filter is optional: with a null entidade every entity is listed, and the entity
            // parameter line is also skipped in the header.
            uSelect.add(new Condicao( ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
        }

        // Only the SQL order changes here. Grouping below keeps all rows of a deliverer together
        // and places each group where its first row arrived, so DATA or COO ordering also decides
        // the sequence of the groups.
        switch (ordem) {
            case COO:
                uSelect.add(new Ordem( ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
                break;

            case DATA:
                uSelect.add(new Ordem( ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
                break;

            case ENTREGADOR:
                uSelect.add(new Ordem( ImpostoIpiNFE.IiIIiiiiiiIiiI("")));
                break;
        }

        // LinkedHashMap keeps keys in insertion order, which is what makes the printed group order
        // follow the query order.
        Map<String, List<ContaRelatorioEntregas>> resultados = new LinkedHashMap<String, List<ContaRelatorioEntregas>>();

        Sql sql = new Sql(uSelect);
        // Reading stays inside try so the finally block closes the query even if a getter throws;
        // printing begins only after it is closed.
        try {
        sql.executaQuery();

        while(sql.next() ) {
            ContaRelatorioEntregas dados = new ContaRelatorioEntregas();
            dados.DataEntregue = sql.getDate(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
            dados.Coo = sql.getInt(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
            dados.NomeEntregador = sql.getString(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
            dados.CodigoEntregador = sql.getString(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
            dados.BairroCliente = sql.getString(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
            dados.CepCliente = sql.getString(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
            dados.ValorEntrega = sql.getBigDecimal(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
            // The last argument evaluates to 2. TotalLiquido is ValorEntrega minus the fee
            // returned here; for example, a fee of 5.00 on a ValorEntrega of 50.00 leaves 45.00.
            dados.TaxaAdmin = Util.valorDesconto(dados.ValorEntrega, percentualTaxaAdm,-(-2));
            dados.TotalLiquido = dados.ValorEntrega.subtract(dados.TaxaAdmin);

            // The key joins the deliverer code, a separator string and the name. Rows share a
            // group only when both code and name match, and the same key is printed as the group
            // heading.
            String key = String.format("%s%s%s", dados.CodigoEntregador, ImpostoIpiNFE.IiIIiiiiiiIiiI(""), dados.NomeEntregador);

            // The first row of a key creates its list and later rows with that key are appended,
            // so every list stored in the map holds at least one row.
            if(!resultados.containsKey(key)) {
                List<ContaRelatorioEntregas> contaEntregas = new ArrayList<ContaRelatorioEntregas>();
                resultados.put(key, contaEntregas);
            }

            List<ContaRelatorioEntregas> contas = resultados.get(key);
            contas.add(dados);
        }

        } finally {
            sql.close();
        }

        // viewer
        UViewer uViewer = new UViewer(p_SaidaRelatorio, nomeRel, params);
        uViewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        uViewer.inicioRelatorio();
        // Shows the order name with only its first letter in upper case, e.g. ENTREGADOR becomes
        // Entregador and COO becomes Coo.
        uViewer.escreveParametro(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), ordem.name().substring(0, 1) + ordem.name().substring(1).toLowerCase());
        // Only the date part of each bound is printed, so a widened null bound appears as a 1753
        // or 9999 date.
        uViewer.escreveParametro(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), String.format("%s%s%s", Util.formataDataHora(dataInicio.toLocalDate(), ""),
                                               ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataFim.toLocalDate(), "")) );
        if(entidade != null) {
            uViewer.escreveParametro(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), entidade.toString());
        }

        // One title per column, in the same order the rows write their columns below.
        uViewer.inicioTitulo();
        uViewer.escreveTitulo(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),  true);
        uViewer.escreveTitulo(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), true);
        uViewer.fimTitulo();

        BigDecimal totalLiquido = BigDecimal.ZERO;
        BigDecimal totalValor =BigDecimal.ZERO;
        BigDecimal totalTaxaAdm =BigDecimal.ZERO;
        // Each group writes a blank line, a heading line, one row per delivery, then another blank
        // line and a footer with that group's sums.
        for(Map.Entry<String, List<ContaRelatorioEntregas>> contas : resultados.entrySet()) {
            uViewer.saltaLinha();
            uViewer.inicioLinha();
            uViewer.escreveTexto(new StringBuilder().insert(0, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")).append(contas.getKey()).toString());
            uViewer.fimLinha();

            BigDecimal totalLiquidoEntregador = BigDecimal.ZERO;
            BigDecimal totalValorEntregador =BigDecimal.ZERO;
            BigDecimal totalTaxaAdmEntregador =BigDecimal.ZERO;

            // Group sums feed the grand totals only when the list has rows; otherwise the group
            // footer prints zeros.
            if(!Util.listNullOrEmpty(contas.getValue())) {
                for(ContaRelatorioEntregas conta : contas.getValue()) {
                    uViewer.inicioLinha();
                    uViewer.escreveColuna(conta.DataEntregue);
                    uViewer.escreveColuna(conta.Coo.intValue());
                    uViewer.escreveColuna(conta.BairroCliente);
                    uViewer.escreveColuna(conta.CepCliente);
                    uViewer.escreveColuna(conta.ValorEntrega);
                    uViewer.escreveColuna(conta.TaxaAdmin);
                    uViewer.escreveColuna(conta.TotalLiquido);
                    uViewer.fimLinha();

                    // Because each row's TotalLiquido is ValorEntrega minus TaxaAdmin, the group's
                    // net sum always equals its value sum minus its fee sum.
                    totalLiquidoEntregador = totalLiquidoEntregador.add(conta.TotalLiquido);
                    totalValorEntregador = totalValorEntregador.add(conta.ValorEntrega);
                    totalTaxaAdmEntregador = totalTaxaAdmEntregador.add(conta.TaxaAdmin);
                }

                totalLiquido = totalLiquido.add(totalLiquidoEntregador);
                totalValor = totalValor.add(totalValorEntregador);
                totalTaxaAdm = totalTaxaAdm.add(totalTaxaAdmEntregador);
            }
            uViewer.saltaLinha();
            escreveRodape(uViewer, ImpostoIpiNFE.IiIIiiiiiiIiiI(""), totalValorEntregador, totalTaxaAdmEntregador, totalLiquidoEntregador);
        }

        uViewer.saltaLinha();
        // The grand footer uses the sums accumulated from every group's subtotals, so it covers
        // all rows printed above.
        escreveRodape(uViewer, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), totalValor, totalTaxaAdm, totalLiquido);
        uViewer.fimRelatorio();

        return uViewer.getRemessa();
    }

    /**
     * Writes the label in the fourth column and the three sums in columns five to seven, the same
     * positions where each row writes ValorEntrega, TaxaAdmin and TotalLiquido. Column one gets an
     * empty string, and each amount is passed with the argument 2.
     */
    private static void escreveRodape(UViewer uViewer, String texto, BigDecimal totalValor, BigDecimal totalTaxa, BigDecimal totalLiquido) {
        uViewer.inicioRodape();
        uViewer.escreveRodape(1, "");
        uViewer.escreveRodape(4, texto);
        uViewer.escreveRodape(5, totalValor, 2);
        uViewer.escreveRodape(6, totalTaxa, 2);
        uViewer.escreveRodape(7, totalLiquido, 2);
        uViewer.fimRodape();
    }
}
