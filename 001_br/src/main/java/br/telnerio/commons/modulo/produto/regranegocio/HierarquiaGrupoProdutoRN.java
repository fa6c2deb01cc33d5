/*
 * Business rules for the product-group hierarchy, in which a group's code is its parent's code
 * followed by one more level, so the code walks here find ancestors by cutting the last six
 * characters off a code. Most methods forward to HierarquiaGrupoProdutoDAO through the overridden
 * getDao. The rest climb codes upward (consumer flag, parent group, name path) or assemble trees
 * and parent-to-children maps from DAO results. Children can inherit tax fields from a parent and
 * are then saved through the inherited alterar. A pooled instance is obtained with getInstance.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.produto.dao.HierarquiaGrupoProdutoDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import evlarix.unimobile.pojo.ContainerDav;

public class HierarquiaGrupoProdutoRN extends HierarquiaGrupoProdutoCommonRN {

	public HierarquiaGrupoProdutoRN() {
		super(new HierarquiaGrupoProdutoDAO());
	}

	@Override
	protected HierarquiaGrupoProdutoDAO getDao() {
		return (HierarquiaGrupoProdutoDAO) super.getDao();
	}

	public UnicoComboboxControler getComboPais() {
		// The DAO result is copied into a new ArrayList before being wrapped for the combo.
		return new UnicoComboboxControler(new ArrayList<>(this.getDao().buscarListaPais()));
	}

	public UnicoComboboxControler getCombo() {
		return new UnicoComboboxControler(new ArrayList<>(buscarTodos()));
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		return getCombo();
	}

	public boolean isHierarquiaCadastrada(String codigo) {
		return getDao().isHierarquiaCadastrada(codigo);
	}

	public List<HierarquiaGrupoProduto> buscarListaFilhosPrimeiroNivel(String codigo) {
		// The same DAO query serves both methods; true limits it to direct children, while
		// buscarListaTodosFilhos passes false to get all descendants.
		return this.getDao().buscarListaFilhosPrimeiroNivel(codigo, true);
	}

	public List<HierarquiaGrupoProduto> buscarListaGruposPorNivel(int nivel) {
		return this.getDao().buscarListaGruposPorNivel(nivel);
	}

	public List<HierarquiaGrupoProduto> buscarListaTodosFilhos(String codigo) {
		return this.getDao().buscarListaFilhosPrimeiroNivel(codigo, false);
	}
	
	/**
	 * For each child, copies the mother's CST ICMS and NCM when the mother has a value that
	 * differs from the child's. A null value on the mother leaves the child's value untouched, and
	 * alterar runs only for children where something changed.
	 */
	public void atualizarHierarquiasFilhas(Sessao sessao, List<HierarquiaGrupoProduto> hierarquiaFilhas, HierarquiaGrupoProduto hierarquiaMae) throws UnicoMensagemUsuarioException {
		
		for (HierarquiaGrupoProduto hierarquiaFilha :  hierarquiaFilhas) {
			boolean atualizar = false;
			
			if (hierarquiaMae.getCstICMS() != null && hierarquiaFilha.getCstICMS() != hierarquiaMae.getCstICMS()) { 
				hierarquiaFilha.setCstICMS(hierarquiaMae.getCstICMS());
				atualizar = true;
			}
			
			if (hierarquiaMae.getIdNcm() != null && !hierarquiaMae.getIdNcm().equals(hierarquiaFilha.getIdNcm())) {
				hierarquiaFilha.setIdNcm(hierarquiaMae.getIdNcm());
				atualizar = true;
			}
			
			if (atualizar) {
				alterar(hierarquiaFilha, sessao);
			}
			
		}
	}

	/**
	 * Requires the prefix to be unused: any existing group with it makes this throw a user-facing
	 * message.
	 */
	public void validarPrefixoGrupoProduto(String prefixo) throws UnicoMensagemUsuarioException {
		HierarquiaGrupoProduto grupoProduto = buscarPorPrefixo(prefixo);
		if (grupoProduto != null) {
			throw new UnicoMensagemUsuarioException(ContainerDav.IiIIiiiiiiIiiI(""),
					AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		}
	}

	public HierarquiaGrupoProduto buscarPorPrefixo(String prefixo) {
		return getDao().buscarPorPrefixo(prefixo);
	}
	
	/**
	 * Checks the group and then each ancestor, stopping at the first one flagged as identifying
	 * the consumer. For an 18-character code it looks up the 18-, 12- and 6-character codes. Codes
	 * with no group are skipped, and an empty code returns false without a lookup.
	 */
	public boolean isIdentificaConsumidor(String codigoGrupo) {
		boolean existeConsumidor = false;
		String codigo = codigoGrupo;

		// sobe na hierarquia removendo o último nível (6 caracteres) do código
		while (!codigo.isEmpty() && !existeConsumidor) {
			HierarquiaGrupoProduto hierarquiaGrupoProduto = buscarPorCodigo(codigo);
			if (hierarquiaGrupoProduto != null) {
				existeConsumidor = hierarquiaGrupoProduto.isIdentificaconsumidor();
			}
			codigo = codigo.substring(0, codigo.length() - 6);
		}
		return existeConsumidor;
	}
	
	/**
	 * Maps each group returned by buscaHierarquiasPais to its direct children. Keys are the group
	 * objects themselves, so lookups depend on HierarquiaGrupoProduto's equals and hashCode.
	 */
	public HashMap<HierarquiaGrupoProduto, List<HierarquiaGrupoProduto>> buscaHierarquiaMercaFacil() {
		HashMap<HierarquiaGrupoProduto, List<HierarquiaGrupoProduto>> mapHierarquias = new HashMap<HierarquiaGrupoProduto, List<HierarquiaGrupoProduto>>();
		for (HierarquiaGrupoProduto hierarquiaGrupoProduto : buscaHierarquiasPais()) {
			List<HierarquiaGrupoProduto> filhas = buscarFilhas(hierarquiaGrupoProduto.getId(), true);
			mapHierarquias.put(hierarquiaGrupoProduto, filhas);
		}
		return mapHierarquias;
	}
	
	/** Group right above the subgroup (its code without the last level); null for a top-level group. */
	public HierarquiaGrupoProduto buscarGrupoPorSubGrupo(String idSubGrupo) {
		// Only a string of digits, after trimming, reaches Long.valueOf; blank, signed or
		// non-numeric ids give null.
		if (idSubGrupo == null || !idSubGrupo.trim().matches("\\d+")) {
			return null;
		}
		HierarquiaGrupoProduto subGrupo = buscarPorId(Long.valueOf(idSubGrupo.trim()));
		// A code of six characters or fewer is a top level with nothing to cut, so there is no
		// parent.
		if (subGrupo == null || subGrupo.getCodigo() == null || subGrupo.getCodigo().length() <= 6) {
			return null;
		}
		return buscarPorCodigo(subGrupo.getCodigo().substring(0, subGrupo.getCodigo().length() - 6));
	}

	public static HierarquiaGrupoProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HierarquiaGrupoProdutoRN.class);
	}

	public HierarquiaGrupoProduto buscarDadosTreeWeb(Long idGrupo) {
		return getDao().buscarDadosTreeWeb(idGrupo);
	}

	public String getNomeGrupoSubGrupo(Long idGrupo) {
		StringBuilder nome = new StringBuilder();

		// Goes through the pooled instance rather than this one to load the group's hierarchy
		// entries.
		List<? extends Hierarquia> listHerarquia = getInstance().buscarHierarquias(idGrupo);

		if (!Util.listNullOrEmpty(listHerarquia)) {
			// Codes are the keys, so Collectors.toMap throws IllegalStateException on duplicate
			// codes. The TreeMap sorts each ancestor's shorter code ahead of its descendants,
			// which gives the names in root-first order.
			TreeMap<String, Hierarquia> mapHerarquia = new TreeMap<>(listHerarquia.stream()
					.collect(Collectors.toMap(Hierarquia::getCodigo, Function.identity())));
			// Only ancestors of the first entry's code are filled in below.
			HierarquiaGrupoProduto hierarquiaProduto = (HierarquiaGrupoProduto) listHerarquia.get(0);
			String codigo = hierarquiaProduto.getCodigo();
			String codigoBusca=codigo;

			// Each pass cuts one more level from codigoBusca and fetches the ancestor if the map
			// lacks it. For example, an 18-character code adds its 12- and 6-character prefixes,
			// then stops at length 6.
			while (codigo.length() > 6) {
				codigoBusca = codigoBusca.substring(0, codigoBusca.length() - 6);

				if (mapHerarquia.get(codigoBusca) == null) {
					HierarquiaGrupoProduto hierarquia = buscarPorCodigo(codigoBusca);
					codigo = codigoBusca;
					mapHerarquia.put(codigoBusca, hierarquia);
				} else {
					codigo = codigoBusca;
				}
			}

			// Joins the names in code order, putting the ContainerDav separator only between
			// names.
			for (Hierarquia herarq : mapHerarquia.entrySet().stream().map(item -> item.getValue()).collect(Collectors.toList())) {
				if (nome.length() > 0) {
					nome.append(ContainerDav.IiIIiiiiiiIiiI(""));
				}
				nome.append(herarq.getNome());
			}
		}
		return nome.toString();
	}

	public int maximoNivel() {
		return getDao().maximoNivel();
	}

	public List<HierarquiaGrupoProduto> buscarFilhas(Long idGrupo, boolean apenasPrimeiroNivel) {
		// A null id or an unknown group yields an empty, mutable list instead of a DAO call.
		HierarquiaGrupoProduto grupo = idGrupo == null ? null : buscarPorId(idGrupo);
		if (grupo == null) {
			return new ArrayList<>();
		}
		return this.getDao().buscarListaFilhosPrimeiroNivel(grupo.getCodigo(), apenasPrimeiroNivel);
	}

	/**
	 * The groups of the first level (or the children of the group with codigoPai) with their descendants hung under
	 * them (getFilhos); only one level of descendants when apenasPrimeiroNivel.
	 */
	public List<HierarquiaGrupoProduto> buscarListaHierarquia(boolean apenasPrimeiroNivel, String codigoPai) {
		// A null codigoPai means the whole tree. Only codes strictly longer than the prefix are
		// kept, ordered by code.
		String prefixo = codigoPai == null ? "" : codigoPai;
		Map<String, HierarquiaGrupoProduto> porCodigo = new TreeMap<>();
		for (HierarquiaGrupoProduto grupo : buscarTodos()) {
			if (grupo.getCodigo() != null && grupo.getCodigo().startsWith(prefixo) && grupo.getCodigo().length() > prefixo.length()) {
				porCodigo.put(grupo.getCodigo(), grupo);
			}
		}
		List<HierarquiaGrupoProduto> raizes = new ArrayList<>();
		for (HierarquiaGrupoProduto grupo : porCodigo.values()) {
			// Level is counted relative to the prefix. Integer division puts a leftover shorter
			// than one level at level 0, which is also treated as a root.
			int nivel = (grupo.getCodigo().length() - prefixo.length()) / TAMANHO_NIVEL;
			if (nivel <= 1) {
				raizes.add(grupo);
			} else if (!apenasPrimeiroNivel || nivel == 2) {
				// The parent is the code minus one level. If it is not among the kept groups, the
				// child is left out of the result.
				HierarquiaGrupoProduto pai = porCodigo.get(grupo.getCodigo().substring(0, grupo.getCodigo().length() - TAMANHO_NIVEL));
				if (pai != null) {
					pai.addFilho(grupo);
				}
			}
		}
		return raizes;
	}

	public List<HierarquiaGrupoProduto> buscarTodos() {
		return getDao().buscarTodos();
	}

	public HierarquiaGrupoProduto buscarPorNome(String nome) {
		return getDao().buscarPorNome(nome);
	}

	public HierarquiaGrupoProduto buscarPorNomeCodigoPai(String nome, String codigoPai) {
		return getDao().buscarPorNomeCodigoPai(nome, codigoPai);
	}

	public HierarquiaGrupoProduto buscarNome(Long id) {
		return getDao().buscarNome(id);
	}

	public Map<Long, Object> buscarMapaIdPojoCampo(String campo, Ordem ordem, Condicao... condicoes) {
		return getDao().buscarMapaIdPojoCampo(campo, ordem, condicoes);
	}
}
