/*
 * Business rules for grid view columns, backed by ColunaVisaoGridCommonDAO. Most methods pass
 * lookups and deletes by view, column name or id list straight to the DAO.
 * colunasTabelas2ColunasVisaoGrid builds unsaved grid columns from table columns: it skips some
 * codes, splits composite codes into keys plus a final code, and shortens long aliases.
 * gravarColunas replaces a grid view's stored columns with a given list by deleting and then
 * inserting.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSGrupo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ColunaVisaoGridCommonDAO;
import br.telnerio.commons.domain.pojo.ColunaTabela;
import br.telnerio.commons.domain.pojo.ColunaVisaoGrid;

import java.util.ArrayList;
import java.util.List;

public class ColunaVisaoGridCommonRN extends AbstractRegraNegocio<ColunaVisaoGrid, ColunaVisaoGridCommonDAO> {

	public ColunaVisaoGridCommonRN() {
		super(new ColunaVisaoGridCommonDAO());
	}

	public ColunaVisaoGridCommonRN(ColunaVisaoGridCommonDAO dao) {
		super(dao);
	}

	public static ColunaVisaoGridCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ColunaVisaoGridCommonRN.class);
	}

	public List<ColunaVisaoGrid> buscarListaPorIdVisaoGrid(Long idVisaoGrid) {
		return getDao().buscarListaPorIdVisaoGrid(idVisaoGrid);
	}

	public ColunaVisaoGrid buscarColuna(Long idVisao, String nomeColuna) {
		return getDao().buscarColuna(idVisao, nomeColuna);
	}

	public void excluirPorIdVisao(Sessao sessao, Long idVisao) {
		getDao().excluirPorIdVisao(sessao, idVisao);
	}

	/**
	 * Builds one grid column per table column that is not skipped, copying width, visibility, text
	 * and order unchanged; nothing is saved here.
	 */
	public List<ColunaVisaoGrid> colunasTabelas2ColunasVisaoGrid(List<ColunaTabela> listaColunasTabelas) {
		List<ColunaVisaoGrid> listaColunasVisaoGrid = new ArrayList<ColunaVisaoGrid>();
		// Counts shortened aliases, so each one takes the next character of prefixos.
		int n = 0;
		String prefixos = IBSCBSGrupo.IiIIiiiiiiIiiI("");
		for (ColunaTabela ct : listaColunasTabelas) {
			ColunaVisaoGrid cg = new ColunaVisaoGrid();
			String codigo = ct.getCodigo();
			List<String> chaves = null;
			if (codigo.contains(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")) || codigo.contains(IBSCBSGrupo.IiIIiiiiiiIiiI(""))) {
				continue;
			}
			if (codigo.contains(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""))) {
				continue;
			}
			if (codigo.contains(IBSCBSGrupo.IiIIiiiiiiIiiI(""))) {
				// the last part is the column code, the preceding parts are the keys
				chaves = Util.array2List(codigo.split(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")));
				// If the split gives [a, b, c], codigo becomes c and chaves keeps [a, b] for
				// setChaves.
				codigo = chaves.get(chaves.size() - 1);
				chaves.remove(chaves.size() - 1);
				cg.setChaves(chaves.toArray(new String[chaves.size()]));
			}
			cg.setCodigo(codigo);

			String alias = null;
			if (!Util.stringNullOrEmpty(ct.getAlias())) {
				alias = ct.getAlias();
			} else {
				// Derived from the original ct.getCodigo(), not from the trimmed codigo, so keys
				// still appear in the alias.
				alias = ct.getCodigo().replace(IBSCBSGrupo.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
			}

			// Aliases over 30 characters become one prefix character, a separator and the text
			// after the last separator. With no separator, lastIndexOf returns -1, so the whole
			// alias is kept after the prefix.
			if (alias.length() > 30) {
				alias = prefixos.charAt(n++) + IBSCBSGrupo.IiIIiiiiiiIiiI("")
						+ (alias.substring(alias.lastIndexOf(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")) + 1));
			}

			cg.setAlias(alias);
			cg.setLargura(ct.getLargura());
			cg.setVisivel(ct.isVisivel());
			cg.setTexto(ct.getTexto());
			cg.setOrdem(ct.getOrdem());
			listaColunasVisaoGrid.add(cg);
		}
		return listaColunasVisaoGrid;
	}

	/**
	 * Deletes every stored column of the view first, then gives each new column idVisaoGrid and
	 * inserts it. A null list clears the view.
	 */
	public void gravarColunas(Sessao sessao, Long idVisaoGrid, List<ColunaVisaoGrid> listaColuna)
			throws UnicoMensagemUsuarioException {
		getDao().excluirPorIdVisao(sessao, idVisaoGrid);
		if (listaColuna != null) {
			for (ColunaVisaoGrid coluna : listaColuna) {
				coluna.setIdVisaoGrid(idVisaoGrid);
				this.incluir(coluna, sessao);
			}
		}
	}

	/**
	 * The column names are passed to the DAO as an array. The result holds ids, not entities, and
	 * can be handed to excluirPorListaId.
	 */
	public List<Long> buscarListaPorTabelaColuna(String nomeTabela, String... nomeColuna) {
		return getDao().buscarListaPorTabelaColuna(nomeTabela, nomeColuna);
	}

	public void excluirPorListaId(Sessao sessao, List<Long> idColunaVisaoGrid) {
		getDao().excluirPorListaId(sessao, idColunaVisaoGrid);
	}
}
