/*
 * Constant config keys for the PDV, each built at class load through the ConfigChaves factories,
 * with names taken from static helper calls. The private constructor prevents instances.
 */
package br.telnerio.commons.domain.pojo.config;

import br.telnerio.commons.core.prompt.PromptControler;

import evlarix.unipluspos.CacheTemporario;

/**
 * Chaves para a config do PDV.
 */
public class PdvChave extends ConfigChaves {

	/**
	 * Impedir que seja feita a instanciação desta classe.
	 */
	private PdvChave() {
	}

	/**
	 * (3>>2) evaluates to 0.
	 */
	public static final ConfigInteger NUMERO = integer(PromptControler.IiIIiiiiiiIiiI(""), Integer.valueOf((3>>2)));

	public static final ConfigString FILIAL = string(CacheTemporario.IiIIiiiiiiIiiI(""), "");

	/**
	 * Defaults to false.
	 */
	public static final ConfigBoolean MODO_REDE = bool(PromptControler.IiIIiiiiiiIiiI(""), false);

	/**
	 * (5>>1) evaluates to 2.
	 */
	public static final ConfigInteger TIPO_SERVIDOR = integer(CacheTemporario.IiIIiiiiiiIiiI(""), Integer.valueOf((5>>1)));

	/**
	 * The key name and the default both come from helper calls.
	 */
	public static final ConfigString IP_SERVIDOR = string(PromptControler.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""));

	/**
	 * The one-argument overload gives a default of 0.
	 */
	public static final ConfigInteger PORTA_SERVIDOR = integer(PromptControler.IiIIiiiiiiIiiI(""));

	/**
	 * The one-argument overload gives an empty-string default.
	 */
	public static final ConfigString MAC_ADDRESS = string(CacheTemporario.IiIIiiiiiiIiiI(""));

	public static final ConfigString CONTA_WEB = string(PromptControler.IiIIiiiiiiIiiI(""));

	public static final ConfigString CHAVE_ACESSO_WEB = string(CacheTemporario.IiIIiiiiiiIiiI(""));

	/**
	 * (4^5)!=0 is 1!=0, so the default is true.
	 */
	public static final ConfigBoolean ATUALIZAR_BASE = bool(PromptControler.IiIIiiiiiiIiiI(""), (4^5)!=0);

	/**
	 * (2^3)!=0 is 1!=0, so the default is true.
	 */
	public static final ConfigBoolean ATUALIZAR_VERSAO_WEB = bool(CacheTemporario.IiIIiiiiiiIiiI(""), (2^3)!=0);

	/**
	 * Defaults to false.
	 */
	public static final ConfigBoolean NUMERO_VALIDADO = bool(PromptControler.IiIIiiiiiiIiiI(""), false);

	/**
	 * 0x6fff & 0x30fb keeps the shared bits, 0x20fb, which is 8443.
	 */
	public static final ConfigInteger PORTA_SERVIDOR_SECUNDARIO = integer(CacheTemporario.IiIIiiiiiiIiiI(""), Integer.valueOf((0x6fff&0x30fb)));

}
