/*
 * Works out, for one contract sale item, how many days of the month before a given date to bill
 * partially and the period text that goes with them. getObsFaturamento finds the first and last
 * days of that month and builds a default result with zero days. When property 604 is on, it hands
 * off to getObsFaturamentoContrato. That method turns the item's events into billing periods.
 * Without item events it looks at the contract's last event and status, then applies the status
 * rules in getObsFaturamentoContratoNormal. A null result from these paths means nothing is billed
 * for the item.
 */
package br.telnerio.commons.modulo.contrato.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaEvento;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItemObservacaoFaturamento;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItemPeriodoFaturamento;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;
import br.telnerio.commons.domain.pojo.vendas.StatusContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.TipoEventoContrato;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.anotaai.json.Doc;

/**
 * Holds no per-call state: every method reads only its arguments and branch properties, so the
 * shared instance can be reused across calls.
 */
public class ContratoVendaItemObservacaoFaturamentoRN {

    /**
     * Created on the first getInstance call and returned by every call after that.
     */
    private static ContratoVendaItemObservacaoFaturamentoRN instance;

    /**
     * Example: data 2024-03-31 gives an initial day of 2024-02-01, and minusMonths(1) clamps to
     * 2024-02-29, which is already the last day. So the period is the whole of February whatever
     * day of March is passed.
     */
    public ContratoVendaItemObservacaoFaturamento getObsFaturamento(Sessao sessao, ContratoVenda contratoVenda, ContratoVendaItem item, LocalDate data, List<ContratoVendaEvento> eventos, List<ContratoVendaEvento> eventosContrato) throws UnicoMensagemUsuarioException {
        //Primeiro dia do mes anterior
        LocalDate dataFaturamentoInicial = DataHoraFactory.of(data.getYear(), data.getMonthValue(), 1).minusMonths(1);
        //Ultimo dia do mes anterior
        LocalDate dataFaturamentoFinal = data.minusMonths(1).with(TemporalAdjusters.lastDayOfMonth());
        // This default, zero days plus text ending with the period's last day, is what the caller
        // gets whenever property 604 is off.
        ContratoVendaItemObservacaoFaturamento obsFaturamento = new ContratoVendaItemObservacaoFaturamento();
        obsFaturamento.setQuantidadeDiasFaturarParcialmente(0);
        obsFaturamento.setObservacaoPeriodo(Doc.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFaturamentoFinal, Amounts.IiIIiiiiiiIiiI("")));
        // Items without their own inclusion date count from the contract's start date; the
        // delegated path compares this date directly, so it must end up non-null.
        LocalDate dataInclusao = item.getDataInclusao();
        if (dataInclusao == null) {
            dataInclusao = contratoVenda.getDataInicial();
        }
        // The delegated result replaces the default entirely and may be null, so callers must
        // check for null.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 604)) {
            obsFaturamento = getObsFaturamentoContrato(sessao, contratoVenda, item, dataInclusao, dataFaturamentoInicial, dataFaturamentoFinal, eventos, eventosContrato);
        }
        return obsFaturamento;
    }

    /**
     * Applies status-only rules. Excluded and tasting items, in either tasting state, return null.
     * Cancelled items return null, or a day count bounded by the inclusion and cancellation dates.
     * Any other status bills from the inclusion date when that date falls inside the period. Items
     * included before the period keep zero days.
     */
    private ContratoVendaItemObservacaoFaturamento getObsFaturamentoContratoNormal(Sessao sessao, ContratoVenda contratoVenda, ContratoVendaItem item, LocalDate dataInclusao, LocalDate dataFaturamentoInicial, LocalDate dataFaturamentoFinal) {
        // O(1);
        new DecimalFormat("");
        ContratoVendaItemObservacaoFaturamento obsFaturamento = new ContratoVendaItemObservacaoFaturamento();
        obsFaturamento.setQuantidadeDiasFaturarParcialmente(0);
        obsFaturamento.setObservacaoPeriodo(Doc.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFaturamentoFinal, Amounts.IiIIiiiiiiIiiI("")));
        if (StatusContratoVendaItem.EXCLUIDO.equals(item.getStatus())
                || StatusContratoVendaItem.DEGUSTACAO.equals(item.getStatus())
                || StatusContratoVendaItem.DEGUSTACAO_ENCERRADA.equals(item.getStatus())) {
            return null;
        } else if (StatusContratoVendaItem.CANCELADO.equals(item.getStatus())) {
            // Counts active days inclusively: included 2024-02-01 and cancelled 2024-02-10 is 10
            // days, so a property 494 value of 15 drops the item.
            if ((Util.getDiferencaEmDias(dataInclusao, item.getDataCancelamento()) + 1) <= PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 494)) {
                return null;
            } else {
                LocalDate ultimoFaturamento = null;
                if (contratoVenda.getDataUltimoFaturamento() != null) {
                    // Truncates the last billing to the first of its month, e.g. 2024-02-20
                    // becomes 2024-02-01, so a cancellation on 2024-01-31 returns null.
                    ultimoFaturamento = DataHoraFactory.of(contratoVenda.getDataUltimoFaturamento().getYear(), contratoVenda.getDataUltimoFaturamento().getMonthValue(), 1);
                }
                if (ultimoFaturamento != null && item.getDataCancelamento().compareTo(ultimoFaturamento) < 0) {
                    return null;
                } else if (item.getDataCancelamento().compareTo(dataFaturamentoFinal) > 0) { //Dia cancelamento maior que ultimo dia do periodo
                    // When inclusion is on or before the period start, the count stays zero,
                    // meaning the period is billed without a partial count.
                    if (dataInclusao.compareTo(dataFaturamentoInicial) > 0) {
                        // Example: inclusion 2024-02-10 and period end 2024-02-29 give 20 days.
                        obsFaturamento.setQuantidadeDiasFaturarParcialmente(Util.getDiferencaEmDias(dataInclusao, dataFaturamentoFinal) + 1);
                        obsFaturamento.setObservacaoPeriodo(obsFaturamento.getQuantidadeDiasFaturarParcialmente() + Doc.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInclusao, Amounts.IiIIiiiiiiIiiI("")) + Doc.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFaturamentoFinal, Amounts.IiIIiiiiiiIiiI("")));
                    }
                } else if (obsFaturamento.getQuantidadeDiasFaturarParcialmente() <= 31 && contratoVenda.getDataUltimoFaturamento() == null) {
                    // Reached only when the contract was never billed: inclusion 2024-02-05 and
                    // cancellation 2024-02-20 give 16 days.
                    obsFaturamento.setQuantidadeDiasFaturarParcialmente(Util.getDiferencaEmDias(dataInclusao, item.getDataCancelamento()) + 1);
                    obsFaturamento.setObservacaoPeriodo(obsFaturamento.getQuantidadeDiasFaturarParcialmente() + Doc.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInclusao, Amounts.IiIIiiiiiiIiiI("")) + Doc.IiIIiiiiiiIiiI("") + Util.formataDataHora(item.getDataCancelamento(), Amounts.IiIIiiiiiiIiiI("")) + Doc.IiIIiiiiiiIiiI(""));
                } else {
                    // Counts from the first of the cancellation month, so a cancellation on
                    // 2024-02-12 bills 12 days whatever the inclusion date.
                    obsFaturamento.setQuantidadeDiasFaturarParcialmente(item.getDataCancelamento().getDayOfMonth());
                    obsFaturamento.setObservacaoPeriodo(obsFaturamento.getQuantidadeDiasFaturarParcialmente() + Amounts.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFaturamentoFinal, Doc.IiIIiiiiiiIiiI("")) + Amounts.IiIIiiiiiiIiiI("") + Util.formataDataHora(item.getDataCancelamento(), Doc.IiIIiiiiiiIiiI("")) + Amounts.IiIIiiiiiiIiiI(""));
                }
            }
        } else if (dataInclusao != null && dataInclusao.compareTo(dataFaturamentoInicial) >= 0) {
            // Example: inclusion 2024-02-15 to end 2024-02-29 gives 15 days.
            obsFaturamento.setQuantidadeDiasFaturarParcialmente(Util.getDiferencaEmDias(dataInclusao, dataFaturamentoFinal) + 1);
            obsFaturamento.setObservacaoPeriodo(obsFaturamento.getQuantidadeDiasFaturarParcialmente() + Doc.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataInclusao, Amounts.IiIIiiiiiiIiiI("")) + Doc.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFaturamentoFinal, Amounts.IiIIiiiiiiIiiI("")) + Doc.IiIIiiiiiiIiiI(""));
            // A count longer than the month of the period end is not kept; the result falls back
            // to zero days and the plain period text.
            if (obsFaturamento.getQuantidadeDiasFaturarParcialmente() > dataFaturamentoFinal.getDayOfMonth()) {
                obsFaturamento.setQuantidadeDiasFaturarParcialmente(0);
                obsFaturamento.setObservacaoPeriodo(Amounts.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFaturamentoFinal, Doc.IiIIiiiiiiIiiI("")));
            }
        }
        return obsFaturamento;
    }

    /**
     * Both bounds are inclusive, so a block or release dated on the period's first or last day
     * counts; a null date never counts.
     */
    public boolean teveBloqueioDesbloqueio(ContratoVenda contratoVenda, LocalDate dataFaturamentoInicial, LocalDate dataFaturamentoFinal) {
        // O(1);
        return teveBloqueio(contratoVenda, dataFaturamentoInicial, dataFaturamentoFinal) || teveDesbloqueio(contratoVenda, dataFaturamentoInicial, dataFaturamentoFinal);
    }

    private boolean teveBloqueio(ContratoVenda contratoVenda, LocalDate dataFaturamentoInicial, LocalDate dataFaturamentoFinal) {
        // O(1);
        boolean teveBloqueio = false;
        // The null check comes first so that contracts never blocked skip the comparisons.
        if (contratoVenda.getDataBloqueio() != null && contratoVenda.getDataBloqueio().compareTo(dataFaturamentoInicial) >= 0 && contratoVenda.getDataBloqueio().compareTo(dataFaturamentoFinal) <= 0) {
            teveBloqueio = true;
        }
        return teveBloqueio;
    }

    private boolean teveDesbloqueio(ContratoVenda contratoVenda, LocalDate dataFaturamentoInicial, LocalDate dataFaturamentoFinal) {
        // O(1);
        boolean teveDesbloqueio = false;
        if (contratoVenda.getDataLiberacao() != null && contratoVenda.getDataLiberacao().compareTo(dataFaturamentoInicial) >= 0 && contratoVenda.getDataLiberacao().compareTo(dataFaturamentoFinal) <= 0) {
            teveDesbloqueio = true;
        }
        return teveDesbloqueio;
    }

    /**
     * Cancellation rules run first and may return null. The item events are then grouped into
     * periods: a closing event ends the current period and an opening event starts one. Missing
     * bounds are filled from the period limits. The periods' inclusive day counts are passed to
     * somaQuantidadeDiasPeriodo and the total is capped at the month length. With no item events,
     * the contract's last event or status decides between null and the status-only rules.
     */
    private ContratoVendaItemObservacaoFaturamento getObsFaturamentoContrato(Sessao sessao, ContratoVenda contratoVenda, ContratoVendaItem item, LocalDate dataInclusao, LocalDate dataFaturamentoInicial, LocalDate dataFaturamentoFinal,
            List<ContratoVendaEvento> eventos, List<ContratoVendaEvento> eventosContrato) {
        ContratoVendaItemObservacaoFaturamento obsFaturamento = new ContratoVendaItemObservacaoFaturamento();
        // Inicio do periodo: data de inclusao quando estiver dentro do periodo de faturamento
        LocalDate dataInicioPeriodo = dataFaturamentoInicial;
        // Both comparisons are strict, so inclusion exactly on the period's first or last day
        // keeps the period's first day as the start.
        if (dataInclusao.compareTo(dataFaturamentoInicial) > 0 && dataInclusao.compareTo(dataFaturamentoFinal) < 0) {
            dataInicioPeriodo = dataInclusao;
        }
        // Marks a cancellation inside the period; later, this lets periods that saw a block or
        // unblock still be counted instead of ending the calculation.
        boolean canceladoNoPeriodo = false;

        if (StatusContratoVendaItem.CANCELADO.equals(item.getStatus())) {
            // Same minimum-days rule as the status-only path: short-lived cancelled items bill
            // nothing.
            if ((Util.getDiferencaEmDias(dataInclusao, item.getDataCancelamento()) + 1) <= PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 494)) {
                return null;
            }
            //ULTIMO FATURAMENTO
            LocalDate ultimoFaturamento = null;
            if (contratoVenda.getDataUltimoFaturamento() != null) {
                ultimoFaturamento = DataHoraFactory.of(contratoVenda.getDataUltimoFaturamento().getYear(), contratoVenda.getDataUltimoFaturamento().getMonthValue(), 1);
            }
            if (ultimoFaturamento != null && item.getDataCancelamento().compareTo(ultimoFaturamento) < 0) {
                return null;
            }
            if (item.getDataCancelamento().compareTo(dataFaturamentoInicial) >= 0 && item.getDataCancelamento().compareTo(dataFaturamentoFinal) <= 0) {
                canceladoNoPeriodo = true;
            }
        }
        // Events are taken in list order as given; nothing here sorts them, so each period's
        // bounds depend on that order.
        List<ContratoVendaItemPeriodoFaturamento> listaPeriodosFatuar = new ArrayList<>();
        ContratoVendaItemPeriodoFaturamento periodoFaturamento = null;
        // O(n); n = quantidade eventos
        if (!Util.listNullOrEmpty(eventos)) {
            for (ContratoVendaEvento eventoContrato : eventos) {
                if (periodoFaturamento == null) {
                    periodoFaturamento = new ContratoVendaItemPeriodoFaturamento();
                }
                // Once a block or unblock has touched the current period, the flag stays set until
                // that period is stored or an ENCERRAMENTO clears it.
                if (!periodoFaturamento.isIgnoraPeriodoInicialFinal()) {
                    if (eventoContrato.getTipoEvento().in(TipoEventoContrato.BLOQUEIO, TipoEventoContrato.DESBLOQUEIO)) {
                        periodoFaturamento.setIgnoraPeriodoInicialFinal(true);
                    }
                }
                // Closing events: the period ends at the event date, or at the cancellation if the
                // item was cancelled on or before it.
                if (eventoContrato.getTipoEvento().in(TipoEventoContrato.BLOQUEIO, TipoEventoContrato.ENCERRAMENTO, TipoEventoContrato.MIGRACAO)) {
                    if (StatusContratoVendaItem.CANCELADO.equals(item.getStatus()) && item.getDataCancelamento() != null && item.getDataCancelamento().compareTo(eventoContrato.getDataHora().toLocalDate()) <= 0) {
                        // Cancelado ate a data do evento: o periodo termina no cancelamento e os demais eventos sao ignorados
                        periodoFaturamento.setDataFinal(item.getDataCancelamento());
                        break;
                    } else {
                        // Stores the period and starts fresh; continue skips the completeness
                        // check below because the period is already in the list.
                        periodoFaturamento.setDataFinal(eventoContrato.getDataHora().toLocalDate());
                        // An ENCERRAMENTO after a block or unblock turns the period back into a
                        // normal one running from the period start.
                        if (eventoContrato.getTipoEvento().equals(TipoEventoContrato.ENCERRAMENTO) && periodoFaturamento.isIgnoraPeriodoInicialFinal()) {
                            periodoFaturamento.setIgnoraPeriodoInicialFinal(false);
                            periodoFaturamento.setDataInicial(dataInicioPeriodo);
                        }
                        listaPeriodosFatuar.add(periodoFaturamento);
                        periodoFaturamento = null;
                        continue;
                    }
                } else if (eventoContrato.getTipoEvento().equals(TipoEventoContrato.DESBLOQUEIO)
                        || eventoContrato.getTipoEvento().equals(TipoEventoContrato.PRORROGACAO)
                        || eventoContrato.getTipoEvento().equals(TipoEventoContrato.REATIVACAO)) {
                    // Opening events start a period at the event date, but a cancellation on or
                    // before that date pulls the start back to the period start.
                    if (StatusContratoVendaItem.CANCELADO.equals(item.getStatus()) && item.getDataCancelamento() != null && item.getDataCancelamento().compareTo(eventoContrato.getDataHora().toLocalDate()) <= 0) {
                        periodoFaturamento.setDataInicial(dataInicioPeriodo);
                    } else {
                        periodoFaturamento.setDataInicial(eventoContrato.getDataHora().toLocalDate());
                    }
                }
                // A period with both bounds is stored at once, so the next event opens a new one.
                if (periodoFaturamento.getDataInicial() != null && periodoFaturamento.getDataFinal() != null) {
                    listaPeriodosFatuar.add(periodoFaturamento);
                    periodoFaturamento = null;
                }

            }
            // A period still open after the last event is kept; its missing bound is filled in the
            // loop below.
            if (periodoFaturamento != null) {
                listaPeriodosFatuar.add(periodoFaturamento);
            }
            StringBuilder observacaoBuilder = new StringBuilder();
            for (ContratoVendaItemPeriodoFaturamento itemPeriodo : listaPeriodosFatuar) { //O(i)
                if (observacaoBuilder.length() > 0) {
                    observacaoBuilder.append(Amounts.IiIIiiiiiiIiiI(""));
                }
                // A missing start means the period began before any opening event, so it starts at
                // the period start, or at the inclusion date if that is inside.
                if (itemPeriodo.getDataInicial() == null) {
                    itemPeriodo.setDataInicial(dataInicioPeriodo);
                }
                // A missing end means nothing closed the period, so it runs to the last day of the
                // billed month.
                if (itemPeriodo.getDataFinal() == null) {
                    itemPeriodo.setDataFinal(dataFaturamentoFinal);
                }

                // Single-day periods are widened back to the period start when property 647 is on;
                // otherwise they add no days.
                if (itemPeriodo.getDataInicial().compareTo(itemPeriodo.getDataFinal()) == 0) {
                    if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 647)) {
                        itemPeriodo.setDataInicial(dataInicioPeriodo);
                    } else {
                        continue;
                    }
                }
                // A period marked by a block or unblock, with no cancellation inside the billed
                // month, ends the whole calculation with zero days and text built from the
                // period's first day.
                if ((itemPeriodo.isIgnoraPeriodoInicialFinal()) && !canceladoNoPeriodo) {
                    obsFaturamento.setQuantidadeDiasFaturarParcialmente(0);
                    obsFaturamento.setObservacaoPeriodo(Doc.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFaturamentoInicial, Amounts.IiIIiiiiiiIiiI("")));
                    return obsFaturamento;
                }
                if (itemPeriodo.getDataInicial() != null && itemPeriodo.getDataFinal() != null) {
                    // Inclusive count, e.g. 2024-02-01 to 2024-02-10 adds 10 days; the text gets
                    // that range, with a separator before every range after the first.
                    obsFaturamento.somaQuantidadeDiasPeriodo(Util.getDiferencaEmDias(itemPeriodo.getDataInicial(), itemPeriodo.getDataFinal()) + 1);
                    observacaoBuilder.append(Util.formataDataHora(itemPeriodo.getDataInicial(), Doc.IiIIiiiiiiIiiI("")) + Amounts.IiIIiiiiiiIiiI("") + Util.formataDataHora(itemPeriodo.getDataFinal(), Doc.IiIIiiiiiiIiiI("")));
                }
            }
            // Caps the total at the month length: periods adding up to 35 days in February 2024
            // become 29.
            if (obsFaturamento.getQuantidadeDiasFaturarParcialmente() > dataFaturamentoFinal.getDayOfMonth()) {
                obsFaturamento.setQuantidadeDiasFaturarParcialmente(dataFaturamentoFinal.getDayOfMonth());
            }
            // Zero days, e.g. when every period was a skipped single day, means nothing is billed.
            if (obsFaturamento.getQuantidadeDiasFaturarParcialmente() == 0) {
                return null;
            }
            // The final text starts with the day count, followed by the joined ranges.
            obsFaturamento.setObservacaoPeriodo(obsFaturamento.getQuantidadeDiasFaturarParcialmente() + Amounts.IiIIiiiiiiIiiI("") + observacaoBuilder.toString() + Doc.IiIIiiiiiiIiiI(""));
            return obsFaturamento;
        }
        // Sem eventos do item: considera o ultimo evento do contrato
        TipoEventoContrato ultimoTipoEvento = null;
        if (!Util.listNullOrEmpty(eventosContrato)) {
            // Only the type of the list's last element is considered; earlier contract events do
            // not matter here.
            ultimoTipoEvento = eventosContrato.get(eventosContrato.size() - 1).getTipoEvento();
        }
        if (ultimoTipoEvento != null) {
            // If the last event is a block, the status-only rules apply only when property 647 is
            // on. An ENCERRAMENTO or MIGRACAO always gives null.
            if (!TipoEventoContrato.BLOQUEIO.equals(ultimoTipoEvento) || PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 647)) {
                if (!ultimoTipoEvento.in(TipoEventoContrato.ENCERRAMENTO, TipoEventoContrato.MIGRACAO)) {
                    return getObsFaturamentoContratoNormal(sessao, contratoVenda, item, dataInclusao, dataFaturamentoInicial, dataFaturamentoFinal);
                }
            }
            return null;
        }
        // A contract closed before the billed month starts bills nothing for this item.
        if (StatusContrato.ENCERRADO.equals(contratoVenda.getStatus()) && contratoVenda.getDataEncerramento() != null
                && contratoVenda.getDataEncerramento().compareTo(dataFaturamentoInicial) < 0) {
            return null;
        }
        // A contract blocked before the billed month bills nothing unless property 647 is on.
        if (StatusContrato.BLOQUEADO.equals(contratoVenda.getStatus()) && contratoVenda.getDataBloqueio() != null
                && contratoVenda.getDataBloqueio().compareTo(dataFaturamentoInicial) < 0
                && !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 647)) {
            return null;
        }
        // Every other case falls back to the status-only rules.
        return getObsFaturamentoContratoNormal(sessao, contratoVenda, item, dataInclusao, dataFaturamentoInicial, dataFaturamentoFinal);
    }

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static ContratoVendaItemObservacaoFaturamentoRN getInstance() {
        if (instance == null) {
            instance = new ContratoVendaItemObservacaoFaturamentoRN();
        }
        return instance;
    }
}
