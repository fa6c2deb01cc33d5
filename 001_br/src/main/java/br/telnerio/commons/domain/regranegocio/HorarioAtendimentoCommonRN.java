/*
 * Business rules for the service-hours record, which holds an enabled flag and a start and end
 * time for each weekday. getHorarioAtendimento returns the first stored record, or null when none
 * exists. isHorarioAtendimentoValido checks the current date-time from DataHoraFactory against
 * today's window, comparing only the time of day. validarObjeto rejects saving a record in which
 * an enabled day lacks either time. That check matters because the validity check calls
 * toLocalTime on both times of an enabled day, and a null there would raise NullPointerException.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.HorarioAtendimentoCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.HorarioAtendimento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

public class HorarioAtendimentoCommonRN extends AbstractRegraNegocio<HorarioAtendimento, HorarioAtendimentoCommonDAO> {

	public HorarioAtendimentoCommonRN() {
		super(new HorarioAtendimentoCommonDAO());
	}
	
	public HorarioAtendimentoCommonRN(HorarioAtendimentoCommonDAO dao) {
		super(dao);
	}
	
	public static HorarioAtendimentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HorarioAtendimentoCommonRN.class);
	}

	public HorarioAtendimento getHorarioAtendimento() {
		List<HorarioAtendimento> listaHorarioAtendimento = buscarLista();
		
		if (!Util.listNullOrEmpty(listaHorarioAtendimento)) {
			// 3 ^ 3 is 0, so only the first record of the list is used and any further rows are
			// ignored; a null or empty list falls through to return null.
			return listaHorarioAtendimento.get(3 ^ 3);
		}
		
		return null;
	}
	
	/**
	 * Both bounds are inclusive and the date parts of all three arguments are dropped; with a
	 * window of 08:00 to 18:00, both 08:00 and 18:00 match but 18:01 does not.
	 */
	private boolean isHoraNoIntervalo(LocalDateTime horaInicial, LocalDateTime horaFinal, LocalDateTime horaAtual) {
		LocalTime horaIni = horaInicial.toLocalTime();
		LocalTime horaFin = horaFinal.toLocalTime();
		LocalTime hora = horaAtual.toLocalTime();
		
		// retorna true se horaAtual estiver entre o período de horaInicial e horaFinal
		return (hora.compareTo(horaIni) >= 0 && hora.compareTo(horaFin) <= 0);
	}
	
	/**
	 * A null record means no hours are configured and is treated as open at any time. Otherwise
	 * the result is true only when today's flag is set and the current time lies inside that day's
	 * window.
	 */
	public boolean isHorarioAtendimentoValido(HorarioAtendimento ha) {
		
		if (ha != null) {
			// Read once, so the weekday chosen and the time compared come from the same instant.
			LocalDateTime agora = DataHoraFactory.getDataHora();
			
			if (agora.getDayOfWeek().equals(DayOfWeek.SUNDAY)) {
				if (ha.isDomingo()) {
					return this.isHoraNoIntervalo(ha.getHoraInicialDomingo(), ha.getHoraFinalDomingo(), agora);
				}
			} else if (agora.getDayOfWeek().equals(DayOfWeek.MONDAY)) {
				if (ha.isSegunda()) {
					return this.isHoraNoIntervalo(ha.getHoraInicialSegunda(), ha.getHoraFinalSegunda(), agora);
				}
			} else if (agora.getDayOfWeek().equals(DayOfWeek.TUESDAY)) {
				if (ha.isTerca()) {
					return this.isHoraNoIntervalo(ha.getHoraInicialTerca(), ha.getHoraFinalTerca(), agora);
				}
			} else if (agora.getDayOfWeek().equals(DayOfWeek.WEDNESDAY)) {
				if (ha.isQuarta()) {
					return this.isHoraNoIntervalo(ha.getHoraInicialQuarta(), ha.getHoraFinalQuarta(), agora);
				}
			} else if (agora.getDayOfWeek().equals(DayOfWeek.THURSDAY)) {
				if (ha.isQuinta()) {
					return this.isHoraNoIntervalo(ha.getHoraInicialQuinta(), ha.getHoraFinalQuinta(), agora);
				}
			} else if (agora.getDayOfWeek().equals(DayOfWeek.FRIDAY)) {
				if (ha.isSexta()) {
					return this.isHoraNoIntervalo(ha.getHoraInicialSexta(), ha.getHoraFinalSexta(), agora);
				}
			} else if (agora.getDayOfWeek().equals(DayOfWeek.SATURDAY)) {
				if (ha.isSabado()) {
					return this.isHoraNoIntervalo(ha.getHoraInicialSabado(), ha.getHoraFinalSabado(), agora);
				}
			}
			
			// Reached when today's day flag is off, which counts as closed.
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks the days from Sunday through Saturday and throws with the same message for the first
	 * enabled day missing its start or end time. Disabled days may leave both times null. The
	 * operation and session arguments are not consulted.
	 */
	@Override
	public void validarObjeto(int operacao, HorarioAtendimento ha, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (ha.isDomingo()) {
			if (ha.getHoraInicialDomingo() == null || ha.getHoraFinalDomingo() == null) {
				throw new UnicoMensagemUsuarioException(DadoFrancesaItau.IiIIiiiiiiIiiI(""),
						PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			}
		}
		
		if (ha.isSegunda()) {
			if (ha.getHoraInicialSegunda() == null || ha.getHoraFinalSegunda() == null) {
				throw new UnicoMensagemUsuarioException(DadoFrancesaItau.IiIIiiiiiiIiiI(""),
						PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			}
		}
		
		if (ha.isTerca()) {
			if (ha.getHoraInicialTerca() == null || ha.getHoraFinalTerca() == null) {
				throw new UnicoMensagemUsuarioException(DadoFrancesaItau.IiIIiiiiiiIiiI(""),
						PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			}
		}
		
		if (ha.isQuarta()) {
			if (ha.getHoraInicialQuarta() == null || ha.getHoraFinalQuarta() == null) {
				throw new UnicoMensagemUsuarioException(DadoFrancesaItau.IiIIiiiiiiIiiI(""),
						PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			}
		}
		
		if (ha.isQuinta()) {
			if (ha.getHoraInicialQuinta() == null || ha.getHoraFinalQuinta() == null) {
				throw new UnicoMensagemUsuarioException(DadoFrancesaItau.IiIIiiiiiiIiiI(""),
						PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			}
		}
		
		if (ha.isSexta()) {
			if (ha.getHoraInicialSexta() == null || ha.getHoraFinalSexta() == null) {
				throw new UnicoMensagemUsuarioException(DadoFrancesaItau.IiIIiiiiiiIiiI(""),
						PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			}
		}
		
		if (ha.isSabado()) {
			if (ha.getHoraInicialSabado() == null || ha.getHoraFinalSabado() == null) {
				throw new UnicoMensagemUsuarioException(DadoFrancesaItau.IiIIiiiiiiIiiI(""),
						PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
			}	
		}
	}
}
