/*
 * Builds a receivables forecast report that splits expected receipts by financial document type
 * across six day ranges counted from today. For each document type, getValor runs one SUM query
 * per range, filtered by that type, by the RECEBER financial type, by a date window and by the
 * chosen branches. The six sums are stored per type id so that a grand total can be known before
 * any row is printed. That total drives every percentage: each cell shows its value and its share
 * of the grand total. Rows are written to a UViewer between inicioRelatorio and fimRelatorio, and
 * the resulting Remessa is returned.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import evdemex.servidor.StatusServidor;

/**
 * Report class; its only entry point is getRelatorio, and getValor is a private query helper.
 */
public class PrevisaoRecebimentos extends AbstractRelatorio {

    /**
     * Returns the rendered report for the given branches. Every document type costs six queries in
     * the first pass, and all printing waits until every sum is known.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> listaFiliais) throws UnicoMensagemUsuarioException {
        List<BigDecimal> vTot = new ArrayList<BigDecimal>();

        for (int i = 1; i <= 6; i++) {
            vTot.add(BigDecimal.ZERO);
        }

        // CRIANDO UVIEWER
        String sNomeRel = StatusServidor.IiIIiiiiiiIiiI("");
        // The thirteen widths match the thirteen cells of each row: 20 for the description, then
        // six pairs of 13 for a value and 6 for its percentage.
        int[] tamanhosColunas = new int[13];
        tamanhosColunas[0] = 20;
        tamanhosColunas[1] = 13;
        tamanhosColunas[2] = 6;
        tamanhosColunas[3] = 13;
        tamanhosColunas[4] = 6;
        tamanhosColunas[5] = 13;
        tamanhosColunas[6] = 6;
        tamanhosColunas[7] = 13;
        tamanhosColunas[8] = 6;
        tamanhosColunas[9] = 13;
        tamanhosColunas[10] = 6;
        tamanhosColunas[11] = 13;
        tamanhosColunas[12] = 6;

        // The header must be opened and the branch parameters printed through the inherited helper
        // before the title block starts.
        UViewer uviewer = new UViewer(saidaRelatorio, sNomeRel, tamanhosColunas);
        uviewer.inicioRelatorio();
        this.imprimirParametroFilias(uviewer, listaFiliais);

        // Writes thirteen title cells, one for each column, between inicioTitulo and fimTitulo.
        uviewer.inicioTitulo();
        uviewer.escreveTitulo(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(StatusServidor.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo(StatusServidor.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo(StatusServidor.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo("", true);
        uviewer.escreveTitulo(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo("", true);
        uviewer.fimTitulo();

        List<TipoDocumentoFinanceiro> lista = (TipoDocumentoFinanceiroCommonRN.getInstance()).buscarLista();
        BigDecimal total = BigDecimal.ZERO;
        // Holds the six range sums for each document type id, so the second pass can reuse them
        // after the grand total is known instead of querying again.
        HashMap<Long,HashMap<String, BigDecimal>> vals = new HashMap<Long, HashMap<String, BigDecimal>>();

        for(TipoDocumentoFinanceiro tipoDoc: lista) {
            // Inclusive day offsets from today: 0 to 30, 31 to 60, 61 to 90, 91 to 120, 121 to
            // 150, and 151 to 1825 for the last range; sums dated beyond today plus 1825 are not
            // counted.
            BigDecimal val30 = this.getValor(listaFiliais, tipoDoc.getId(), 0, 30);
            BigDecimal val31 = this.getValor(listaFiliais, tipoDoc.getId(), 31, 60);
            BigDecimal val61 = this.getValor(listaFiliais, tipoDoc.getId(), 61, 90);
            BigDecimal val91 = this.getValor(listaFiliais, tipoDoc.getId(), 91, 120);
            BigDecimal val121 = this.getValor(listaFiliais, tipoDoc.getId(), 121, 150);
            BigDecimal val151 = this.getValor(listaFiliais, tipoDoc.getId(), 151, 1825);

            // The grand total over all types and ranges; it is the divisor for every percentage
            // below.
            total = total.add(val30).add(val31).add(val61).add(val91).add(val121).add(val151);

            HashMap<String, BigDecimal> valores = new HashMap<String, BigDecimal>();
            valores.put(StatusServidor.IiIIiiiiiiIiiI(""), val30);
            valores.put(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), val31);
            valores.put(StatusServidor.IiIIiiiiiiIiiI(""), val61);
            valores.put(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), val91);
            valores.put(StatusServidor.IiIIiiiiiiIiiI(""), val121);
            valores.put(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), val151);
            vals.put(tipoDoc.getId(), valores);
        }

        // Without this check a zero total would make divide throw ArithmeticException; in that
        // case only the final total footer is written.
        if(total.compareTo(BigDecimal.ZERO) > 0) {
            // Column totals for the six value columns, used in the first footer.
            BigDecimal trinta = BigDecimal.ZERO;
            BigDecimal sessenta = BigDecimal.ZERO;
            BigDecimal noventa = BigDecimal.ZERO;
            BigDecimal cento_vinte = BigDecimal.ZERO;
            BigDecimal cento_cinquenta = BigDecimal.ZERO;
            BigDecimal acima_cento_cinquenta = BigDecimal.ZERO;

            // Column totals of the already rounded row percentages, so they can differ slightly
            // from each column total divided by the grand total.
            BigDecimal ppTrinta = BigDecimal.ZERO;
            BigDecimal ppSessenta = BigDecimal.ZERO;
            BigDecimal ppNoventa = BigDecimal.ZERO;
            BigDecimal ppCento_vinte = BigDecimal.ZERO;
            BigDecimal ppCento_cinquenta = BigDecimal.ZERO;
            BigDecimal ppAcima_cento_cinquenta = BigDecimal.ZERO;

            for (TipoDocumentoFinanceiro tipoDoc: lista) {
                // The same list is iterated again, so every id looked up here was stored in the
                // first pass.
                HashMap<String, BigDecimal> valores = vals.get(tipoDoc.getId());
                BigDecimal val_dias_30 = valores.get(StatusServidor.IiIIiiiiiiIiiI(""));
                BigDecimal val_dias_60 = valores.get(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
                BigDecimal val_dias_90 = valores.get(StatusServidor.IiIIiiiiiiIiiI(""));
                BigDecimal val_dias_120 = valores.get(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
                BigDecimal val_dias_150 = valores.get(StatusServidor.IiIIiiiiiiIiiI(""));
                BigDecimal val_dias_acima_150 = valores.get(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
                // Row total, used only to decide whether the row is printed.
                BigDecimal totalLinha = val_dias_30.add(val_dias_60).add(val_dias_90).add(val_dias_120).add(val_dias_150).add(val_dias_acima_150);

                // The share is taken against the grand total, not the row total, at six decimal
                // places and then scaled to two. For example, 250 over a total of 1000 gives
                // 0.250000, which is then multiplied by Util.CEM and rounded HALF_EVEN to scale 2.
                BigDecimal pctDias30 = val_dias_30.divide(total, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal pctDias60 = val_dias_60.divide(total, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal pctDias90 = val_dias_90.divide(total, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal pctDias120 = val_dias_120.divide(total, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal pctDias150 = val_dias_150.divide(total, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
                BigDecimal pctDiasAcima150 = val_dias_acima_150.divide(total, 6, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);

                trinta = trinta.add(val_dias_30);
                sessenta = sessenta.add(val_dias_60);
                noventa = noventa.add(val_dias_90);
                cento_vinte = cento_vinte.add(val_dias_120);
                cento_cinquenta = cento_cinquenta.add(val_dias_150);
                acima_cento_cinquenta = acima_cento_cinquenta.add(val_dias_acima_150);

                // Each row's rounded percentage is added to the column sum, including rows that
                // are not printed (all zero values contribute nothing).
                ppTrinta = ppTrinta.add(pctDias30);
                ppSessenta = ppSessenta.add(pctDias60);
                ppNoventa = ppNoventa.add(pctDias90);
                ppCento_vinte = ppCento_vinte.add(pctDias120);
                ppCento_cinquenta = ppCento_cinquenta.add(pctDias150);
                ppAcima_cento_cinquenta = ppAcima_cento_cinquenta.add(pctDiasAcima150);

                // Types with nothing in any range are left out of the body, but they were still
                // part of the totals above.
                if(totalLinha.compareTo(BigDecimal.ZERO) > 0) {
                    uviewer.inicioLinha();
                    uviewer.escreveColuna(tipoDoc.getDescricao());
                    uviewer.escreveColuna(val_dias_30);
                    uviewer.escreveColuna(pctDias30);
                    uviewer.escreveColuna(val_dias_60);
                    uviewer.escreveColuna(pctDias60);
                    uviewer.escreveColuna(val_dias_90);
                    uviewer.escreveColuna(pctDias90);
                    uviewer.escreveColuna(val_dias_120);
                    uviewer.escreveColuna(pctDias120);
                    uviewer.escreveColuna(val_dias_150);
                    uviewer.escreveColuna(pctDias150);
                    uviewer.escreveColuna(val_dias_acima_150);
                    uviewer.escreveColuna(pctDiasAcima150);
                    uviewer.fimLinha();
                }
            }
            // First footer: a label in column 1, then each column's value total and percentage sum
            // in columns 2 to 13.
            uviewer.inicioRodape();
            uviewer.escreveRodape(1, StatusServidor.IiIIiiiiiiIiiI(""));
            uviewer.escreveRodape(2,trinta);
            uviewer.escreveRodape(3,ppTrinta);
            uviewer.escreveRodape(4,sessenta);
            uviewer.escreveRodape(5,ppSessenta);
            uviewer.escreveRodape(6,noventa);
            uviewer.escreveRodape(7,ppNoventa);
            uviewer.escreveRodape(8,cento_vinte);
            uviewer.escreveRodape(9,ppCento_vinte);
            uviewer.escreveRodape(10,cento_cinquenta);
            uviewer.escreveRodape(11,ppCento_cinquenta);
            uviewer.escreveRodape(12,acima_cento_cinquenta);
            uviewer.escreveRodape(13,ppAcima_cento_cinquenta);
            uviewer.fimRodape();
        }

        // Second footer, written even when the total is zero: a label in column 1 and the grand
        // total in column 12, under the last value column.
        uviewer.inicioRodape();
        uviewer.escreveRodape(1, DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
        uviewer.escreveRodape(12,total);
        uviewer.fimRodape();
        uviewer.fimRelatorio();

        return uviewer.getRemessa();
    }

    /**
     * Sums one column of the records matching one document type, the RECEBER financial type, the
     * given branches, and a date between today plus dias_inicio and today plus dias_fim. Returns
     * zero when the query yields no row.
     */
    private BigDecimal getValor(List<Filial> listaFiliais, Long idTipoDocumentoFinanceiro, int dias_inicio, int dias_fim) {
        BigDecimal val = BigDecimal.ZERO;
        // The select holds one SUM column plus four references, then the conditions, which are
        // added one by one.
        USelect usql = new USelect(StatusServidor.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(Funcao.SUM, DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""), new Object[0]));
        usql.add(new Referencia(""));
        usql.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(StatusServidor.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(StatusServidor.IiIIiiiiiiIiiI(""),Operador.IGUAL,idTipoDocumentoFinanceiro));
        // Both ends are offsets from DataHoraFactory.getData(), read twice. With dias_inicio 31
        // and dias_fim 60, the window runs from today plus 31 days to today plus 60 days.
        usql.add(new Condicao("", Operador.ENTRE, DataHoraFactory.getData().plusDays(dias_inicio), DataHoraFactory.getData().plusDays(dias_fim)));
        usql.add(new Condicao(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),Operador.IGUAL, TipoFinanceiro.RECEBER.getId()));
        // The branch list is turned into an array so that CONTIDO_EM can match any of the selected
        // branches.
        usql.add(new Condicao(StatusServidor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) listaFiliais.toArray(new Filial[listaFiliais.size()])));

        Sql sql = new Sql(usql);
        sql.executaQuery();
        // At most the first row is read, since the select holds an aggregate column.
        if (sql.next()) {
            val = sql.getBigDecimal(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), 2);
        }

        // Closed after the read on the normal path, once the value has been copied out.
        sql.close();
        return val;
    }
}
