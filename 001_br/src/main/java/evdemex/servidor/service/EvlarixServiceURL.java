/*
 * Holds the URL path fragments for the "/evlarix" account, order, delivery, reservation and
 * production-order endpoints as public compile-time String constants. The class has no methods and
 * no state, only these values. Because each is a static final String literal, javac copies the
 * value into every class that references it, so changing a value also means recompiling those
 * classes.
 */
package evdemex.servidor.service;

public class EvlarixServiceURL {
    
    /**
     * Each fragment below starts with "/", so "/evlarix" + "/enviarconta" gives
     * "/evlarix/enviarconta" with no doubled or missing slash.
     */
    public static final String MAPPING = "/evlarix";
    
    /**
     * Each value is the endpoint word run together in lowercase with no separators, and is
     * case-sensitive, so a client must send exactly this string.
     */
    public static final String BUSCAR_CONTAS_ABERTAS_OU_BLOQUEADAS_OU_RESERVADAS = "/buscarcontasabertasoubloqueadasoureservadas";
    public static final String BUSCAR_CONTA_ABERTA = "/buscarcontaaberta";
    public static final String BUSCAR_CONTA_POR_ID = "/buscarcontaporid";
    public static final String ENVIAR_CONTA = "/enviarconta";
    public static final String TRANSFERIR_CONTA = "/transferirconta";
    public static final String BLOQUEAR_CONTA = "/bloquearconta";
    public static final String BUSCAR_LIST_CONTAS_BLOQUEADAS_OU_RESERVADAS = "/buscarlistcontasbloqueadasoureservadas";
    /**
     * The value says "numeros" (plural) while the constant name says NUMERO, so build URLs from
     * the constant rather than retyping the name.
     */
    public static final String BUSCAR_NUMERO_DAS_MESAS_ABERTAS = "/buscarnumerosdasmesasabertas";
    /**
     * The values on this line and the next two do not follow their constant names letter for
     * letter ("reservaconta", "cancelareservaconta", "buscareserva"), so always reference the
     * constants.
     */
    public static final String RESERVAR_CONTA = "/reservaconta";
    public static final String CANCELAR_RESERVA_CONTA = "/cancelareservaconta";
    public static final String BUSCAR_RESERVA = "/buscareserva";
    public static final String BUSCAR_LISTA_ORDEM_PRODUCAO = "/buscarlistaordemproducao";
    public static final String BUSCAR_ITENS_POR_HASH_OP = "/buscaritensporhashop";
    public static final String BUSCAR_CONTA_POR_HASH = "/buscarcontaporhash";
    /**
     * The value contains "de" ("gerarordemdeproducao…"), which the constant name leaves out.
     */
    public static final String GERAR_ORDEM_PRODUCAO_POR_HASH_CONTA = "/gerarordemdeproducaoporhashconta";
    public static final String BUSCAR_ITENS_POR_HASH_CONTA = "/buscaritensporhashconta";
    public static final String BUSCAR_LISTA_DE_PEDIDOS_PARA_ENTREGA = "/buscarlistadepedidosparaentrega";
    public static final String GET_PROXIMO_NUMERO_DE_CONTA_DO_DIA = "/getproximonumerodecontadodia";
    /**
     * A fixed liveness-check fragment, kept with the account fragments under the same mapping.
     */
    public static final String ARE_YOU_ALIVE = "/areyoualive";
    public static final String BUSCAR_DELIVERIES_PARA_CARREGAR_NA_ENTREGA = "/buscardeliveriesparacarregarnaentrega";
    public static final String EXCLUIR_OP_POR_HASH_CONTA = "/excluiropporhashconta";
    public static final String GET_VALOR_ENTREGA = "/getvalorentrega";
    public static final String CADASTRAR_CEP_COM_VALOR_DE_ENTREGA = "/cadastrarcepcomvalordeentrega";
    public static final String GET_CEP = "/getcep";
    public static final String BUSCAR_LISTA_DELIVERY_POR_CLIENTE = "/buscarlistadeliveryporcliente";
    public static final String BUSCAR_LISTA_DELIVERY_POR_ENTREGADOR = "/buscarlistadeliveryporentregador";
    public static final String BUSCAR_LISTA_DELIVERY_EM_ABERTO_POR_CLIENTE = "/buscarlistadeliveryemabertoporcliente";
    public static final String GET_USUARIO_QUE_FECHOU_A_CONTA = "/getusuarioquefechouaconta";
    /**
     * Fragments prefixed IS_ or GET_ follow the same lowercase scheme, so "/iscontafechada" keeps
     * the verb joined to the rest.
     */
    public static final String IS_CONTA_FECHADA = "/iscontafechada";
    public static final String BUSCAR_NUMEROS_DAS_COMANDAS_ABERTAS = "/buscarnumerosdascomandasabertas";
    public static final String IS_REALIZA_ENTREGA = "/isrealizaentrega";
    public static final String CONCLUIR_ENTREGA = "/concluirentrega";
    public static final String SET_CLIENTE_TROTE = "/setclientetrote";
    public static final String SET_STATUS_MESA = "/setstatusmesa";
    public static final String GET_NUMERO_DE_CONTAS_POR_CLIENTE = "/getnumerodecontasporcliente";
    public static final String BUSCAR_TODAS_AS_CONTAS_ABERTAS = "/buscartodasascontasabertas";
    public static final String BUSCAR_ULTIMO_BALCAO = "/buscarultimobalcao";
    public static final String TRAVAR_CONTA = "/travarconta";
    public static final String DESTRAVAR_CONTA = "/destravarconta";
    public static final String DESTRAVAR_CONTAS_ESTACAO = "/destravarcontasestacao";
    public static final String GET_TRAVA_CONTA = "/gettravaconta";
    public static final String PEDIDO_CONCLUIR_TODAS_ORDENS_PRODUCAO = "/pedidoconcluirtodasordensproducao";
    public static final String BUSCAR_RESERVAS_DO_DIA = "/buscarreservasdodia";
    
    /**
     * Reservation fragments: include, delete, change, and close-if-present. Their values follow
     * the lowercased names exactly, unlike the earlier reservation constants.
     */
    public static final String INCLUIR_RESERVA = "/incluirreserva";
    public static final String EXCLUIR_RESERVA = "/excluirreserva";
    public static final String ALTERAR_RESERVA = "/alterarreserva";
    public static final String FECHAR_RESERVA_CASO_EXISTA = "/fecharreservacasoexista";
    
    
    /**
     * Postal-code and address fragments. CADASTRAR_CEP is a separate path from
     * CADASTRAR_CEP_COM_VALOR_DE_ENTREGA, so the two never collide.
     */
    public static final String CADASTRAR_CEP = "/cadastrarcep";
    public static final String BUSCAR_ENDERECOS_DA_CIDADE = "/buscarenderecosdacidade";
    public static final String GET_RASTREIO_PEDIDOS_INTEGRADOS = "/getrastreiopedidosintegrados";
    
    /**
     * Production-order status fragments for "in preparation" and "ready";
     * ORDEM_PRODUCAO_ITEM_PRONTO further down covers a single item.
     */
    public static final String ORDEM_PRODUCAO_EM_PREPARO = "/ordemproducaoempreparo";
    public static final String ORDEM_PRODUCAO_PRONTA = "/ordemproducaopronta";
    
    /**
     * Delivery state fragments: out for delivery, not delivered, cancelled, and conclude-all.
     */
    public static final String PEDIDO_EM_ENTREGA = "/pedidoementrega";
    public static final String PEDIDO_NAO_ENTREGUE = "/pedidonaoentregue";
    public static final String PEDIDO_CANCELAR_ENTREGA = "/pedidocancelarentrega";
    public static final String ENTREGA_CONCLUIR_TODAS = "/entregaconcluirtodas";
    
    public static final String SET_NUMERO_VAGA_PARA_RETIRADA = "/setnumerovagapararetirada";
    
    /**
     * Fragments for querying, integrating, cancelling, printing and closing accounts.
     */
    public static final String CONSULTAR_CONTAS = "/consultarcontas";
    public static final String INTEGRAR_CONTA = "/integrarconta";
    public static final String CANCELAR_CONTA_INTEGRADA = "/cancelarcontaintegrada";
    public static final String MARCAR_CONTA_INTEGRADA_COMO_IMPRESSA = "/marcarcontaintegradacomoimpressa";
    public static final String FECHAR_CONTA = "/fecharconta";
    public static final String ORDEM_PRODUCAO_ITEM_PRONTO = "/ordemproducaoitempronto";
    public static final String EXISTE_ORDEM_ABERTA_PARA_CONTA = "/existeordemabertaparaconta";
    
    /**
     * Fragments for grouping, printing, merging and splitting accounts, and for looking up
     * integration order ids.
     */
    public static final String AGRUPADOR_GET_AGRUPAMENTO_CONTA = "/agrupadorgetagrupamentoconta";
    public static final String MARCAR_CONTA_COMO_IMPRESSA = "/marcarcontacomoimpressa";
    public static final String BUSCAR_CONTAS_POR_MESA_COMANDA = "/buscarcontaspormesacomanda";
    public static final String BUSCAR_ORDER_IDS_INTEGRACAO = "/buscarorderidsintegracao";
    public static final String UNIR_CONTAS = "/unircontas";
    public static final String DESUNIR_CONTAS = "/desunircontas";

}
