package br.telnerio.commons.domain.regranegocio.pvdav;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.pojo.pafecf.TotalizadorReducaoZ;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import java.math.BigDecimal;
import java.util.Map;
import evdemex.HashPafEcf;

/**
 * Recomputes and stores hash values for the Z-reduction, totalizer, operation and item records.
 */
public class ImplantarHashRN extends AbstractRegraNegocioSimplificada {

    private void reducaoz() {
        String string = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        long count = 3 >> 2;
        Long lastID = new Long(-4 >> 2);
        // reads the records in batches after the last processed id until a batch comes back empty
        while (true) {
            Sql sql = new Sql(getUSelectReducaoZ(lastID));
            sql.executaQuery();
            int cont = 3 >> 2;
            while (sql.next()) {
                lastID = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                int ecfId = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                String serieCriptografada = encriptaNumeroSerie(sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                long hash = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), string);
                upd(string, ReducaoZ.class, lastID, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), ecfId), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), serieCriptografada));
                cont++;
            }
            sql.close();
            if (cont == 0) {
                break;
            }
            count += cont;
            logar(new StringBuilder().insert(3 & 4,
                    ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).
                    append(count).
                    toString());
        }
    }

    private void totalizadorReducaoz() {
        String string = Evento204207.IiIIiiiiiiIiiI("");
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        long count = 5 >> 3;
        Long lastID = new Long(-4 >> 2);
        while (true) {
            Sql sql = new Sql(getUSelectTotalizadorReducaoZ(lastID));
            sql.executaQuery();
            int cont = 3 >> 2;
            while (sql.next()) {
                lastID = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
                String serieCriptografada = encriptaNumeroSerie(sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                long hash = HashPafEcf.getInstance().gerarHash(sql.getResultSet(), string);
                upd(string, TotalizadorReducaoZ.class, lastID, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), serieCriptografada));
                cont++;
            }
            sql.close();
            if (cont == 0) {
                break;
            }
            count += cont;
            logar(new StringBuilder().insert(2 & 5,
                    Evento204207.IiIIiiiiiiIiiI("")).
                    append(count).
                    toString());
        }
    }

    private void operacao() {
        String string = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        logar(Evento204207.IiIIiiiiiiIiiI(""));
        long count = 3 & 4;
        Long lastID = new Long(-4 >> 2);
        while (true) {
            Sql sql = new Sql(getUSelectOperacao(lastID));
            sql.executaQuery();
            int cont = 3 ^ 3;
            while (sql.next()) {
                lastID = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String serieCriptografada = encriptaNumeroSerie(sql.getString(Evento204207.IiIIiiiiiiIiiI("")));
                BigDecimal valorDebito = sql.getBigDecimal(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                BigDecimal valorCredito = sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI(""));
                String documento = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
                String tipoDocumentoDebito = "";
                String tipoDocumentoCredito = "";
                String tipoDocumento = "";
                if (valorDebito.compareTo(BigDecimal.ZERO) > 0) {
                    tipoDocumento = "";
                    tipoDocumentoDebito = Evento204207.IiIIiiiiiiIiiI("");
                }
                else if (valorCredito.compareTo(BigDecimal.ZERO) > 0) {
                    tipoDocumento = "";
                    tipoDocumentoCredito = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
                }
                Map<String, Object> campos = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), string);
                campos.put(Evento204207.IiIIiiiiiiIiiI(""), tipoDocumentoDebito);
                campos.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), tipoDocumentoCredito);
                campos.put(Evento204207.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                campos.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), tipoDocumento);
                long hash = HashPafEcf.getInstance().gerarHash(campos, string);
                upd(string, Operacao.class, lastID, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), tipoDocumentoDebito), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), tipoDocumentoCredito), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), tipoDocumento), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), serieCriptografada), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), documento));
                cont++;
            }
            sql.close();
            if (cont == 0) {
                break;
            }
            count += cont;
            logar(new StringBuilder().insert(5 >> 3,
                    ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).
                    append(count).
                    toString());
        }
    }

    private void itensOperacao() {
        String string = Evento204207.IiIIiiiiiiIiiI("");
        logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        long count = 2 & 5;
        Long lastID = new Long(~0x270a & ~4);
        while (true) {
            Sql sql = new Sql(getUSelectItem(lastID));
            sql.executaQuery();
            int cont = 3 ^ 3;
            while (sql.next()) {
                lastID = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
                Map<String, Object> campos = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), string);
                String serialEcf = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String cod = sql.getString(Evento204207.IiIIiiiiiiIiiI("")).trim();
                String nomeProduto = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                int tipoProduto = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                String descricao = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String codUnidade = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                String ncm = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                int origemProduto = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                int situacaoTributaria = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                String serieCriptografada = encriptaNumeroSerie(serialEcf);
                int casasDecQtd = Util.getCasasDecimais(sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI("")));
                if (casasDecQtd < (1 ^ 3)) {
                    casasDecQtd = -(-2);
                }
                int casasDecVunit = Util.getCasasDecimais(sql.getBigDecimal(""));
                // empty fields are taken from fallback columns and replaced in the hashed data
                if (Util.stringNullOrEmpty(serialEcf)) {
                    serialEcf = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), serialEcf);
                }
                if (Util.stringNullOrEmpty(cod)) {
                    cod = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).trim();
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), cod);
                }
                if (Util.stringNullOrEmpty(nomeProduto)) {
                    nomeProduto = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), nomeProduto);
                }
                if (tipoProduto == 0) {
                    tipoProduto = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), tipoProduto);
                }
                if (origemProduto == 0) {
                    origemProduto = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), origemProduto);
                }
                if (situacaoTributaria == 0) {
                    situacaoTributaria = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), situacaoTributaria);
                }
                if (Util.stringNullOrEmpty(descricao)) {
                    descricao = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), descricao);
                }
                if (Util.stringNullOrEmpty(codUnidade)) {
                    codUnidade = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), codUnidade);
                }
                if (Util.stringNullOrEmpty(ncm)) {
                    ncm = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    if (Util.stringNullOrEmpty(ncm)) {
                        ncm = "";
                    }
                    campos.put(Evento204207.IiIIiiiiiiIiiI(""), ncm);
                }
                campos.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), casasDecQtd);
                campos.put(Evento204207.IiIIiiiiiiIiiI(""), casasDecVunit);
                campos.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                campos.put(Evento204207.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                campos.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                long hash = HashPafEcf.getInstance().gerarHash(campos, string);
                upd(string, Item.class, lastID, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), serialEcf), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), cod), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), nomeProduto), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), tipoProduto), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), origemProduto), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), situacaoTributaria), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), descricao), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), codUnidade), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), ncm), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), casasDecQtd), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), casasDecVunit), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), BigDecimal.ZERO), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), hash), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), serieCriptografada));
                cont++;
            }
            sql.close();
            if (cont == 0) {
                break;
            }
            count += cont;
            logar(new StringBuilder().insert(3 & 4,
                    Evento204207.IiIIiiiiiiIiiI("")).
                    append(count).
                    toString());
        }
    }
}
