/*
 * Queries on customer accounts. Most lookups build a list of Condicao filters, add the open-status
 * filter from condicaoAberta where needed, and add a branch filter only for a non-zero branch id,
 * then run buscarLista with an Ordem. Paged queries use a USelect with limit and offset instead.
 * getSqlComandasOcupadasCatraca is the only method that builds raw SQL text; it gives the catraca
 * the numbers of occupied comandas.
 */
package evlarix.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.StatusReplicacaoServidorPrimario;

public class ContaClienteDAO extends AbstractDAO<ContaCliente> {

	/**
	 * Page size for consultar: page n starts at offset n × 50.
	 */
	public static final int CONTAS_POR_PAGINA_CONSULTA = 50;

	/**
	 * SQL com os números das comandas em aberto, usado pela catraca para saber quais comandas estão ocupadas.
	 */
	public static String getSqlComandasOcupadasCatraca() {
		// Builds the SQL by concatenating the table name with the numeric ids of the COMANDA type
		// and the ABERTA and CONFERENCIA_EMITIDA statuses. No parameters are bound. This status
		// set is written out here and is not taken from StatusContaCliente.getAbertos, which
		// condicaoAberta uses.
		return "SELECT numeromesa FROM " + new ContaClienteDAO().getTabela()
				+ " WHERE tipopedido = " + TipoPedidoEvlarix.COMANDA.getId()
				+ " AND status IN (" + StatusContaCliente.ABERTA.getId() + ", "
				+ StatusContaCliente.CONFERENCIA_EMITIDA.getId() + ")";
	}

	/**
	 * "Open" means a status contained in StatusContaCliente.getAbertos(). Every query that calls
	 * this shares that definition.
	 */
	private static Condicao condicaoAberta() {
		return new Condicao("status", Operador.CONTIDO_EM, StatusContaCliente.getAbertos());
	}

	private static void addFilial(List<Condicao> condicoes, Long idFilial) {
		// A null or zero branch id adds no condition, so the query covers all branches.
		if (!Util.longNullOuZero(idFilial)) {
			condicoes.add(new Condicao("idfilial", Operador.IGUAL, idFilial));
		}
	}

	private List<ContaCliente> buscar(List<Condicao> condicoes, Ordem ordem) {
		// Converts the list of conditions into the varargs array that buscarLista expects.
		return buscarLista(ordem, condicoes.toArray(new Condicao[0]));
	}

	public ContaCliente buscarPorHash(UUID hash) {
		// A null hash returns null without querying.
		if (hash == null) {
			return null;
		}
		return buscarPor(new Condicao("hash", Operador.IGUAL, hash.toString()));
	}

	public ContaCliente buscarContaEmAberto(Long numeroConta, TipoPedidoEvlarix tipoPedido, Long idFilial) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao("numeromesa", Operador.IGUAL, numeroConta));
		condicoes.add(new Condicao("tipopedido", Operador.IGUAL, tipoPedido.getId().intValue()));
		condicoes.add(condicaoAberta());
		addFilial(condicoes, idFilial);
		// Returns only the first row in Ordem("id", true) order, or null when there is no open
		// account with that number, type and branch.
		List<ContaCliente> contas = buscar(condicoes, new Ordem("id", true));
		return contas.isEmpty() ? null : contas.get(0);
	}

	public List<ContaCliente> buscarContasAbertas(TipoPedidoEvlarix tipoPedido, Long idFilial, int limite, int deslocamento) {
		USelect select = getSelect();
		select.add(condicaoAberta());
		if (tipoPedido != null) {
			select.add(new Condicao("tipopedido", Operador.IGUAL, tipoPedido.getId().intValue()));
		}
		if (!Util.longNullOuZero(idFilial)) {
			select.add(new Condicao("idfilial", Operador.IGUAL, idFilial));
		}
		select.add(new Ordem("numeromesa"));
		// A limite of 0 or less returns every row and ignores deslocamento. For example, limite 20
		// with deslocamento 40 returns rows 41 to 60 ordered by numeromesa.
		if (limite > 0) {
			select.setLimit(limite);
			select.setOffset(deslocamento);
		}
		return buscarLista(select);
	}

	public List<ContaCliente> buscarContaDivisao(UUID hashContaOrigem, Long idFilial) {
		List<Condicao> condicoes = new ArrayList<>();
		// hashContaOrigem must not be null, because toString is called on it directly.
		condicoes.add(new Condicao("hashcontaorigemdivisao", Operador.IGUAL, hashContaOrigem.toString()));
		condicoes.add(condicaoAberta());
		addFilial(condicoes, idFilial);
		return buscar(condicoes, new Ordem("id"));
	}

	public List<ContaCliente> buscarContasDivisaoEmAberto(Long idFilial) {
		List<Condicao> condicoes = new ArrayList<>();
		// Selects every open account that has an origin hash, meaning every split account in the
		// branch.
		condicoes.add(new Condicao("hashcontaorigemdivisao", Operador.IS_NOT_NULL));
		condicoes.add(condicaoAberta());
		addFilial(condicoes, idFilial);
		return buscar(condicoes, new Ordem("id"));
	}

	public List<ContaCliente> buscarContasPorMesaComanda(Long mesaComanda, Long idFilial) {
		List<Condicao> condicoes = new ArrayList<>();
		// Returns only open COMANDA accounts linked to that table, ordered by comanda number.
		condicoes.add(new Condicao("mesacomanda", Operador.IGUAL, mesaComanda));
		condicoes.add(new Condicao("tipopedido", Operador.IGUAL, TipoPedidoEvlarix.COMANDA.getId().intValue()));
		condicoes.add(condicaoAberta());
		addFilial(condicoes, idFilial);
		return buscar(condicoes, new Ordem("numeromesa"));
	}

	public List<ContaCliente> buscarMesasComComanda(Long idFilial) {
		List<Condicao> condicoes = new ArrayList<>();
		// Requiring the value to be both not null and greater than 0 leaves out accounts where the
		// table link is missing or zero.
		condicoes.add(new Condicao("mesacomanda", Operador.IS_NOT_NULL));
		condicoes.add(new Condicao("mesacomanda", Operador.MAIOR_QUE, 0L));
		condicoes.add(new Condicao("tipopedido", Operador.IGUAL, TipoPedidoEvlarix.COMANDA.getId().intValue()));
		condicoes.add(condicaoAberta());
		addFilial(condicoes, idFilial);
		return buscar(condicoes, new Ordem("mesacomanda"));
	}

	public List<ContaCliente> buscarContasSemReplicacaoPrimario() {
		// Ignores branch and status: every account whose replication is PENDENTE, ordered by id.
		return buscarLista(new Ordem("id"),
				new Condicao("replicacaoprimario", Operador.IGUAL, StatusReplicacaoServidorPrimario.PENDENTE.getId().intValue()));
	}

	public List<ContaCliente> buscarDeliveries(Long idCliente, Long idEntregador, Long idFilial, boolean somenteAbertos) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao("tipopedido", Operador.IGUAL, TipoPedidoEvlarix.DELIVERY.getId().intValue()));
		// A null customer or courier adds no filter. With somenteAbertos false, closed deliveries
		// are included too.
		if (idCliente != null) {
			condicoes.add(new Condicao("idcliente", Operador.IGUAL, idCliente));
		}
		if (idEntregador != null) {
			condicoes.add(new Condicao("identregador", Operador.IGUAL, idEntregador));
		}
		if (somenteAbertos) {
			condicoes.add(condicaoAberta());
		}
		addFilial(condicoes, idFilial);
		return buscar(condicoes, new Ordem("horaabertura", true));
	}

	public List<ContaCliente> buscarPorCliente(Long idCliente) {
		// Has no status, branch or order condition, so rows come back in the DAO's default order.
		return buscarLista(new Condicao("idcliente", Operador.IGUAL, idCliente));
	}

	public List<ContaCliente> buscarAbertasPorUsuario(Long idUsuario, TipoPedidoEvlarix tipoPedido) {
		// Unlike buscarUltimaDoUsuario, this has no branch filter; tipoPedido must not be null.
		return buscarLista(new Ordem("id"), new Condicao("idusuario", Operador.IGUAL, idUsuario),
				new Condicao("tipopedido", Operador.IGUAL, tipoPedido.getId().intValue()), condicaoAberta());
	}

	public ContaCliente buscarUltimaDoUsuario(Long idUsuario, TipoPedidoEvlarix tipoPedido, Long idFilial) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao("idusuario", Operador.IGUAL, idUsuario));
		condicoes.add(new Condicao("tipopedido", Operador.IGUAL, tipoPedido.getId().intValue()));
		addFilial(condicoes, idFilial);
		// The 1 limits the result to a single row in Ordem("id", true) order; an empty result
		// becomes null.
		List<ContaCliente> contas = buscarLista(new Ordem("id", true), 1, condicoes.toArray(new Condicao[0]));
		return contas.isEmpty() ? null : contas.get(0);
	}

	public ContaCliente buscarMaiorNumero(Long idFilial, TipoPedidoEvlarix tipoPedido) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao("tipopedido", Operador.IGUAL, tipoPedido.getId().intValue()));
		addFilial(condicoes, idFilial);
		// Same single-row pattern, ordered by numeromesa with the true flag; returns null when the
		// branch has no account of that type.
		List<ContaCliente> contas = buscarLista(new Ordem("numeromesa", true), 1, condicoes.toArray(new Condicao[0]));
		return contas.isEmpty() ? null : contas.get(0);
	}

	public List<ContaCliente> buscarAbertasDoDia(LocalDate data) {
		// Matches the exact date and open status, across all branches.
		return buscarLista(new Ordem("id"), new Condicao("data", Operador.IGUAL, data), condicaoAberta());
	}

	public List<ContaCliente> buscarIntegradasEmAberto(Integer tipoIntegracao) {
		// The integration type is compared as the Integer passed in.
		return buscarLista(new Ordem("id"), new Condicao("tipointegracao", Operador.IGUAL, tipoIntegracao), condicaoAberta());
	}

	/**
	 * Builds a filtered, paged search. Each parameter that is null or empty is skipped, so an
	 * empty ParametrosConsultaConta returns the first page of all accounts.
	 */
	public List<ContaCliente> consultar(ParametrosConsultaConta parametros) {
		USelect select = getSelect();
		if (parametros.getTipo() != null) {
			select.add(new Condicao("tipopedido", Operador.IGUAL, parametros.getTipo().getId().intValue()));
		}
		if (!Util.longNullOuZero(parametros.getIdFilial())) {
			select.add(new Condicao("idfilial", Operador.IGUAL, parametros.getIdFilial()));
		}
		if (!Util.listNullOrEmpty(parametros.getStatus())) {
			select.add(new Condicao("status", Operador.CONTIDO_EM, parametros.getStatus()));
		}
		if (parametros.getSituacao() != null) {
			select.add(new Condicao("situacao", Operador.IGUAL, parametros.getSituacao().getId().intValue()));
		}
		if (parametros.getTipoIntegracao() != null) {
			select.add(new Condicao("tipointegracao", Operador.IGUAL, parametros.getTipoIntegracao().getId().intValue()));
		}
		if (parametros.getStatusAguardarVenda() != null) {
			select.add(new Condicao("statusaguardarvenda", Operador.IGUAL,
					parametros.getStatusAguardarVenda().getId().intValue()));
		}
		if (!Util.stringNullOrEmpty(parametros.getNomeCliente())) {
			// CONTEM is used for name, phone and document, so partial text matches.
			select.add(new Condicao("nomecliente", Operador.CONTEM, parametros.getNomeCliente()));
		}
		if (!Util.stringNullOrEmpty(parametros.getTelefoneCliente())) {
			select.add(new Condicao("telefone", Operador.CONTEM, parametros.getTelefoneCliente()));
		}
		if (!Util.stringNullOrEmpty(parametros.getDocumentoCliente())) {
			select.add(new Condicao("documento", Operador.CONTEM, parametros.getDocumentoCliente()));
		}
		if (parametros.getPeriodoInicial() != null) {
			// Both period bounds are inclusive: initial uses greater-or-equal and final uses
			// less-or-equal. The same holds for scheduling and delivery.
			select.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, parametros.getPeriodoInicial()));
		}
		if (parametros.getPeriodoFinal() != null) {
			select.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, parametros.getPeriodoFinal()));
		}
		if (parametros.getAgendamentoInicial() != null) {
			select.add(new Condicao("inicioagendamento", Operador.MAIOR_IGUAL_QUE, parametros.getAgendamentoInicial()));
		}
		if (parametros.getAgendamentoFinal() != null) {
			select.add(new Condicao("inicioagendamento", Operador.MENOR_IGUAL_QUE, parametros.getAgendamentoFinal()));
		}
		if (parametros.getEntregaInicial() != null) {
			select.add(new Condicao("previsaoentrega", Operador.MAIOR_IGUAL_QUE, parametros.getEntregaInicial()));
		}
		if (parametros.getEntregaFinal() != null) {
			select.add(new Condicao("previsaoentrega", Operador.MENOR_IGUAL_QUE, parametros.getEntregaFinal()));
		}
		if (parametros.getRetiradaBalcao() != null) {
			select.add(new Condicao("retiradanobalcao", Operador.IGUAL, parametros.getRetiradaBalcao().getId().intValue()));
		}
		// AGENDAMENTO sorts by scheduling start. Any other ordering type, including null, sorts by
		// opening time with the true flag.
		if (parametros.getTipoOrdenacao() == ParametrosConsultaConta.TipoOrdenacao.AGENDAMENTO) {
			select.add(new Ordem("inicioagendamento"));
		} else {
			select.add(new Ordem("horaabertura", true));
		}
		select.setLimit(CONTAS_POR_PAGINA_CONSULTA);
		// A negative page is treated as 0. Page 2 gives offset 100, that is rows 101 to 150.
		select.setOffset(Math.max(parametros.getPagina(), 0) * CONTAS_POR_PAGINA_CONSULTA);
		return buscarLista(select);
	}
}
