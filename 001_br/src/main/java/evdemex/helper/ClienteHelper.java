/*
 * Builds Cliente and ClienteResumido objects for the PDV from entities found through EntidadeRN,
 * and saves entities. The lookups by code, by CPF/CNPJ or by id copy the entity through preencher.
 * When asked and a session is given, they then add the credit limit and debt of the session's
 * filial through carregarCredito. The summary search builds an SQL condition text from the filter
 * and stops at LIMITE_PESQUISA results. gravarCliente checks for a duplicate CPF/CNPJ before
 * including or altering.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.util.ArrayList;
import java.util.List;

import evdemex.dto.pdv.ClienteDividaRequest;
import evdemex.pojo.Cliente;
import evdemex.pojo.ClienteResumido;

/**
 * Monta para o PDV os dados do cliente (entidade) com limite de crédito e dívida.
 */
public class ClienteHelper {

	/** Quantidade máxima de clientes devolvida na pesquisa resumida. */
	private static final int LIMITE_PESQUISA = 100;

	/**
	 * Same as the five-argument lookup, with criticarInativo set to true.
	 */
	public Cliente getCliente(String valor, boolean carregarCredito, boolean porCpfCnpj, Sessao sessao) {
		return getCliente(valor, carregarCredito, porCpfCnpj, sessao, true);
	}

	/**
	 * Cliente pelo código (ou pelo CPF/CNPJ). Quando não encontrado, ou inativo se criticarInativo, o cliente
	 * volta criticado com a mensagem.
	 */
	public Cliente getCliente(String valor, boolean carregarCredito, boolean porCpfCnpj, Sessao sessao,
			boolean criticarInativo) {
		Cliente cliente = new Cliente();
		// A null or empty value yields null rather than a Cliente marked as criticized.
		if (Util.stringNullOrEmpty(valor)) {
			return null;
		}
		Entidade entidade;
		// With porCpfCnpj, the value is stripped of its mask and searched only as a document,
		// passing criticarInativo to that search.
		if (porCpfCnpj) {
			entidade = EntidadeRN.getInstance().buscarPorCpfCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(valor), criticarInativo);
		} else {
			entidade = EntidadeRN.getInstance().buscarPorCodigo(valor);
			// If the code is not found and the value has 11 or more characters once its mask is
			// removed, it is retried as a CPF/CNPJ. A short value such as 1234 stays not found.
			if (entidade == null && CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(valor).length() >= 11) {
				entidade = EntidadeRN.getInstance().buscarPorCpfCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(valor), criticarInativo);
			}
		}
		// When nothing is found, the caller still gets an object: its code is the typed value,
		// criticado is set and the message explains it.
		if (entidade == null) {
			cliente.setCodigo(valor);
			cliente.setCriticado(true);
			cliente.setCritica("Cliente " + valor + " não encontrado.");
			return cliente;
		}
		preencher(cliente, entidade);
		// Credit is loaded only when requested and a session exists, because the filial id comes
		// from the session.
		if (carregarCredito && sessao != null) {
			carregarCredito(cliente, entidade, sessao.getIdFilial());
		}
		return cliente;
	}

	/**
	 * Cliente pelo id da entidade.
	 */
	public Cliente getCliente(Long idCliente, boolean carregarCredito, boolean porCpfCnpj, Sessao sessao,
			boolean criticarInativo) {
		// A null or zero id returns null, and so does a missing entity. porCpfCnpj and
		// criticarInativo play no part in this lookup.
		if (Util.longNullOuZero(idCliente)) {
			return null;
		}
		Entidade entidade = EntidadeRN.getInstance().buscarPorId(idCliente);
		if (entidade == null) {
			return null;
		}
		Cliente cliente = new Cliente();
		preencher(cliente, entidade);
		if (carregarCredito && sessao != null) {
			carregarCredito(cliente, entidade, sessao.getIdFilial());
		}
		return cliente;
	}

	private static void preencher(Cliente cliente, Entidade entidade) {
		cliente.setId(entidade.getId());
		cliente.setCodigo(entidade.getCodigo());
		cliente.setNome(entidade.getNome());
		cliente.setRazaoSocial(entidade.getRazaoSocial());
		cliente.setCpfCnpj(entidade.getCnpjCpf());
		cliente.setRg(entidade.getRg());
		cliente.setInscricaoEstadual(entidade.getInscricaoEstadual());
		// JURIDICA maps to 1; any other type, including null, maps to 0.
		cliente.setPessoaFisicaJurica(entidade.getTipoPessoa() == TipoPessoa.JURIDICA ? 1 : 0);
		cliente.setTelefone(entidade.getTelefone());
		cliente.setCelular(entidade.getCelular());
		cliente.setWhatsapp(entidade.getWhatsapp());
		cliente.setDataNascimento(entidade.getNascimento());
		cliente.setPautaDefault(entidade.getPautaPreco());
		// Address fields are copied only when the entity has an address; otherwise they keep the
		// values the new Cliente started with.
		Endereco endereco = entidade.getEndereco();
		if (endereco != null) {
			cliente.setEndereco(endereco.getEndereco());
			cliente.setNumero(endereco.getNumero());
			cliente.setComplemento(endereco.getComplemento());
			cliente.setBairro(endereco.getBairro());
			cliente.setCep(endereco.getCep());
			cliente.setIdCidade(endereco.getIdCidade());
			cliente.setCidade(endereco.getCidade());
			cliente.setEstado(endereco.getEstado());
			cliente.setIdEstado(endereco.getIdEstado());
			cliente.setIdPais(endereco.getIdPais());
		}
	}

	private static void carregarCredito(Cliente cliente, Entidade entidade, Long idFilial) {
		LimiteCreditoEntidade limite = EntidadeRN.getInstance().buscaLimiteCredito(entidade.getId(), idFilial);
		// When there is no limit record for this entity and filial, the three credit fields are
		// left unset.
		if (limite != null) {
			cliente.setValorLimiteCredito(limite.getLimiteCredito());
			cliente.setDividaAtiva(limite.getDividaTotal());
			cliente.setLimiteCreditoDisponivel(limite.getLimiteCreditoDisponivel());
		}
	}

	/**
	 * Cliente com o limite de crédito e a dívida na filial da sessão.
	 */
	public Cliente getClienteDivida(ClienteDividaRequest request) {
		// Looks up by code, falling back to CPF/CNPJ, and always asks for credit. If the request
		// has no session, credit stays unloaded.
		return getCliente(request.getCodigoCliente(), true, false, request.getSessao());
	}

	/**
	 * Clientes cujo código, nome ou CPF/CNPJ contém o filtro; com restringirCpfCnpj, somente pelo CPF/CNPJ.
	 */
	public List<ClienteResumido> getClientesResumidos(String filtro, boolean restringirCpfCnpj, Sessao sessao) {
		List<ClienteResumido> clientes = new ArrayList<>();
		if (Util.stringNullOrEmpty(filtro)) {
			return clientes;
		}
		// Single quotes are doubled because the text is placed inside SQL string literals below.
		String texto = filtro.trim().replace("'", "''");
		String documento = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(texto);
		String condicao;
		// Example: with the flag false, filter 12.345 matches code = '12.345', a name containing
		// it ignoring case, or a cnpjcpf starting with its unmasked form. With the flag true, only
		// an exact cnpjcpf match counts.
		if (restringirCpfCnpj) {
			condicao = " AND cnpjcpf = '" + documento + "'";
		} else {
			// The cnpjcpf prefix clause is added only when the unmasked text is not empty, since
			// LIKE '%' alone would match every document.
			condicao = " AND (codigo = '" + texto + "' OR UPPER(nome) LIKE UPPER('%" + texto + "%')"
					+ (documento.isEmpty() ? "" : " OR cnpjcpf LIKE '" + documento + "%'") + ")";
		}
		for (Entidade entidade : EntidadeRN.getInstance().buscarListaClientesResumidos(condicao)) {
			ClienteResumido resumido = new ClienteResumido();
			resumido.setId(entidade.getId());
			resumido.setCodigo(entidade.getCodigo());
			resumido.setNome(entidade.getNome());
			resumido.setDocumento(entidade.getCnpjCpf());
			resumido.setDataNascimento(entidade.getNascimento());
			Endereco endereco = entidade.getEndereco();
			if (endereco != null) {
				resumido.setEndereco(Util.joinSemVazios(", ", endereco.getEndereco(), endereco.getNumero(),
						endereco.getBairro(), endereco.getCidade()));
			}
			clientes.add(resumido);
			// Stops once 100 entries are collected, even if the query returned more.
			if (clientes.size() >= LIMITE_PESQUISA) {
				break;
			}
		}
		return clientes;
	}

	public Entidade buscarEntidadePorTelefone(String telefone) {
		if (Util.stringNullOrEmpty(telefone)) {
			return null;
		}
		// Non-digits are removed before searching, so (11) 9999-0000 is searched as 1199990000.
		return EntidadeRN.getInstance().buscarPorTelefone(telefone.replaceAll("\\D", ""));
	}

	/**
	 * Inclui ou altera o cliente; sem permitir duplicidade, recusa o CPF/CNPJ já usado por outra entidade.
	 */
	public Entidade gravarCliente(Sessao sessao, Entidade entidade, boolean permitirDuplicidade)
			throws UnicoMensagemUsuarioException {
		// The check runs only when duplicates are not allowed and the entity has a CPF/CNPJ. A
		// match with the same id is the entity being edited and is accepted.
		if (!permitirDuplicidade && !Util.stringNullOrEmpty(entidade.getCnpjCpf())) {
			Entidade existente = EntidadeRN.getInstance().buscarPorCpfCnpj(entidade.getCnpjCpf());
			if (existente != null && !existente.getId().equals(entidade.getId())) {
				throw new UnicoMensagemUsuarioException("", "CPF/CNPJ " + entidade.getCnpjCpf()
						+ " já cadastrado para o cliente " + existente.getCodigo() + ".");
			}
		}
		// A null id means a new entity, which is included; any other entity is altered.
		if (entidade.getId() == null) {
			EntidadeRN.getInstance().incluir(entidade, sessao);
		} else {
			EntidadeRN.getInstance().alterar(entidade, sessao);
		}
		return entidade;
	}
}
