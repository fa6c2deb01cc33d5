/*
 * Business rules for entities, whose kinds (client, seller, bearer and others) are flags on the
 * same record. Lookups by CPF/CNPJ and other keys go through to the DAO. The other methods build
 * the combo grid query, refuse inactive entities, and check credit and overdue status. The credit
 * checks take the limit and debt from EntidadeRN, then subtract the values of DAVs and service
 * orders loaded through DavCommonRN and OrdemServicoCommonRN, never letting the debt fall below
 * zero. Writes use the inherited incluir and alterar, both to reactivate an entity found by
 * CPF/CNPJ and to create one from a map of mobile device values.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.dao.EntidadeCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.entidade.ConfiguracaoLimiteCredito;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import java.math.BigDecimal;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import java.time.LocalDate;
import java.util.List;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import java.util.Map;

public class EntidadeCommonRN extends AbstractRegraNegocio<Entidade, EntidadeCommonDAO> {

	public EntidadeCommonRN() {
		super(new EntidadeCommonDAO());
	}

	public EntidadeCommonRN(EntidadeCommonDAO dao) {
		super(dao);
	}

	public static EntidadeCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeCommonRN.class);
	}

	/** The bearer (portador) is asked for only when some entity is registered as one. */
	public boolean isExibePortador() {
		// Asks for one entity whose bearer flag field holds the id of EnumSimNao.SIM; any match,
		// active or inactive, makes the field shown.
		return getDao().buscarPor(1, new br.telnerio.commons.core.sql.usql.Condicao(TipoEntidade.PORTADOR.getCampo(),
				br.telnerio.commons.core.sql.usql.Operador.IGUAL, br.telnerio.commons.core.util.EnumSimNao.SIM.getId().intValue())) != null;
	}

	/**
	 * Grid of the entity combos: code, name, corporate name and CPF/CNPJ of the entities of the given types. Inactive
	 * entities are listed only when they may be chosen (validated on saving, or allowed); the specific entity (the
	 * current value) is always listed, or it alone with somenteEntidadeEspecifica. With the branch preference the
	 * sellers are those whose user works at the given branch.
	 */
	public br.telnerio.commons.core.GridControler<EntidadeCommonRN> getGridTableCombo(Sessao sessao, Long idFilialEspecifica,
			Long idEntidadeEspecifica, boolean somenteEntidadeEspecifica, boolean permiteExcluidos, boolean validarAoGravar,
			boolean considerarPreferenciaFiltroPorFilial, TipoEntidade... tiposEntidade) {
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "Código", 50, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("nome", "Nome", 200, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("razaosocial", "Razão social", 200, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("cpfcnpj", "CPF/CNPJ", 100, true));
		br.telnerio.commons.core.GridControler<EntidadeCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		boolean possuiCondicao = false;
		if (tiposEntidade != null) {
			for (TipoEntidade tipo : tiposEntidade) {
				if (tipo != null && tipo != TipoEntidade.TODOS && tipo != TipoEntidade.NULL) {
					if (possuiCondicao) {
						grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.core.sql.usql.OperadorLogico.OU));
					} else {
						grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.core.sql.usql.Separador.ABRE_PARENTESIS));
					}
					grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao(tipo.getCampo(), br.telnerio.commons.core.sql.usql.Operador.IGUAL, 1));
					possuiCondicao = true;
				}
			}
			// Closes the group only when one was opened, keeping the parentheses balanced.
			if (possuiCondicao) {
				grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.core.sql.usql.Separador.FECHA_PARENTESIS));
			}
		}
		// With a specific entity and somenteEntidadeEspecifica the combo lists that id alone,
		// whatever its inactive flag.
		if (idEntidadeEspecifica != null && somenteEntidadeEspecifica) {
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("id", br.telnerio.commons.core.sql.usql.Operador.IGUAL, idEntidadeEspecifica));
		} else if (!validarAoGravar && !permiteExcluidos) {
			if (possuiCondicao) {
				// E joins this group to the type group only when that group exists; otherwise this
				// group stands first.
				grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.core.sql.usql.OperadorLogico.E));
			}
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.core.sql.usql.Separador.ABRE_PARENTESIS));
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("inativo", br.telnerio.commons.core.sql.usql.Operador.IGUAL, 0));
			if (idEntidadeEspecifica != null) {
				grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.core.sql.usql.OperadorLogico.OU));
				grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("id", br.telnerio.commons.core.sql.usql.Operador.IGUAL, idEntidadeEspecifica));
			}
			grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao(br.telnerio.commons.core.sql.usql.Separador.FECHA_PARENTESIS));
		}
		// The seller limit applies only with the preference on, a branch given and VENDEDOR among
		// the types; its condition is added through addCondicao, not as a default condition.
		if (considerarPreferenciaFiltroPorFilial && idFilialEspecifica != null && tiposEntidade != null
				&& java.util.Arrays.asList(tiposEntidade).contains(TipoEntidade.VENDEDOR)) {
			configurarGridControllerFilialVendedor(grid, sessao, idFilialEspecifica);
		}
		// Rows come sorted by name.
		grid.addOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("nome"));
		return grid;
	}

	/** Limits the grid of entities to the sellers whose user works at the branch. */
	public void configurarGridControllerFilialVendedor(br.telnerio.commons.core.GridControler<?> grid, Sessao sessao, Long idFilial) {
		// With no grid or no branch nothing is restricted.
		if (grid == null || idFilial == null) {
			return;
		}
		// Subquery of the ids of users whose working branch is idFilial; an entity whose
		// idusuariovendedor is not among them is left out.
		br.telnerio.commons.core.sql.usql.USelect usuarios = new br.telnerio.commons.core.sql.usql.USelect("usuario");
		usuarios.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id"));
		usuarios.add(new br.telnerio.commons.core.sql.usql.Condicao("idfilialtrabalho", br.telnerio.commons.core.sql.usql.Operador.IGUAL, idFilial));
		grid.addCondicao(new br.telnerio.commons.core.sql.usql.Condicao("idusuariovendedor", br.telnerio.commons.core.sql.usql.Operador.CONTIDO_EM, usuarios));
	}

	public Entidade buscarEntidadePorLocalEstoque(Long idLocalEstoque) {
		return getDao().buscarEntidadePorLocalEstoque(idLocalEstoque);
	}

	public Long buscarIdFornecedorUnicoPorRaizCnpj(String cnpj) {
		return getDao().buscarIdFornecedorUnicoPorRaizCnpj(cnpj);
	}

	public List<Entidade> buscarListaClientes(LocalDate dataInicial, LocalDate dataFinal) {
		return getDao().buscarListaClientes(dataInicial, dataFinal);
	}

	public List<Entidade> buscarListaVendedores(LocalDate dataInicial, LocalDate dataFinal, boolean isAtivos, boolean sel) {
		return getDao().buscarListaVendedores(dataInicial, dataFinal, isAtivos, sel);
	}

	/**
	 * Same query with sel false.
	 */
	public List<Entidade> buscarListaVendedores(LocalDate dataInicial, LocalDate dataFinal, boolean isAtivos) {
		return buscarListaVendedores(dataInicial, dataFinal, isAtivos, false);
	}

	public List<Entidade> buscarListaVendedoresApogeus(LocalDate dataInicial, LocalDate dataFinal) {
		return getDao().buscarListaVendedoresApogeus(dataInicial, dataFinal);
	}

	public Entidade buscarPorCpfCnpj(String cpfCnpj, TipoEntidade... tipoEntidades) {
		return getDao().buscarPorCpfCnpj(cpfCnpj, tipoEntidades);
	}

	public Entidade buscarPorCpfCnpj(String cpfCnpj, boolean isFormatar, TipoEntidade... tipoEntidades) {
		return getDao().buscarPorCpfCnpj(cpfCnpj, isFormatar, tipoEntidades);
	}

	public Entidade buscarPorCpfCnpj(String cpfCnpj, boolean isFormatar, boolean isApenasAtivos, TipoEntidade... tipoEntidades) {
		return getDao().buscarPorCpfCnpj(cpfCnpj, isFormatar, isApenasAtivos, tipoEntidades);
	}

	public Entidade buscarPorCpfCnpjAtivo(String cpfCnpj, TipoEntidade... tipoEntidades) {
		return getDao().buscarPorCpfCnpjAtivo(cpfCnpj, tipoEntidades);
	}

	public Entidade buscarPorCpfCnpjAtivo(String cpfCnpj) {
		return getDao().buscarPorCpfCnpjAtivo(cpfCnpj);
	}

	public Entidade buscarPorCpfCnpjAtivo(String cpfCnpj, boolean isFormatar, TipoEntidade... tipoEntidades) {
		return getDao().buscarPorCpfCnpjAtivo(cpfCnpj, isFormatar, tipoEntidades);
	}

	public Entidade buscarVendedorPorCodigoApogeus(String codigoApogeus) {
		return getDao().buscarVendedorPorCodigoApogeus(codigoApogeus);
	}

	public boolean entidadeInativa(Long id) {
		return getDao().entidadeInativa(id);
	}

	/**
	 * True when the entity is not an ICMS taxpayer.
	 */
	public boolean isNaoContribuinteICMS(Entidade entidade) {
		// A null entity gives false, the same answer as for a taxpayer.
		return entidade != null && entidade.getTipoContribuinte() == TipoContribuinte.NAO_CONTRIBUINTE;
	}

	/**
	 * Refuses an inactive entity.
	 */
	public void permiteSelecionarEntidadeInativa(Sessao sessao, Long idEntidade) throws UnicoMensagemUsuarioException {
		// A null id passes; only an id that the DAO reports as inactive is refused, with message
		// texts from IiIIiiiiiiIiiI.
		if (idEntidade != null && getDao().entidadeInativa(idEntidade)) {
			throw new UnicoMensagemUsuarioException(IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Refuses a sale to an inactive client.
	 */
	public void permiteVender(Sessao sessao, Long idEntidade, boolean verificarBloqueado, boolean verificarLimite)
			throws UnicoMensagemUsuarioException {
		permiteSelecionarEntidadeInativa(sessao, idEntidade);
	}

	public void permiteVender(Sessao sessao, Entidade entidade, boolean verificarBloqueado, boolean verificarLimite)
			throws UnicoMensagemUsuarioException {
		// A null entity becomes a null id, which the inactive check accepts.
		permiteVender(sessao, entidade != null ? entidade.getId() : null, verificarBloqueado, verificarLimite);
	}

	/**
	 * The entity with this CPF/CNPJ, made active again when it was inactive; null when there is none.
	 */
	public Entidade buscarPorCpfCnpjAtivando(Sessao sessao, String cpfCnpj, TipoEntidade... tipoEntidades)
			throws UnicoMensagemUsuarioException {
		Entidade entidade = getDao().buscarPorCpfCnpj(cpfCnpj, tipoEntidades);
		// An inactive match is saved as active through alterar before it is returned, so the
		// caller gets the stored state; an active match is returned without a write.
		if (entidade != null && entidade.isInativo()) {
			entidade.setInativo(false);
			alterar(entidade, sessao);
		}
		return entidade;
	}

	/**
	 * Credit limit of the entity (of the payment form, when given) and its debt. The DAV and the
	 * service order under edit, when given, are taken off the debt so their own value is not counted.
	 */
	public LimiteCreditoEntidade buscaLimiteCredito(Long idEntidade, Long idFormaPgmto, Long idDav, Long idOrdemServico, ConfiguracaoLimiteCredito configuracao) {
		// A null configuration is replaced by a default one, and a null limit from EntidadeRN is
		// returned as null.
		LimiteCreditoEntidade limite = EntidadeRN.getInstance().buscaLimiteCredito(idEntidade, idFormaPgmto,
				configuracao != null ? configuracao : new ConfiguracaoLimiteCredito());
		if (limite == null) {
			return null;
		}
		BigDecimal divida = limite.getDivida() != null ? limite.getDivida() : BigDecimal.ZERO;
		// Example: a debt of 500.00 with the DAV at 120.00 leaves 380.00; a service order of
		// 400.00 on top would give -20.00, which is stored as 0. Ids that load nothing, or records
		// with null values, change nothing.
		Dav dav = idDav != null ? DavCommonRN.getInstance().buscarPorId(idDav) : null;
		if (dav != null && dav.getValor() != null) {
			divida = divida.subtract(dav.getValor());
		}
		OrdemServico ordemServico = idOrdemServico != null ? OrdemServicoCommonRN.getInstance().buscarPorId(idOrdemServico) : null;
		if (ordemServico != null && ordemServico.getValor() != null) {
			divida = divida.subtract(ordemServico.getValor());
		}
		limite.setDivida(divida.max(BigDecimal.ZERO));
		return limite;
	}

	/** True when the customer is released to buy even with overdue bills. */
	public boolean isLiberaVendaClienteAtrasado(Long idEntidade) {
		// Loads the entity by id; a null id or a missing entity counts as not released.
		Entidade entidade = idEntidade == null ? null : buscarPorId(idEntidade);
		return entidade != null && entidade.isLiberarClienteComAtraso();
	}

	public boolean isLiberaVendaClienteAtrasado(Entidade entidade) {
		return entidade != null && entidade.isLiberarClienteComAtraso();
	}

	/**
	 * The entities of the list that are blocked for sales by overdue receivables (more than diasAtraso days past due)
	 * and not released to buy with overdue documents.
	 */
	public List<Long> verificaEntidadesBloqueadasPorAtraso(List<Long> idsEntidades, int diasAtraso) {
		// The ids keep the input order, and a repeated id appears once per occurrence. Each id
		// costs an entity load, and the overdue check by EntidadeRN is skipped for released
		// entities.
		List<Long> bloqueadas = new java.util.ArrayList<>();
		if (idsEntidades != null) {
			for (Long idEntidade : idsEntidades) {
				if (!isLiberaVendaClienteAtrasado(idEntidade) && EntidadeRN.getInstance().isEntidadeBloqueadaPorAtraso(idEntidade, diasAtraso)) {
					bloqueadas.add(idEntidade);
				}
			}
		}
		return bloqueadas;
	}

	/**
	 * Refuses a sale on credit beyond what is left of the client's credit limit (the rule of EntidadeRN).
	 */
	public void verificaSeEstourouLimiteCreditoCliente(Sessao sessao, Long idCliente, Long idTipoDocumentoFinanceiro, BigDecimal valor,
			boolean ignorarAtraso, Long idDav, Long idOrdemServico) throws UnicoMensagemUsuarioException {
		// Passes everything to EntidadeRN, which receives one DAV and one service order to leave
		// out.
		EntidadeRN.getInstance().verificaSeEstourouLimiteCreditoCliente(sessao, idCliente, idTipoDocumentoFinanceiro, valor, ignorarAtraso, idDav, idOrdemServico);
	}

	/**
	 * Refuses a sale on credit beyond what is left of the client's credit limit at the session's filial,
	 * leaving out of the debt the DAVs and the service orders being billed (their value is the sale itself).
	 */
	public void verificaSeEstourouLimiteCreditoClienteIgnorandoDocumentos(Sessao sessao, Long idCliente, Long idTipoDocumentoFinanceiro, BigDecimal valor,
			boolean ignorarAtraso, List<Long> idsDav, List<Long> idsOrdemServico) throws UnicoMensagemUsuarioException {
		// There is nothing to check without a client (null or 0) or for a null or zero value.
		if (idCliente == null || idCliente == 0L || valor == null || valor.signum() == 0) {
			return;
		}
		// The limit and debt come from buscaLimiteCredito with the session filial's configuration
		// and no document to exclude; the documents are taken off below.
		LimiteCreditoEntidade limite = buscaLimiteCredito(idCliente, null, null, null,
				sessao.getFilial() != null ? new ConfiguracaoLimiteCredito(sessao.getFilial()) : new ConfiguracaoLimiteCredito());
		// A missing or zero limit means the client has no limit, so the sale passes.
		if (limite == null || limite.getLimiteCredito() == null || limite.getLimiteCredito().signum() == 0) {
			return;
		}
		BigDecimal divida = limite.getDivida() != null ? limite.getDivida() : BigDecimal.ZERO;
		// Each listed DAV and service order is loaded and its value subtracted; null ids and
		// missing records are skipped.
		if (idsDav != null) {
			for (Long idDav : idsDav) {
				Dav dav = idDav != null ? DavCommonRN.getInstance().buscarPorId(idDav) : null;
				if (dav != null && dav.getValor() != null) {
					divida = divida.subtract(dav.getValor());
				}
			}
		}
		if (idsOrdemServico != null) {
			for (Long idOrdemServico : idsOrdemServico) {
				OrdemServico ordemServico = idOrdemServico != null ? OrdemServicoCommonRN.getInstance().buscarPorId(idOrdemServico) : null;
				if (ordemServico != null && ordemServico.getValor() != null) {
					divida = divida.subtract(ordemServico.getValor());
				}
			}
		}
		// Example: limit 1000.00, debt 700.00 and DAVs being billed worth 200.00 give a debt of
		// 500.00 and 500.00 available; a value of 600.00 is refused, while 500.00 passes. A debt
		// below zero counts as zero.
		BigDecimal disponivel = limite.getLimiteCredito().subtract(divida.max(BigDecimal.ZERO));
		if (valor.compareTo(disponivel) > 0) {
			// The second message text ends with the available amount at 2 places.
			throw new UnicoMensagemUsuarioException(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI("") + disponivel.setScale(2, java.math.RoundingMode.HALF_EVEN));
		}
	}

	/** Writes an entity (a client when cliente) from the values read off a mobile device file; returns its id. */
	public Long criaEntidadePorMap(Sessao sessao, Map<String, Object> map, boolean cliente) throws UnicoMensagemUsuarioException {
		// Each field comes from the map under a key from IiIIiiiiiiIiiI and is cast directly, so a
		// value of another type throws ClassCastException and a missing key leaves the field null.
		Entidade entidade = new Entidade();
		entidade.setCliente(cliente);
		String nome = (String) map.get(IiIIiiiiiiIiiI(""));
		String fantasia = (String) map.get(IiIIiiiiiiIiiI(""));
		String cpfCnpj = (String) map.get(IiIIiiiiiiIiiI(""));
		entidade.setCnpjCpf(cpfCnpj);
		// The person type comes from the length of the trimmed CPF/CNPJ. Over 14 characters means
		// a legal person, e.g. a formatted CNPJ of 18; 14 or fewer, as in a formatted CPF, or no
		// value at all, means a natural person.
		boolean juridica = cpfCnpj != null && cpfCnpj.trim().length() > 14;
		entidade.setTipoPessoa(juridica ? TipoPessoa.JURIDICA : TipoPessoa.FISICA);
		entidade.setRazaoSocial(nome != null ? nome.trim() : null);
		// The name is the trade name for a legal person that has one, and the corporate name
		// otherwise.
		entidade.setNome(juridica && fantasia != null && !fantasia.trim().isEmpty() ? fantasia.trim() : entidade.getRazaoSocial());
		Object codigoVendedor = map.get(IiIIiiiiiiIiiI(""));
		// The seller is found by its Apogeus code; without a match the entity has no
		// representative.
		Entidade vendedor = codigoVendedor != null ? buscarVendedorPorCodigoApogeus(codigoVendedor.toString()) : null;
		entidade.setIdRepresentante(vendedor != null ? vendedor.getId() : null);
		entidade.setTelefone((String) map.get(IiIIiiiiiiIiiI("")));
		entidade.setLimiteCredito((BigDecimal) map.get(IiIIiiiiiiIiiI("")));
		entidade.setEmail((String) map.get(IiIIiiiiiiIiiI("")));
		String observacao = (String) map.get(IiIIiiiiiiIiiI(""));
		entidade.setObservacao(observacao != null ? observacao.trim() : null);
		// Returns the id that incluir gives the new record.
		return incluir(entidade, sessao);
	}
}
