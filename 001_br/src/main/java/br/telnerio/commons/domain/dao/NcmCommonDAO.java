/*
 * Keeps NCM records in step with the NCM codes that products and product-group hierarchy rows hold
 * as text. Three methods run fixed native SQL commands; buscarNcm and existeNcm look records up by
 * code, exception code and type. The import reads both tables into a map of distinct codes, finds
 * or creates an NCM record for each through buscarNcm and incluir, then writes that record's id
 * onto every product and hierarchy row whose text matches the code or one of its raw spellings.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NcmCommonDAO extends AbstractDAO<Ncm> {

	/**
	 * Runs one native command from Query with no parameters; nothing is returned or checked.
	 */
	public void alterarDescricaoNcmsParaNaoDefinido() {
		String sql = Query.IiIIiiiiiiIiiI("");
		SqlNativo.executaComandoSql(sql);
	}

	/**
	 * Two native commands run one after the other; the second runs only if the first returns
	 * without throwing.
	 */
	public void inativarNbsNaoDefinidos() {
		String sql = FormaPagamentoIPM.IiIIiiiiiiIiiI("");
		SqlNativo.executaComandoSql(sql);
		sql = Query.IiIIiiiiiiIiiI("");
		SqlNativo.executaComandoSql(sql);
	}

	public void inativarNcmsNaoDefinidos() {
		String sql = FormaPagamentoIPM.IiIIiiiiiiIiiI("");
		SqlNativo.executaComandoSql(sql);
	}

	/**
	 * Builds the condition list passed to buscarPor; the code is always compared, while the
	 * exception and type filters depend on the arguments.
	 */
	public Ncm buscarNcm(String codigo, String codigoExcecao, TipoRegistroNcm tipo) {
		List<Condicao> listaCondicao = new ArrayList<Condicao>();
		listaCondicao.add(new Condicao("", Operador.IGUAL, codigo));
		if (!Util.stringNullOrEmpty(codigoExcecao)) {
			listaCondicao.add(new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					codigoExcecao));
		} else {
			// With no exception code given, the record must have a null or empty exception, so a
			// code without an exception never matches a record that has one.
			listaCondicao.add(new Condicao(OperadorLogico.E));
			// The parentheses keep the OU between the two exception tests from spreading over the
			// code and type conditions.
			listaCondicao.add(new Condicao(Separador.ABRE_PARENTESIS));
			listaCondicao.add(new Condicao(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			listaCondicao.add(new Condicao(OperadorLogico.OU));
			listaCondicao.add(new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
			listaCondicao.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// A null tipo leaves type unfiltered, so a record of any type can be returned.
		if (tipo != null) {
			listaCondicao.add(new Condicao(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					tipo.getId().intValue()));
		}
		return buscarPor(listaCondicao.toArray(new Condicao[listaCondicao.size()]));
	}

	/**
	 * Same filters as buscarNcm, taken from the given record, which must not be null. When the
	 * record already has an id, that id is excluded so it is not matched against itself: for a
	 * record with id 5, a second record with the same code and id 9 gives true, and id 5 alone
	 * gives false.
	 */
	public boolean existeNcm(Ncm ncm) {
		List<Condicao> listaCondicao = new ArrayList<Condicao>();
		listaCondicao.add(new Condicao("", Operador.IGUAL, ncm.getCodigo()));
		if (!Util.stringNullOrEmpty(ncm.getCodigoExcecao())) {
			listaCondicao.add(new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IGUAL, ncm.getCodigoExcecao()));
		} else {
			listaCondicao.add(new Condicao(OperadorLogico.E));
			listaCondicao.add(new Condicao(Separador.ABRE_PARENTESIS));
			listaCondicao.add(new Condicao(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			listaCondicao.add(new Condicao(OperadorLogico.OU));
			listaCondicao.add(new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
			listaCondicao.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		if (ncm.getTipo() != null) {
			listaCondicao.add(new Condicao(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					ncm.getTipo().getId().intValue()));
		}
		if (!Util.longNullOuZero(ncm.getId())) {
			listaCondicao.add(new Condicao("", Operador.DIFERENTE, ncm.getId()));
		}

		return buscarPor(listaCondicao.toArray(new Condicao[listaCondicao.size()])) != null;
	}

	/**
	 * Products are read first and hierarchy rows second, and both fill the same map before any
	 * record is written. After that, each map entry is linked in turn to products and then to
	 * hierarchy rows.
	 */
	public void importarNcmProdutoGrupoProduto(Sessao sessao) throws UnicoMensagemUsuarioException {
		// The key is the value from Util.apenasNumeros followed by the exception code, so entries
		// differing only in exception stay apart.
		Map<String, NcmAntigo> mapNcms = new HashMap<String, NcmAntigo>();

		{
			USelect uSelect = new USelect(ProdutoCommonRN.getInstance().getTabela());
			uSelect.add(new Referencia(Query.IiIIiiiiiiIiiI("")));
			uSelect.add(new ColunaSQL(FormaPagamentoIPM.IiIIiiiiiiIiiI("")));
			uSelect.add(new ColunaSQL(Query.IiIIiiiiiiIiiI("")));
			uSelect.add(new Condicao(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			uSelect.add(new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
			uSelect.add(new Condicao(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			uSelect.add(new Ordem(Query.IiIIiiiiiiIiiI("")));

			Sql sql = new Sql(uSelect);
			sql.executaQuery();
			while (sql.next()) {
				String ncmex = sql.getString(1);
				String ncmexExcecao = sql.getString(2);
				String n = Util.apenasNumeros(ncmex);
				// For example, n "123" with exception "01" gives key "12301", and n "123" with a
				// null or empty exception gives key "123".
				String key = new StringBuilder().insert(0, n).append(Util.stringNullOrEmpty(ncmexExcecao) ? "" : ncmexExcecao).toString();
				NcmAntigo ncmAntigo = mapNcms.get(key);
				if (ncmAntigo == null) {
					ncmAntigo = new NcmAntigo();
					ncmAntigo.setNcm(n);
					ncmAntigo.setExcecao(ncmexExcecao);
					mapNcms.put(key, ncmAntigo);
				}

				// A raw value that differs from n, ignoring case, is kept as a synonym, so rows
				// still storing that spelling are also relinked later.
				if(!n.equalsIgnoreCase(ncmex)) {
					ncmAntigo.addSinonimo(ncmex);
				}
			}
			sql.close();
		}

		{
			// No exception column is read here, so the key is n alone and a hierarchy row joins
			// the product entry that has no exception, or starts a new entry with a null
			// exception.
			USelect uSelect = new USelect(HierarquiaGrupoProdutoCommonRN.getInstance().getTabela());
			uSelect.add(new ColunaSQL(FormaPagamentoIPM.IiIIiiiiiiIiiI("")));
			uSelect.add(new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			uSelect.add(new Condicao(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
			uSelect.add(new Ordem(Query.IiIIiiiiiiIiiI("")));

			Sql sql = new Sql(uSelect);
			sql.executaQuery();
			while (sql.next()) {
				String ncmex = sql.getString(1);
				String n = Util.apenasNumeros(ncmex);
				String key = n;
				NcmAntigo ncmAntigo = mapNcms.get(key);
				if (ncmAntigo == null) {
					ncmAntigo = new NcmAntigo();
					ncmAntigo.setNcm(n);
					mapNcms.put(key, ncmAntigo);
				}

				if(!n.equalsIgnoreCase(ncmex)) {
					ncmAntigo.addSinonimo(ncmex);
				}
			}
			sql.close();
		}

		for (Map.Entry<String, NcmAntigo> entry : mapNcms.entrySet()) {
			NcmAntigo ncmAntigo = entry.getValue();
			// The type is passed as null, so an existing record of any type is reused. A PRODUTO
			// record is created only when none matches, and its id comes from incluir.
			Ncm ncm = buscarNcm(ncmAntigo.getNcm(), ncmAntigo.getExcecao(), null);
			if (ncm == null) {
				ncm = new Ncm();
				ncm.setCodigo(ncmAntigo.getNcm());
				ncm.setCodigoExcecao(ncmAntigo.getExcecao());
				ncm.setTipo(TipoRegistroNcm.PRODUTO);
				ncm.setDescricao(FormaPagamentoIPM.IiIIiiiiiiIiiI(""));
				ncm.setId(incluir(sessao, ncm));
			}

			{
				// Validation on save is switched off for the direct product updates below and
				// switched back on once all of them finish.
				ProdutoCommonRN.getInstance().setValidarObjetoAoGravar(false);
				// Each returned product id gets its NCM column set to the record's id, one UUpdate
				// per product.
				List<Long> listProduto = ProdutoCommonRN.getInstance().buscarIdsPorNCM(ncm.getId(), ncm.getCodigo(), ncm.getCodigoExcecao());
				for (Long idProduto : listProduto) {
					UUpdate uUpdateProduto = new UUpdate(ProdutoCommonRN.getInstance().getTabela(), getClazz(), idProduto,
							new ColunaUPD(Query.IiIIiiiiiiIiiI(""), ncm.getId()));
					Sql sql = new Sql(uUpdateProduto);
					sql.executaUpdate();
					sql.close();
				}

				// Synonyms are searched with a null exception, so they find products by the raw
				// code text alone.
				for (String codigoSinonimo : ncmAntigo.getSinonimos()) {
					listProduto = ProdutoCommonRN.getInstance().buscarIdsPorNCM(ncm.getId(), codigoSinonimo, null);
					for (Long idProduto : listProduto) {
						UUpdate uUpdateProduto = new UUpdate(ProdutoCommonRN.getInstance().getTabela(), getClazz(), idProduto,
								new ColunaUPD(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), ncm.getId()));
						Sql sql = new Sql(uUpdateProduto);
						sql.executaUpdate();
						sql.close();
					}
				}
				ProdutoCommonRN.getInstance().setValidarObjetoAoGravar(true);
			}

			{
				List<HierarquiaGrupoProduto> listHierarquiaGrupoProduto = HierarquiaGrupoProdutoCommonRN.getInstance().buscarListaPorNcm(ncm.getCodigo());
				for (HierarquiaGrupoProduto hierarquiaGrupoProduto : listHierarquiaGrupoProduto) {
					// Rows already pointing at this record are skipped, so alterar is called only
					// when the link is missing or points elsewhere.
					if (Util.longNullOuZero(hierarquiaGrupoProduto.getIdNcm()) || !hierarquiaGrupoProduto.getIdNcm().equals(ncm.getId())) {
						hierarquiaGrupoProduto.setIdNcm(ncm.getId());
						HierarquiaGrupoProdutoCommonRN.getInstance().alterar(hierarquiaGrupoProduto, sessao);
					}
				}

				// Hierarchy rows that still carry a raw spelling are linked to the same record as
				// the normalized code.
				for (String codigoSinonimo : ncmAntigo.getSinonimos()) {
					listHierarquiaGrupoProduto = HierarquiaGrupoProdutoCommonRN.getInstance().buscarListaPorNcm(codigoSinonimo);
					for (HierarquiaGrupoProduto hierarquiaGrupoProduto : listHierarquiaGrupoProduto) {
						if (Util.longNullOuZero(hierarquiaGrupoProduto.getIdNcm()) || !hierarquiaGrupoProduto.getIdNcm().equals(ncm.getId())) {
							hierarquiaGrupoProduto.setIdNcm(ncm.getId());
							HierarquiaGrupoProdutoCommonRN.getInstance().alterar(hierarquiaGrupoProduto, sessao);
						}
					}
				}
			}
		}
	}

	/**
	 * Per-code accumulator for the import. It holds the code from Util.apenasNumeros, the
	 * exception code, and the distinct raw spellings that differ from it.
	 */
	private class NcmAntigo {
		private String ncm;
		private String excecao;
		private List<String> sinonimos;

		public NcmAntigo() {
			// The synonym list starts empty, so getSinonimos never returns null and the import
			// loops can run with no synonyms.
			sinonimos = new ArrayList<String>();
		}

		public String getNcm() {
			return ncm;
		}

		public void setNcm(String ncm) {
			this.ncm = ncm;
		}

		public String getExcecao() {
			return excecao;
		}

		public void setExcecao(String excecao) {
			this.excecao = excecao;
		}

		public List<String> getSinonimos() {
			return sinonimos;
		}

		/**
		 * The contains check keeps the list free of repeats, so repeated rows with the same
		 * spelling do not trigger repeated updates.
		 */
		public void addSinonimo(String sinonimo) {
			if(!sinonimos.contains(sinonimo)) {
				sinonimos.add(sinonimo);
			}
		}

		/**
		 * Combines the enclosing DAO instance and ncm. The import's map is keyed by String, so
		 * neither this method nor equals is used there.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((ncm == null) ? 0 : ncm.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj != null && obj.equals(ncm)) {
				return true;
			} else {
				return false;
			}
		}

		private NcmCommonDAO getOuterType() {
			return NcmCommonDAO.this;
		}
	}
}
