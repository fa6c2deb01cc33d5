/*
 * Business rules for scheduled block or close-out actions on sales contracts, with instances
 * usually taken from the shared pool through getInstance. gravarAgendamento first checks with the
 * DAO that the contract has no active schedule, then stores a new pending entry.
 * executarAgendamento later loads the contract through ContratoVendaRN, applies the block or
 * close-out and records who ran it and when. cancelarAgendamento only flags the entry. Both
 * persist the changed entry with alterar.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ContratoVendaAgendamento;
import br.telnerio.commons.domain.pojo.enuns.TipoAgendamentoContratoVenda;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.telnerio.dao.ContratoVendaAgendamentoDAO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ContratoVendaAgendamentoRN extends AbstractRegraNegocio<ContratoVendaAgendamento, ContratoVendaAgendamentoDAO> {

    /**
     * Each instance gets its own DAO, which is handed to the base class.
     */
    public ContratoVendaAgendamentoRN() {
        super(new ContratoVendaAgendamentoDAO());
    }

    public static ContratoVendaAgendamentoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ContratoVendaAgendamentoRN.class);
    }

    /**
     * Builds a grid of one contract's schedules, filtered by idContrato with an equality condition
     * and given a default ordering.
     */
    public GridControler getGridPorIdContrato(Sessao sessao, Long idContrato) {
        List<ColunaSQL> colunas = new ArrayList<>();
        // The first column passes 0 and false, where every other column passes a width of 80 to
        // 200 and true.
        colunas.add(new ColunaSQL("", StatusPdvEx.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(TotalizadorMDFE.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), 200, true, new String[]{StatusPdvEx.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(TotalizadorMDFE.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), 200, true, new String[]{StatusPdvEx.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(TotalizadorMDFE.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(TotalizadorMDFE.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(TotalizadorMDFE.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(TotalizadorMDFE.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(TotalizadorMDFE.IiIIiiiiiiIiiI(""), "", 80, true));
        colunas.add(new ColunaSQL(StatusPdvEx.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), 200, true, new String[]{TotalizadorMDFE.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(StatusPdvEx.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), 200, true, new String[]{TotalizadorMDFE.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(StatusPdvEx.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), 100, true));

        GridControler grid = new GridControler<>(sessao, this, colunas);
        grid.addReferenciaDefault(new Referencia(StatusPdvEx.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(TotalizadorMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato));
        grid.setOrdemDefault(new Ordem(StatusPdvEx.IiIIiiiiiiIiiI(""), true));
        return grid;
    }

    /**
     * Because the active-schedule check runs first, a contract that already has an active schedule
     * throws before anything is saved.
     */
    public void gravarAgendamento(Sessao sessao, Long idContrato, TipoAgendamentoContratoVenda tipo, Long idUsuario,
                                  LocalDate executarEm, Long idMotivo, String observacao) throws UnicoMensagemUsuarioException {
        verificarSeExisteAgendamentoAtivoPorIdContrato(idContrato);

        // The new entry starts with aplicado false, so it stays pending until executarAgendamento
        // marks it applied. Its registration timestamp comes from DataHoraFactory, not from
        // executarEm.
        ContratoVendaAgendamento bean = new ContratoVendaAgendamento();
        bean.setIdContrato(idContrato);
        bean.setTipo(tipo);
        bean.setIdUsuario(idUsuario);
        bean.setDataHoraRegistro(DataHoraFactory.getDataHora());
        bean.setExecutarEm(executarEm);
        bean.setAplicado(false);
        bean.setIdMotivo(idMotivo);
        bean.setObservacao(observacao);

        gravar(0, bean, sessao);
    }

    /**
     * A null schedule is ignored without error.
     */
    public void executarAgendamento(Sessao sessao, ContratoVendaAgendamento agendamento) throws UnicoMensagemUsuarioException {
        if (agendamento != null) {
            ContratoVenda bean = ContratoVendaRN.getInstance().buscarPorId(agendamento.getIdContrato());
            // Both branches pass the date part of the registration timestamp as the action date,
            // along with the stored motive and note. Any other type, including a null type,
            // changes nothing on the contract but is still marked applied below.
            if (TipoAgendamentoContratoVenda.BLOQUEIO.equals(agendamento.getTipo())) {
                ContratoVendaRN.getInstance().bloquearContrato(sessao, bean, agendamento.getDataHoraRegistro().toLocalDate(),
                        agendamento.getIdMotivo(), agendamento.getObservacao());
            } else if (TipoAgendamentoContratoVenda.ENCERRAMENTO.equals(agendamento.getTipo())) {
                ContratoVendaRN.getInstance().encerrarContrato(sessao, bean, agendamento.getDataHoraRegistro().toLocalDate(),
                        agendamento.getIdMotivo(), agendamento.getObservacao());
            }

            // These fields are set only after the contract call returns, so an exception from
            // bloquearContrato or encerrarContrato leaves the entry unapplied and unsaved.
            agendamento.setAplicado(true);
            agendamento.setIdUsuarioExecucao(sessao.getIdUsuario());
            agendamento.setDataHoraExecucao(DataHoraFactory.getDataHora());

            alterar(agendamento, sessao);
        }
    }

    /**
     * Sets the cancel flag, time and user whatever the aplicado value is. A null schedule is
     * ignored.
     */
    public void cancelarAgendamento(Sessao sessao, ContratoVendaAgendamento agendamento) throws UnicoMensagemUsuarioException {
        if (agendamento != null) {
            agendamento.setCancelado(true);
            agendamento.setDataHoraRegistroCancelamento(DataHoraFactory.getDataHora());
            agendamento.setIdUsuarioCancelamento(sessao.getIdUsuario());

            alterar(agendamento, sessao);
        }
    }

    /**
     * Throws a user-facing exception, built from two message lookups, when the DAO reports an
     * active schedule for the contract.
     */
    public void verificarSeExisteAgendamentoAtivoPorIdContrato(Long idContrato) throws UnicoMensagemUsuarioException {
        if (getDao().existeAgendamentoAtivoPorIdContrato(idContrato)) {
            throw new UnicoMensagemUsuarioException(TotalizadorMDFE.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Passes padrao to the DAO unchanged and returns its contract ids.
     */
    public List<Long> buscarIdsContratosAgendadosWidgetWeb(boolean padrao) {
        return getDao().buscarIdsContratosAgendadosWidgetWeb(padrao);
    }
}
