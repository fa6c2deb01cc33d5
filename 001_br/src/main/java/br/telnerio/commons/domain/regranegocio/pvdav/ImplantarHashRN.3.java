package br.telnerio.commons.domain.regranegocio.pvdav;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LogItem;
import br.telnerio.commons.domain.pojo.pafecf.Ecf;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evdemex.HashPafEcf;

public class ImplantarHashRN extends AbstractRegraNegocioSimplificada {

    /**
     * Recomputes the hash of the log items, page by page, starting after the last id read,
     * until a query returns no rows.
     */
    private void logItemDav() {
        String tabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        this.logar(Evento204207.IiIIiiiiiiIiiI(""));
        long total = 0L;
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(this.getUSelectLogItemDav(ultimoId));
            sql.executaQuery();
            int registros = 0;
            while (sql.next()) {
                ultimoId = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                Map map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), tabela);
                long hash = HashPafEcf.getInstance().gerarHash(map, tabela);
                registros++;
                this.upd(tabela, LogItem.class, ultimoId, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Long.valueOf(hash)));
            }

            sql.close();
            if (registros == 0) {
                return;
            }

            total += registros;
            this.logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + total);
        }
    }

    /**
     * Recomputes the hash of the client accounts, filling an empty column from its
     * fallback column before hashing.
     */
    private void contaCliente() {
        String tabela = Evento204207.IiIIiiiiiiIiiI("");
        this.logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
        long total = 0L;
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(this.getUSelectContaCliente(ultimoId));
            sql.executaQuery();
            int registros = 0;
            while (sql.next()) {
                ultimoId = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
                Map map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), tabela);
                String texto = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(texto)) {
                    texto = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), texto);
                }

                long hash = HashPafEcf.getInstance().gerarHash(map, tabela);
                registros++;
                this.upd(tabela, ContaCliente.class, ultimoId, new ColunaUPD[] { new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Long.valueOf(hash)), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), texto) });
            }

            sql.close();
            if (registros == 0) {
                return;
            }

            total += registros;
            this.logar(Evento204207.IiIIiiiiiiIiiI("") + total);
        }
    }

    /**
     * Recomputes the hash of the client account items; each empty value is taken from
     * its fallback column and also written back.
     */
    private void itensContaCliente() {
        String tabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        this.logar(Evento204207.IiIIiiiiiiIiiI(""));
        long total = 0L;
        Long ultimoId = -1L;
        while (true) {
            Sql sql = new Sql(this.getUSelectItensContaCliente(ultimoId));
            sql.executaQuery();
            int registros = 0;
            while (sql.next()) {
                ultimoId = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                Map map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), tabela);
                String texto1 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(texto1)) {
                    texto1 = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    map.put(Evento204207.IiIIiiiiiiIiiI(""), texto1);
                }

                LocalDate data = sql.getDate("");
                if (data == null) {
                    data = sql.getDate(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    map.put("", data);
                }

                LocalDateTime dataHora = sql.getDateTime(Evento204207.IiIIiiiiiiIiiI(""));
                if (dataHora == null) {
                    dataHora = sql.getDateTime(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    map.put(Evento204207.IiIIiiiiiiIiiI(""), dataHora);
                }

                Long numero = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                if (Util.longNullOuZero(numero)) {
                    numero = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));
                    map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), numero);
                }

                String texto2 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(texto2)) {
                    texto2 = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    map.put(Evento204207.IiIIiiiiiiIiiI(""), texto2);
                }

                String texto3 = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(texto3)) {
                    texto3 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                    map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), texto3);
                }

                String texto4 = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(texto4)) {
                    texto4 = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    map.put(Evento204207.IiIIiiiiiiIiiI(""), texto4);
                }

                int inteiro1 = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                if (inteiro1 == 0) {
                    inteiro1 = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                    map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), inteiro1);
                }

                int inteiro2 = sql.getInt(Evento204207.IiIIiiiiiiIiiI(""));
                if (inteiro2 == 0) {
                    inteiro2 = sql.getInt(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
                    map.put(Evento204207.IiIIiiiiiiIiiI(""), inteiro2);
                }

                long hash = HashPafEcf.getInstance().gerarHash(map, tabela);
                registros++;
                this.upd(tabela, ContaClienteItem.class, ultimoId, new ColunaUPD[] { new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Long.valueOf(hash)), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), texto1), new ColunaUPD("", data), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), dataHora), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), numero), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), texto2), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), texto3), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), texto4), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Integer.valueOf(inteiro1)), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Integer.valueOf(inteiro2)) });
            }

            sql.close();
            if (registros == 0) {
                return;
            }

            total += registros;
            this.logar(Evento204207.IiIIiiiiiiIiiI("") + total);
        }
    }

    /**
     * Resets the fixed columns of every ECF, stores the encrypted serial number and
     * recomputes the hash.
     */
    private void ecf() {
        String tabela = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
        this.logar(Evento204207.IiIIiiiiiiIiiI(""));
        Sql sql = new Sql(this.getUSelectEcf());
        sql.executaQuery();
        while (sql.next()) {
            Long id = sql.getLong("");
            String numeroSerie = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
            String campo = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
            Map map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), tabela);
            String numeroSerieCriptografado = this.encriptaNumeroSerie(numeroSerie);
            String valorPadrao1 = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
            map.put(Evento204207.IiIIiiiiiiIiiI(""), valorPadrao1);
            String valorPadrao2 = "";
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao2);
            String valorPadrao3 = Evento204207.IiIIiiiiiiIiiI("");
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao3);
            String valorPadrao4 = Evento204207.IiIIiiiiiiIiiI("");
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao4);
            String valorPadrao5 = Evento204207.IiIIiiiiiiIiiI("");
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao5);
            String valorPadrao6 = Evento204207.IiIIiiiiiiIiiI("");
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao6);
            String valorPadrao7 = Evento204207.IiIIiiiiiiIiiI("");
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao7);
            String valorPadrao8 = Evento204207.IiIIiiiiiiIiiI("");
            map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao8);
            if (Util.stringNullOrEmpty(campo)) {
                campo = Evento204207.IiIIiiiiiiIiiI("");
                map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), campo);
            }

            long hash = HashPafEcf.getInstance().gerarHash(map, tabela);
            this.upd(tabela, Ecf.class, id, new ColunaUPD[] { new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), Long.valueOf(hash)), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao1), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), valorPadrao2), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao3), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), valorPadrao4), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao5), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), valorPadrao6), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), valorPadrao7), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), valorPadrao8), new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), campo), new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), numeroSerieCriptografado) });
        }

        sql.close();
    }

}
