/*
 * Declares, with no fields or default methods, the account, production-order, delivery,
 * reservation, postal-code and integration calls a caller makes against Evlarix. An account is
 * reached either by a Long number paired with a TipoPedidoEvlarix or by a UUID hash, and each
 * method accepts only one of these keys, so callers must hold the right one. Methods that can
 * refuse a request declare the checked UnicoMensagemUsuarioException, which callers must catch or
 * propagate; the rest declare no checked exception.
 */
package Sistema.Remoto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evlarix.agrupador.AgrupamentoConta;
import evlarix.pojo.ConsultaConta;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.ContainerConta;
import evlarix.pojo.OrdemProducaoEvlarix;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.ParametrosProducaoEvlarix;
import evlarix.pojo.RastreioPedidoEvlarix;
import evlarix.pojo.ReservaConta;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.pojo.TravaConta;

import evdemex.helper.transferenciaconta.ItemTransferencia;
import evdemex.helper.transferenciaconta.ParametrosDesunirConta;
import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public interface ClientEvlarix {

	/**
	 * Paged lookup: the page index and page size are plain ints, and the result comes back wrapped
	 * in a ContainerConta rather than as a bare list.
	 */
	public ContainerConta buscarContas(TipoPedidoEvlarix tipoPedido, int paginaAtual, int registrosPorPagina);

	public ContaCliente buscarContaPorId(Long idConta);

	public List<Long> buscarNumerosDasMesasAbertas();

	public ContaClienteTO buscarContaAberta(Long numero, TipoPedidoEvlarix tipoPedido);

	/**
	 * Returns a boxed Boolean rather than a boolean, so unboxing a null result would throw
	 * NullPointerException.
	 */
	public Boolean enviarConta(ContaClienteTO conta); 


	/**
	 * Takes the account hash, the original and destination table numbers and the ItemTransferencia
	 * list to move, plus the PDV serial, service fee and user name, and returns a ContaClienteTO.
	 */
	public ContaClienteTO transferirConta(UUID hashConta, Long numeroMesaOriginal, List<ItemTransferencia> itens, 
			Long numeroMesaDestino, TipoPedidoEvlarix tipoPedido, int pdvSerial, BigDecimal taxaServico, String usuario) throws UnicoMensagemUsuarioException;


	/**
	 * The second parameter is named balcao but accepts any TipoPedidoEvlarix value.
	 */
	public void bloquearConta(Long numero, TipoPedidoEvlarix balcao) throws UnicoMensagemUsuarioException; 

	/**
	 * The next number is requested per order type, and the call can fail with
	 * UnicoMensagemUsuarioException.
	 */
	public Long getProximoNumeroDeContaDoDia(TipoPedidoEvlarix tipoPedido) throws UnicoMensagemUsuarioException; 

	public List<OrdemProducaoEvlarix> buscarListaOrdemProducao(ParametrosProducaoEvlarix params); 

	public List<ContaClienteItem> buscarItensPorHashOp(UUID hashOp); 

	public ContaCliente buscarContaPorHash(UUID hashConta); 

	public void gerarOrdemDeProducaoPorHashConta(UUID hashConta) throws UnicoMensagemUsuarioException;

	public List<ContaClienteItem> buscarItensPorHashConta(UUID uuid);

	public List<ContaCliente> buscarListaDePedidosParaEntrega(); 

	public boolean areYouAlive();

	public ContainerConta buscarDeliveriesParaCarregarNaEntrega(); 

	public void excluirOPPorHashConta(UUID hashConta);

	public List<ContaCliente> buscarListaDeliveryPorCliente(Long idCliente); 

	public List<ContaCliente> buscarListaDeliveryEmAbertoPorCliente(Long idCliente); 

	public String getUsuarioQueFechouAConta(UUID hashConta);

	public boolean isContaFechada(UUID uuid);

	public List<Long> buscarNumerosDasComandasAbertas();

	public List<ContaCliente> buscarListaDeliveryPorEntregador(Long idEntregador);

	public List<ContaCliente> buscarContasPorMesaComanda(Long numeroMesaComanda);

	/**
	 * After idConta and the whole ContaCliente come seven BigDecimal amounts; they share one type,
	 * so swapping two of them still compiles and only the argument order keeps them apart.
	 */
	public void concluirEntrega(Long idConta, ContaCliente conta, BigDecimal cpcl, BigDecimal cpcu, BigDecimal cpcmi, 
			BigDecimal cpcmu, BigDecimal crc, BigDecimal crcm, BigDecimal ca);

	public void setClienteTrote(String cliente, boolean todos, String usuario);

	public int getNumeroDeContasPorCliente(String cpf);

	public List<Long> buscarTodasAsContasAbertas(TipoPedidoEvlarix tipoPedido); 

	public ContaClienteTO buscarUltimoBalcao(); 

	/**
	 * Locks are keyed by number plus TipoPedidoEvlarix, the same pair that getTravaConta and
	 * destravarConta take, while destravarContasDaEstacao takes only a station String.
	 */
	public TravaConta travarConta(Long numeroConta, TipoPedidoEvlarix tipoPedido, String nomeEstacao, TipoEstacaoEvlarix estacao); 

	public void destravarConta(Long numero, TipoPedidoEvlarix tipoPedido);

	public void destravarContasDaEstacao(String estacao);

	public TravaConta getTravaConta(Long numeroConta, TipoPedidoEvlarix tipoPedido); 

	/**
	 * The date arrives both as a String and as a LocalDate, and the two values are passed
	 * independently of each other.
	 */
	public List<ReservaConta> buscarReservasDoDia(String data, LocalDate hoje, TipoPedidoEvlarix tipoPedido); 

	public Long incluirReserva(ReservaConta reserva) throws UnicoMensagemUsuarioException;

	public void excluirReserva(ReservaConta reserva2) throws UnicoMensagemUsuarioException;

	public void alterarReserva(ReservaConta reserva2) throws UnicoMensagemUsuarioException;


    public Cep getCep(String cep);


   /**
    * Registers a postal code with a city id, street, district and user id; juridico is a boolean
    * flag, and the call can fail with UnicoMensagemUsuarioException.
    */
   public Cep cadastrarCep(String cep, Long idCidade, String endereco,String bairro, Long idUsuario, boolean juridico) throws UnicoMensagemUsuarioException;

    public BigDecimal getValorEntrega(String cep, Long idCidade);


    public boolean isRealizaEntrega(String cep);


    public List<String> buscarEnderecosDaCidade(Long cidade);


	/**
	 * Marca a OP como EM_PREPARO no Evlarix.	 
	 */
	public void ordemProducaoEmPreparo(UUID hash);
	
	/**
	 * Marca a OP como PRONTO no Evlarix.	 
	 */
	public void ordemProducaoPronta(UUID hash);
	
	/**
	 * Marca a OP como ITEM_PRONTO no Evlarix.	 
	 */
	public void ordemProducaoItemPronto(UUID hash);


	/**
	 * Returns a boxed Boolean, unlike isContaFechada, which returns a primitive boolean.
	 */
	public Boolean existeOrdemAbertaParaConta(UUID uuidConta);


	/**
	 * Marca a Conta como PRONTO NA EXPEDIÇÃO no Evlarix.
	 */
	public void pedidoConcluirTodasOrdensProducao(UUID hashConta);


	public void pedidoEmEntrega(UUID hashConta, Long idEntregador);


	public void pedidoNaoEntregue(UUID hashConta);


	public void pedidoCancelarEntrega(UUID hashConta);


	public void entregaConcluirTodas();


	public void setNumeroVagaParaRetirada(String numeroVaga, UUID hashConta);


	public boolean isLocal();


	/**
	 * All filter values arrive in a single ParametrosConsultaConta object.
	 */
	public List<ConsultaConta> consultarContas(ParametrosConsultaConta params);


	public ContaCliente integrarConta(ContaCliente conta, String codigoIntegracao, TipoIntegracaoEvlarix tipoIntegracao) throws UnicoMensagemUsuarioException;


	public ContaCliente cancelarContaIntegrada(String codigoIntegracao, TipoIntegracaoEvlarix tipoIntegracao) throws UnicoMensagemUsuarioException;


	/**
	 * Results are keyed by String, for one TipoIntegracaoEvlarix per call.
	 */
	public Map<String, RastreioPedidoEvlarix> getRastreioPedidosIntegrados(TipoIntegracaoEvlarix tipoIntegracao);


	public void marcarContaIntegradaComoImpressa(Long numero, TipoPedidoEvlarix tipoPedido)throws UnicoMensagemUsuarioException;

	/**
	 * runAsService is a flag sent with the user id and name; idUsuario is an Integer here, while
	 * cadastrarCep takes a Long user id.
	 */
	public void fecharConta(UUID hashConta, StatusContaCliente status, Integer idUsuario, String nomeUsuario, boolean runAsService) throws UnicoMensagemUsuarioException;


	public AgrupamentoConta agrupadorGetAgrupamentoConta(UUID uuidConta) throws UnicoMensagemUsuarioException;


	public void marcarContaComoImpressa(UUID hashConta) throws UnicoMensagemUsuarioException;

	/**
	 * Retorna uma lista de orderIds de integracao (ifood, mercafacil), da conta informada
	 */
	public List<String> buscarOrderIdsIntegracao(UUID hashConta);


	/**
	 * unirContas returns the resulting ContaCliente while desunirContas returns nothing; each
	 * takes all of its inputs in one parameter object.
	 */
	public ContaCliente unirContas(ParametrosUnirConta params) throws UnicoMensagemUsuarioException;


	public void desunirContas(ParametrosDesunirConta params) throws UnicoMensagemUsuarioException;

}
