/*
 * Path constants for the entity service under MAPPING. Each constant is a relative sub-path that a
 * resource method pairs with the base mapping. Each value must stay unique, because two identical
 * sub-paths would collide in routing. The constant names do not always mirror their paths exactly,
 * so callers should reference the constants rather than copy literals.
 */
package evdemex.servidor.service;

public class EntidadeServiceURL {

	public static final String MAPPING 									= "/pdv/entidade";
	public static final String GRAVAR_ENTIDADE 							= "/gravarentidade";
	public static final String BUSCAR_ENTIDADE_TELEFONE 				= "/buscarentidadetelefone";
	public static final String BUSCAR_ENTIDADE_CPF 						= "/buscarentidadecpf";

	public static final String LIMITE_CREDITO 							= "/limitecredito";
	public static final String PONTOS_CARTAO_FIDELIDADE 				= "/pontoscartaofidelidade";
	public static final String LISTA_CARTAO_CLIENTE 					= "/listacartaocliente";
	public static final String CLIENTE 									= "/cliente";
	public static final String CLIENTE_DIVIDA 							= "/clientedivida";
	public static final String CLIENTES_RESUMIDO 						= "/clientesresumido";
	public static final String SALDO_PRE_PAGO 							= "/saldopreopago";
	public static final String DOCUMENTOS_PRE_PAGO 						= "/documentosprepago";
	public static final String CADASTRAR_SENHA 							= "/cadastrarsenha";
	public static final String BUSCAR_ENTREGADORES 						= "/buscarentregadores";
	/**
	 * Referenced by name, this constant's path does not include the trailing request suffix that
	 * its name carries.
	 */
	public static final String BUSCAR_ENTIDADE_POR_ID_INTEGRACAO_REQUEST = "/buscarentidadeporidintegracao";
	public static final String BUSCAR_ENTIDADE_POR_ID 					= "/buscarentidadeporid";
	public static final String LISTA_DOCUMENTO_RECEBER 					= "/listadocumentoreceber";
	
	public static final String INSCRICAO_ESTADUAL_CADASTRADA			= "/inscricaoestadualcadastrada";
	
	public static final String DOCUMENTO_PAGAR 							= "/documentopagar";
	public static final String DOCUMENTO_PAGAR_DELUXE 					= "/documentopagardeluxe";
	
	public static final String PRE_PAGO_SENDO_PROCESSADO 				= "/prepagosendoprocessado";
}
