/*
 * Forwards PDV operations to a remote server. Each method wraps its arguments in a request object,
 * or sends an empty StatelessRequest when it has none, and passes that object to one of the typed
 * helpers inherited from ClientSpring, such as getObjeto, getList, getMap, getBoolean or consumir.
 * The first argument of each helper call is a value from
 * TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi or TotalizaPromocaoFinalizador.IIiiIiiIIiIi. The Ex
 * helper forms are used where the method declares UnicoMensagemUsuarioException, so that exception
 * reaches the caller. The status exchange and the logout share one lock around the user's login
 * flag, and the two PosIntegrado lookups fall back to the local PosIntegradoRN when the remote
 * call fails.
 */
package Sistema.Remoto;

import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;
import Sistema.Remoto.Util.PingUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.AnexoEmail;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.FilaPDV;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.domain.pojo.replicador.ReplicadorLog;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoRequest;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evlarix.pojo.ContaCliente;

import evdemex.RetornoImpressao;
import evdemex.dto.pdv.AtualizaEstoqueRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;
import evdemex.dto.pdv.BuscaOperacaoRequest;
import evdemex.dto.pdv.BuscaVasilhameRequest;
import evdemex.dto.pdv.ContaClientePendenteRequest;
import evdemex.dto.pdv.CorrigeMovimentoRequest;
import evdemex.dto.pdv.DocumentoReceberRequest;
import evdemex.dto.pdv.EmailRequest;
import evdemex.dto.pdv.FilaPDVRequest;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.dto.pdv.ImagemProdutoRequest;
import evdemex.dto.pdv.InclusaoVasilhameRequest;
import evdemex.dto.pdv.LogOutRequest;
import evdemex.dto.pdv.OperacaoCreditoRequest;
import evdemex.dto.pdv.OperacaoCreditoResponse;
import evdemex.dto.pdv.OperacaoTrocaRequest;
import evdemex.dto.pdv.OperacaoTrocaResponse;
import evdemex.dto.pdv.PesquisarVendasRequest;
import evdemex.dto.pdv.PromocaoQuotaRequest;
import evdemex.dto.pdv.PromocaoQuotaResponse;
import evdemex.dto.pdv.ReplicadorLogRequest;
import evdemex.dto.pdv.SaldoEstoqueRequest;
import evdemex.dto.pdv.SaldoEstoqueResponse;
import evdemex.dto.pdv.SubstituirDocumentoRequest;
import evdemex.pojo.DocumentoReceber;
import evdemex.pojo.ParametrosServidorPdv;
import evdemex.servidor.StatusServidor;

/**
 * Implementa Cliente Remoto para acesso a Servidor Pdv Via Spring
 *
 */
public class ClientPdvSpring extends ClientSpring implements ClientPdv {

	/**
	 * Replication client built by each constructor alongside this one and handed out by
	 * getClientReplicacao; being final, it is never replaced after construction.
	 */
	private final ClientReplicacaoSpring clientReplicacao;

	/**
	 * Monitor shared by enviarReceberStatusServidor and logOut, so a status exchange cannot run
	 * between the logout request and the clearing of the login flag.
	 */
	private final Object lockRegistroUsuario = new Object();

	/**
	 * Builds the client without an explicit server configuration; the replication client also uses
	 * its own no-argument constructor.
	 */
	public ClientPdvSpring() {
		super(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
		this.clientReplicacao = new ClientReplicacaoSpring();
	}

	/**
	 * Passes the same configuration to this client and to the replication client, so both are
	 * built from the same server settings.
	 */
	public ClientPdvSpring(ConfiguracaoServidorPdv configuracao) {
		super(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), configuracao);
		this.clientReplicacao = new ClientReplicacaoSpring(configuracao);
	}

	@Override
	public ClientReplicacao getClientReplicacao() {
		return this.clientReplicacao;
	}

	@Override
	public List<ContaCliente> getContasClienteParaCancelar(LocalDate dataReferencia) {
		ContaClientePendenteRequest request = new ContaClientePendenteRequest();
		request.setData(dataReferencia);

		// The reference date is the only field set on the request; the helper returns the list
		// typed as ContaCliente.
		return super.getList(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), request, ContaCliente.class);
	}

	@Override
	public Map<Integer, Integer> getSaldoVariacoes(Long intProduto) {
		SaldoEstoqueRequest request = new SaldoEstoqueRequest();
		request.setIdProduto(intProduto);

		// Both keys and values of the returned map are read as Integer; the request carries only
		// the product id.
		return super.getMap(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), request, Integer.class, Integer.class);
	}

	@Override
	public BigDecimal getSaldoEstoquePrevisto(SaldoEstoqueRequest request) {
		// Takes the same request type as getSaldoEstoque; the two differ only in the first value
		// passed to getBigDecimal.
		return super.getBigDecimal(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), request);
	}

	@Override
	public BigDecimal getSaldoEstoque(SaldoEstoqueRequest request) {
		return super.getBigDecimal(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), request);
	}

	@Override
	public List<ReplicadorLog> getReplicadorLog(long idReplicador) throws UnicoMensagemUsuarioException {
		ReplicadorLogRequest request = new ReplicadorLogRequest();
		// The PDV location is read from the control object at call time and sent together with the
		// replicator id.
		request.setLocacaoPdv(this.getPC().getLocacaoPdv());
		request.setId(idReplicador);

		return super.getListEx(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), request, ReplicadorLog.class);
	}

	@Override
	public Long getUltimoIdReplicador() {
		return super.getLong(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), new StatelessRequest());
	}

	@Override
	public List<FilaPDV> getListaFilaPDV(String tipoImpressao) {
		FilaPDVRequest request = new FilaPDVRequest();

		return super.getList(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), request, FilaPDV.class);
	}

	@Override
	public void atualizaFilaPDV(RetornoImpressao retornoImpressao, Long idFila) {
		FilaPDVRequest request = new FilaPDVRequest();
		request.setIdFila(idFila);
		request.setRetornoImpressao(retornoImpressao);

		super.consumir(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), request);
	}

	@Override
	public void atualizaSaldoEstoqueInicioOperacoes(AtualizaEstoqueRequest request) {
		super.consumir(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), request);
	}

	@Override
	public boolean ultimaEcfReduzir() {
		return super.getBoolean(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), new StatelessRequest());
	}

	@Override
	public CartaoFidelidadeConfiguracao getCartaoFidelidadeConfiguracao() {
		return super.getObjeto(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), new StatelessRequest(), CartaoFidelidadeConfiguracao.class);
	}

	@Override
	public List<String> corrigirMovimento(CorrigeMovimentoRequest request) {
		return super.getList(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), request, String.class);
	}

	@Override
	public Map<String, String> getNumeracaoOperacao() throws UnicoMensagemUsuarioException {
		return super.getMapEx(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), new StatelessRequest(), String.class, String.class);
	}

	@Override
	public StatusServidor enviarReceberStatusServidor() {
		// Holding the lock keeps logOut from clearing the login flag between this check and the
		// ping.
		synchronized (this.lockRegistroUsuario) {
			// Before login, or after logOut has cleared the flag, no request is sent and null is
			// returned, so callers must handle a null status.
			if (!this.getPC().getUsuario().isUsuarioEfetuouLogin()) {
				return null;
			}

			// The request body is built by PingUtil.ping from the current control object rather
			// than being an empty StatelessRequest.
			return super.getObjeto(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), PingUtil.ping(this.getPC()), StatusServidor.class);
		}
	}

	@Override
	public PromocaoQuotaResponse getPromocaoQuota(PromocaoQuotaRequest request) throws UnicoMensagemUsuarioException {
		return super.getObjetoEx(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), request, PromocaoQuotaResponse.class);
	}

	@Override
	public int getProximoTicketRefeicao() {
		return super.getInt(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), new StatelessRequest());
	}

	@Override
	public DocumentoReceber getDocumentoReceber(String documento, LocalDate dataVencimento) throws UnicoMensagemUsuarioException {
		DocumentoReceberRequest request = new DocumentoReceberRequest();
		request.setDataVencimentoPadrao(dataVencimento);
		request.setDocumento(documento);
		return super.getObjetoEx(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), request, DocumentoReceber.class);
	}

	@Override
	public boolean enviarEmail(String emailDestino, String assunto, String mensagem, AnexoEmail[] anexos) {
		EmailRequest request = new EmailRequest();
		request.setEmailDestino(emailDestino);
		request.setAssunto(assunto);
		request.setMensagem(mensagem);
		// anexos must not be null, because Arrays.asList throws NullPointerException on a null
		// array; an empty array gives an empty list. The list is a fixed-size view over the
		// caller's array.
		request.setAnexos(Arrays.asList(anexos));
		return super.getBoolean(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), request);
	}

	@Override
	public boolean isServidorSecundario() throws UnicoMensagemUsuarioException {
		return super.getBooleanEx(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), new StatelessRequest());
	}

	@Override
	public boolean isCargaBaseSecundariaFeitaHoje() {
		return super.getBoolean(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), new StatelessRequest());
	}

	@Override
	public OperacaoTrocaResponse getOperacaoTroca(OperacaoTrocaRequest request) throws UnicoMensagemUsuarioException {
		return super.getObjetoEx(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), request, OperacaoTrocaResponse.class);
	}

	@Override
	public OperacaoCreditoResponse getOperacaoDeCredito(OperacaoCreditoRequest request) throws UnicoMensagemUsuarioException {
		return super.getObjetoEx(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), request, OperacaoCreditoResponse.class);
	}

	@Override
	public boolean ping() {
		return super.getBoolean(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), new StatelessRequest());
	}

	@Override
	public void substituirDocumento(UUID uuidPagamento, String novoDocumento) throws UnicoMensagemUsuarioException {
		SubstituirDocumentoRequest request = new SubstituirDocumentoRequest();
		request.setNovoDocumento(novoDocumento);
		request.setUuidPagamento(uuidPagamento);
		super.consumirEx(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), request);
	}

	@Override
	public String getImagemProduto(ImagemProdutoRequest request) throws UnicoMensagemUsuarioException {
		// Unlike the other consumirEx calls in this class, the helper's return value is used here
		// and returned as the image string.
		return super.consumirEx(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), request);
	}

	@Override
	public void logOut() {
		// Taking the same lock as enviarReceberStatusServidor makes the logout request and the
		// clearing of the flag one step as seen by that method.
		synchronized (this.lockRegistroUsuario) {
			// The logout request carries the PDV number and the user's session UUID, both read
			// before the flag is cleared.
			super.consumir(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), new LogOutRequest(this.getPC().getNumeroPdvInt(), this.getPC().getUsuario().getUuidSessao()));
			// Clearing the flag after the request makes later enviarReceberStatusServidor calls
			// return null without contacting the server; if consumir throws, this line is skipped
			// and the flag stays set.
			this.getPC().getUsuario().setUsuarioEfetuouLogin(false);
		}
	}

	@Override
	public Vasilhame incluirVasilhame(Vasilhame vasilhame) throws UnicoMensagemUsuarioException {
		// The vasilhame is wrapped in InclusaoVasilhameRequest; the method returns the Vasilhame
		// sent back by the server, not the argument.
		return super.getObjetoEx(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), new InclusaoVasilhameRequest(vasilhame), Vasilhame.class);
	}

	@Override
	public Vasilhame getVasilhame(BuscaVasilhameRequest request) throws UnicoMensagemUsuarioException {
		return super.getObjetoEx(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), request, Vasilhame.class);
	}

	@Override
	public Operacao getOperacao(BuscaOperacaoRequest request) throws UnicoMensagemUsuarioException {
		return super.getObjetoEx(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), request, Operacao.class);
	}

	@Override
	public List<SaldoEstoqueResponse> getListaSaldoEstoque(SaldoEstoqueRequest request) throws UnicoMensagemUsuarioException {
		return super.getListEx(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), request, SaldoEstoqueResponse.class);
	}

	@Override
	public BuscaConfiguracaoPdvResponse buscarConfiguracoes(BuscaConfiguracaoPdvRequest request) throws UnicoMensagemUsuarioException {
		return super.getObjetoEx(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), request, BuscaConfiguracaoPdvResponse.class);
	}

	@Override
	public void gravarConfiguracoes(GravaConfiguracaoPdvRequest request) throws UnicoMensagemUsuarioException {
		super.consumirEx(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), request);
	}

	@Override
	public ParametrosServidorPdv getParametrosServidorPrimario() {
		return super.getObjeto(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), new StatelessRequest(), ParametrosServidorPdv.class);
	}

	@Override
	public List<PosIntegrado> getListaPosIntegrado(StatelessRequest request) {
		// Catching Throwable means any failure of the remote call, including Errors and the
		// UnicoMensagemUsuarioException from getListEx, switches to the local lookup, so this
		// method declares no checked exception. The fallback reads the filial id from the
		// request's session, so that session must be set.
		try {
			return super.getListEx(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), request, PosIntegrado.class);
		} catch (Throwable t) {
			// Sem resposta do servidor: consulta a base local
			return PosIntegradoRN.getInstance().buscarListaLicenciados(request.getSessao().getIdFilial());
		}
	}

	@Override
	public PosIntegrado getPosIntegrado(PosIntegradoRequest request) {
		// Same fallback pattern as getListaPosIntegrado: on any failure, the local record is
		// looked up by the request's id, and no exception is declared.
		try {
			return super.getObjetoEx(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), request, PosIntegrado.class);
		} catch (Throwable t) {
			// Sem resposta do servidor: consulta a base local
			return PosIntegradoRN.getInstance().buscarPorId(request.getId());
		}
	}

	@Override
	public List<Operacao> pesquisarVendas(PesquisarVendasRequest request) {
		return super.getList(TotalizaPromocaoFinalizador.IIiiIiiIIiIi(""), request, Operacao.class);
	}
}
