/*
 * Keeps the values of a grade, their ordem slots and the Variacao records that point at them in
 * step. alteraValores is the main flow: it reads the stored values, updates changed values already
 * in use through atualizaGrade, inserts new ones into free order slots, updates other changed
 * values and their variations, and finally deletes stored values missing from the submission.
 * Their variations are either passed on for inactivation or moved to a new value with the same
 * text. carregaDados loads values for display, deriving inactive and selected flags from
 * variations.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.GradeValorCommonDAO;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class GradeValorCommonRN extends AbstractRegraNegocio<GradeValor, GradeValorCommonDAO> {

	public GradeValorCommonRN() {
		super(new GradeValorCommonDAO());
	}

	public GradeValorCommonRN(GradeValorCommonDAO dao) {
		super(dao);
	}

	/**
	 * Returns null, not an empty list, for a null or zero id. The carregaDados methods check for
	 * that.
	 */
	public List<GradeValor> buscaPorIdGrade(Long idGrade) {
		if (Util.longNullOuZero(idGrade))
			return null;

		return getDao().buscaPorIdGrade(idGrade);
	}

	public List<GradeValor> buscaPorIds(List<Long> ids) {
		return getDao().buscaPorIds(ids);
	}

	public GradeValor buscarPorIdGradeValor(Long idGrade, String valor) {
		return getDao().buscarPorIdGradeValor(idGrade, valor);
	}

	/**
	 * Orders are renumbered from 1 in list order regardless of any ordem already set, so three
	 * values get 1, 2 and 3.
	 */
	public void incluirValores(Sessao sessao, Long idGrade, List<GradeValor> valores)
			throws UnicoMensagemUsuarioException {
		int ordem = 1;

		for (GradeValor valor : valores) {
			valor.setIdGrade(idGrade);
			valor.setOrdem(ordem++);

			incluir(valor, sessao);
		}
	}

	public void alteraValores(Sessao sessao, Long idGrade, List<GradeValor> valores, boolean inativar)
			throws UnicoMensagemUsuarioException {

		// atualizaGrade must run before alterar is built, because values it already saved are
		// excluded there and would otherwise be altered twice.
		List<GradeValor> anteriores = buscaPorIdGrade(idGrade);
		List<GradeValor> gradesUtilizadas = getGradesUtilizadas(idGrade);
		List<GradeValor> gradesAtualizadas = atualizaGrade(sessao, gradesUtilizadas, valores, anteriores);
		List<GradeValor> incluir = valores.stream().filter(val -> Util.longNullOuZero(val.getId()))
				.collect(Collectors.toList());
		// Relies on GradeValor.equals: a submitted value with an id counts as changed when no
		// stored value equals it.
		List<GradeValor> alterar = valores.stream().filter(val -> !gradesAtualizadas.contains(val)
				&& !Util.longNullOuZero(val.getId()) && !anteriores.contains(val)).collect(Collectors.toList());

		if (!Util.listNullOrEmpty(incluir)) {
			// Occupied slots come from in-use values, changed values and unchanged stored values
			// not in use, so new values never take an order still held by a kept value.
			List<GradeValor> ocupadas = new ArrayList<GradeValor>(gradesUtilizadas);
			ocupadas.addAll(alterar);
			ocupadas.addAll(valores.stream()
					.filter(val -> !Util.longNullOuZero(val.getId()) && !alterar.contains(val) && anteriores.contains(val)
							&& !gradesUtilizadas.contains(val))
					.collect(Collectors.toList()));
			List<Integer> ordemOcupadas = getOrdemUtilizadas(ocupadas);

			Integer ordemInicial = 1;

			// novos valores recebem a próxima ordem ainda não ocupada
			for (GradeValor val : incluir) {
				val.setIdGrade(idGrade);
				// For example, with occupied orders [1, 2, 4] and two new values, the first gets
				// 3, ordemInicial becomes 4, and the second gets 5.
				Integer ordem = getOrdem(ordemInicial, ordemOcupadas);
				val.setOrdem(ordem);

				Long id = incluir(val, sessao);
				ordemInicial = ordem + 1;
				// The generated id is stored back so that valoresIds below counts the new value
				// and the variation transfer can point at it.
				val.setId(id);
			}
		}

		// Each changed value's text and inverted inativo flag are copied onto its variations,
		// which are saved before the value itself.
		for (GradeValor val : alterar) {
			List<Variacao> variacoes = VariacaoCommonRN.getInstance().buscaPorIdGradeValor(val.getId());
			if (!Util.listNullOrEmpty(variacoes)) {
				variacoes.forEach(v -> {
					v.setDescricao(val.getValor());
					v.setPermiteVender(!val.isInativo() ? true : false);
				});
				VariacaoCommonRN.getInstance().gravarLista(1, variacoes, sessao);
			}
			alterar(val, sessao);
		}

		List<Long> valoresIds = valores.stream().filter(val -> val.getId() != null).map(GradeValor::getId)
				.collect(Collectors.toList());

		// Stored values whose id is absent from the submission are deleted after their variations
		// are dealt with.
		List<GradeValor> inativos = anteriores.stream().filter(gv -> !valoresIds.contains(gv.getId()))
				.collect(Collectors.toList());
		for (GradeValor val : inativos) {
			List<Variacao> variacoes = VariacaoCommonRN.getInstance().buscaPorIdGradeValor(val.getId());
			if (!Util.listNullOrEmpty(variacoes)) {
				if (inativar) {
					VariacaoCommonRN.getInstance().gravarLista(2, variacoes, sessao);
				} else {
					// transfere as variações para o novo valor de mesmo texto
					Optional<GradeValor> gradeValor = incluir.stream()
							.filter(gv -> gv.getValor().equals(val.getValor()))
							.findFirst();
					if (gradeValor.isPresent()) {
						for (Variacao v : variacoes) {
							v.setIdGradeValor(gradeValor.get().getId());
							v.setOrdem(gradeValor.get().getOrdem());

							VariacaoCommonRN.getInstance().alterar(v, sessao);
						}
					}
				}
			}
			// The value is deleted whether or not it had variations.
			excluir(val, sessao);
		}
	}

	/**
	 * Picks the submitted values whose id is in use and that differ from the stored copy with the
	 * same id. It pushes each one's text and sale flag into its variations, alters it, and returns
	 * those values so the caller can skip them. It returns an empty list when nothing is in use.
	 */
	private List<GradeValor> atualizaGrade(Sessao sessao, List<GradeValor> utilizadas, List<GradeValor> valores,
			List<GradeValor> todos) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(utilizadas)) {
			List<Long> ids = utilizadas.stream().map(GradeValor::getId).collect(Collectors.toList());
			List<GradeValor> modificadas = valores.stream().filter(val -> val.getId() != null && ids.contains(val.getId())).collect(Collectors.toList());
			List<GradeValor> alterados = modificadas.stream().filter(valqtd -> todos.stream().filter(val -> valqtd.getId().equals(val.getId()) && !val.equals(valqtd)).findFirst().isPresent()).collect(Collectors.toList());
			if(!Util.listNullOrEmpty(alterados)) {
				// Variations for all altered ids are fetched in one call and then split per value
				// below.
				List<Variacao> variacoes = VariacaoCommonRN.getInstance().buscaPorIdGradeValor(alterados.stream().map(GradeValor::getId).toArray(Long[]::new));
				for (GradeValor val : alterados) {
					List<Variacao> vars = variacoes.stream().filter(v -> v.getIdGradeValor().equals(val.getId())).collect(Collectors.toList());
					if (!Util.listNullOrEmpty(vars)) {
						vars.forEach(v -> {
							v.setDescricao(val.getValor());
							v.setPermiteVender(!val.isInativo() ? true : false);
						});
						VariacaoCommonRN.getInstance().gravarLista(1, vars, sessao);
					}
					alterar(val, sessao);
				}
			}
			return alterados;
		}
		return new ArrayList<GradeValor>();
	}

	/**
	 * Probes upward from ordem until a free slot is found. For example, start 1 with [1, 2]
	 * occupied gives 3.
	 */
	private Integer getOrdem(Integer ordem, List<Integer> ocupadas) {
		while (ocupadas.contains(ordem)) ordem += 1;
		return ordem;
	}

	private List<Integer> getOrdemUtilizadas(List<GradeValor> lista) {
		List<Integer> ordens = new ArrayList<Integer>();
		for (GradeValor val : lista) {
			ordens.add(val.getOrdem());
		}
		return ordens;
	}

	/**
	 * A value is in use when VariacaoCommonRN reports its id for this grade. The empty-list check
	 * avoids a DAO query with no ids.
	 */
	public List<GradeValor> getGradesUtilizadas(Long idGrade) {
		List<Long> idsGradeValorUtilizadas = VariacaoCommonRN.getInstance().getIdsGradeValorUtilizadas(idGrade);
		if (Util.listNullOrEmpty(idsGradeValorUtilizadas)) {
			return new ArrayList<GradeValor>();
		} else {
			return getDao().buscaPorIds(idsGradeValorUtilizadas);
		}
	}

	public List<GradeValor> getListaSelecionados(Long idProduto, TipoVariacao tipo) {
		List<Long> idsGradeValor = VariacaoCommonRN.getInstance().getIdsGradeValor(idProduto, tipo);
		if (Util.listNullOrEmpty(idsGradeValor)) {
			return new ArrayList<GradeValor>();
		} else {
			return buscaPorIds(idsGradeValor);
		}
	}

	public static GradeValorCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GradeValorCommonRN.class);
	}

	public void excluiByIdGrade(Sessao sessao, Long idGrade) {
		getDao().excluiByIdGrade(sessao, idGrade);
	}

	public UnicoComboboxControler getCombo(Long idGrade) {
		return new UnicoComboboxControler(getDao().getUSelectCombo(idGrade));
	}

	public List<GradeValor> buscaPorIdGrade(Long idGrade, Integer[] codigos) {
		return getDao().buscaPorIdGrade(idGrade, codigos);
	}

	/**
	 * Marks flags from the product's variations of this type and the product's selected values,
	 * then sorts. It does nothing extra when the grade has no values or produtoId is null.
	 */
	public List<GradeValor> carregaDados(Long idGrade, Long produtoId, TipoVariacao tipoGrade) {
		List<GradeValor> grades = getInstance().buscaPorIdGrade(idGrade);
		if (grades != null && produtoId != null) {
			atualizaDados(grades
					, VariacaoCommonRN.getInstance().buscarListaPorIdProdutoTipo(produtoId, tipoGrade)
					, getInstance().getListaSelecionados(produtoId, tipoGrade).stream().map(GradeValor::getId).collect(Collectors.toList())
					, true);
		}
		return grades;
	}

	/**
	 * Selection comes from the idGradeValor of the supplied variations, and the list keeps its DAO
	 * order.
	 */
	public List<GradeValor> carregaDados(Long idGrade, List<Variacao> variacoes) {
		List<GradeValor> grades = getInstance().buscaPorIdGrade(idGrade);
		if (grades != null && !Util.listNullOrEmpty(variacoes)) {
			atualizaDados(grades, variacoes, variacoes.stream().filter(v -> v.getIdGradeValor() != null).map(Variacao::getIdGradeValor).collect(Collectors.toList()), false);
		}
		return grades;
	}

	private void atualizaDados(List<GradeValor> gradesValor, List<Variacao> variacoes, List<Long> selecionados, boolean ordenar) {
		if (!Util.listNullOrEmpty(gradesValor)) {
			if (!Util.listNullOrEmpty(variacoes)) {
				// Maps each grade value id to true when any of its variations permits sale. For
				// example, value 7 with variations true and false maps to true, so it becomes
				// active. Values with no variation keep their current inativo flag.
				Map<Long, Boolean> mapDados = variacoes.stream().filter(v -> v.getIdGradeValor() != null).collect(Collectors.groupingBy(Variacao::getIdGradeValor, Collectors.mapping(Variacao::isPermiteVender, Collectors.reducing(Boolean.valueOf(false), (v1, v2) -> v1 || v2))));
				if (!Util.mapNullOrEmpty(mapDados)) {
					gradesValor.forEach((v) -> {
						Boolean permite = mapDados.get(v.getId());
						if (permite != null) {
							v.setInativo(permite.booleanValue() ? false : true);
						}
					});
				}
			}
			if (!Util.listNullOrEmpty(selecionados)) {
				gradesValor.stream().filter(v -> selecionados.contains(v.getId())).forEach(v -> v.setSelecionado(true));
			}
			if (ordenar) {
				// Sorts by posicao, breaking ties by the value text.
				gradesValor.sort(Comparator.comparing(GradeValor::getPosicao).thenComparing(GradeValor::getValor));
			}
		}
	}
}
