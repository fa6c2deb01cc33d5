package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import evdemex.dto.pdv.RegistroUsuarioResponse;
import evdemex.dto.pdv.StatusPdvRequest;
import evdemex.dto.pdv.fechamento.FechamentoPdvRequest;
import evdemex.dto.pdv.fechamento.FechamentoPdvResponse;

/**
 * Helper para operação de retorno do registro do PDV pelo usuário.
 */
public class FechamentoPdvHelper {

	/** Request. */
	private final FechamentoPdvRequest request;

	/**
	 * Construtor.
	 *
	 * @param request request
	 */
	public FechamentoPdvHelper(final FechamentoPdvRequest request) {
		this.request = request;
	}

	/**
	 * Método que retorna o Fechamento do Pdv em aberto para o usuário do request, buscado por
	 * FechamentoPdvCommonRN.getInstance().buscarFechamentoAbertoUsuario(sessao, this.request.getIdUsuario()).
	 *
	 * Usuario usuario é buscado por UsuarioRN.getInstance().buscarPorId(this.request.getIdUsuario()).
	 *
	 * Criado novo objeto statusPdvRequest com a sessão, filial, código do usuário, pdv e locação do request.
	 *
	 * O PDV do usuário é registrado através de new PingHelper().registrarPdvUsuario(statusPdvRequest).
	 *
	 * FechamentoPdvResponse criado, setando o fechamento e o registro do usuário obtidos.
	 *
	 * Em seguida são validadas as pendências de sangria do fechamento.
	 *
	 * @return um objeto encapsulado de fechamento
	 * @throws UnicoMensagemUsuarioException Se ao executar ou registrar usuário tiver algum erro.
	 */
	public FechamentoPdvResponse getFechamentoLogin()
			throws UnicoMensagemUsuarioException {

		// The session comes from the request. Its branch code feeds the status request below, so a
		// request without a session fails here.
		Sessao sessao = this.request.getSessao();

		FechamentoPdv fechamentoPdv = FechamentoPdvCommonRN.getInstance().
				buscarFechamentoAbertoUsuario(sessao, this.request.getIdUsuario());

		// The user is looked up by the same id used for the open closing. A missing user does not
		// stop the flow: the status request then gets an empty user code.
		Usuario usuario = UsuarioRN.getInstance().buscarPorId(this.request.getIdUsuario());

		StatusPdvRequest statusPdvRequest = new StatusPdvRequest();

		statusPdvRequest.setSessao(sessao);
		statusPdvRequest.setFilial(sessao.getCodigoFilial());
		statusPdvRequest.setUsuario((usuario != null) ? usuario.getCodigo() : "");
		statusPdvRequest.setPdv(this.request.getPdv());
		statusPdvRequest.setLocacaoPDV(this.request.getLocacao());

		// The PDV is registered for the user before the pending checks. The checks only set flags
		// and never undo this registration.
		RegistroUsuarioResponse registroResponse = new PingHelper().registrarPdvUsuario(statusPdvRequest);

		FechamentoPdvResponse fechamentoPdvResponse = new FechamentoPdvResponse();
		fechamentoPdvResponse.setFechamento(fechamentoPdv);
		fechamentoPdvResponse.setRegistroUsuario(registroResponse);

		// The withdrawal flags are set only when the request names a last closing. Otherwise they
		// keep whatever defaults the response has.
		this.validarPendenciasSangriaFechamento(fechamentoPdvResponse);

		return fechamentoPdvResponse;
	}

	/**
	 * Método privado que tem como objetivo validar as pendências de sangria do último fechamento
	 * informado na requisição.
	 *
	 * Se o último fechamento não for nulo, a Operacao correspondente é buscada pelo UUID.
	 *
	 * Caso a operação seja nula, a sangria é marcada como não replicada; caso exista e o status de
	 * processamento seja diferente de Processado, é marcado que falta processar a sangria.
	 *
	 * @param fechamentoPdvResponse a resposta a ser preenchida
	 */
	private void validarPendenciasSangriaFechamento(final FechamentoPdvResponse fechamentoPdvResponse) {

		if (this.request.getUltimoFechamento() != null) {
			Operacao operacao = OperacaoRN.getInstance().buscarPorUUID(this.request.getUltimoFechamento());

			boolean sangriaNaoReplicada = (operacao == null);
			fechamentoPdvResponse.setSangriaNaoReplicada(sangriaNaoReplicada);

			// The two flags never both end up true. A missing operation counts only as not
			// replicated. An operation that exists but is not PROCESSADO counts as pending
			// processing.
			boolean faltaProcessarSangria = (operacao != null)
					&& (operacao.getStatusProcessamento() != StatusProcessamento.PROCESSADO);

			fechamentoPdvResponse.setFaltaProcessarSangria(faltaProcessarSangria);
		}
	}

	/**
	 * Decodifica a String passada, percorrendo-a do fim para o início e aplicando XOR com duas
	 * chaves alternadas.
	 *
	 * @param parameter String codificada
	 * @return A String decodificada
	 */
	public static String decodificar(final Object parameter) {

		// A null argument fails with NullPointerException, and a non-String one with
		// ClassCastException.
		String decript = (String) parameter;
		int decriptLen = decript.length();
		char[] caracteres = new char[decriptLen];
		int chavePrimeira = 76;
		int chaveSegunda = 115;
		// Characters are walked from the end, alternating keys. With length 5, indices 4, 2 and 0
		// use the first key and 3 and 1 use the second. So the key a character gets depends on its
		// distance from the end.
		int index = decriptLen - 1;
		while (index >= 0) {
			caracteres[index] = (char) (decript.charAt(index) ^ chavePrimeira);
			index--;
			// Stops after a first-key character when the length is odd.
			if (index < 0) {
				break;
			}
			caracteres[index] = (char) (decript.charAt(index) ^ chaveSegunda);
			index--;
		}

		return new String(caracteres);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String getString(Object texto) {
		return (String) texto;
	}
}
