package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDadoWidget;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusJobItem;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.r2d2rest.pojo.FinanceiroREST;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FinanceiroDadoDAO extends FinanceiroDadoCommonDAO {

    @NotNull
    private static FinanceiroREST getFinanceiroREST(Sql sql) {
        FinanceiroREST finanDado = new FinanceiroREST();
        finanDado.setIdRepresentada(sql.getLong(""));
        finanDado.setIdCliente(sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        finanDado.setIdFilial(sql.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
        finanDado.setNrDocumento(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        finanDado.setStatus(sql.getString(TcCompNfse1.IiIIiiiiiiIiiI("")));
        finanDado.setTipo(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        finanDado.setHistorico(sql.getString(TcCompNfse1.IiIIiiiiiiIiiI("")));
        finanDado.setSaldo(sql.getBigDecimal(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        finanDado.setValor(sql.getBigDecimal(""));
        finanDado.setEmissao(sql.getDate(TcCompNfse1.IiIIiiiiiiIiiI("")));
        finanDado.setVencimento(sql.getDate(""));
        finanDado.setVencimentoCalculoEncargos(sql.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        return finanDado;
    }

    private USelect getSelectDocumentos(
            final Long idCliente,
            final Long idRepresentada,
            final TipoAcaoFinanceiro tipoAcao,
            final TipoFinanceiro tipoFinanceiro,
            boolean abertos,
            LocalDate vencimentoDe,
            LocalDate vencimentoAte) {
        USelect uSelect = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        if (!Util.longNullOuZero(idCliente)) {
            uSelect.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
        }
        uSelect.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRepresentada));
        if (tipoAcao != null) {
            uSelect.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
                    new String[]{ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")}));
            uSelect.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoAcao.getId().intValue()));
        }
        uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoFinanceiro.getId()));
        if (abertos) {
            uSelect.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
        }
        if (vencimentoDe != null) {
            uSelect.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, vencimentoDe));
        }
        if (vencimentoAte != null) {
            uSelect.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, vencimentoAte));
        }
        return uSelect;
    }

    public String verificarJobsPendenteWeb(List<Long> idsRepresentadas) {

        USelect uSelect = new USelect(getTabela())
                .add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")))
                .add(new Referencia(""))
                .add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")))
                .add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusJobItem.PENDENTE.getId().intValue()))
                .add(new Condicao("", Operador.CONTIDO_EM, idsRepresentadas.toArray(new Long[]{})));

        List<String> entidades = new ArrayList<>();

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            entidades.add(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
        }
        sql.close();

        if (entidades.size() > 0) return String.join(TcCompNfse1.IiIIiiiiiiIiiI(""), entidades);

        return null;
    }

    public void atualizarStatusJobFinanceiroWeb(List<Long> ids, final StatusJobItem statusJob) {

        ids.forEach(id -> {
            _lambda$atualizarStatusJobFinanceiroWeb$0(statusJob, id);
        });
    }

    public List<FinanceiroDadoWidget> buscarDadosFinanceiroProximoWidgetWeb(List<Long> idsRepresentadas,
                                                                            TipoFinanceiro tipoFinanceiro,
                                                                            LocalDate dataProximos,
                                                                            LocalDate dataFinal) {
        List<FinanceiroDadoWidget> result = new ArrayList<>();
        USelect uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.MAIOR_IGUAL_QUE, dataProximos, tipoFinanceiro);
        uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        uSelect.add(new Agrupamento(""));
        uSelect.add(new ColunaSQL(""));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
            resumo.setData(sql.getDate(""));

            resumo.setDescricao(
                    Util.formataDataHora(
                            sql.getDate(""),
                            ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")
                    )
            );
            resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")).setScale(2, RoundingMode.HALF_EVEN));
            resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
            resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
            resumo.setDataInicial(DataHoraFactory.getData());
            resumo.setDataFinal(dataFinal);
            result.add(resumo);
        }
        sql.close();

        return result;
    }

    public List<FinanceiroDadoWidget> buscarDadosFinanceiroWidgetWeb(List<Long> idsRepresentadas,
                                                                     TipoFinanceiro tipoFinanceiro,
                                                                     boolean freeUser) {
        List<FinanceiroDadoWidget> result = new ArrayList<>();
        USelect uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.MENOR_QUE,
                DataHoraFactory.getData(), tipoFinanceiro);

        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            if (sql.next()) {
                FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                resumo.setDataInicial(DataHoraFactory.getData());
                result.add(resumo);
            }
        }

        if (freeUser) {
            LocalDate yesterday = DataHoraFactory.getData().minusDays(1);
            uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.IGUAL, yesterday, tipoFinanceiro);

            try (Sql sql = new Sql(uSelect)) {
                sql.executaQuery();
                if (sql.next()) {
                    FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                    resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                    resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                    resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                    resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                    resumo.setDataInicial(yesterday);
                    resumo.setDataFinal(yesterday);
                    result.add(resumo);
                }
            }
        }

        uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.IGUAL,
                DataHoraFactory.getData(), tipoFinanceiro);

        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            if (sql.next()) {
                FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                resumo.setDataInicial(DataHoraFactory.getData());
                resumo.setDataFinal(DataHoraFactory.getData());
                result.add(resumo);
            }
        }

        LocalDate semanaInicio = DataHoraFactory.getData();
        LocalDate semanaFim = DataHoraFactory.getData().with(DayOfWeek.SATURDAY);

        uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.MAIOR_IGUAL_QUE, semanaInicio, tipoFinanceiro);
        uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, semanaFim));
        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            if (sql.next()) {
                FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                resumo.setDataInicial(semanaInicio);
                resumo.setDataFinal(semanaFim);
                result.add(resumo);
            }
        }

        LocalDate mesInicio = DataHoraFactory.getData();
        LocalDate mesFim = DataHoraFactory.getData().with(TemporalAdjusters.lastDayOfMonth());

        uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.MAIOR_IGUAL_QUE, mesInicio, tipoFinanceiro);
        uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, mesFim));
        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            if (sql.next()) {
                FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                resumo.setDataInicial(mesInicio);
                resumo.setDataFinal(mesFim);
                result.add(resumo);
            }
        }

        if (freeUser) {
            mesInicio = DataHoraFactory.getData();
            mesFim = mesInicio.plusDays(68);

            uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.MAIOR_IGUAL_QUE, mesInicio, tipoFinanceiro);
            uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, mesFim));
            try (Sql sql = new Sql(uSelect)) {
                sql.executaQuery();
                if (sql.next()) {
                    FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                    resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                    resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                    resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                    resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                    resumo.setDataInicial(mesInicio);
                    resumo.setDataFinal(mesFim);
                    result.add(resumo);
                }
            }

            mesInicio = DataHoraFactory.getData();
            mesFim = mesInicio.plusDays(98);

            uSelect = getSelectWidgetWeb(idsRepresentadas, Operador.MAIOR_IGUAL_QUE, mesInicio, tipoFinanceiro);
            uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, mesFim));
            try (Sql sql = new Sql(uSelect)) {
                sql.executaQuery();
                if (sql.next()) {
                    FinanceiroDadoWidget resumo = new FinanceiroDadoWidget();
                    resumo.setDescricao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
                    resumo.setTotal(sql.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
                    resumo.setQtd(sql.getInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
                    resumo.setCss(TcCompNfse1.IiIIiiiiiiIiiI(""));
                    resumo.setDataInicial(mesInicio);
                    resumo.setDataFinal(mesFim);
                    result.add(resumo);
                }
            }

        }

        return result;
    }

}
