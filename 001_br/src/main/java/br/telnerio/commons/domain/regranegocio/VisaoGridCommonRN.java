/*
 * Business rule for saved grid views per profile and table. It looks up the default or current
 * view, counts views, builds a combo of saved views, and saves a view together with its visible
 * columns. importarVisaoTabela copies each VisaoTabela and its ColunaTabela rows into a new
 * VisaoGrid named NOME_DEFAULT with ColunaVisaoGrid rows. It skips any profile/table/alias
 * combination that already has a default grid view.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.ColunaTabela;
import br.telnerio.commons.domain.pojo.ColunaVisaoGrid;
import br.telnerio.commons.domain.pojo.VisaoTabela;
import br.telnerio.commons.domain.dao.VisaoGridCommonDAO;
import br.telnerio.commons.domain.pojo.VisaoGrid;

public class VisaoGridCommonRN extends AbstractRegraNegocio<VisaoGrid, VisaoGridCommonDAO> {

	/**
	 * Name of the grid view every profile gets for a table.
	 */
	public static final String NOME_DEFAULT = "Padrao";

	public VisaoGridCommonRN() {
		super(new VisaoGridCommonDAO());
	}

	public VisaoGridCommonRN(VisaoGridCommonDAO dao) {
		super(dao);
	}

	public static VisaoGridCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(VisaoGridCommonRN.class);
	}

	public VisaoGrid buscarVisaoDefault(Long idPerfil, String tabela, String aliasTabela) {
		return getDao().buscarVisaoDefault(idPerfil, tabela, aliasTabela);
	}

	public int getQuantidadeVisaoPorTabelaOUAliasTabelaIdPerfil(Long idPerfil, String tabela, String aliasTabela) {
		return getDao().getQuantidadeVisaoPorTabelaOUAliasTabelaIdPerfil(idPerfil, tabela, aliasTabela);
	}

	public VisaoGrid getVisaoAtualTabelaPorIdPerfilAliasTabela(Long idPerfil, String aliasTabela) {
		return getDao().getVisaoAtualTabelaPorIdPerfilAliasTabela(idPerfil, aliasTabela);
	}

	public VisaoGrid getVisaoAtualTabelaPorIdPerfilTabela(Long idPerfil, String tabela) {
		return getDao().getVisaoAtualTabelaPorIdPerfilTabela(idPerfil, tabela);
	}

	/**
	 * Combo of the grid views the profile saved for the table.
	 */
	public UnicoComboboxControler getCombo(Long idPerfil, String tabela, String aliasTabela) {
		return new UnicoComboboxControler(getDao().getSelectComboVisao(idPerfil, tabela, aliasTabela));
	}

	/**
	 * Saves the grid view of a simplified object (created on its first save) with the columns shown in it, in their
	 * current order and width.
	 */
	public void gravarGridPojoSimplificado(Sessao sessao, VisaoGrid visaoGrid) throws UnicoMensagemUsuarioException {
		// A null id means the view was never stored. incluir returns the new id, which is set on
		// the object before the columns are written, because gravarColunas needs it.
		if (visaoGrid.getId() == null) {
			visaoGrid.setId(incluir(visaoGrid, sessao));
		} else {
			alterar(visaoGrid, sessao);
		}
		// Only columns flagged visible are passed on. A null column list stays null rather than
		// becoming empty, and gravarColunas decides what that means.
		ColunaVisaoGridCommonRN.getInstance().gravarColunas(sessao, visaoGrid.getId(), visaoGrid.getColunas() == null ? null
				: visaoGrid.getColunas().stream().filter(ColunaVisaoGrid::isVisivel).collect(java.util.stream.Collectors.toList()));
	}

	public String getNomeDefault() {
		return NOME_DEFAULT;
	}

	/**
	 * Brings the table views of the former model over as grid views (with their columns), for the
	 * profile/table/alias combinations that have no grid view yet.
	 */
	public void importarVisaoTabela(Sessao sessao) throws UnicoMensagemUsuarioException {
		for (VisaoTabela visaoTabela : VisaoTabelaCommonRN.getInstance().buscarLista()) {
			// A combination that already has a default grid view is left alone, so running the
			// import again creates no duplicates.
			if (buscarVisaoDefault(visaoTabela.getIdPerfil(), visaoTabela.getTabela(), visaoTabela.getAliasTabela()) != null) {
				continue;
			}
			VisaoGrid visaoGrid = new VisaoGrid();
			visaoGrid.setIdPerfil(visaoTabela.getIdPerfil());
			visaoGrid.setTabela(visaoTabela.getTabela());
			visaoGrid.setAliasTabela(visaoTabela.getAliasTabela());
			// The imported view becomes the current one for its profile and table and takes the
			// default name.
			visaoGrid.setAtual(true);
			visaoGrid.setDescricao(NOME_DEFAULT);
			// The id returned by incluir links every copied column to the new view, so the view
			// must be stored before its columns.
			Long idVisaoGrid = incluir(visaoGrid, sessao);
			for (ColunaTabela colunaTabela : ColunaTabelaCommonRN.getInstance().buscarListaPorIdVisaoTabela(visaoTabela.getId())) {
				ColunaVisaoGrid coluna = new ColunaVisaoGrid();
				coluna.setIdVisaoGrid(idVisaoGrid);
				coluna.setCodigo(colunaTabela.getCodigo());
				coluna.setTexto(colunaTabela.getTexto());
				coluna.setAlias(colunaTabela.getAlias());
				coluna.setLargura(colunaTabela.getLargura());
				coluna.setOrdem(colunaTabela.getOrdem());
				coluna.setVisivel(colunaTabela.isVisivel());
				// Every column attribute is copied one to one, including the foreign keys, so the
				// grid view shows what the table view showed.
				coluna.setChavesEstrangeiras(colunaTabela.getChavesEstrangeiras());
				ColunaVisaoGridCommonRN.getInstance().incluir(coluna, sessao);
			}
		}
	}
}
