/*
 * Business rules for the service-group hierarchy, whose codigo encodes the tree: top-level groups
 * have six-character codes, and each deeper level adds six more characters to its parent's code.
 * The tree and tree-combo controllers built here decide root and parent only by comparing codigo
 * strings, and both are ordered by codigo. buscarGrupoPorSubGrupo uses the same layout to reach
 * the top group from any deeper code.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.tree.TreeComboBoxControler;
import br.telnerio.commons.core.tree.TreeControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.HierarquiaGrupoServicoCommonDAO;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoServico;

import java.util.ArrayList;
import java.util.List;

import evdemex.helper.InfoCargaBase;

public class HierarquiaGrupoServicoCommonRN extends HierarquiaRN<HierarquiaGrupoServico, HierarquiaGrupoServicoCommonDAO> {

	public HierarquiaGrupoServicoCommonRN(HierarquiaGrupoServicoCommonDAO dao) {
		super(dao);
	}


	public static HierarquiaGrupoServicoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HierarquiaGrupoServicoCommonRN.class);
	}

	@Override
	public GridControler<?> getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 0, true));
		colunas.add(new ColunaSQL("codigo", TransactionConfirmRequest.IiIIiiiiiiIiiI(""), 0, false));

		return new GridControler(sessao, this, colunas, false);
	}

	@Override
	public TreeControler<HierarquiaGrupoServicoCommonRN> getTreeController(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", InfoCargaBase.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 450, true));
		colunas.add(new ColunaSQL("codigo", TransactionConfirmRequest.IiIIiiiiiiIiiI(""), 0, false));

		TreeControler controler = new TreeControler<HierarquiaGrupoServicoCommonRN>(sessao, this, colunas) {

			@Override
			protected boolean isPrincipal(Object[] linha) {
				// The codigo column is found by name, so the check does not depend on column
				// order; a six-character code such as 000001 marks a root row, and a null codigo
				// throws on toString.
				String value = linha[getIndexColunaSQL("codigo")].toString();
				if (value.length() == 6) {
					return true;

				} else {
					return false;
				}
			}

			// the second row is a child of the first when its code extends the first one by one level
			@Override
			protected boolean isFilhoDe(Object[] superior, Object[] linha) {
				String codSuperior = superior[getIndexColunaSQL("codigo")].toString();
				String codAtual = linha[getIndexColunaSQL("codigo")].toString();

				// Example: with parent 000001, row 000001000004 is a child, because the prefix
				// matches and its length is 12 = 6 + 6. Row 000001000004000002 is a grandchild and
				// fails the length test, and row 000002000004 fails the prefix test.
				if (codAtual.startsWith(codSuperior) && (codAtual.length() == (codSuperior.length() + 6))) {
					return true;
				}

				return false;
			}
		};
		// Ordering by codigo puts each parent before its children, because a parent code is a
		// prefix of theirs.
		controler.setOrdemDefault(new Ordem("codigo"));
		return controler;
	}

	@Override
	public TreeComboBoxControler<HierarquiaGrupoServicoCommonRN> getTreeComboBoxController(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", InfoCargaBase.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 450, true));
		colunas.add(new ColunaSQL("codigo", TransactionConfirmRequest.IiIIiiiiiiIiiI(""), 0, false));

		// Unlike the tree above, this controller takes no session; the remaining arguments are
		// passed to TreeComboBoxControler as given.
		TreeComboBoxControler controler = new TreeComboBoxControler<HierarquiaGrupoServicoCommonRN>(this, colunas, "", InfoCargaBase.IiIIiiiiiiIiiI("")) {

			@Override
			protected boolean isPrincipal(Object[] linha) {
				// Same root rule as the tree controller: exactly six characters.
				String value = linha[getIndexColunaSQL("codigo")].toString();
				if (value.length() == 6) {
					return true;

				} else {
					return false;
				}
			}

			// the second row is a child of the first when its code extends the first one by one level
			@Override
			protected boolean isFilhoDe(Object[] superior, Object[] linha) {
				String codSuperior = superior[getIndexColunaSQL("codigo")].toString();
				String codAtual = linha[getIndexColunaSQL("codigo")].toString();

				if (codAtual.startsWith(codSuperior) && (codAtual.length() == (codSuperior.length() + 6))) {
					return true;
				}

				return false;
			}
		};

		controler.setOrdemDefault(new Ordem("codigo"));

		return controler;
	}

	/**
	 * Returns the top-level group for a deeper code by taking its first six characters, so
	 * 000001000004 looks up 000001. Null or empty input returns null, and a non-empty code shorter
	 * than six characters makes substring throw StringIndexOutOfBoundsException.
	 */
	public HierarquiaGrupoServico buscarGrupoPorSubGrupo(String cod) {
		HierarquiaGrupoServico retorno = null;
		if (!Util.stringNullOrEmpty(cod)) {
			retorno = buscarPorCodigo(cod.substring(0, 6));
		}

		return retorno;
	}

}
