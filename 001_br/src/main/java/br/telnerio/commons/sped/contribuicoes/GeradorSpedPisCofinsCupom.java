/*
 * Fills the ECF coupon records of the PIS/Cofins SPED data for every filial record in the model. A
 * first query adds one RegistroC400Contribuicoes per equipment serial seen for the filial in the
 * model's date range under VENDA or DESCARGA_PREVENDAS operations. A second query attaches one
 * RegistroC405Contribuicoes per movement date to the C400 with the same serial. Both steps fill
 * the RegistroC010 of each RegistroFilial, whose C400 collection is keyed by serial. Generation
 * runs in the constructor, so the model must be complete beforehand.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC400Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC405Contribuicoes;
import evdemex.pojo.nfce.StatusTransmissaoNfce;

import java.time.LocalDate;

/**
 * Cupons fiscais emitidos em ECF: um C400 por equipamento da filial e um C405 por dia de
 * movimento (redução Z) no período.
 */
public class GeradorSpedPisCofinsCupom extends AbstractRemota {

    /**
     * Supplies the filial records and the date range, and the results land in the C010 records
     * reached through it.
     */
    private final GeradorPisCofinsModel model;

    private final GeradorSpedPisCofins gerador;

    /**
     * The fields are assigned before gerar runs because gerar reads them through getModel. Any
     * exception from generation escapes the constructor, so no instance is returned.
     */
    public GeradorSpedPisCofinsCupom(GeradorPisCofinsModel model, GeradorSpedPisCofins gerador) throws UnicoMensagemUsuarioException {
        this.model = model;
        this.gerador = gerador;

        gerar();
    }

    public GeradorPisCofinsModel getModel() {
        return model;
    }

    public GeradorSpedPisCofins getGerador() {
        return gerador;
    }

    /**
     * Equipment is registered first because reduction rows attach only to an existing C400 with
     * the same serial. A filial with no C400 skips the second query, since every row would be
     * discarded. Calling gerar again reruns both queries on the same C010 records.
     */
    public void gerar() throws UnicoMensagemUsuarioException {
        for (RegistroFilial registroFilial : getModel().getFiliaisRegistros()) {
            processarEquipamentosECF(registroFilial.getRegistroC010(), registroFilial.getFilial());
            if (!registroFilial.getRegistroC010().getRegistroC400().isEmpty()) {
                processarReducoesZ(registroFilial.getRegistroC010(), registroFilial.getFilial());
            }
        }
    }

    /**
     * Rows are limited to the filial's code, to dates from dataInicial to dataFinal with both ends
     * included, and to the two operation type ids passed to CONTIDO_EM.
     */
    private void processarEquipamentosECF(RegistroC010 registroC010, Filial filial) {
        USelect usql = new USelect(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Referencia(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        usql.add(new Condicao(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.DESCARGA_PREVENDAS.getId() }));
        usql.add(new Condicao("", Operador.IGUAL, filial.getCodigo()));
        // Distinct removes repeated rows, but the same serial can still come back with other
        // column values, which the map check below handles.
        usql.setDistinct(true);

        Sql sql = new Sql(usql);
        sql.executaQuery();
        while (sql.next()) {
            String numeroSerie = sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
            // Only the first row returned for a serial creates a C400. If rows (S, model A) and
            // (S, model B) both arrive, the C400 keeps model A, and a serial already present is
            // left untouched.
            if (registroC010.getRegistroC400().get(numeroSerie) == null) {
                RegistroC400Contribuicoes registroC400 = new RegistroC400Contribuicoes();
                registroC400.setNumeroSerieECF(numeroSerie);
                registroC400.setModeloECF(sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
                registroC400.setNumeroECF(sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
                registroC010.getRegistroC400().put(numeroSerie, registroC400);
            }
        }
        sql.close();
    }

    /**
     * Uses the same filial and inclusive date filters but no operation type filter, so reductions
     * of equipment with no qualifying sales still come back and are dropped below.
     */
    private void processarReducoesZ(RegistroC010 registroC010, Filial filial) {
        USelect usql = new USelect(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(""));
        usql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, getModel().getDataInicial()));
        usql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, getModel().getDataFinal()));
        usql.add(new Condicao("", Operador.IGUAL, filial.getCodigo()));

        Sql sql = new Sql(usql);
        sql.executaQuery();
        while (sql.next()) {
            RegistroC400Contribuicoes registroC400 = registroC010.getRegistroC400().get(sql.getString(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
            if (registroC400 == null) {
                continue;
            }
            LocalDate data = sql.getDate("");
            RegistroC405Contribuicoes registroC405 = new RegistroC405Contribuicoes();
            registroC405.setDataMovimento(data);
            registroC405.setCro(sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            registroC405.setCrz(sql.getInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI("")));
            registroC405.setUltimoCOO(sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
            registroC405.setGrandeTotalFinal(sql.getBigDecimal(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), 2));
            registroC405.setValorVendaBruta(sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2));
            registroC400.getRegistroC405().put(data, registroC405);
        }
        sql.close();
    }
}
