/*
 * Checks that TipoOrdemServicoEventoCommonRN.validarObjeto rejects operation 2, the deletion, with
 * a UnicoMensagemUsuarioException for every id taken from a TipoOrdemServicoEventoEnum constant.
 * It accepts an id outside the enum, and it lets an enum id through for operation codes 0 and 1.
 */
package br.telnerio.commons.domain.regranegocio;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.TipoOrdemServicoEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdemServicoEventoEnum;

/** The built-in service order events (the enum's rows) cannot be deleted; the user's own ones can. */
class TipoOrdemServicoEventoCommonRNTest {

	/**
	 * Builds an event that carries only an id, because the id is the only thing these checks vary.
	 */
	private static TipoOrdemServicoEvento evento(long id) {
		TipoOrdemServicoEvento evento = new TipoOrdemServicoEvento();
		evento.setId(id);
		return evento;
	}

	@Test
	void exclusaoSoDeEventoCriadoPeloUsuario() {
		TipoOrdemServicoEventoCommonRN rn = TipoOrdemServicoEventoCommonRN.getInstance();
		// Looping over values() covers any constant later added to the enum without changing the
		// test, and the constant's name becomes the failure message.
		for (TipoOrdemServicoEventoEnum padrao : TipoOrdemServicoEventoEnum.values()) {
			assertThrows(UnicoMensagemUsuarioException.class, () -> rn.validarObjeto(2, evento(padrao.getId()), null), padrao.name());
		}
		// The test relies on 50 not being the id of any enum constant.
		assertDoesNotThrow(() -> rn.validarObjeto(2, evento(50L), null));
		assertDoesNotThrow(() -> rn.validarObjeto(0, evento(TipoOrdemServicoEventoEnum.PAUSA.getId()), null), "inclusao nao e barrada");
		assertDoesNotThrow(() -> rn.validarObjeto(1, evento(TipoOrdemServicoEventoEnum.PAUSA.getId()), null), "alteracao nao e barrada");
	}
}
