/*
 * Business rule for exchanging data with an external device. Both import and export create a new
 * ApogeusMobile on every call and delegate to it. Export fills in missing period bounds before
 * forwarding its many boolean selection flags.
 */
package br.telnerio.desktop.modulo.dispositivoexterno.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoDispositivoExterno;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.dispositivoexterno.regranegocio.DispositivoExterno;

import java.time.LocalDate;
import java.util.HashMap;

public class DispositivoExternoRN extends AbstractRegraNegocioSimplificada
{
	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static DispositivoExternoRN classeInstance;

	public static DispositivoExternoRN getInstance()
	{
		if (classeInstance == null)
		{
			classeInstance = new DispositivoExternoRN();
		}

		return classeInstance;
	}

	public HashMap<Long, HashMap<String, Object>> importar(Sessao sessao, TipoDispositivoExterno tipoDispositivoExterno, Remessa remessa) throws UnicoMensagemUsuarioException
	{
		// Returns the map built by importaTabelas, keyed by Long, whose values are maps from
		// String names to values.
		return new ApogeusMobile().importaTabelas(sessao, remessa);
	}

	public Remessa exportar(Sessao sessao, TipoDispositivoExterno tipoDispositivoExterno, LocalDate dataInicial, LocalDate dataFinal, boolean atualizarCad, boolean atualizarGiros, boolean atualizarCredenciados,
					boolean atualizarDevolucao, boolean atualizarBandeiras, boolean atualizarDebitoEncargo, boolean atualizarTipoGiro, boolean atualizarFaturas, boolean atualizarGrupoAjusteComercial,
					boolean atualizarAjusteComercial, boolean atualizarModelosAjuste, boolean atualizarParametros, boolean atualizarTabelaComercial) throws UnicoMensagemUsuarioException
	{
		// A fresh instance per call, so no device object is shared between exports.
		DispositivoExterno dispositivoExterno = new ApogeusMobile();

		// Sem datas informadas, o período abrange de 1900 a 2200
		LocalDate inicial = dataInicial != null ? dataInicial : DataHoraFactory.of(1900, 1, 1);
		// Each bound defaults on its own: a call with only dataFinal runs from 1900-01-01 to that
		// date, and a call with only dataInicial runs from that date to 2200-11-30.
		LocalDate fim = dataFinal != null ? dataFinal : DataHoraFactory.of(2200, 11, 30);

		// The flags are passed by position in the same order they are declared. Because all of
		// them are boolean, swapping two here would compile and send the wrong selections.
		return dispositivoExterno.exportar(sessao
						, inicial
						, fim
						, atualizarCad
						, atualizarGiros
						, atualizarCredenciados
						, atualizarDevolucao
						, atualizarBandeiras
						, atualizarDebitoEncargo
						, atualizarTipoGiro
						, atualizarFaturas
						, atualizarGrupoAjusteComercial
						, atualizarAjusteComercial
						, atualizarModelosAjuste
						, atualizarParametros
						, atualizarTabelaComercial
		);

	}
}
