/*
 * Handles GrupoProdutoEvlarix groups, arranged by HierarquiaRN as codes where each level appends
 * TAMANHO_NIVEL characters. Parent lookups cut the last level off a group's code. Import copies a
 * Hierarquia group and its direct subgroups as new groups. The parent is inserted first so the
 * subgroups' codes can be derived from its generated code.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.GrupoProdutoEvlarixDAO;
import java.util.List;

public class GrupoProdutoEvlarixRN extends HierarquiaRN<GrupoProdutoEvlarix, GrupoProdutoEvlarixDAO> {

	public GrupoProdutoEvlarixRN() {
		super(new GrupoProdutoEvlarixDAO());
	}

	@Override
	protected GrupoProdutoEvlarixDAO getDao() {
		return (GrupoProdutoEvlarixDAO) super.getDao();
	}

	public List<GrupoProdutoEvlarix> buscarHierarquiasFilhas(Long id) {
		return getDao().buscarHierarquiasFilhas(id);
	}

	public void popularTabela() {
		getDao().popularTabela();
	}

	public static GrupoProdutoEvlarixRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoProdutoEvlarixRN.class);
	}

	/**
	 * Null when the id is null, the group is missing, or it has no parent.
	 */
	public Long getIdGrupoPai(Long idGrupo) {
		GrupoProdutoEvlarix pai = getGrupoPaiPorId(idGrupo);
		return pai != null ? pai.getId() : null;
	}

	public GrupoProdutoEvlarix getGrupoPaiPorId(Long id) {
		GrupoProdutoEvlarix grupo = id == null ? null : buscarPorId(id);
		// A code no longer than one level is top-level, so it has no parent.
		if (grupo == null || grupo.getCodigo() == null || grupo.getCodigo().length() <= TAMANHO_NIVEL) {
			return null;
		}
		// Dropping the last level's characters gives the parent's code, which is then looked up.
		return buscarPorCodigo(grupo.getCodigo().substring(0, grupo.getCodigo().length() - TAMANHO_NIVEL));
	}

	/**
	 * Zero when the product, its group id or the group itself is missing.
	 */
	public int getNumMaxCombinacao(Produto produto) {
		GrupoProdutoEvlarix grupo = produto == null || produto.getIdGrupoEvlarix() == null ? null : buscarPorId(produto.getIdGrupoEvlarix());
		return grupo == null ? 0 : grupo.getNumMaxCombinacao();
	}

	/** The group given must exist (no group is fine). */
	public void validarExistencia(Long idGrupo) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		// Null and zero both mean no group and pass; the exception message is the id as text.
		if (idGrupo != null && idGrupo != 0L && buscarPorId(idGrupo) == null) {
			throw new br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException(String.valueOf(idGrupo), "");
		}
	}

	/**
	 * Imports a product group of the system, with its direct subgroups (the groups here have two levels), as new
	 * groups shown in every sale channel.
	 */
	public void importarGrupoDoUnico(br.telnerio.commons.domain.pojo.Hierarquia grupo, br.telnerio.commons.core.sistema.Sessao sessao)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		if (grupo == null) {
			return;
		}
		// The parent is included before its subgroups, whose codes are built from its code.
		GrupoProdutoEvlarix novo = importarGrupo(grupo, null, sessao);
		// Only direct children are imported; deeper levels are not visited.
		for (br.telnerio.commons.domain.pojo.Hierarquia subgrupo : HierarquiaGrupoProdutoRN.getInstance().buscarFilhas(grupo.getId(), true)) {
			importarGrupo(subgrupo, novo.getCodigo(), sessao);
		}
	}

	private GrupoProdutoEvlarix importarGrupo(br.telnerio.commons.domain.pojo.Hierarquia grupo, String codigoPai,
			br.telnerio.commons.core.sistema.Sessao sessao) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		GrupoProdutoEvlarix novo = new GrupoProdutoEvlarix();
		// A top-level group gets the next top-level code, a subgroup the next code under its
		// parent.
		novo.setCodigo(codigoPai == null ? incrementaCodigo() : incrementaCodigo(codigoPai));
		novo.setNome(grupo.getNome());
		// Every imported group is shown in all five channels.
		novo.setApareceEmMesa(true);
		novo.setApareceEmComanda(true);
		novo.setApareceEmDelivery(true);
		novo.setApareceEmBalcao(true);
		novo.setApareceEmDriveThru(true);
		// Persists at once; if it throws, groups already included stay.
		incluir(novo, sessao);
		return novo;
	}
}
