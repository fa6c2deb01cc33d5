/*
 * Records timeline events for sales contracts and reads them back grouped per contract.
 * gravarEvento builds an observation text whose layout depends on the event type, stamps the event
 * with the current date-time and the session user, and persists it through the inherited incluir.
 * buscarEventosContratosPorIdDataTipo fetches events from the DAO by store, date range and type,
 * groups them by contract id and drops extension events that do not directly follow a kept block,
 * closure or migration. Callers obtain the shared instance through getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ContratoVendaEventoCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaEvento;
import br.telnerio.commons.domain.pojo.vendas.MotivoEncerramentoContrato;
import br.telnerio.commons.domain.pojo.vendas.TipoEventoContrato;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ContratoVendaEventoCommonRN
		extends AbstractRegraNegocio<ContratoVendaEvento, ContratoVendaEventoCommonDAO> {

	/**
	 * Construtor padrão e default
	 */
	public ContratoVendaEventoCommonRN() {
		// The default constructor creates its own DAO; the other constructor lets a caller supply
		// one.
		super(new ContratoVendaEventoCommonDAO());
	}

	/**
	 * Construtor com DAO como parâmetro
	 *
	 * @param dao
	 */
	public ContratoVendaEventoCommonRN(ContratoVendaEventoCommonDAO dao) {
		super(dao);
	}


	// ============================================================================================
	// = M É T O D O S   P E R S O N A L I Z A D O S ============================================
	// ============================================================================================
    /**
     * Grava um evento
     * @param sessao
     * @param contrato
     * @param tipoEvento
     * @param observacao
     * @throws UnicoMensagemUsuarioException
     */
	public void gravarEvento(Sessao sessao
			, ContratoVenda contrato
			, TipoEventoContrato tipoEvento
			, String observacao) throws UnicoMensagemUsuarioException {
		// Passes a null motive, so no motive is looked up, no motive text is added and the stored
		// motive id is null.
		gravarEvento(sessao, contrato, tipoEvento, null, observacao);
	}

    /**
     * Grava um evento
     * @param sessao
     * @param contrato
     * @param tipoEvento
     * @param idMotivo
     * @param observacao
     * @throws UnicoMensagemUsuarioException
     */
	public void gravarEvento(Sessao sessao
			, ContratoVenda contrato
			, TipoEventoContrato tipoEvento
			, Long idMotivo
			, String observacao) throws UnicoMensagemUsuarioException {
		MotivoEncerramentoContrato motivo = null;

        // Busca o motivo
        if (idMotivo != null) {
            motivo = MotivoEncerramentoContratoCommonRN.getInstance().buscarPorId(idMotivo);
        }

		String textoObservacao;
		// tipoEvento must not be null, since a switch on a null enum throws NullPointerException.
		switch (tipoEvento) {
			case BLOQUEIO:
                // Block text is prefix, contract code, separator, then the caller's observation,
                // or nothing when it is null or empty.
                textoObservacao = new StringBuilder(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))
                        .append(contrato.getCodigo())
                        .append(DotzOptinRequest.IiIIiiiiiiIiiI(""))
                        .append(Util.stringNullOrEmpty(observacao) ? ""
                                : observacao)
                        .toString();
				break;

            case DESBLOQUEIO:
                // Unblock text ignores observacao and ends with the contract's block date,
                // formatted with the pattern from the helper call.
                textoObservacao = new StringBuilder(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))
                        .append(contrato.getCodigo())
                        .append(DotzOptinRequest.IiIIiiiiiiIiiI(""))
                        .append(Util.formataDataHora(contrato.getDataBloqueio(), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")))
                        .toString();
                break;

            case ENCERRAMENTO:
                // Closure text adds the motive description only when a motive was found, and the
                // observation only when it is not empty, each behind its own prefix piece.
                textoObservacao = new StringBuilder(DotzOptinRequest.IiIIiiiiiiIiiI(""))
                        .append(contrato.getCodigo())
                        .append(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))
                        .append(motivo != null ? new StringBuilder(DotzOptinRequest.IiIIiiiiiiIiiI(""))
                                .append(motivo.getDescricao()).toString() : "")
                        .append(!Util.stringNullOrEmpty(observacao) ? new StringBuilder(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))
                                .append(observacao).toString() : "").toString();
                break;

            case REATIVACAO:
                // Built exactly like the closure text.
                textoObservacao = new StringBuilder(DotzOptinRequest.IiIIiiiiiiIiiI(""))
                        .append(contrato.getCodigo())
                        .append(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))
                        .append(motivo != null ? new StringBuilder(DotzOptinRequest.IiIIiiiiiiIiiI(""))
                                .append(motivo.getDescricao()).toString() : "")
                        .append(!Util.stringNullOrEmpty(observacao) ? new StringBuilder(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))
                                .append(observacao).toString() : "").toString();
                break;

            case PRORROGACAO:
                // Extension text carries only the contract code and ignores both motive and
                // observation.
                textoObservacao = new StringBuilder(DotzOptinRequest.IiIIiiiiiiIiiI(""))
                        .append(contrato.getCodigo())
                        .append(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))
                        .toString();
                break;

            default:
                // Any other type, such as MIGRACAO, gets a fixed text without the contract code.
                textoObservacao = DotzOptinRequest.IiIIiiiiiiIiiI("");
                break;

        }

		ContratoVendaEvento evento = new ContratoVendaEvento();
		evento.setIdContrato(contrato.getId());
        // The timestamp comes from DataHoraFactory, not from the caller.
        evento.setDataHora(DataHoraFactory.getDataHora());
        evento.setIdUsuario(sessao.getIdUsuario());
        evento.setTipoEvento(tipoEvento);
        evento.setObservacao(textoObservacao);
        // The id is stored as received, even for types whose text does not use the motive.
        evento.setIdMotivoEncerramentoContrato(idMotivo);
        incluir(evento, sessao);
	}

    /**
     * Busca a lista de eventos de contratos de venda por intervalo de data e tipo
     * @param idsLoja
     * @param dataInicial
     * @param dataFinal
     * @param tipos
     * @return eventos agrupados por contrato
     */
	public Map<Long, List<ContratoVendaEvento>> buscarEventosContratosPorIdDataTipo(Long[] idsLoja
            , LocalDate dataInicial
            , LocalDate dataFinal
            , Integer... tipos) {
        Map<Long, List<ContratoVendaEvento>> mapaEventos = new HashMap<>();
        List<ContratoVendaEvento> listaEventos = getDao().buscarEventosContratosPorIdDataTipo(idsLoja, dataInicial, dataFinal, tipos);

        // A null or empty DAO result yields an empty map, never null.
        if (!Util.listNullOrEmpty(listaEventos)) {
            // groupingBy keeps each contract's events in DAO order, and the filter below depends
            // on that order. Contract keys sit in a HashMap, so their iteration order is
            // unspecified.
            for (Map.Entry<Long, List<ContratoVendaEvento>> eventos : listaEventos
                    .stream()
                    .collect(Collectors.groupingBy(ContratoVendaEvento::getIdContrato))
                    .entrySet()) {
                List<ContratoVendaEvento> eventosFiltrados = new ArrayList<>();

                // Para cada evento, valida a prorrogação
                TipoEventoContrato tipoAnterior = null;
                // Example: BLOQUEIO, PRORROGACAO, PRORROGACAO, DESBLOQUEIO, PRORROGACAO keeps
                // BLOQUEIO, PRORROGACAO, DESBLOQUEIO. The second extension follows a kept
                // extension, and the last follows an unblock.
                for (ContratoVendaEvento evento : eventos.getValue()) {
                    // A prorrogação somente é adicionada caso o último evento adicionado seja bloqueio, encerramento ou migração
                    // Prorrogações descartadas não alteram o último evento considerado
                    // Os demais eventos são sempre adicionados
                    if (!evento.getTipoEvento().equals(TipoEventoContrato.PRORROGACAO)) {
                        eventosFiltrados.add(evento);
                    } else {
                        if (tipoAnterior != null
                                && tipoAnterior.in(TipoEventoContrato.BLOQUEIO
                                , TipoEventoContrato.ENCERRAMENTO
                                , TipoEventoContrato.MIGRACAO)) {
                            eventosFiltrados.add(evento);
                        } else {
                            // Skipping here leaves tipoAnterior unchanged, so a later extension is
                            // still judged against the last kept event.
                            continue;
                        }
                    }

                    // A kept extension becomes the previous type, which makes an extension
                    // directly after it be dropped.
                    tipoAnterior = evento.getTipoEvento();
                }

                // A contract whose events were all dropped extensions still gets a key, with an
                // empty list.
                mapaEventos.put(eventos.getKey(), eventosFiltrados);
            }
        }

        return mapaEventos;
    }

	/**
	 * Método estático para instância única e unificada ao framework
	 *
	 * @return instancia única desta classe
	 */
	public static ContratoVendaEventoCommonRN getInstance() {
		// Returns the pooled instance for this class, so callers share one object instead of
		// creating their own.
		return (ContratoVendaEventoCommonRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(ContratoVendaEventoCommonRN.class);
	}

}
