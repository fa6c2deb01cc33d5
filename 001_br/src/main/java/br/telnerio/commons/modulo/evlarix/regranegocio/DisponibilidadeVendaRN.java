/*
 * Checks whether a product may be sold at a given moment, using the DisponibilidadeVenda schedule
 * linked to it by code. A product with no code, or whose schedule is missing, inactive or has no
 * day map, passes without a check. Otherwise the weekday's entry and its time window decide, and a
 * refusal is reported by throwing UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DiaDisponibilidadeVenda;
import br.telnerio.commons.domain.pojo.DiaSemana;
import br.telnerio.commons.domain.pojo.DisponibilidadeVenda;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.evlarix.dao.DisponibilidadeVendaDAO;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

public class DisponibilidadeVendaRN extends AbstractRegraNegocio<DisponibilidadeVenda, DisponibilidadeVendaDAO> {

	public DisponibilidadeVendaRN() {
		super(new DisponibilidadeVendaDAO());
	}

	@Override
	protected DisponibilidadeVendaDAO getDao() {
		return (DisponibilidadeVendaDAO) super.getDao();
	}

	public List<DisponibilidadeVenda> buscarListaAtivas() {
		return getDao().buscarListaAtivas();
	}

	public DisponibilidadeVenda buscarPorCodigo(Long codigo) {
		return getDao().buscarPorCodigo(codigo);
	}

	public static DisponibilidadeVendaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DisponibilidadeVendaRN.class);
	}

	public void validarDisponibilidade(Produto produto, LocalDateTime dataHora) throws UnicoMensagemUsuarioException {
		// A null product or an empty code means the product has no sales restriction.
		if (produto == null || Util.longNullOuZero(produto.getCodigoDisponibilidade())) {
			return;
		}
		DisponibilidadeVenda disponibilidade = getDao().buscarPorCodigo(produto.getCodigoDisponibilidade());
		if (disponibilidade == null || disponibilidade.isInativo() || disponibilidade.getDias() == null) {
			return;
		}
		// Maps java.time weekdays (Monday 1 to Sunday 7) to ids where Sunday is 1: Monday gives 1
		// % 7 + 1 = 2, Saturday 6 % 7 + 1 = 7, Sunday 7 % 7 + 1 = 1.
		DiaSemana diaSemana = EnumUtils.getPorId(DiaSemana.class, dataHora.getDayOfWeek().getValue() % 7 + 1);
		DiaDisponibilidadeVenda dia = disponibilidade.getDias().get(diaSemana);
		LocalTime hora = dataHora.toLocalTime();
		// A missing or disabled day blocks the sale; a null bound leaves that side open, and both
		// bounds are inclusive, so a sale exactly at the start or end time is allowed.
		if (dia == null || !dia.isHabilitado()
				|| (dia.getHoraInicial() != null && hora.isBefore(dia.getHoraInicial()))
				|| (dia.getHoraFinal() != null && hora.isAfter(dia.getHoraFinal()))) {
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""));
		}
	}
}
