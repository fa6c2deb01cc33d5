/*
 * Builds the ICatraca implementation for a branch from its ParametrosCatraca, choosing the class
 * by turnstile model. It validates the parameters that model needs before constructing it. A
 * failed check surfaces as UnicoMensagemUsuarioException, with the branch code, and the offending
 * value where there is one, formatted into user-facing text. Models not handled by the switch
 * yield null, so callers must check the result.
 */
package evlarix.catraca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosCatraca;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import java.nio.file.Files;
import java.nio.file.Paths;

import evlarix.microterminal.ListagemItemConta;

public class CatracaFactory {

	public static ICatraca construir(Filial filial) throws UnicoMensagemUsuarioException {
		ParametrosCatraca parametrosCatraca = filial.getParametrosCatraca();

		// A null model makes the enum switch itself throw NullPointerException rather than reach
		// the default branch.
		switch (parametrosCatraca.getCatracaModelo()) {
			case BLANTEC:
				validarNumeracaoInicialFinal(filial.getCodigo(), parametrosCatraca);
				validarDiretorioXml(filial.getCodigo(), parametrosCatraca);
				return new CatracaBlantech(filial, parametrosCatraca.getCatracaNumeroInicial(), parametrosCatraca.getCatracaNumeroFinal(), parametrosCatraca.getCatracaDiretorioXmls());
			case HENRY:
				validarNumeracaoInicialFinal(filial.getCodigo(), parametrosCatraca);
				validarDiretorioXml(filial.getCodigo(), parametrosCatraca);
				return new CatracaHenry(filial, parametrosCatraca.getCatracaNumeroInicial(), parametrosCatraca.getCatracaNumeroFinal(), parametrosCatraca.getCatracaDiretorioXmls(), parametrosCatraca.isCatracaComentarXml());
			// FACTORY_SI skips the numbering check, so its initial and final numbers reach the
			// constructor without validation. Only its directory is checked.
			case FACTORY_SI:
				validarDiretorioXml(filial.getCodigo(), parametrosCatraca);
                return new CatracaFactorySI(filial, parametrosCatraca.getCatracaNumeroInicial(), parametrosCatraca.getCatracaNumeroFinal(), parametrosCatraca.getCatracaDiretorioXmls());
			default:
				return null;
		}
	}

	/**
	 * Requires both bounds to be positive and the final bound to be no lower than the initial one.
	 * For example, 1 to 50 passes, while 10 to 5 fails at the third check. Null bounds are unboxed
	 * by the comparisons and throw NullPointerException.
	 */
	private static void validarNumeracaoInicialFinal(String codigoFilial, ParametrosCatraca parametrosCatraca) throws UnicoMensagemUsuarioException {
		Long numeroInicial = parametrosCatraca.getCatracaNumeroInicial();
		Long numeroFinal = parametrosCatraca.getCatracaNumeroFinal();

		if (numeroInicial <= 0) {
			throw new UnicoMensagemUsuarioException(ListagemItemConta.IiIIiiiiiiIiiI(""), String.format(QrCodePixItau.IiIIiiiiiiIiiI(""), numeroInicial, codigoFilial));
		}

		if (numeroFinal <= 0) {
			throw new UnicoMensagemUsuarioException(ListagemItemConta.IiIIiiiiiiIiiI(""), String.format(QrCodePixItau.IiIIiiiiiiIiiI(""), numeroFinal, codigoFilial));
		}

		if (numeroFinal < numeroInicial) {
			throw new UnicoMensagemUsuarioException(ListagemItemConta.IiIIiiiiiiIiiI(""), String.format(QrCodePixItau.IiIIiiiiiiIiiI(""), numeroFinal, numeroInicial, codigoFilial));
		}
	}

	/**
	 * Rejects a null or empty directory first, then a path that does not exist on the local file
	 * system. Files.exists only tests existence, so a path to a regular file also passes.
	 */
	private static void validarDiretorioXml(String codigoFilial, ParametrosCatraca parametrosCatraca) throws UnicoMensagemUsuarioException {
		final String diretorioXmls = parametrosCatraca.getCatracaDiretorioXmls();

		if (Util.stringNullOrEmpty(diretorioXmls)) {
			throw new UnicoMensagemUsuarioException(ListagemItemConta.IiIIiiiiiiIiiI(""), String.format(QrCodePixItau.IiIIiiiiiiIiiI(""), codigoFilial));
		} else {
			if (!Files.exists(Paths.get(diretorioXmls))) {
				throw new UnicoMensagemUsuarioException(ListagemItemConta.IiIIiiiiiiIiiI(""), String.format(QrCodePixItau.IiIIiiiiiiIiiI(""), codigoFilial, diretorioXmls));
			}
		}
	}

}
