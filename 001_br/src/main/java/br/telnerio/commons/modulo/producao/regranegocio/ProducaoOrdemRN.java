/*
 * Business rules for production orders: feature and permission checks for the order screens, list
 * filters and user preferences, a seeding of production permissions, and the loading of orders for
 * the follow-up and appointments reports. Both report methods go through buscarOrdens, which turns
 * the non-empty filters into SQL conditions, loads the matching orders and fills each with its
 * final product, unit, operations and appointments. The report methods then derive figures in
 * memory: the produced share and latest appointment for the follow-up, and a filtered appointment
 * list for the appointments report. The pode methods all ask PermissaoAcaoRN about the production
 * order program.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import java.util.stream.Collectors;
import java.time.LocalDateTime;
import java.math.RoundingMode;
import java.math.BigDecimal;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.producao.dao.ProducaoApontamentoDAO;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOperacao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamento;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoCalculoPercentualProduzidoOP;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ListaProdutoItem;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Permissao;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoDataProducao;
import br.telnerio.commons.domain.regranegocio.PreferenciaUsuarioCommonRN;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.PermissaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemDAO;

import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.GridControler;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ProducaoOrdemRN extends AbstractRegraNegocio<ProducaoOrdem, ProducaoOrdemDAO> {

	public ProducaoOrdemRN() {
		super(new ProducaoOrdemDAO());
	}

	@Override
	protected ProducaoOrdemDAO getDao() {
		return (ProducaoOrdemDAO) super.getDao();
	}

	/** The filial produces through production orders (production operation feature). */
	public boolean isOrdemProducao(Filial filial) {
		// Only the null check reads the filial; otherwise the answer depends only on whether the
		// OPERACAO_PRODUCAO feature is active, the same for every filial.
		return filial != null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OPERACAO_PRODUCAO);
	}

	/** Production orders originated by the DAV. */
	public List<ProducaoOrdem> buscaListProducaoOrdemOrigemDav(Long idDav) {
		// Delegates to the DAO; possuiOpAberta below builds on this list.
		return getDao().buscarListProducaoOrdemOrigemDav(idDav);
	}

	/** The DAV originated a production order that is neither concluded nor cancelled. */
	public boolean possuiOpAberta(Long idDav) {
		// Any order whose status is neither CONCLUIDA nor CANCELADA counts as open, including one
		// with a null status; a DAV with no orders gives false.
		return buscaListProducaoOrdemOrigemDav(idDav).stream()
				.anyMatch(op -> !StatusProducaoOrdem.CONCLUIDA.equals(op.getStatus()) && !StatusProducaoOrdem.CANCELADA.equals(op.getStatus()));
	}

	/** Prompt of the production orders: code as the key, issue date and product beside it. */
	public PromptControler<ProducaoOrdem, ProducaoOrdemRN> getPrompt(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("codigo", "Código", 15, true));
		colunas.add(new ColunaSQL("emissao", "Emissão", 12, true));
		colunas.add(new ColunaSQL("idProduto", "Produto", 12, true));
		GridControler<ProducaoOrdemRN> grid = new GridControler<>(sessao, this, colunas);
		return new PromptControler<>(grid, new ColunaSQL("codigo"));
	}

	/**
	 * Returns the pooled instance; other rules of the module, such as ProducaoApontamentoRN, reach
	 * this class through it.
	 */
	public static ProducaoOrdemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOrdemRN.class);
	}

	/** The production menu and its programs, as ModuloProducao registers them. */
	private static final int MENU_PRODUCAO = 801;
	/**
	 * Each program in this list gets a permission copied from the menu in populaPermissoes; a
	 * program added here is seeded only when that method runs again.
	 */
	private static final int[] PROGRAMAS_PRODUCAO = { 802, 804, 812, 813, 814, 815, 818, 820, 821, 822, 823, 824, 825, 826, 827, 829, 830,
			831, 833, 834, 835, 836, 837, 1835 };

	/** Once, when the control table asks for it: each profile gets on the production programs it has no permission for yet the
	 *  permission it has on the production menu. */
	public void populaPermissoes(Sessao sessao) throws UnicoMensagemUsuarioException {
		PermissaoCommonRN permissaoRN = PermissaoCommonRN.getInstance();
		// Each menu permission names a profile, and every listed program is checked for that
		// profile.
		for (Permissao menu : permissaoRN.buscarListaPorPrograma(MENU_PRODUCAO)) {
			for (int programa : PROGRAMAS_PRODUCAO) {
				// Existing permissions are left as they are, so a new run only fills gaps and
				// creates no duplicates: a profile that already has program 802 gets rows for the
				// other programs only.
				if (permissaoRN.buscarPorIdPerfilPrograma(menu.getIdperfil(), programa) == null) {
					Permissao permissao = new Permissao();
					permissao.setIdperfil(menu.getIdperfil());
					permissao.setPrograma(programa);
					permissao.setPermissao(menu.getPermissao());
					permissaoRN.incluir(permissao, sessao);
				}
			}
		}
		// The control table is updated only after every profile has been handled; an exception
		// from an insert propagates before this line and leaves the control table unchanged.
		ControleRN.getInstance().atualizaControleProducao();
	}

	/** The production order program (830) and the actions of its screen a profile may be denied. */
	private static final int PROGRAMA_ORDEM_PRODUCAO = 830;

	/**
	 * Each pode method asks PermissaoAcaoRN whether the user may perform one named action of
	 * program 830; the action name passed must match the one stored for that screen.
	 */
	public boolean podeAlterar(Usuario usuario) {
		return PermissaoAcaoRN.getInstance().possuiPermissao(usuario, PROGRAMA_ORDEM_PRODUCAO, "alterar");
	}

	public boolean podeLiberar(Usuario usuario) {
		return PermissaoAcaoRN.getInstance().possuiPermissao(usuario, PROGRAMA_ORDEM_PRODUCAO, "liberar");
	}

	public boolean podeProduzir(Usuario usuario) {
		return PermissaoAcaoRN.getInstance().possuiPermissao(usuario, PROGRAMA_ORDEM_PRODUCAO, "produzir");
	}

	public boolean podeConcluir(Usuario usuario) {
		return PermissaoAcaoRN.getInstance().possuiPermissao(usuario, PROGRAMA_ORDEM_PRODUCAO, "concluir");
	}

	public boolean podeParar(Usuario usuario) {
		return PermissaoAcaoRN.getInstance().possuiPermissao(usuario, PROGRAMA_ORDEM_PRODUCAO, "parar");
	}

	public boolean podeCancelar(Usuario usuario) {
		return PermissaoAcaoRN.getInstance().possuiPermissao(usuario, PROGRAMA_ORDEM_PRODUCAO, "cancelar");
	}

	public boolean podeApontar(Usuario usuario) {
		return PermissaoAcaoRN.getInstance().possuiPermissao(usuario, PROGRAMA_ORDEM_PRODUCAO, "apontar");
	}

	/**
	 * Recording and deleting appointments are separate actions, so a user may be allowed one and
	 * not the other.
	 */
	public boolean podeExcluirApontamento(Usuario usuario) {
		return PermissaoAcaoRN.getInstance().possuiPermissao(usuario, PROGRAMA_ORDEM_PRODUCAO, "excluirApontamento");
	}

	/** Filters of the production order list: status, period of the chosen date, client (of the origin order), product and
	 *  origin order; an empty filter is left out. */
	public void adicionarFiltros(GridControler<?> grid, StatusProducaoOrdem status, TipoDataProducao tipoData, LocalDate dataInicial,
			LocalDate dataFinal, Long idCliente, Long idProduto, Long idPedido) {
		// Each filter is added only when its value is present, and none of them replaces another.
		if (status != null) {
			grid.addCondicao(new Condicao("status", Operador.IGUAL, status.getId()));
		}
		// The period filter needs both ends, so a single date adds no date condition. A null
		// tipoData or EMISSAO filters on emissao, any other type on necessidade, and ENTRE takes
		// both dates.
		if (dataInicial != null && dataFinal != null) {
			String coluna = tipoData == null || TipoDataProducao.EMISSAO.equals(tipoData) ? "emissao" : "necessidade";
			grid.addCondicao(new Condicao(coluna, Operador.ENTRE, dataInicial, dataFinal));
		}
		// Client, product and origin order each match one id exactly.
		if (idCliente != null) {
			grid.addCondicao(new Condicao("idEntidade", Operador.IGUAL, idCliente));
		}
		if (idProduto != null) {
			grid.addCondicao(new Condicao("idProduto", Operador.IGUAL, idProduto));
		}
		if (idPedido != null) {
			grid.addCondicao(new Condicao("idOrigemDav", Operador.IGUAL, idPedido));
		}
	}

	/** Saves the user's last production order filters. */
	public void atualizarPreferenciasUsuario(PreferenciaUsuario preferenciaUsuario) {
		try {
			// The session is taken from the global Contexto rather than passed in.
			PreferenciaUsuarioCommonRN.getInstance().salvaPreferenciasUsuario(Contexto.getInstance().getSessao(), preferenciaUsuario);
		} catch (UnicoMensagemUsuarioException e) {
			// The checked exception is rethrown unchecked with the same message and cause, so
			// callers need not declare it.
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/** Orders of the filiais in the periods of the two given date columns, of the client, product (or product list), origin
	 *  order and status given (a filter left empty is not applied); codigo, when given, is part of the order code. */
	private List<ProducaoOrdem> buscarOrdens(List<Filial> filiais, String colunaData1, LocalDate data1Inicio, LocalDate data1Fim, String colunaData2,
			LocalDate data2Inicio, LocalDate data2Fim, Entidade entidade, Produto produto, String codigo, ListaProduto listaProduto, Dav dav,
			StatusProducaoOrdem status) {
		// Conditions are collected in a list and passed to the DAO together.
		List<Condicao> condicoes = new ArrayList<>();
		// A null or empty filial list adds no filial condition, so orders of every filial come
		// back.
		if (filiais != null && !filiais.isEmpty()) {
			condicoes.add(new Condicao("idfilial", Operador.CONTIDO_EM, filiais.stream().map(Filial::getId).toArray(Long[]::new)));
		}
		// Each period needs both ends; the column names come from the caller, which lets the two
		// report methods swap the meaning of the two periods.
		if (data1Inicio != null && data1Fim != null) {
			condicoes.add(new Condicao(colunaData1, Operador.ENTRE, data1Inicio, data1Fim));
		}
		if (data2Inicio != null && data2Fim != null) {
			condicoes.add(new Condicao(colunaData2, Operador.ENTRE, data2Inicio, data2Fim));
		}
		if (entidade != null) {
			condicoes.add(new Condicao("identidade", Operador.IGUAL, entidade.getId()));
		}
		// A single product wins over the product list; the list is used only when no product is
		// given and the list has items.
		if (produto != null) {
			condicoes.add(new Condicao("idproduto", Operador.IGUAL, produto.getId()));
		} else if (listaProduto != null && listaProduto.getListaProdutoItems() != null && !listaProduto.getListaProdutoItems().isEmpty()) {
			condicoes.add(new Condicao("idproduto", Operador.CONTIDO_EM, listaProduto.getListaProdutoItems().stream().map(ListaProdutoItem::getIdProduto).toArray(Long[]::new)));
		}
		// The code is matched with CONTEM on part of the order code, and an empty string adds no
		// condition.
		if (codigo != null && !codigo.isEmpty()) {
			condicoes.add(new Condicao("codigo", Operador.CONTEM, codigo));
		}
		if (dav != null) {
			condicoes.add(new Condicao("idorigemdav", Operador.IGUAL, dav.getId()));
		}
		if (status != null) {
			condicoes.add(new Condicao("status", Operador.IGUAL, status.getId()));
		}
		// For each order found, further lookups follow, one order at a time: the product, the
		// unit, the operations and the appointments.
		List<ProducaoOrdem> ordens = getDao().buscarLista(condicoes.toArray(new Condicao[0]));
		for (ProducaoOrdem ordem : ordens) {
			// The product code and name are set only when the order has a product and that product
			// is found.
			Produto produtoFinal = ordem.getIdProduto() != null ? ProdutoRN.getInstance().buscarPorId(ordem.getIdProduto()) : null;
			if (produtoFinal != null) {
				ordem.setCodigoProdutoFinal(produtoFinal.getCodigo());
				ordem.setNomeProdutoFinal(produtoFinal.getNome());
			}
			// The unit's code and decimal places are copied to the order only when the unit is
			// found.
			Unidademedida unidade = ordem.getIdUnidadeMedida() != null ? UnidademedidaRN.getInstance().buscarPorId(ordem.getIdUnidadeMedida()) : null;
			if (unidade != null) {
				ordem.setDescricaoUnidadeMedidaOP(unidade.getCodigo());
				ordem.setDecimaisUnidadeMedidaOP(unidade.getCasasdecimais());
			}
			// The operations and appointments lists are replaced on every order, and both report
			// methods read them afterwards.
			ordem.setListaOperacoes(ProducaoOrdemOperacaoRN.getInstance().buscarPorIdOrdemProducao(ordem.getId()));
			ordem.setListaApontamentos(new ProducaoApontamentoDAO().buscaApontamentosOp(ordem.getId(), null));
		}
		return ordens;
	}

	/** Orders of the follow-up report (issue period, expected period): with what the last operation produced, its share of
	 *  the order quantity, the operation of the last appointment and when it was made. */
	public List<ProducaoOrdem> buscarOrdensProducaoParaRelatorioAcompanhamento(List<Filial> filiais, LocalDate emissaoInicio, LocalDate emissaoFim,
			LocalDate necessidadeInicio, LocalDate necessidadeFim, Entidade entidade, Produto produto, String codigo, ListaProduto listaProduto, Dav dav,
			StatusProducaoOrdem status, TipoCalculoPercentualProduzidoOP tipoCalculo) {
		// Issue dates go to the first period and expected dates to the second.
		List<ProducaoOrdem> ordens = buscarOrdens(filiais, "emissao", emissaoInicio, emissaoFim, "necessidade", necessidadeInicio, necessidadeFim, entidade,
				produto, codigo, listaProduto, dav, status);
		for (ProducaoOrdem ordem : ordens) {
			List<ProducaoOrdemOperacao> operacoes = ordem.getListaOperacoes();
			// The order's produced quantity is what the last operation in the list produced, with
			// null read as zero; an order with no operations keeps the value it was loaded with.
			if (operacoes != null && !operacoes.isEmpty()) {
				BigDecimal produzida = operacoes.get(operacoes.size() - 1).getQuantidadeProduzida();
				ordem.setQuantidadeProduzida(produzida != null ? produzida : BigDecimal.ZERO);
			}
			// The percent is the produced quantity times 100 over the order quantity, at 2
			// decimals with half-even rounding: 25 produced of 40 gives 62.50; a zero or null
			// order quantity leaves the percent unset.
			if (ordem.getQuantidade() != null && ordem.getQuantidade().signum() != 0 && ordem.getQuantidadeProduzida() != null) {
				ordem.setPercentualProduzida(ordem.getQuantidadeProduzida().multiply(BigDecimal.valueOf(100)).divide(ordem.getQuantidade(), 2, RoundingMode.HALF_EVEN));
			}
			// The latest appointment is the one with the greatest dataHora; appointments without
			// dataHora are skipped, and when none is left no last-appointment field is set.
			ProducaoApontamento ultimo = ordem.getListaApontamentos().stream().filter(a -> a.getDataHora() != null)
					.max((a, b) -> a.getDataHora().compareTo(b.getDataHora())).orElse(null);
			if (ultimo != null) {
				// Only the date part of the timestamp is kept, and the responsible person is the
				// user name on that appointment.
				ordem.setDataUltimoApontamento(ultimo.getDataHora().toLocalDate());
				ordem.setResponsavel(ultimo.getNomeUsuario());
				if (operacoes != null) {
					// The current operation is the order operation whose id matches the last
					// appointment's operation; with no match it stays unset.
					operacoes.stream().filter(o -> o.getId().equals(ultimo.getIdProducaoOperacao())).findFirst()
							.ifPresent(o -> ordem.setOperacaoAtual(o.getOperacaoDescricao()));
				}
			}
		}
		return ordens;
	}

	/** Orders of the appointments report (expected period, issue period, ...) with, in listaApontamentos, only their appointments
	 *  in the period, of the operation, user and produced product (or product list) given. */
	public List<ProducaoOrdem> buscarDadosOrdensProducao(List<Filial> filiais, LocalDate necessidadeInicio, LocalDate necessidadeFim, LocalDate emissaoInicio,
			LocalDate emissaoFim, Entidade entidade, Produto produto, String codigo, ListaProduto listaProduto, Dav dav, StatusProducaoOrdem status,
			TipoCalculoPercentualProduzidoOP tipoCalculo, Produto produtoProduzido, ListaProduto listaProdutoProduzido, LocalDateTime apontamentoInicio,
			LocalDateTime apontamentoFim, ProducaoOperacao operacao, Usuario usuario) {
		// The ids of the produced-product list are gathered once, outside the per-order loop; a
		// null list, or one with no items, gives null.
		List<Long> idsProduzidos = listaProdutoProduzido != null && listaProdutoProduzido.getListaProdutoItems() != null
				? listaProdutoProduzido.getListaProdutoItems().stream().map(ListaProdutoItem::getIdProduto).collect(Collectors.toList()) : null;
		// Here the expected dates go to the first period and the issue dates to the second, the
		// reverse of the follow-up report.
		List<ProducaoOrdem> ordens = buscarOrdens(filiais, "necessidade", necessidadeInicio, necessidadeFim, "emissao", emissaoInicio, emissaoFim, entidade,
				produto, codigo, listaProduto, dav, status);
		for (ProducaoOrdem ordem : ordens) {
			// Each appointment filter is skipped when its value is null; the time bounds are
			// inclusive, and an appointment with no dataHora fails any bound that is set. A single
			// produced product takes precedence over the list, and an empty list filters nothing.
			// The operation filter keeps appointments whose order operation has an idOperacao
			// equal to the given operation's id.
			ordem.setListaApontamentos(ordem.getListaApontamentos().stream()
					.filter(a -> apontamentoInicio == null || (a.getDataHora() != null && !a.getDataHora().isBefore(apontamentoInicio)))
					.filter(a -> apontamentoFim == null || (a.getDataHora() != null && !a.getDataHora().isAfter(apontamentoFim)))
					.filter(a -> usuario == null || usuario.getId().equals(a.getIdUsuario()))
					.filter(a -> produtoProduzido == null || produtoProduzido.getId().equals(a.getIdProdutoProduzido()))
					.filter(a -> produtoProduzido != null || idsProduzidos == null || idsProduzidos.isEmpty() || idsProduzidos.contains(a.getIdProdutoProduzido()))
					.filter(a -> operacao == null || ordem.getListaOperacoes().stream()
							.anyMatch(o -> o.getId().equals(a.getIdProducaoOperacao()) && operacao.getId().equals(o.getIdOperacao())))
					.collect(Collectors.toList()));
		}
		// Orders left with no appointments are removed, so orders with no appointments at all are
		// dropped even when no appointment filter is given.
		ordens.removeIf(o -> o.getListaApontamentos().isEmpty());
		return ordens;
	}
}
