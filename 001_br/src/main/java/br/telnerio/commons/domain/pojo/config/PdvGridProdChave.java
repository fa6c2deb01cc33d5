/*
 * Integer config keys for the PDV product grid, each built at class load with a default given as
 * the AND of two hex literals. The private constructor prevents instances.
 */
package br.telnerio.commons.domain.pojo.config;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;

/**
 * Chaves para as configs do grid de prod do PDV.
 */
public class PdvGridProdChave extends ConfigChaves {

	/**
	 * Impedir que seja feita a instanciação desta classe.
	 */
	private PdvGridProdChave() {
	}

	/**
	 * 0x28ff & 0x57be = 0xbe, which is 190.
	 */
	public static final ConfigInteger TAM_CODIGO = integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Integer.valueOf((0x28ff&0x57be)));

	/**
	 * 0x3f6 & 0x7dfd = 0x1f4, which is 500.
	 */
	public static final ConfigInteger TAM_DESCRICAO = integer(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Integer.valueOf((0x3f6&0x7dfd)));

	/**
	 * 0x3d & 0x6f = 0x2d, which is 45.
	 */
	public static final ConfigInteger TAM_UNIDADE = integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Integer.valueOf((0x3d&0x6f)));

	/**
	 * 0x41fe & 0x3e8d = 0x8c, which is 140.
	 */
	public static final ConfigInteger TAM_PRECO = integer(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Integer.valueOf((0x41fe&0x3e8d)));

	/**
	 * 0x75 & 0x6e = 0x64, which is 100.
	 */
	public static final ConfigInteger TAM_TRIBUTACAO = integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Integer.valueOf((0x75&0x6e)));

	/**
	 * 0x3c & 0x6b = 0x28, which is 40.
	 */
	public static final ConfigInteger TAM_IAT = integer(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Integer.valueOf((0x3c&0x6b)));

	/**
	 * 0x7a & 0x2d = 0x28, which is 40.
	 */
	public static final ConfigInteger TAM_IPPT = integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Integer.valueOf((0x7a&0x2d)));

	/**
	 * 0x9cc & 0x76bf = 0x8c, which is 140.
	 */
	public static final ConfigInteger TAM_NCM = integer(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Integer.valueOf((0x9cc&0x76bf)));

	/**
	 * 0x7c & 0x7b = 0x78, which is 120.
	 */
	public static final ConfigInteger TAM_CEST = integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Integer.valueOf((0x7c&0x7b)));

	/**
	 * 0x65b6 & 0x1adf = 0x96, which is 150.
	 */
	public static final ConfigInteger TAM_PONTO_RESGATE = integer(ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), Integer.valueOf((0x65b6&0x1adf)));

	/**
	 * 0x2e97 & 0x51fe = 0x96, which is 150, the same as TAM_PONTO_RESGATE.
	 */
	public static final ConfigInteger TAM_ESTOQUE = integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Integer.valueOf((0x2e97&0x51fe)));

}
