/*
 * Turns integer status codes from the Sitef client into UniTefException values, logging each
 * message at error level before returning it. The static initializer fills two tables once:
 * erroFluxo holds negative codes from the continuation flow, and erroConfig holds configuration
 * codes 1 to 13. continuaFuncao and configuracao each choose a message lookup and an error type,
 * then hand both to execao, which builds the text and the exception.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.enums.TipoErroTef;
import br.telnerio.tef.domain.exceptions.UniTefException;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SitefErro {

	private final static Logger log = LoggerFactory.getLogger(SitefErro.class);
	private final static Map<Integer, String> erroConfig = new HashMap<Integer, String>();
	private final static Map<Integer, String> erroFluxo = new HashMap<Integer, String>();
	static {
		addErroFluxo();
		addErroConfig();
	}

	private static void addErroConfig() {
		erroConfig.put(1, unnamed.StringCrypt.decrypt(""));
		erroConfig.put(2, unnamed.StringCrypt.decrypt(""));
		erroConfig.put(3, unnamed.StringCrypt.decrypt(""));
		erroConfig.put(6, unnamed.StringCrypt.decrypt(""));
		erroConfig.put(7, unnamed.StringCrypt.decrypt(""));
		erroConfig.put(8, unnamed.StringCrypt.decrypt(""));
		erroConfig.put(9, unnamed.StringCrypt.decrypt(""));
		erroConfig.put(10, unnamed.StringCrypt.decrypt(""));
		erroConfig.put(11, unnamed.StringCrypt.decrypt(""));
		erroConfig.put(12, unnamed.StringCrypt.decrypt(""));
		erroConfig.put(13, unnamed.StringCrypt.decrypt(""));
	}

	private static void addErroFluxo() {
		erroFluxo.put(-1, unnamed.StringCrypt.decrypt(""));
		erroFluxo.put(-2, unnamed.StringCrypt.decrypt(""));
		erroFluxo.put(-3, unnamed.StringCrypt.decrypt(""));
		erroFluxo.put(-4, unnamed.StringCrypt.decrypt(""));
		erroFluxo.put(-5, unnamed.StringCrypt.decrypt(""));
		erroFluxo.put(-6, unnamed.StringCrypt.decrypt(""));
		erroFluxo.put(-40, unnamed.StringCrypt.decrypt(""));
		erroFluxo.put(-41, unnamed.StringCrypt.decrypt(""));
		erroFluxo.put(-41, unnamed.StringCrypt.decrypt(""));
		erroFluxo.put(-43, unnamed.StringCrypt.decrypt(""));
		erroFluxo.put(-50, unnamed.StringCrypt.decrypt(""));
		erroFluxo.put(-100, unnamed.StringCrypt.decrypt(""));
	}

	public SitefErro() {}

	/**
	 * Any positive status gets one fixed message whatever its value. Other codes use erroFluxo
	 * with a default text, so -15 is still classified as CANCELADA_OPERADOR but gets the default
	 * message.
	 */
	public static UniTefException continuaFuncao(int status, String mensagem) {
		return execao(status, mensagem, s -> {
			if (s > 0) {
				return unnamed.StringCrypt.decrypt("");
			}
			return erroFluxo.getOrDefault(s, unnamed.StringCrypt.decrypt(""));
		}, classificarContinuaFuncao(status));

	}

	/**
	 * Every status here is typed NAO_CONFIGURADO, and codes missing from erroConfig get the
	 * default text.
	 */
	public static UniTefException configuracao(int status, String mensagem) {
		return execao(status, mensagem, s -> erroConfig.getOrDefault(s, unnamed.StringCrypt.decrypt("")),
				TipoErroTef.NAO_CONFIGURADO);
	}

	/**
	 * A non-empty mensagem is placed directly before the looked-up text with no separator. The
	 * status code goes into the exception as its decimal string, so -43 becomes "-43".
	 */
	private static UniTefException execao(int status, String mensagem, Function<Integer, String> function,
			TipoErroTef tipo) {
		String msgErro = !mensagem.isEmpty() ? new StringBuilder().insert(0, mensagem)
				.append(function.apply(status)).toString() : function.apply(status);
		log.error(msgErro);
		return new UniTefException(tipo, String.valueOf(status), msgErro);
	}

	/**
	 * Positive codes and -40 count as NEGADA. Codes the switch does not list, such as -3 or -100,
	 * fall through to INTERNO.
	 */
	private static TipoErroTef classificarContinuaFuncao(int status) {
		TipoErroTef tef;
		if (status > 0 || status == -40) {
			tef = TipoErroTef.NEGADA;
		} else {
			switch (status) {
			case -6:
			case -15:
			case -2:
				tef = TipoErroTef.CANCELADA_OPERADOR;
				break;
			case -1:
				tef = TipoErroTef.NAO_CONFIGURADO;
				break;
			case -43:
			case -5:
				tef = TipoErroTef.COMUNICACAO;
				break;
			default:
				tef = TipoErroTef.INTERNO;
			}
		}

		return tef;
	}
}
