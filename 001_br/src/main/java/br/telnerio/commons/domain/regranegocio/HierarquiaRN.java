package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.tree.TreeComboBoxControler;
import br.telnerio.commons.core.tree.TreeControler;
import br.telnerio.commons.domain.dao.HierarquiaDAO;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Hierarquia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rules of the hierarchies (groups): each level adds 6 digits to the code of its parent, up to 5 levels (30
 * digits).
 */
public abstract class HierarquiaRN<E extends Hierarquia, DAO extends HierarquiaDAO<E>> extends AbstractRegraNegocio<E, DAO> {

	public static final int TAMANHO_NIVEL = 6;

	public static final int TAMANHO_MAXIMO = 30;

	public HierarquiaRN(DAO dao) {
		super(dao);
	}

	/**
	 * Next code of the first level: the highest first level code plus one, with 6 digits.
	 */
	public String incrementaCodigo() {
		return proximoCodigo("", getDao().getUltimoCodigo());
	}

	/**
	 * Next code of a child of codigoPai: codigoPai followed by the highest child number plus one, with 6 digits.
	 */
	public String incrementaCodigo(String codigoPai) {
		String maior = null;
		try (Sql sql = getDao().getCodigosHierarquiaPai(codigoPai)) {
			while (sql.next()) {
				String codigo = sql.getString("codigo");
				if (codigo != null && codigo.length() == codigoPai.length() + TAMANHO_NIVEL
						&& (maior == null || codigo.compareTo(maior) > 0)) {
					maior = codigo;
				}
			}
		}
		return proximoCodigo(codigoPai, maior == null ? null : maior.substring(codigoPai.length()));
	}

	private static String proximoCodigo(String prefixo, String ultimo) {
		long numero = 0;
		if (ultimo != null && !ultimo.trim().isEmpty()) {
			try {
				numero = Long.parseLong(ultimo.trim());
			} catch (NumberFormatException e) {
				numero = 0;
			}
		}
		String sufixo = String.valueOf(numero + 1);
		while (sufixo.length() < TAMANHO_NIVEL) {
			sufixo = "0" + sufixo;
		}
		return prefixo + sufixo;
	}

	/**
	 * A group may move only while its deepest descendant stays within the 5 levels.
	 */
	public void permiteMoverGrupo(Hierarquia hierarquia) throws UnicoMensagemUsuarioException {
		if (hierarquia != null && hierarquia.getCodigo() != null && hierarquia.getCodigo().length() >= TAMANHO_MAXIMO) {
			throw new UnicoMensagemUsuarioException(IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""));
		}
	}

	public List<E> buscarHierarquiasFilhas(Long id) {
		return getDao().buscarHierarquiasFilhas(id);
	}

	public List<E> buscarHierarquiasFilhas(String codigo) {
		return getDao().buscarHierarquiasFilhas(codigo);
	}

	/** The hierarchies the combo without children offers, as a list. */
	public List<E> buscarListaHierarquiaSemFilhos(boolean filtrar, List<Condicao> condicoes) {
		return getDao().buscarTodosCombo(filtrar, condicoes);
	}

	/** Todas as hierarquias, grupos (as que tem filhas) inclusive, pelo codigo; com condicoes, so as que as atendem. */
	public List<E> buscarListaHierarquiaComGrupos(boolean filtrar, List<Condicao> condicoes) {
		return Util.listNullOrEmpty(condicoes) ? getDao().buscarTodosGrid(filtrar) : getDao().buscarTodosCombo(filtrar, condicoes);
	}

	/** Nivel do codigo na hierarquia: cada nivel ocupa {@link #TAMANHO_NIVEL} digitos. */
	public int getNivel(String codigo) {
		return codigo == null ? 0 : codigo.trim().length() / TAMANHO_NIVEL;
	}

	public UnicoComboboxControler getComboSemFilhos(boolean filtrar, List<Condicao> condicoes) {
		return new UnicoComboboxControler(new ArrayList<AbstractPojo>(getDao().buscarTodosCombo(filtrar, condicoes)));
	}

	protected List<ColunaSQL> getColunasTree() {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("id", IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("nome", IiIIiiiiiiIiiI(""), 450, true));
		colunas.add(new ColunaSQL("codigo", IiIIiiiiiiIiiI(""), 0, false));
		return colunas;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public TreeControler getTreeController(Sessao sessao) {
		TreeControler controler = new TreeControler(sessao, this, getColunasTree()) {

			@Override
			protected boolean isPrincipal(Object[] linha) {
				return linha[getIndexColunaSQL("codigo")].toString().length() == TAMANHO_NIVEL;
			}

			@Override
			protected boolean isFilhoDe(Object[] superior, Object[] linha) {
				String codSuperior = superior[getIndexColunaSQL("codigo")].toString();
				String codAtual = linha[getIndexColunaSQL("codigo")].toString();
				return codAtual.startsWith(codSuperior) && codAtual.length() == codSuperior.length() + TAMANHO_NIVEL;
			}
		};
		controler.setOrdemDefault(new Ordem("codigo"));
		return controler;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public TreeComboBoxControler getTreeComboBoxController(Sessao sessao) {
		TreeComboBoxControler controler = new TreeComboBoxControler(this, getColunasTree(), "id", "nome") {

			@Override
			protected boolean isPrincipal(Object[] linha) {
				return linha[getIndexColunaSQL("codigo")].toString().length() == TAMANHO_NIVEL;
			}

			@Override
			protected boolean isFilhoDe(Object[] superior, Object[] linha) {
				String codSuperior = superior[getIndexColunaSQL("codigo")].toString();
				String codAtual = linha[getIndexColunaSQL("codigo")].toString();
				return codAtual.startsWith(codSuperior) && codAtual.length() == codSuperior.length() + TAMANHO_NIVEL;
			}
		};
		controler.setOrdemDefault(new Ordem("codigo"));
		return controler;
	}

	/**
	 * Ids of the group and of all its descendants.
	 */
	public Long[] buscaHierarquiasFilhas(Long id) {
		return getDao().buscarHierarquiasFilhas(id).stream().map(Hierarquia::getId).toArray(Long[]::new);
	}

	/**
	 * The group with this id followed by its ancestors, up to the first level; empty when the group does not exist.
	 */
	public List<E> buscarHierarquias(Long id) {
		return buscarHierarquias(id == null ? null : buscarPorId(id));
	}

	/**
	 * The group with this code followed by its ancestors, up to the first level; empty when the group does not exist.
	 */
	public List<E> buscarHierarquias(String codigo) {
		return buscarHierarquias(codigo == null || codigo.isEmpty() ? null : buscarPorCodigo(codigo));
	}

	private List<E> buscarHierarquias(E grupo) {
		List<E> hierarquias = new ArrayList<E>();
		if (grupo != null) {
			hierarquias.add(grupo);
			List<E> pais = buscaHierarquiasPais(grupo.getCodigo());
			Collections.reverse(pais);
			hierarquias.addAll(pais);
		}
		return hierarquias;
	}

	/**
	 * Descendants of the group (only its direct children when apenasPrimeiroNivel); empty when the group does not exist.
	 */
	public List<E> buscarFilhas(Long idGrupo, boolean apenasPrimeiroNivel) {
		E grupo = idGrupo == null ? null : buscarPorId(idGrupo);
		List<E> filhas = new ArrayList<E>();
		if (grupo == null || grupo.getCodigo() == null) {
			return filhas;
		}
		String codigo = grupo.getCodigo();
		for (E hierarquia : getDao().buscarHierarquiasFilhas(codigo)) {
			String codigoFilha = hierarquia.getCodigo();
			if (codigoFilha != null && codigoFilha.length() > codigo.length()
					&& (!apenasPrimeiroNivel || codigoFilha.length() == codigo.length() + TAMANHO_NIVEL)) {
				filhas.add(hierarquia);
			}
		}
		return filhas;
	}

	public boolean isHierarquiaPossuiFilhos(String codigo) {
		return getDao().isHierarquiaPossuiFilhos(codigo);
	}

	/**
	 * The first level groups, in code order.
	 */
	public List<E> buscaHierarquiasPais() {
		List<E> pais = new ArrayList<E>();
		for (E hierarquia : getDao().buscarLista(new Ordem("codigo"))) {
			if (hierarquia.getCodigo() != null && hierarquia.getCodigo().length() == TAMANHO_NIVEL) {
				pais.add(hierarquia);
			}
		}
		return pais;
	}

	/**
	 * One page of the first level groups, pages counted from 0 like buscarListaPaginada; without a
	 * page size, all of them.
	 */
	public List<E> buscaHierarquiasPaisPaginada(Integer pagina, Integer quantidadeRegistros) {
		List<E> pais = buscaHierarquiasPais();
		if (quantidadeRegistros == null || quantidadeRegistros <= 0) {
			return pais;
		}
		int inicio = (pagina == null || pagina < 0 ? 0 : pagina) * quantidadeRegistros;
		if (inicio >= pais.size()) {
			return new ArrayList<E>();
		}
		return new ArrayList<E>(pais.subList(inicio, Math.min(inicio + quantidadeRegistros, pais.size())));
	}

	/**
	 * The ancestors of the group with this code, from the first level down (the group itself excluded).
	 */
	public List<E> buscaHierarquiasPais(String codigo) {
		List<E> pais = new ArrayList<E>();
		if (codigo == null) {
			return pais;
		}
		for (int tamanho = TAMANHO_NIVEL; tamanho < codigo.length(); tamanho += TAMANHO_NIVEL) {
			E pai = buscarPorCodigo(codigo.substring(0, tamanho));
			if (pai != null) {
				pais.add(pai);
			}
		}
		return pais;
	}
}
