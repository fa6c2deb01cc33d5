/*
 * Business rules for NCM fiscal codes. Most methods pass straight to NcmDAO for lookups by code,
 * code lists and the import that links NCMs to products and product groups. getGridCombo builds a
 * selection grid with optional default filters and a default sort. getColunaGridCustomizavelNCM
 * adds IBS/CBS classification columns only when the session's filial has IBS/CBS enabled.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.regranegocio.NcmCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.NcmDAO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;

public class NcmRN extends NcmCommonRN {

	public NcmRN() {
		super(new NcmDAO());
	}
	
	/**
	 * Passes null as the DAO's third argument, so only the code and the description limit the
	 * search.
	 */
	public Ncm buscarNcm(final String ncm, final String descricao) {
		return getDao().buscarNcm(ncm, descricao, null);
	}

	/**
	 * Returns the shared instance held by PoolRegraNegocio, cast to this class.
	 */
	public static NcmRN getInstance() {
		return (NcmRN) PoolRegraNegocio.getInstance().getRegraNegocio(NcmRN.class);
	}

	@Override
	public NcmDAO getDao() {
		return (NcmDAO) super.getDao();
	}
	
	/**
	 * Returns the codes as a HashSet, so duplicates collapse and membership checks are cheap.
	 */
	public HashSet<String> buscarListaCodigos() {
		return getDao().buscarListaCodigos();
	}
	
    public List<Long> buscarIdsPorCodigo(String ncm, EnumSimNao ativo) {
        return getDao().buscarIdsPorCodigo(ncm, ativo);
    }

	public void importarNcmProdutoGrupoProduto(Sessao sessao) throws UnicoMensagemUsuarioException {
		getDao().importarNcmProdutoGrupoProduto(sessao);
	}

	/**
	 * Builds a grid with four columns. The first has an empty label, width 0 and a false flag. The
	 * others have widths 80, 50 and 300 and a true flag.
	 */
	@SuppressWarnings("rawtypes")
	public GridControler getGridCombo(Sessao sessao, TipoRegistroNcm tipoRegistroNcm, boolean somenteAtivos) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", Query.IiIIiiiiiiIiiI(""), 0, Boolean.FALSE));
		colunas.add(new ColunaSQL(Query.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), 0x50, Boolean.TRUE));
		colunas.add(new ColunaSQL(Query.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), 0x32, Boolean.TRUE));
		colunas.add(new ColunaSQL(Query.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), 0x12c, Boolean.TRUE));

		GridControler<NcmRN> grid = new GridControler<NcmRN>(sessao, this, colunas, Boolean.FALSE);
		// With no record type given, no type filter is added and every type is listed.
		if (tipoRegistroNcm != null) {
			grid.addCodicaoDefault(new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistroNcm.getId()));
		}
		if (somenteAtivos) {
			if (tipoRegistroNcm != null) {
				// The AND connector is added only when a type condition comes before it, so the
				// condition list never starts with a connector.
				grid.addCodicaoDefault(new Condicao(OperadorLogico.E));
			}
			// The active filter compares the column with the integer id of EnumSimNao.NAO.
			grid.addCodicaoDefault(new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		}
		// Adds one default sort column with the flag false.
		grid.addOrdemDefault(new Ordem(Query.IiIIiiiiiiIiiI(""), false));
		return grid;
	}

	/**
	 * Customizable columns of the NCM window: the IBS/CBS tributary classification, when the filial uses IBS/CBS.
	 */
	public List<br.telnerio.commons.core.sql.model.Coluna> getColunaGridCustomizavelNCM(Sessao sessao) {
		// When IBS/CBS is not enabled for the session's filial, an empty list is returned and the
		// window gets no extra columns.
		List<br.telnerio.commons.core.sql.model.Coluna> colunas = new ArrayList<>();
		if (br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(sessao.getFilial())) {
			br.telnerio.commons.modulo.produto.IbsCbsCustomizavel ibsCbs = br.telnerio.commons.modulo.produto.IbsCbsCustomizavel.PRODUTO_SERVICO;
			// All three columns are character varying and share the same description from
			// PRODUTO_SERVICO. They differ only in alias: name, code and CST.
			colunas.add(new br.telnerio.commons.core.sql.model.Coluna(ibsCbs.getAliasNome(), br.telnerio.commons.core.sql.model.TipoDadoBase.CHARACTER_VARYING, ibsCbs.getDescricaoColuna()));
			colunas.add(new br.telnerio.commons.core.sql.model.Coluna(ibsCbs.getAliasCodigo(), br.telnerio.commons.core.sql.model.TipoDadoBase.CHARACTER_VARYING, ibsCbs.getDescricaoColuna()));
			colunas.add(new br.telnerio.commons.core.sql.model.Coluna(ibsCbs.getAliasCst(), br.telnerio.commons.core.sql.model.TipoDadoBase.CHARACTER_VARYING, ibsCbs.getDescricaoColuna()));
		}
		return colunas;
	}
}
