package br.telnerio.commons.domain.regranegocio.pvdav;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.DocumentoEcf;
import br.telnerio.commons.domain.pojo.pafecf.TotalDiarioMeiosPagamento;
import br.telnerio.commons.domain.pojo.pafecf.TrocoTef;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import java.math.BigDecimal;
import java.util.Map;
import evdemex.HashPafEcf;

public class ImplantarHashRN extends AbstractRegraNegocioSimplificada {

    private void pagamento() {
        String str = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        long j = 0;
        Long l = -1L;
        // Reads in batches starting after the last id processed; stops when a batch comes back empty
        while (true) {
            Sql sql = new Sql(getUSelectPagamento(l));
            sql.executaQuery();
            int i = 0;
            while (sql.next()) {
                l = Long.valueOf(sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                Map gerarMap = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), str);
                String string = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String trim = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).trim();
                String string2 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                int i2 = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String string3 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                int i3 = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                int i4 = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                int i5 = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                boolean z = sql.getInt(Evento204207.IiIIiiiiiiIiiI("")) > 0;
                String str2 = "";
                BigDecimal bigDecimal = BigDecimal.ZERO;
                TipoOperacao tipoOperacao = EnumUtils.getPorId(TipoOperacao.class, Integer.valueOf(sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""))));
                String encriptaNumeroSerie = encriptaNumeroSerie(string);
                if (Util.stringNullOrEmpty(string)) {
                    string = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), string);
                }
                if (Util.stringNullOrEmpty(trim)) {
                    trim = sql.getString(Evento204207.IiIIiiiiiiIiiI("")).trim();
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), trim);
                }
                if (Util.stringNullOrEmpty(string2)) {
                    string2 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), string2);
                }
                if (i2 == 0) {
                    i2 = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Integer.valueOf(i2));
                }
                if (Util.stringNullOrEmpty(string3)) {
                    string3 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), string3);
                }
                if (Util.intNullOuZero(i3)) {
                    i3 = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Integer.valueOf(i3));
                }
                if (z) {
                    str2 = "";
                    bigDecimal = sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI(""));
                }
                gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), str2);
                gerarMap.put(Evento204207.IiIIiiiiiiIiiI(""), bigDecimal);
                if (tipoOperacao == TipoOperacao.VENDA || tipoOperacao == TipoOperacao.DESCARGA_PREVENDAS || tipoOperacao == TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
                    if (i4 == 0) {
                        i4 = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                        gerarMap.put(Evento204207.IiIIiiiiiiIiiI(""), Integer.valueOf(i4));
                        gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), 0);
                    }
                } else if (i5 == 0) {
                    i5 = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                    gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), 0);
                    gerarMap.put(Evento204207.IiIIiiiiiiIiiI(""), Integer.valueOf(i5));
                }
                String str3 = str2;
                long gerarHash = HashPafEcf.getInstance().gerarHash(gerarMap, str);
                Class<Pagamento> cls = Pagamento.class;
                ColunaUPD[] colunaUPDArr = new ColunaUPD[12];
                colunaUPDArr[0] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), string);
                colunaUPDArr[1] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), trim);
                colunaUPDArr[2] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), string2);
                colunaUPDArr[3] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Integer.valueOf(i2));
                colunaUPDArr[4] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), string3);
                colunaUPDArr[5] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Integer.valueOf(i3));
                colunaUPDArr[6] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Integer.valueOf(i4));
                colunaUPDArr[7] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Integer.valueOf(i5));
                colunaUPDArr[8] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), str3);
                colunaUPDArr[9] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), bigDecimal);
                colunaUPDArr[10] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Long.valueOf(gerarHash));
                colunaUPDArr[11] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), encriptaNumeroSerie);
                i++;
                upd(str, cls, l, colunaUPDArr);
            }
            sql.close();
            if (i == 0) {
                return;
            }
            j += i;
            logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + j);
        }
    }

    private void documentoEcf() {
        String str = Evento204207.IiIIiiiiiiIiiI("");
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        long j = 0;
        Long l = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectDocumentoEcf(l));
            sql.executaQuery();
            int i = 0;
            while (sql.next()) {
                l = Long.valueOf(sql.getLong(Evento204207.IiIIiiiiiiIiiI("")));
                String encriptaNumeroSerie = encriptaNumeroSerie(sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                long gerarHash = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), str);
                Class<DocumentoEcf> cls = DocumentoEcf.class;
                ColunaUPD[] colunaUPDArr = new ColunaUPD[2];
                colunaUPDArr[0] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Long.valueOf(gerarHash));
                colunaUPDArr[1] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), encriptaNumeroSerie);
                i++;
                upd(str, cls, l, colunaUPDArr);
            }
            sql.close();
            if (i == 0) {
                return;
            }
            j += i;
            logar(Evento204207.IiIIiiiiiiIiiI("") + j);
        }
    }

    private void meiosPagamento() {
        String str = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        long j = 0;
        Long l = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectMeiosPagamento(l));
            sql.executaQuery();
            int i = 0;
            while (sql.next()) {
                l = Long.valueOf(sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                long gerarHash = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), str);
                Class<TotalDiarioMeiosPagamento> cls = TotalDiarioMeiosPagamento.class;
                ColunaUPD[] colunaUPDArr = new ColunaUPD[1];
                colunaUPDArr[0] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Long.valueOf(gerarHash));
                i++;
                upd(str, cls, l, colunaUPDArr);
            }
            sql.close();
            if (i == 0) {
                return;
            }
            j += i;
            logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + j);
        }
    }

    private void trocoTef() {
        String str = Evento204207.IiIIiiiiiiIiiI("");
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        long j = 0;
        Long l = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectTrocoTef(l));
            sql.executaQuery();
            int i = 0;
            while (sql.next()) {
                l = Long.valueOf(sql.getLong(Evento204207.IiIIiiiiiiIiiI("")));
                long gerarHash = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), str);
                Class<TrocoTef> cls = TrocoTef.class;
                ColunaUPD[] colunaUPDArr = new ColunaUPD[1];
                colunaUPDArr[0] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Long.valueOf(gerarHash));
                i++;
                upd(str, cls, l, colunaUPDArr);
            }
            sql.close();
            if (i == 0) {
                return;
            }
            j += i;
            logar(Evento204207.IiIIiiiiiiIiiI("") + j);
        }
    }

    private void notaFiscal() {
        String str = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        long j = 0;
        Long l = -1L;
        while (true) {
            Sql sql = new Sql(getUSelectNotaFiscal(l));
            sql.executaQuery();
            int i = 0;
            while (sql.next()) {
                l = Long.valueOf(sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                BigDecimal bigDecimal = sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI(""));
                String limpaMascaraCpfCnpjAlfaNumerico = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                String str2 = "";
                String str3 = "";
                String str4 = "";
                if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                    str3 = "";
                    str4 = Evento204207.IiIIiiiiiiIiiI("");
                }
                Map gerarMap = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), str);
                gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), str4);
                gerarMap.put(Evento204207.IiIIiiiiiiIiiI(""), str2);
                gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                gerarMap.put(Evento204207.IiIIiiiiiiIiiI(""), str3);
                gerarMap.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), "");
                gerarMap.put(Evento204207.IiIIiiiiiiIiiI(""), limpaMascaraCpfCnpjAlfaNumerico);
                long gerarHash = HashPafEcf.getInstance().gerarHash(gerarMap, str);
                String str5 = "";
                Class<NotaFiscal> cls = NotaFiscal.class;
                ColunaUPD[] colunaUPDArr = new ColunaUPD[7];
                colunaUPDArr[0] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Long.valueOf(gerarHash));
                colunaUPDArr[1] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), str4);
                colunaUPDArr[2] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), str2);
                colunaUPDArr[3] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                colunaUPDArr[4] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), str3);
                colunaUPDArr[5] = new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), limpaMascaraCpfCnpjAlfaNumerico);
                colunaUPDArr[6] = new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), str5);
                i++;
                upd(str, cls, l, colunaUPDArr);
            }
            sql.close();
            if (i == 0) {
                return;
            }
            j += i;
            logar(Evento204207.IiIIiiiiiiIiiI("") + j);
        }
    }
}
