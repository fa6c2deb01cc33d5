/*
 * Resolves PDV configuration values for a branch and terminal, and builds the listing grid for
 * them, on top of the generic business-rule base and its DAO. Value lookups ask the DAO first and
 * fall back to ConfiguracaoPdvRN when the DAO returns null. Overloads without a TipoPdvConf use
 * COMUM. isHabilitado reduces to getString, and the Sessao variants take the branch id from the
 * session.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.pafecf.PdvConfLocal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.PdvConfLocalDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.nfce.importacao.ImportadorXmlNfce;
import evdemex.pdvconf.TipoPdvConf;

public class PdvConfLocalRN extends AbstractRegraNegocio<PdvConfLocal, PdvConfLocalDAO> {

	/**
	 * Shared instance created when the class loads; the public constructor still lets callers
	 * build separate instances, each with its own new DAO.
	 */
	private static final PdvConfLocalRN instance = new PdvConfLocalRN();

	public static PdvConfLocalRN getInstance() {
		return instance;
	}

	public PdvConfLocalRN() {
		super(new PdvConfLocalDAO());

	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		return this.getGrid(sessao, TipoPdvConf.COMUM);
	}

	/**
	 * The grid shows six columns, two of them with explicit widths of 50 and 100. Rows are
	 * filtered to the session's branch and to the integer id of the given configuration type, with
	 * a default sort applied.
	 */
	protected GridControler getGrid(final Sessao sessao, final TipoPdvConf tipo) {

		final PdvConfLocalRN rn = this;
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();

		colunas.add(new ColunaSQL("", ""));
		colunas.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI("")));
		colunas.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI("")));
		colunas.add(new ColunaSQL(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "", 50, true));
		colunas.add(new ColunaSQL(DadosImportadoXML.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI("")));
		colunas.add(new ColunaSQL(DadosImportadoXML.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 100, true));

		GridControler grid = new GridControler(sessao, rn, colunas);
		grid.addCondicao(new Condicao(DadosImportadoXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
		grid.addCondicao(new Condicao(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));

		grid.setOrdemDefault(new Ordem(DadosImportadoXML.IiIIiiiiiiIiiI("")));

		return grid;
	}

	/**
	 * The record loaded for aIDConf is modified in place, with the new terminal and description,
	 * and that same object is passed to incluir; no copy is made here.
	 */
	public void duplicar(Long aIDConf, Integer aPDV, String aDescricao, Sessao sessao) throws UnicoMensagemUsuarioException {
		PdvConfLocal proximaConf = buscarPorId(aIDConf);
		proximaConf.setPdv(aPDV);
		proximaConf.setDescricao(aDescricao);

		this.incluir(proximaConf, sessao);
	}

	public PdvConfLocal buscarPorFilialPdv(Long idFilial, Integer pdv) {
		return getDao().buscarPorFilialPdv(idFilial, pdv);
	}

	public PdvConfLocal buscarPorFilialPdv(Long idFilial, Integer pdv, TipoPdvConf tipo) {
		return getDao().buscarPorFilialPdv(idFilial, pdv, tipo);
	}

	public String getString(String chave, String modulo, Long idFilial, Integer pdv) {
		return this.getString(chave, modulo, idFilial, pdv, TipoPdvConf.COMUM);
	}

	public boolean isHabilitado(String chave, Sessao sessao, Integer pdv) {
		return this.isHabilitado(chave, sessao, pdv, TipoPdvConf.COMUM);
	}

	public boolean isHabilitado(String chave, Long idFilial, Integer pdv) {
		return this.isHabilitado(chave, idFilial, pdv, TipoPdvConf.COMUM);
	}

	public String getString(String chave, String modulo, Long idFilial, Integer pdv, TipoPdvConf tipo) {

		// Falls back to the general PDV configuration when there is no local value
		String aux = getDao().getString(chave, modulo, idFilial, pdv, tipo);
		if (aux != null) {
			return aux;
		} else {
			return ConfiguracaoPdvRN.getInstance().buscarValorPorChave(chave, modulo);
		}
	}

	public boolean isHabilitado(String chave, Sessao sessao, Integer pdv, TipoPdvConf tipo) {
		return this.isHabilitado(chave, sessao.getIdFilial(), pdv, tipo);
	}

	/**
	 * The result comes from getString, so the general-configuration fallback also decides it. The
	 * module argument is a fixed literal, and the resolved value is compared against a fixed
	 * literal.
	 */
	public boolean isHabilitado(String chave, Long idFilial, Integer pdv, TipoPdvConf tipo) {
		return this.getString(chave, "", idFilial, pdv, tipo).equals("");
	}

}
