/*
 * Finds the open reservations of a day through ReservaContaDAO, either by name or by whether a
 * clock time falls within each reservation's span. Both lookups run through the DAO held by the
 * rule base, and callers get the pooled instance from getInstance.
 */
package evlarix.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.dao.ReservaContaDAO;
import evlarix.pojo.ReservaConta;

public class ReservaContaRN extends AbstractRegraNegocio<ReservaConta, ReservaContaDAO> {

	public ReservaContaRN() {
		super(new ReservaContaDAO());
	}

	public static ReservaContaRN getInstance() {
		return (ReservaContaRN) PoolRegraNegocio.getInstance().getRegraNegocio(ReservaContaRN.class);
	}

	/**
	 * Reservas não fechadas do dia cujo nome contém o texto informado.
	 */
	public List<ReservaConta> buscarReservasDoDia(String nome, LocalDate data, TipoPedidoEvlarix tipoPedido) {
		// A null name is passed as an empty string, so the DAO never receives null for the name.
		return getDao().buscarReservasDoDia(nome != null ? nome : "", data, tipoPedido);
	}

	/**
	 * Reservas não fechadas do dia que cobrem o horário informado (entre o início e o fim da reserva).
	 */
	public List<ReservaConta> buscarReservasNoHorario(LocalDate data, int hora, int minuto, TipoPedidoEvlarix tipoPedido) {
		// Times are compared as minutes from midnight, so 14:30 gives 14*60+30 = 870.
		int instante = hora * 60 + minuto;
		List<ReservaConta> reservas = new ArrayList<>();
		for (ReservaConta reserva : getDao().buscarReservasDoDia(data, null, tipoPedido)) {
			int inicio = valor(reserva.getHora()) * 60 + valor(reserva.getMinuto());
			// With no end hour the reservation runs to 1440. A null minute counts as 0, so an end
			// of 22 with no minute gives 1320. Both bounds are inclusive.
			int fim = reserva.getHoraFinal() != null ? valor(reserva.getHoraFinal()) * 60 + valor(reserva.getMinutoFinal())
					: 24 * 60;
			if (instante >= inicio && instante <= fim) {
				reservas.add(reserva);
			}
		}
		return reservas;
	}

	/**
	 * Maps a null hour or minute to 0, so a reservation with no start hour starts at midnight.
	 */
	private static int valor(Integer numero) {
		return numero != null ? numero : 0;
	}
}
