/*
 * Keeps per-filial NFC-e alert counters and oldest-pending dates for the current tenant, stored in
 * the shared static map StatusPdvFilial.mapTenantFilial, keyed first by tenant and then by filial
 * code. contarAlertasView fills that map with one entry per filial, then contarAlertas zeroes the
 * counters and refills them from grouped SQL queries. Each query returns one row per filial with a
 * count and a MIN date, and rows are matched back to entries by filial code. The public getters
 * only read the map, so they return zero or null until a count has run for the tenant.
 */
package evdemex.servidor;

import br.telnerio.commons.bridge.ContextoHolder;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.cadastros.regranegocio.CertificadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import evdemex.servidor.nfce.StatusPdvFilial;

/**
 * Holds no instance fields; all state lives in StatusPdvFilial.mapTenantFilial, so every caller of
 * the singleton shares the same counters per tenant.
 */
public class ContadorAlertas {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking to return the same
     * object each time.
     */
    private static final ContadorAlertas instance = new ContadorAlertas();

    public static ContadorAlertas getInstance() {
        return instance;
    }

    /**
     * Per-filial count of processing pendencies, boxed from getQtd's int; it is 0 when the tenant
     * map or the filial entry is absent.
     */
    public Integer getTotalPendenciasProcessamento(String codigoFilial) {
        return getQtd(codigoFilial, StatusPdvFilial::getPendenciasProcessamentos);
    }

    /**
     * Sum over all filiais of the current tenant, as filled by contarPendenciasProcessamento; 0
     * when the tenant has no map yet.
     */
    public int getTotalPendenciasProcessamento() {
        return somar(StatusPdvFilial::getPendenciasProcessamentos);
    }

    /**
     * Tenant-wide sum of inutilização pendencies; this counter is only filled when contarAlertas
     * ran with isEmGestao true.
     */
    public int getTotalInutilizacoes() {
        return somar(StatusPdvFilial::getPendenciaInutilizacoes);
    }

    /**
     * Scans every filial of the tenant and keeps the earliest non-null contingency date. For
     * example, with one filial at day D, another at D minus 3 and a third with null, the result is
     * D minus 3. It returns null when no filial has a date or the tenant has no map.
     */
    public LocalDate getDataContingenciaMaisAntiga() {
        LocalDate dataMaisAntiga = null;
        Map<String, StatusPdvFilial> mapPdvFilial = StatusPdvFilial.mapTenantFilial.get(getTenant());
        if (Objects.nonNull(mapPdvFilial)) {
            for (StatusPdvFilial status : mapPdvFilial.values()) {
                LocalDate data = status.getDataContingenciaMaisAntiga();
                // A null date is skipped, and the first non-null date seeds the minimum, so
                // filiais without contingencies never hide a real date.
                if (data != null && (dataMaisAntiga == null || data.isBefore(dataMaisAntiga))) {
                    dataMaisAntiga = data;
                }
            }
        }

        return dataMaisAntiga;
    }

    /**
     * Returns the filial's stored oldest inutilização date, or null when the tenant map, the
     * filial entry or the date is missing.
     */
    public LocalDate getDataInutilizacaoMaisAntiga(String codigoFilial) {
        LocalDate dataMaisAntiga = null;
        Map<String, StatusPdvFilial> mapPdvFilial = StatusPdvFilial.mapTenantFilial.get(getTenant());
        if (Objects.nonNull(mapPdvFilial)) {
            StatusPdvFilial statusPdvFilial = mapPdvFilial.get(codigoFilial);
            if (Objects.nonNull(statusPdvFilial) && statusPdvFilial.getDataInutilizacaoMaisAntiga() != null) {
                dataMaisAntiga = statusPdvFilial.getDataInutilizacaoMaisAntiga();
            }
        }

        return dataMaisAntiga;
    }

    /**
     * Same lookup pattern as the inutilização date, reading the oldest authorization-problem date
     * set by contar.
     */
    public LocalDate getDataProblemaAutorizacaoMaisAntiga(String codigoFilial) {
        LocalDate dataMaisAntiga = null;
        Map<String, StatusPdvFilial> mapPdvFilial = StatusPdvFilial.mapTenantFilial.get(getTenant());
        if (Objects.nonNull(mapPdvFilial)) {
            StatusPdvFilial statusPdvFilial = mapPdvFilial.get(codigoFilial);
            if (Objects.nonNull(statusPdvFilial) && statusPdvFilial.getDataProblemaAutorizacaoMaisAntiga() != null) {
                dataMaisAntiga = statusPdvFilial.getDataProblemaAutorizacaoMaisAntiga();
            }
        }

        return dataMaisAntiga;
    }

    /**
     * Same lookup pattern, reading the oldest pending cancellation date set by contar.
     */
    public LocalDate getDataCancelamentoMaisAntiga(String codigoFilial) {
        LocalDate dataMaisAntiga = null;
        Map<String, StatusPdvFilial> mapPdvFilial = StatusPdvFilial.mapTenantFilial.get(getTenant());
        if (Objects.nonNull(mapPdvFilial)) {
            StatusPdvFilial statusPdvFilial = mapPdvFilial.get(codigoFilial);
            if (Objects.nonNull(statusPdvFilial) && statusPdvFilial.getDataCancelamentoMaisAntiga() != null) {
                dataMaisAntiga = statusPdvFilial.getDataCancelamentoMaisAntiga();
            }
        }

        return dataMaisAntiga;
    }

    /**
     * Per-filial counterpart of the tenant-wide contingency date above; it does no comparison
     * across filiais.
     */
    public LocalDate getDataContingenciaMaisAntiga(String codigoFilial) {
        LocalDate dataMaisAntiga = null;
        Map<String, StatusPdvFilial> mapPdvFilial = StatusPdvFilial.mapTenantFilial.get(getTenant());
        if (Objects.nonNull(mapPdvFilial)) {
            StatusPdvFilial statusPdvFilial = mapPdvFilial.get(codigoFilial);
            if (Objects.nonNull(statusPdvFilial) && statusPdvFilial.getDataContingenciaMaisAntiga() != null) {
                dataMaisAntiga = statusPdvFilial.getDataContingenciaMaisAntiga();
            }
        }

        return dataMaisAntiga;
    }

    /**
     * Reads the MIN date stored by contarPendenciasProcessamento, which runs on every
     * contarAlertas call whatever isEmGestao is.
     */
    public LocalDate getDataProcessamentoMaisAntiga(String codigoFilial) {
        LocalDate dataMaisAntiga = null;
        Map<String, StatusPdvFilial> mapPdvFilial = StatusPdvFilial.mapTenantFilial.get(getTenant());
        if (Objects.nonNull(mapPdvFilial)) {
            StatusPdvFilial statusPdvFilial = mapPdvFilial.get(codigoFilial);
            if (Objects.nonNull(statusPdvFilial) && statusPdvFilial.getDataProcessamentosMaisAntiga() != null) {
                dataMaisAntiga = statusPdvFilial.getDataProcessamentosMaisAntiga();
            }
        }

        return dataMaisAntiga;
    }

    /**
     * Count of contingency pendencies for one filial; it stays 0 unless the NFC-e queries ran,
     * that is when isEmGestao was true.
     */
    public Integer getTotalContingencias(String codigoFilial) {
        return getQtd(codigoFilial, StatusPdvFilial::getPendenciaContigencias);
    }

    /**
     * Tenant-wide total of contingency pendencies, summed with somar.
     */
    public int getTotalContingencias() {
        return somar(StatusPdvFilial::getPendenciaContigencias);
    }

    public Integer getTotalInutilizacoes(String codigoFilial) {
        return getQtd(codigoFilial, StatusPdvFilial::getPendenciaInutilizacoes);
    }

    /**
     * Count of authorization-problem pendencies for one filial, accumulated by contar in its
     * PROBLEMA_AUTORIZACAO branch.
     */
    public Integer getTotalProblemasAutorizacao(String codigoFilial) {
        return getQtd(codigoFilial, StatusPdvFilial::getPendenciasProblemaAutorizacao);
    }

    public Integer getTotalCancelamentos(String codigoFilial) {
        return getQtd(codigoFilial, StatusPdvFilial::getPendenciasCancelamento);
    }

    /**
     * Returns the average stored by calcularTempoMedioAutorizacao, going through getQtd, so an
     * unknown filial yields 0 rather than null.
     */
    public Integer getTempoMedioAutorizacao(String codigoFilial) {
        return getQtd(codigoFilial, StatusPdvFilial::getTempoMedioAutorizacao);
    }

    /**
     * Ensures each filial returned by FilialRN has an entry in the tenant map, then counts alerts.
     * totalFilial counts filiais that have a certificate, or all of them when
     * incluirSemCertificado is true. For example, with three filiais, none with a certificate, and
     * the flag false, totalFilial stays 0 and only processing pendencies are counted.
     */
    public void contarAlertasView(boolean incluirSemCertificado) throws UnicoMensagemUsuarioException {
        int totalFilial = 0;
        // computeIfAbsent creates the tenant map on first use, so contarAlertas below always finds
        // a map for this tenant.
        Map<String, StatusPdvFilial> mapPdvFilial =
                StatusPdvFilial.mapTenantFilial.computeIfAbsent(getTenant(), k -> new HashMap<>());
        for (Filial filial : FilialRN.getInstance().buscarLista()) {
            // Only the counter depends on the certificate; the map entry below is created for
            // every filial either way.
            if (CertificadoRN.getInstance().getCertificadoFilialOuNull(filial) != null || incluirSemCertificado) {
                totalFilial++;
            }
            StatusPdvFilial statusPdvFilial = mapPdvFilial.get(filial.getCodigo());
            // An existing entry is reused as is, so its name, state, emission form and environment
            // are set only when it is first created and are not refreshed here.
            if (Objects.isNull(statusPdvFilial)) {
                statusPdvFilial = new StatusPdvFilial();
                statusPdvFilial.setFilial(filial.getCodigo());
                statusPdvFilial.setNomeFilial(filial.getNome());
                statusPdvFilial.setEstado(filial.getEstado());
                statusPdvFilial.setFormaEmissao(filial.getParametroNfceSat().getFormaEmissaoNfce());
                statusPdvFilial.setTipoAmbiente(filial.getParametroNfceSat().getTipoAmbienteNfce());
                // Contingency counts as enabled by the user exactly when the filial's configured
                // NFC-e emission form is offline contingency.
                statusPdvFilial.setContigenciaHabilitadaPeloUsuario(
                        statusPdvFilial.getFormaEmissao() == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE);
                mapPdvFilial.put(filial.getCodigo(), statusPdvFilial);
            }
        }

        // Passes true when at least one filial qualified, which turns on the NFC-e pendency
        // queries and the authorization-time average.
        contarAlertas(totalFilial != 0);

    }

    /**
     * Convenience overload that leaves out filiais without a certificate when deciding whether to
     * run the NFC-e queries.
     */
    public void contarAlertasView() throws UnicoMensagemUsuarioException {
        contarAlertasView(false);
    }

    /**
     * Does nothing if the tenant has no map yet, which happens until contarAlertasView has run for
     * that tenant. The counters must be zeroed before the queries, because contar adds each row's
     * count to the existing value.
     */
    public void contarAlertas(boolean isEmGestao) throws UnicoMensagemUsuarioException {
        Map<String, StatusPdvFilial> mapPdvFilial = StatusPdvFilial.mapTenantFilial.get(getTenant());
        if (Objects.nonNull(mapPdvFilial)) {
            zerar(mapPdvFilial);
            // With isEmGestao false, the NFC-e counters and the average stay at the zero set by
            // zerar.
            if (isEmGestao) {
                contarPendenciasNfce(mapPdvFilial);
                calcularTempoMedioAutorizacao(mapPdvFilial);
            }
            // Runs in both modes, after the reset, and overwrites the processing count and date
            // with the query results.
            contarPendenciasProcessamento(mapPdvFilial);
        }
    }

    /**
     * Runs one grouped query per TipoContagem constant, in declaration order, with each adding
     * into its own counter.
     */
    private void contarPendenciasNfce(Map<String, StatusPdvFilial> mapPdvFilial) {
        for (TipoContagem tipo : TipoContagem.values()) {
            consultar(tipo, mapPdvFilial);
        }
    }

    /**
     * Maps the counting type to its query builder. Each constant needs a case here; otherwise
     * uSelect stays null when it reaches contar.
     */
    private void consultar(TipoContagem tipo, Map<String, StatusPdvFilial> mapPdvFilial) {
        USelect uSelect = null;
        switch (tipo) {
            case CONTINGENCIA:
                uSelect = getSelectContingencia();
                break;
            case INUTILIZACAO:
                uSelect = getSelectInutilizacao();
                break;
            case PROBLEMA_AUTORIZACAO:
                uSelect = getSelectProblemaAutorizacao();
                break;
            case CANCELAMENTO:
                uSelect = getSelectCancelamento();
                break;
        }
        contar(uSelect, mapPdvFilial, tipo);
    }


    /**
     * Runs the query and, for each row, adds the row's count to the matching filial's counter for
     * this type and stores that row's MIN date. Rows whose filial code has no map entry are
     * skipped. Because the count is added rather than set, zerar must run before this in the same
     * pass.
     */
    private void contar(USelect uSelect, Map<String, StatusPdvFilial> mapPdvFilial, TipoContagem tipo) {
        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        while (sql.next()) {
            // The filial code in the row is the map key; a filial absent from the tenant map is
            // ignored rather than created.
            StatusPdvFilial statusPdvFilial = mapPdvFilial.get(sql.getString(""));
            if (Objects.isNull(statusPdvFilial)) {
                continue;
            }
            // One column holds the grouped COUNT; the branch below picks which counter receives
            // it.
            int contador = sql.getInt(DetServicosInfisc.IiIIiiiiiiIiiI(""));
            switch (tipo) {
                case CONTINGENCIA:
                    // Adds to the value left by zerar; with one row per filial per grouped query,
                    // this ends up equal to that row's count.
                    statusPdvFilial.setPendenciaContigencias(statusPdvFilial.getPendenciaContigencias() + contador);
                    statusPdvFilial.setDataContingenciaMaisAntiga(sql.getDate(TribMunTinus.IiIIiiiiiiIiiI("")));
                    break;
                case INUTILIZACAO:
                    statusPdvFilial.setPendenciaInutilizacoes(statusPdvFilial.getPendenciaInutilizacoes() + contador);
                    statusPdvFilial.setDataInutilizacaoMaisAntiga(sql.getDate(TribMunTinus.IiIIiiiiiiIiiI("")));
                    break;
                case CANCELAMENTO:
                    statusPdvFilial.setPendenciasCancelamento(statusPdvFilial.getPendenciasCancelamento() + contador);
                    statusPdvFilial.setDataCancelamentoMaisAntiga(sql.getDate(DetServicosInfisc.IiIIiiiiiiIiiI("")));
                    break;
                case PROBLEMA_AUTORIZACAO:
                    statusPdvFilial
                            .setPendenciasProblemaAutorizacao(statusPdvFilial.getPendenciasProblemaAutorizacao() + contador);
                    statusPdvFilial
                            .setDataProblemaAutorizacaoMaisAntiga(sql.getDate(DetServicosInfisc.IiIIiiiiiiIiiI("")));

                default:
            }
        }

        // Releases the query only after every row is read.
        sql.close();
    }

    /**
     * Computes, for each filial, an integer average of one summed column divided by the row count
     * over the given statuses, restricted to a column equal to DataHoraFactory.getData(). Integer
     * division truncates, for example 125 / 4 gives 31.
     */
    private void calcularTempoMedioAutorizacao(Map<String, StatusPdvFilial> mapPdvFilial) {
        USelect sql = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(""));
        sql.add(new ColunaSQL(Funcao.SUM, DetServicosInfisc.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""),
                new Object[0]));
        sql.add(new ColunaSQL(Funcao.COUNT, "", DetServicosInfisc.IiIIiiiiiiIiiI(""), new Object[0]));
        sql.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(""));
        // The equality filter limits the average to rows matching DataHoraFactory.getData().
        sql.add(new Condicao("", Operador.IGUAL, DataHoraFactory.getData()));
        // Seven statuses take part in the average: authorized, rejected, cancelled, numbering
        // inutilized, problems in authorization, numbering to be inutilized, and problems
        // inutilizing numbering.
        sql.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNfce.AUTORIZADA.getId(), StatusNfce.REJEITADA.getId(), StatusNfce.CANCELADA.getId(),
                StatusNfce.NUMERACAO_INUTILIZADA.getId(), StatusNfce.PROBLEMAS_NA_AUTORIZACAO.getId(),
                StatusNfce.INUTILIZAR_NUMERACAO.getId(), StatusNfce.PROBLEMAS_INUTILIZAR_NUMERACAO.getId()));

        // Grouping yields one row per filial key, read back in the loop below.
        sql.add(new Agrupamento(""));
        Sql consulta = new Sql(sql);
        consulta.executaQuery();
        while (consulta.next()) {
            StatusPdvFilial status =
                    mapPdvFilial.get(consulta.getString(""));

            if (Objects.isNull(status)) {
                continue;
            }

            // tempo is the divisor and segundos the dividend in the average stored below.
            int tempo = consulta.getInt(TribMunTinus.IiIIiiiiiiIiiI(""));
            int segundos = consulta.getInt(DetServicosInfisc.IiIIiiiiiiIiiI(""));
            // A zero divisor skips the filial, which keeps the 0 set by zerar and avoids dividing
            // by zero.
            if (tempo > 0) {
                status.setTempoMedioAutorizacao(segundos / tempo);
            }
        }

        consulta.close();
    }

    /**
     * Counts processing pendencies per filial and takes the MIN date over a left-joined table.
     * Unlike contar, it sets the values rather than adding, and filiais with no row keep the zero
     * from zerar.
     */
    private void contarPendenciasProcessamento(Map<String, StatusPdvFilial> mapPdvFilial) {
        USelect sql = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL("", "", DetServicosInfisc.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Funcao.COUNT, "", TribMunTinus.IiIIiiiiiiIiiI(""), new Object[0]));
        sql.add(new ColunaSQL(Funcao.MIN, "", DetServicosInfisc.IiIIiiiiiiIiiI(""), EnumJoin.LEFT_JOIN,
                TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new Agrupamento(""));

        Sql consulta = new Sql(sql);
        consulta.executaQuery();

        while (consulta.next()) {
            StatusPdvFilial status =
                    mapPdvFilial.get(consulta.getString(""));
            if (Objects.isNull(status)) {
                continue;
            }
            // The count column and the MIN date column are read from the same grouped row, so both
            // values refer to the same filial.
            status.setPendenciasProcessamentos(consulta.getInt(DetServicosInfisc.IiIIiiiiiiIiiI("")));
            status.setDataProcessamentosMaisAntiga(consulta.getDate(TribMunTinus.IiIIiiiiiiIiiI("")));
        }
        consulta.close();
    }


    /**
     * Shared lookup for the per-filial getters: it applies the getter to the filial's entry and
     * returns 0 when the tenant map or the entry is missing. The Integer result is unboxed into
     * the int return.
     */
    private int getQtd(String codigoFilial, Function<StatusPdvFilial, Integer> getter) {
        Map<String, StatusPdvFilial> mapPdvFilial = StatusPdvFilial.mapTenantFilial.get(getTenant());
        if (Objects.nonNull(mapPdvFilial)) {
            StatusPdvFilial statusPdvFilial = mapPdvFilial.get(codigoFilial);
            if (Objects.nonNull(statusPdvFilial)) {
                return getter.apply(statusPdvFilial);
            }
        }
        return 0;
    }

    /**
     * Applies the getter to every filial of the tenant and adds the results; an absent or empty
     * map gives 0.
     */
    private int somar(Function<StatusPdvFilial, Integer> getter) {
        // 3 ^ 3 evaluates to 0, so the sum starts at zero.
        int qtd = 3 ^ 3;
        Map<String, StatusPdvFilial> mapPdvFilial = StatusPdvFilial.mapTenantFilial.get(getTenant());
        if (Objects.nonNull(mapPdvFilial)) {
            for (StatusPdvFilial statusPdvFilial : mapPdvFilial.values()) {
                qtd += getter.apply(statusPdvFilial);
            }
        }
        return qtd;
    }

    /**
     * Resets every counter to zero before a new count. The expressions 3 ^ 3 and 3 & 4 both
     * evaluate to 0. The oldest-date fields are not touched here.
     */
    private void zerar(Map<String, StatusPdvFilial> mapPdvFilial) {
        for (StatusPdvFilial statusPdvFilial : mapPdvFilial.values()) {
            statusPdvFilial.setTempoMedioAutorizacao(3 ^ 3);
            statusPdvFilial.setPendenciaContigencias(3 ^ 3);
            statusPdvFilial.setPendenciaInutilizacoes(3 ^ 3);
            statusPdvFilial.setPendenciasProcessamentos(3 & 4);
            statusPdvFilial.setPendenciasCancelamento(3 & 4);
            statusPdvFilial.setPendenciasProblemaAutorizacao(3 ^ 3);
        }
    }

    /**
     * Tenant key for mapTenantFilial, taken from ContextoHolder; when that returns null, a fixed
     * fallback key is used so lookups still hit one shared bucket.
     */
    private static String getTenant() {
        String tenant = ContextoHolder.getTenant();
        if (tenant == null) {
            return DetServicosInfisc.IiIIiiiiiiIiiI("");
        }
        return tenant;
    }

    /**
     * Builds the contingency query: a chain of right joins from the NFC-e table, one row per
     * filial with the filial code, COUNT and MIN date. The filter keeps notes emitted in
     * contingency or with contingency rejected, plus a non-null and a not-equal condition.
     */
    private USelect getSelectContingencia() {
        USelect sql = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""));
        sql.add(
                new Referencia(DetServicosInfisc.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                        DetServicosInfisc.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(DetServicosInfisc.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""),
                EnumJoin.RIGHT_JOIN, DetServicosInfisc.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Funcao.COUNT, "", DetServicosInfisc.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(
                new ColunaSQL(Funcao.MIN, "", DetServicosInfisc.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(), StatusNfce.CONTIGENCIA_REJEITADA.getId()));
        sql.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        sql.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        // The AND followed by the parenthesised pair adds the clause (column = 0 OR other column
        // IS NULL) to the conditions above.
        sql.add(new Condicao(OperadorLogico.E));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        // 3 ^ 3 evaluates to 0 as the compared value.
        sql.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 ^ 3));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql.add(new Agrupamento(""));
        return sql;
    }

    /**
     * Same join and column layout as the contingency query, but it keeps notes whose status is
     * problems in authorization or problems in consultation.
     */
    private USelect getSelectProblemaAutorizacao() {
        USelect sql = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""));
        sql.add(
                new Referencia(DetServicosInfisc.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                        DetServicosInfisc.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(DetServicosInfisc.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                DetServicosInfisc.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Funcao.COUNT, "", DetServicosInfisc.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Funcao.MIN, "", DetServicosInfisc.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNfce.PROBLEMAS_NA_AUTORIZACAO.getId(), StatusNfce.PROBLEMAS_NA_CONSULTA.getId()));
        sql.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        sql.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        sql.add(new Condicao(OperadorLogico.E));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        // 2 & 5 evaluates to 0, the same compared value used by the other builders.
        sql.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 & 5));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql.add(new Agrupamento(""));
        return sql;
    }

    /**
     * Builds the inutilização query: per filial, the COUNT and the MIN date of inutilização
     * records that are authorizing or ended in error, via a single right join.
     */
    private USelect getSelectInutilizacao() {
        USelect sql = new USelect(TribMunTinus.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, DetServicosInfisc.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Funcao.COUNT, "", TribMunTinus.IiIIiiiiiiIiiI(""), new Object[0]));
        sql.add(new ColunaSQL(Funcao.MIN, "", DetServicosInfisc.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(DetServicosInfisc.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                DetServicosInfisc.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                SituacaoInutilizacaoNfce.AUTORIZANDO.getId(), SituacaoInutilizacaoNfce.ERRO_NA_INUTILIZACAO.getId()));
        sql.add(new Condicao(OperadorLogico.E));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        // 3 >> 2 evaluates to 0, so the group reads (column = 0 OR other column IS NULL).
        sql.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 >> 2));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql.add(new Agrupamento(""));
        return sql;
    }

    /**
     * Builds the cancellation query: per filial, the COUNT and the MIN date of cancellation
     * operations whose status is error, pending or rejected.
     */
    private USelect getSelectCancelamento() {
        USelect sql = new USelect(DetServicosInfisc.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new ColunaSQL(Funcao.COUNT, "", DetServicosInfisc.IiIIiiiiiiIiiI(""), new Object[0]));
        sql.add(new ColunaSQL(Funcao.MIN, "", TribMunTinus.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                DetServicosInfisc.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(TribMunTinus.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(DetServicosInfisc.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                CancelamentoOperacaoStatus.ERRO.getId(), CancelamentoOperacaoStatus.PENDENTE.getId(),
                CancelamentoOperacaoStatus.REJEITADO.getId()));
        sql.add(new Condicao(OperadorLogico.E));
        sql.add(new Condicao(Separador.ABRE_PARENTESIS));
        // 3 ^ 3 evaluates to 0 for the equality inside the parenthesised OR group.
        sql.add(new Condicao(TribMunTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 ^ 3));
        sql.add(new Condicao(OperadorLogico.OU));
        sql.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        sql.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql.add(new Agrupamento(""));
        return sql;
    }


    /**
     * Selects both the query builder in consultar and the counter and date field that contar
     * updates for each row.
     */
    private enum TipoContagem {
        CONTINGENCIA,
        INUTILIZACAO,
        PROBLEMA_AUTORIZACAO,
        CANCELAMENTO
    }
}
