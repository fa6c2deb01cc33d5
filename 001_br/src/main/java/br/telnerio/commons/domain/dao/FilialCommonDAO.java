/*
 * Builds and runs the queries for the filial table on top of AbstractDAO. It covers combo selects,
 * lookups by CNPJ and CPF variation, id, code or company, counts and existence checks, and small
 * single-column updates. Queries are assembled as USelect or UUpdate objects from ColunaSQL,
 * Referencia, Condicao and Ordem pieces, then executed through Sql or SqlNativo. Whole Filial
 * objects pass through the overridden getObjeto, which fills the state code, checks the stored
 * hash and drops filiais inactivated by license unless the buscarQualquerFilial flag is raised.
 * The buscarQualquer* wrappers raise that flag around the inherited buscarPor methods, and a
 * lazily built inactive-condition list is shared by buscarLista and isCnpjCpfCadastrado.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProvedorUnicoNfseParametroCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;
import lombok.SneakyThrows;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DAO for Filial whose two fields are per-instance state: a cached condition group and a flag that
 * loosens the license check in getObjeto for the duration of one lookup.
 */
public class FilialCommonDAO extends AbstractDAO<Filial> {

	/**
	 * Built on first use by getCondicaoInativo and reused by every later call; volatile publishes
	 * the assigned list to other threads.
	 */
	private volatile List<Condicao> condicoesInativo;
	// When set, getObjeto also returns filiais inactivated by license
	private boolean buscarQualquerFilial;

	/**
	 * Builds the combo query without running it. It has four columns and one join, then an
	 * optional profile subquery, the active-or-null group, an optional company join and equality,
	 * an optional enabled-only filter, and a reference chosen by whether any filial code fails the
	 * number test.
	 */
	public USelect getUSelectCombo(Long idEmpresa, Long idUsuario, boolean apenas_habilitadas) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));

		select.add(new Referencia(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("")));

		// The profile filter is added only when company mode, an enterprise license or a demo
		// license is on and idUsuario is neither null nor 0. Its trailing AND joins it to the
		// parenthesized group that follows, so the two pieces must stay together.
		if (isFiltrarFiliaisPorPerfil() && !Util.longNullOuZero(idUsuario)) {
			USelect USelect2 = new USelect(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
			USelect2.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));

			USelect2.add(new Referencia(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("")));

			USelect2.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));

			select.add(new Condicao("", Operador.CONTIDO_EM, USelect2));
			select.add(new Condicao(OperadorLogico.E));
		}

		// Parenthesized OR: the first test matches the id of InativoFilial.NAO and the second
		// matches a null value, so rows with no status set are kept too.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// With idEmpresa null or 0 no company join or equality is added, so filiais of every
		// company are listed; the explicit AND links the equality to the closing parenthesis
		// above.
		if (!Util.longNullOuZero(idEmpresa)) {
			select.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		}

		if (apenas_habilitadas) {
			select.add(new Referencia(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		}

		// isCodigoFilialContemAlfanumerico runs a separate query on every call. The TO_NUMBER
		// reference is used only when no code fails the number test; otherwise the plain reference
		// is used.
		if (!isCodigoFilialContemAlfanumerico()) {
			select.add(new Referencia(Funcao.TO_NUMBER, "", FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		} else {
			select.add(new Referencia("", AdditionalInfo.IiIIiiiiiiIiiI("")));
		}

		select.add(new Ordem(FiltroGridWrapper.IiIIiiiiiiIiiI("")));

		return select;
	}

	/**
	 * True when any of the three settings holds; each call asks the singletons again, so a license
	 * change shows up in the next combo built.
	 */
	public boolean isFiltrarFiliaisPorPerfil() {
		return EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()
				|| LicencaManager.getInstance().isEnterprise()
				|| LicencaManager.getInstance().isDemonstracao();
	}

	/**
	 * Combo limited to active-or-null rows. A null or empty id list adds no IN clause, so every
	 * active filial is returned rather than none.
	 */
	public USelect getComboPorIdFilial(List<Long> idsFiliais) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));

		select.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		if (!Util.listNullOrEmpty(idsFiliais)) {
			select.add(new Condicao("", Operador.CONTIDO_EM, idsFiliais.toArray(new Long[0])));
		}

		select.add(new Ordem(""));

		return select;
	}


	/**
	 * Restricts the combo to filiais whose key appears in the license map of any of the given
	 * products. Keys from all products are merged into a set, so a key licensed for two products
	 * appears once in the IN list.
	 */
	public USelect getUSelectComboPorLicenca(ProdutoLicenca... licencas) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));

		select.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		Set<String> setCnpj = new HashSet<>();

		for (ProdutoLicenca licenca : licencas) {
			// A product whose map is null contributes nothing instead of failing the loop.
			Map<String, ?> mapCnpjPorLicenca = LicencaManager.getInstance().getMapCnpjPorProdutoLicenca(licenca);

			if (mapCnpjPorLicenca != null) {
				setCnpj.addAll(mapCnpjPorLicenca.keySet());
			}
		}

		// When no product yields a key, one entry is added so the CONTIDO_EM list passed to the
		// query is never empty.
		if (setCnpj.isEmpty()) {
			setCnpj.add("");
		}

		select.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, setCnpj.toArray(new String[0])));

		select.add(new Ordem(""));

		return select;
	}

	/**
	 * Runs the license combo and maps each row through the Filial constructor reference.
	 */
	public List<Filial> getComboPorLicencaWeb(ProdutoLicenca... licencas) {
		USelect select = getUSelectComboPorLicenca(licencas);

		return new Sql(select).executaQueryToObject(Filial::new);
	}

	/**
	 * Same active-or-null group as the other combos, with two references. The company equality is
	 * appended after an explicit AND only when idEmpresa is neither null nor 0.
	 */
	public USelect getUSelectComboEmpresaFilial(Long idEmpresa, Long idFilialPadrao) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		if (!Util.longNullOuZero(idEmpresa)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		}

		select.add(new Ordem(""));

		return select;
	}

	/**
	 * Extends getUSelectCombo with one more column. For a non-empty busca it ANDs a parenthesized
	 * OR of three CONTEM tests onto the conditions, so a match in any of the three fields keeps
	 * the row.
	 */
	public List<Filial> getFiliaisComboWeb(Long idEmpresa, Long idUsuario, boolean apenas_habilitadas, String busca) {
		List<Filial> itensCombo = new ArrayList<>();
		USelect uSelect = getUSelectCombo(idEmpresa, idUsuario, apenas_habilitadas);
		uSelect.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));

		if (!Util.stringNullOrEmpty(busca)) {
			uSelect.add(new Condicao(OperadorLogico.E));
			uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
			uSelect.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.CONTEM, busca));
			uSelect.add(new Condicao(OperadorLogico.OU));
			uSelect.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.CONTEM, busca));
			uSelect.add(new Condicao(OperadorLogico.OU));
			uSelect.add(new Condicao("", Operador.CONTEM, busca));

			uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		// Row columns are read by name, so every name read here must be among the selected
		// columns, including the one added just after getUSelectCombo.
		while (sql.next()) {
			Filial filial = new Filial(sql.getLong(""),
									   sql.getString(""),
									   sql.getString(AdditionalInfo.IiIIiiiiiiIiiI("")),
									   sql.getString(FiltroGridWrapper.IiIIiiiiiiIiiI("")));

			// The stored int is mapped back to TipoEnquadramentoFilial through EnumUtils.getPorId.
			filial.setTipoEnquadramento(EnumUtils.getPorId(TipoEnquadramentoFilial.class,
					sql.getInt(AdditionalInfo.IiIIiiiiiiIiiI(""))));

			itensCombo.add(filial);
		}

		sql.close();
		return itensCombo;
	}

	/**
	 * A null or empty list returns a new empty list without touching the database.
	 */
	public List<Filial> getFiliais(List<Long> idFiliais) {
		if (!Util.listNullOrEmpty(idFiliais)) {
			return buscarLista(new Condicao("", Operador.CONTIDO_EM, idFiliais.toArray(new Long[idFiliais.size()])));
		}
		return new ArrayList<>();
	}

	/**
	 * True when another row has the same CNPJ and variation. An empty variacaoCPF matches rows
	 * whose variation is blank or null, and a non-empty one matches its trimmed value. When id is
	 * set, that row is excluded, so an edit does not collide with itself.
	 */
	public boolean isCnpjCpfCadastrado(String cnpj, String variacaoCPF, String id) {
		// Copying is required: adding to the list returned by getCondicaoInativo would append
		// these conditions to the shared cache, and every later buscarLista would carry them.
		List<Condicao> condicoes = new ArrayList<>(getCondicaoInativo());
		if (!Util.stringNullOrEmpty(id)) {
			condicoes.add(new Condicao("", Operador.DIFERENTE, id));
		}

		condicoes.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpj));

		if (Util.stringNullOrEmpty(variacaoCPF)) {
			condicoes.add(new Condicao(OperadorLogico.E));
			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		} else {
			condicoes.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.trim(variacaoCPF)));
		}

		// SGBDManager renders the USelect to SQL text, which is prefixed with a fixed fragment and
		// the table name and run natively. The answer is whether a first row exists.
		USelect uSelect = new USelect(getTabela(), condicoes.toArray(new Condicao[condicoes.size()]));
		SqlNativo sql = new SqlNativo(FiltroGridWrapper.IiIIiiiiiiIiiI("") + getTabela() + SGBDManager.getInstance().geraSql(uSelect));
		sql.executaQuery();

		boolean isCadastrado = sql.next();
		sql.close();
		return isCadastrado;
	}

	/**
	 * Lazily builds a parenthesized OR of three tests: equal to the id of InativoFilial.NAO, equal
	 * to the id of InativoFilial.SIM, or null. It returns the same list instance each time, so
	 * callers that add conditions must copy it first.
	 */
	protected List<Condicao> getCondicaoInativo() {
		if (condicoesInativo == null) {
			condicoesInativo = new ArrayList<>(Arrays.asList(
				new Condicao(Separador.ABRE_PARENTESIS),
				new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()),
				new Condicao(OperadorLogico.OU),
				new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.SIM.getId().intValue()),
				new Condicao(OperadorLogico.OU),
				new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
				new Condicao(Separador.FECHA_PARENTESIS)
			));
		}

		return condicoesInativo;
	}

	/**
	 * Delegates to the overridden no-argument buscarLista, so the inactive-condition group
	 * applies.
	 */
	public List<Filial> getListaFiliais() {
		return buscarLista();
	}

	/**
	 * Recomputes and stores the hash of each filial. It reads five columns in order and skips rows
	 * whose checked int column is not 0. For each remaining row it computes Filial.gerarHash from
	 * name, CNPJ and company hash and writes it back while the outer cursor stays open.
	 */
	public void setaHashParaFiliais() {
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		uSelect.add(new Ordem(""));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		while (sql.next()) {
			// Only rows holding 0 in this column are rewritten; every other row keeps its stored
			// hash.
			if (sql.getInt(FiltroGridWrapper.IiIIiiiiiiIiiI("")) != 0) {
				continue;
			}

			String nomeEmpresa = sql.getString(AdditionalInfo.IiIIiiiiiiIiiI(""));
			String cnpj = sql.getString(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
			int hashEmpresa = sql.getInt(AdditionalInfo.IiIIiiiiiiIiiI(""));

			int hash = Filial.gerarHash(nomeEmpresa, cnpj, hashEmpresa);

			// Each update opens and closes its own Sql, so n matching rows cost n update
			// statements.
			UUpdate uUpdate = new UUpdate("", getClazz(), sql.getLong(""),
				new ColunaUPD(FiltroGridWrapper.IiIIiiiiiiIiiI(""), hash)
			);

			Sql sqlUPD = new Sql(uUpdate);
			sqlUPD.executaUpdate();
			sqlUPD.close();
		}
		sql.close();
	}

	/**
	 * Matriz of a company: its id must match and its indicator must equal the id of
	 * IndicadorFilial.MATRIZ.
	 */
	public Filial buscaFilialMatrizPorEmpresa(Long idEmpresa) {
		return buscarPor(
			new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa),
			new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, IndicadorFilial.MATRIZ.getId().intValue())
		);

	}

	public List<Filial> getFiliaisPorEmpresa(Long idEmpresa) {
		return buscarLista(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
	}

	/**
	 * Looks up by CNPJ even when the filial is inactivated by license, because the flag is raised
	 * around buscarPor. The variation conditions are added only if SGBDManager reports the column
	 * in the table; otherwise the match is by CNPJ alone.
	 */
	public Filial buscarQualquerFilialPorCnpj(String cnpj, String cnpjVariacao) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpj));

		if (SGBDManager.getInstance().existeColuna(getTabela(), AdditionalInfo.IiIIiiiiiiIiiI(""))) {
			// An empty cnpjVariacao matches a blank or null variation, so a bare CNPJ does not
			// pick a row that carries a variation.
			if (Util.stringNullOrEmpty(cnpjVariacao)) {
				condicoes.add(new Condicao(OperadorLogico.E));
				condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
				condicoes.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
				condicoes.add(new Condicao(OperadorLogico.OU));
				condicoes.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
			} else {
				condicoes.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.trim(cnpjVariacao)));
			}
		}


		// The flag is an instance field that getObjeto reads through isBuscarQualquerFilial while
		// buscarPor runs, and it is cleared right after the call.
		buscarQualquerFilial = true;
		Filial filial = buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
		buscarQualquerFilial = false;

		return filial;
	}

	/**
	 * Same flag pattern as the CNPJ lookup, wrapped around the inherited lookup by id.
	 */
	public Filial buscarQualquerFilialPorId(Long id) {
		buscarQualquerFilial = true;
		Filial filial = buscarPorId(id);
		buscarQualquerFilial = false;

		return filial;
	}

	/**
	 * Same flag pattern wrapped around the inherited lookup by code.
	 */
	public Filial buscarQualquerFilialPorCodigo(String codigo) {
		buscarQualquerFilial = true;
		Filial filial = buscarPorCodigo(codigo);
		buscarQualquerFilial = false;

		return filial;
	}

	/**
	 * getObjeto reads this to decide whether rows inactivated by license are returned.
	 */
	public boolean isBuscarQualquerFilial() {
		return buscarQualquerFilial;
	}

	/**
	 * Creates a minimal filial and returns the id given by incluir. tipoPessoa is JURIDICA when
	 * cnpj passes CPFCNPJ.isCNPJ and FISICA otherwise. The hash uses razaoSocial, cnpj and company
	 * hash 0 with the same gerarHash as setaHashParaFiliais, and the status starts at
	 * InativoFilial.NAO.
	 */
	public Long incluirResumido(Sessao sessao, String codigo, String razaoSocial, String nome, String cnpj,
								IndicadorFilial indicadorFilial, String cpfVariacao) {
		Filial filial = new Filial();
		filial.setCodigo(codigo);
		filial.setRazaoSocial(razaoSocial);
		filial.setNome(nome);
		filial.setTipoPessoa(CPFCNPJ.isCNPJ(cnpj) ? TipoPessoa.JURIDICA : TipoPessoa.FISICA);
		filial.setCnpj(cnpj);
		filial.setVariacaoCPF(Util.trim(cpfVariacao));
		filial.setIndicadorFilial(indicadorFilial);
		filial.setHash(Filial.gerarHash(razaoSocial, cnpj, 0));
		filial.setInativo(InativoFilial.NAO);
		filial.setAtualizarPreco(true);

		return incluir(sessao, filial);
	}

	/**
	 * Same CNPJ and variation matching as buscarQualquerFilialPorCnpj, but buscarQualquerFilial
	 * stays false, so getObjeto applies its license check.
	 */
	public Filial buscarFilialPorCnpj(String cnpj, String cnpjVariacao) {
		List<Condicao> condicoes = new ArrayList<>();

		condicoes.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpj));

		if (SGBDManager.getInstance().existeColuna(getTabela(), FiltroGridWrapper.IiIIiiiiiiIiiI(""))) {
			if (Util.stringNullOrEmpty(cnpjVariacao)) {
				condicoes.add(new Condicao(OperadorLogico.E));
				condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
				condicoes.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
				condicoes.add(new Condicao(OperadorLogico.OU));
				condicoes.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

			} else {
				condicoes.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.trim(cnpjVariacao)));
			}
		}

		return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Matriz of the given filial's company; filial must be non-null because getIdEmpresa is read
	 * directly.
	 */
	public Filial buscaMatriz(Filial filial) {
		return buscarPor(
			new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getIdEmpresa()),
			new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, IndicadorFilial.MATRIZ.getId().intValue())
		);
	}

	/**
	 * Rows of the same company whose indicator equals the id of IndicadorFilial.FILIAL, so the
	 * matriz itself is left out.
	 */
	public List<Filial> getFiliaisPorMatriz(Filial filial) {
		return buscarLista(
			new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getIdEmpresa()),
			new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, IndicadorFilial.FILIAL.getId().intValue())
		);
	}

	/**
	 * One string per row with no filter or order, duplicates and nulls included as read.
	 */
	public List<String> getInscricoesEstaduaisFiliais() {
		List<String> inscricoesEstaduais = new ArrayList<>();
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		while (sql.next()) {
			inscricoesEstaduais.add(sql.getString(AdditionalInfo.IiIIiiiiiiIiiI("")));
		}

		sql.close();
		return inscricoesEstaduais;
	}

	/**
	 * Post-processes each loaded Filial in a fixed order. It fills a blank state code, verifies
	 * the stored hash, and hides rows inactivated by license unless buscarQualquerFilial is set.
	 * Outside web or Yoda it also forces homologation on demo licenses and loads provider
	 * parameters for the UNICO NFS-e model.
	 */
	@Override
	protected Filial getObjeto(Sql sql) {
		Filial filial = super.getObjeto(sql);

		if (filial != null) {
			Estado estado;

			// The assignment inside the condition runs only when the state code is null or empty,
			// so rows that already carry it trigger no EstadoCommonRN lookup.
			if (Util.stringNullOrEmpty(filial.getEstado()) && (estado = EstadoCommonRN.getInstance().buscarPorId(filial.getIdEstado())) != null) {
				filial.setEstado(estado.getCodigo());
			}

			// When Filial.hashCode differs from the stored hash, the load stops with an exception
			// whose user message includes the full razao social. The stored value is written by
			// setaHashParaFiliais and incluirResumido.
			if (filial.hashCode() != filial.getHash()) {
				throw new UnicoException(FiltroGridWrapper.IiIIiiiiiiIiiI(""), new UnicoMensagemUsuarioException(AdditionalInfo.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("") + filial.getRazaoSocialCompleta() + AdditionalInfo.IiIIiiiiiiIiiI("")));
			}

			// Returning null makes the row look absent to callers. This runs after the hash test,
			// so a license-inactive row whose hash differs still throws.
			if (!isBuscarQualquerFilial() && InativoFilial.INATIVO_POR_LICENCA.equals(filial.getInativo())) {
				return null;
			}

			// These adjustments change only the in-memory object, not the stored row.
			if (!UnicoSistema.isWebOrYoda()) {
				if (LicencaManager.getInstance().isDemonstracao()) {
					filial.getParametroNFE().setTipoAmbienteNfe(TipoAmbienteNfe.HOMOLOGACAO);
				}

				// Provider parameters are loaded by filial id and provider only for the UNICO
				// model; other models keep whatever the object already holds.
				if (ModeloNfse.UNICO.equals(filial.getParametroNFSE().getModeloNfse())) {
					filial.getParametroNFSE().setParametrosProvedorNfse(ProvedorUnicoNfseParametroCommonRN.getInstance()
							.buscarParametrosPorProvedor(filial.getId(), filial.getParametroNFSE().getProvedorUnicoNfse()));
				}
			}
		}

		return filial;
	}

	/**
	 * Applies the cached inactive-condition group. getCondicaoInativo is called twice but returns
	 * the same list, so the array size matches its contents.
	 */
	@Override
	public List<Filial> buscarLista() {
		return super.buscarLista(getCondicaoInativo().toArray(new Condicao[getCondicaoInativo().size()]));
	}

	/**
	 * Matriz of the whole database: the first condition equals the id of EnumSimNao.NAO and the
	 * second equals the id of IndicadorFilial.MATRIZ.
	 */
	public Filial buscaMatriz() {
		return buscarPor(
			new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()),
			new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, IndicadorFilial.MATRIZ.getId().intValue())
		);
	}

	@SneakyThrows
	public Long buscarIdMatriz() {
		Long id = null;

		try (SqlNativo sql = new SqlNativo(FiltroGridWrapper.IiIIiiiiiiIiiI("") + getTabela() + AdditionalInfo.IiIIiiiiiiIiiI(""))) {

			sql.setInteger(1, EnumSimNao.NAO.getId());
			sql.setInteger(2, IndicadorFilial.MATRIZ.getId());

			sql.executaQuery();
			if (sql.next()) {
				id = sql.getLong("");
			}
		}

		return id;
	}

	/**
	 * Single lookup by one equality on idEntidade.
	 */
	public Filial buscarFilialPorEntidade(Long idEntidade) {
		return buscarPor(
			new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade)
		);
	}

	/**
	 * Distinct company ids for the given filiais, or for the session's filial when none are
	 * passed; sessao is read only in that fallback and must then be non-null.
	 */
	public Long[] buscaIdsEmpresasPorFilial(Sessao sessao, Long... idsFiliais) {
		List<Long> idsEmpresas = new ArrayList<>();

		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));

		uSelect.add(new Referencia(""));

		if (!Util.arrayNullOrEmpty(idsFiliais)) {
			uSelect.add(new Condicao("", Operador.CONTIDO_EM, idsFiliais));
		} else {
			uSelect.add(new Condicao("", Operador.IGUAL, sessao.getIdFilial()));
		}

		uSelect.setDistinct(true);
		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		while (sql.next()) {
			idsEmpresas.add(sql.getLong(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		}

		sql.close();
		return idsEmpresas.toArray(new Long[idsEmpresas.size()]);
	}

	/**
	 * Builds, but does not run, a one-column select filtered by equality with the given value.
	 */
	public USelect getCodigoScanntech(String idCodigoScanntech) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, idCodigoScanntech));

		return select;
	}

	/**
	 * Distinct state codes of one company's filiais, collected into a set.
	 */
	public HashSet<String> buscaEstadosFiliais(Long idEmpresa) {
		HashSet<String> codigoEstadosFiliais = new HashSet<>();

		USelect uSelect = new USelect(getTabela());
		uSelect.add(new Referencia(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("", AdditionalInfo.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		uSelect.setDistinct(true);

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		while (sql.next()) {
			codigoEstadosFiliais.add(sql.getString(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		}

		sql.close();
		return codigoEstadosFiliais;
	}

	/**
	 * One string per row whose status differs from the id of InativoFilial.INATIVO_POR_LICENCA.
	 */
	public List<String> buscarCNPJFiliais() {
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, InativoFilial.INATIVO_POR_LICENCA.getId().intValue()));

		return new Sql(uSelect).executaQuery(rs -> rs.getString(AdditionalInfo.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Passes a whole USelect to buscarLista: the flag equals the id of SIM, a second value is not
	 * null, and a third value is above 0.
	 */
	public List<Filial> getFiliaisAtivaScantech() {
		return buscarLista(new USelect(getTabela(),
				new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()),
				new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL),
				new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0)));
	}

	/**
	 * Returns 0L rather than null when no row has the code, so callers must test for zero.
	 */
	public Long buscarIdFilialPorCodigo(String codigo) {
		Long id = 0L;

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, codigo));

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			id = sql.getLong("");
		}

		sql.close();
		return id;
	}

	/**
	 * Uses a literal table name instead of getTabela() and maps five columns into a bare Filial
	 * inside the lambda, setting only id, code, name, razao social and CNPJ.
	 */
	public List<Filial> getTodasFiliaisApenasCodigoNome() {
		USelect uSelect = new USelect("");
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(uSelect);
		return sql.executaQuery(rs -> {
			Filial filial = new Filial();
			filial.setId(rs.getLong(""));
			filial.setCodigo(rs.getString(""));
			filial.setNome(rs.getString(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
			filial.setRazaoSocial(rs.getString(AdditionalInfo.IiIIiiiiiiIiiI("")));
			filial.setCnpj(rs.getString(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
			return filial;
		});
	}

	/**
	 * COUNT over the joined rows where one column differs from 1; returns 0 when no row comes
	 * back.
	 */
	public int getQuantidadesFiliais() {
		int qtdeRetorno = 0;

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.COUNT, "", FiltroGridWrapper.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			qtdeRetorno = sql.getInt(AdditionalInfo.IiIIiiiiiiIiiI(""));
		}

		sql.close();

		return qtdeRetorno;
	}

	/**
	 * LIMIT 1 existence check: true once any row has this flag at the id of SIM.
	 */
	public boolean possuiFilialComRegistro0205SpedHabilitado() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

		select.setLimit(1);
		Sql sql = new Sql(select);

		sql.executaQuery();
		boolean possuiRegistro0205Habilitado = sql.next();
		sql.close();

		return possuiRegistro0205Habilitado;
	}

	/**
	 * Same LIMIT 1 existence check, on the other SPED flag.
	 */
	public boolean possuiFilialComRegistro0175SpedHabilitado() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

		select.setLimit(1);
		Sql sql = new Sql(select);

		sql.executaQuery();
		boolean possuiRegistro0175SpedHabilitado = sql.next();
		sql.close();

		return possuiRegistro0175SpedHabilitado;
	}

	/**
	 * Existence check for an active-or-null filial whose enquadramento equals the id of
	 * SIMPLESNACIONAL. try-with-resources closes the Sql even when next throws.
	 */
	@SneakyThrows
	public boolean isPossuiFilialSimplesNacional() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEnquadramentoFilial.SIMPLESNACIONAL.getId().intValue()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.setLimit(1);
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			return sql.next();
		}

	}

	/**
	 * Keeps only rows whose status equals the id of NAO; unlike the combos, null status is
	 * excluded. Rows go through the inherited map-then-object conversion.
	 */
	public List<Filial> getDadosResumidosFiliaisWeb() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()));

		return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
	}

	/**
	 * True when any row has a variation value that is both different from the literal operand and
	 * not null.
	 */
	public boolean isExisteFilialComVariacaoCPF() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));

		Sql sql = new Sql(select);
		sql.executaQuery();

		boolean isExisteFilialCPF = sql.next();
		sql.close();

		return isExisteFilialCPF;
	}

	/**
	 * Single-row update by id of three columns; temDadosNoPeriodo is stored as 1 or 0.
	 */
	public void atualizarInformacoesBlocoX(Long idFilial, LocalDate dataInicioBlocoX, boolean temDadosNoPeriodo, LocalDate dataFimdoBlocoX) {
		UUpdate uUpdate = new UUpdate(getTabela(), getClazz(), idFilial,
				new ColunaUPD(FiltroGridWrapper.IiIIiiiiiiIiiI(""), dataInicioBlocoX),
				new ColunaUPD(AdditionalInfo.IiIIiiiiiiIiiI(""), temDadosNoPeriodo ? 1 : 0),
				new ColunaUPD(FiltroGridWrapper.IiIIiiiiiiIiiI(""), dataFimdoBlocoX)
		);

		Sql sql = new Sql(uUpdate);
		sql.executaUpdate();
		sql.close();
	}

	/**
	 * Single-column update by id.
	 */
	public void atualizarUltimoNsuConsultaNfe(Long idFilial, Long idNsu) {
		UUpdate uUpdate = new UUpdate(getTabela(), getClazz(), idFilial, new ColunaUPD(AdditionalInfo.IiIIiiiiiiIiiI(""), idNsu));

		Sql sql = new Sql(uUpdate);
		sql.executaUpdate();
		sql.close();
	}

	/**
	 * Single-column update by id; the certificate id is written as given.
	 */
	public void atualizarCertificado(Long idFilial, Long idCertificadoDigital) {
		UUpdate uUpdate = new UUpdate(getTabela(), getClazz(), idFilial, new ColunaUPD(FiltroGridWrapper.IiIIiiiiiiIiiI(""), idCertificadoDigital));

		Sql sql = new Sql(uUpdate);
		sql.executaUpdate();
		sql.close();
	}

	/**
	 * Returns null when the id matches no row.
	 */
	public String getTimeZoneId(Long idFilial) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, idFilial));

		Sql sql = new Sql(select);
		sql.executaQuery();

		String timeZoneId = null;

		if (sql.next()) {
			timeZoneId = sql.getString(FiltroGridWrapper.IiIIiiiiiiIiiI(""));
		}

		sql.close();
		return timeZoneId;
	}

	/**
	 * Returns null when the id matches no row.
	 */
	public String getCodigoFilial(Long idFilial) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, idFilial));

		Sql sql = new Sql(select);
		sql.executaQuery();

		String codigoFilial = null;

		if (sql.next()) {
			codigoFilial = sql.getString("");
		}

		sql.close();
		return codigoFilial;
	}

	/**
	 * Ids of all filiais, optionally only active-or-null ones and optionally of one company. A
	 * null idEmpresa means no company filter, while 0 is used as a real value, unlike the combos,
	 * which treat 0 as absent.
	 */
	@SneakyThrows
	public List<Long> buscarListaIdFiliais(boolean somenteFiliaisAtivas, Long idEmpresa) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));

		if (somenteFiliaisAtivas) {
			select.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		if (idEmpresa != null) {
			select.add(new Referencia(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		}

		try (Sql sql = new Sql(select)) {
			return sql.executaQuery(rs -> rs.getLong(1));
		}
	}

	/**
	 * Reads column 1 of every row by position.
	 */
	public List<String> buscarListaCodigoFiliais() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));

		return new Sql(select).executaQuery(rs -> rs.getString(1));
	}

	/**
	 * Ids of the filiais joined to the given pricing group, read one by one.
	 */
	public List<Long> buscarFiliaisPorGrupoPrecificacao(Long idGrupoPrecificacao) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoPrecificacao));

		List<Long> idsFiliais = new ArrayList<>();

		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			idsFiliais.add(sql.getLong(""));
		}

		sql.close();
		return idsFiliais;
	}

	/**
	 * Combo of active-or-null filiais whose value is greater than a fixed operand, ordered, with
	 * the Scanntech code of each read as an int.
	 */
	public List<Filial> getFiliaisScanntechComboWeb() {
		List<Filial> itensCombo = new ArrayList<>();
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AdditionalInfo.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(FiltroGridWrapper.IiIIiiiiiiIiiI("")));

		uSelect.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("")));

		uSelect.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ""));
		uSelect.add(new Condicao(OperadorLogico.E));
		uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSelect.add(new Condicao(FiltroGridWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()));
		uSelect.add(new Condicao(OperadorLogico.OU));
		uSelect.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));

		uSelect.add(new Ordem(""));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		while (sql.next()) {
			Filial filial = new Filial(sql.getLong(""), sql.getString(""),
					sql.getString(FiltroGridWrapper.IiIIiiiiiiIiiI("")), sql.getString(AdditionalInfo.IiIIiiiiiiIiiI("")));

			filial.setCodigoScanntech(sql.getInt(FiltroGridWrapper.IiIIiiiiiiIiiI("")));
			itensCombo.add(filial);
		}

		sql.close();
		return itensCombo;
	}


	/**
	 * Asks for one row whose IS_NUMBER result equals the id of NAO, so true means at least one
	 * code is not numeric. getUSelectCombo calls this each time it builds a query.
	 */
	private boolean isCodigoFilialContemAlfanumerico() {
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(Funcao.IS_NUMBER, "", AdditionalInfo.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("")));
		uSelect.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		uSelect.setLimit(1);

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		boolean isQueryComRetorno = sql.next();
		sql.close();

		return isQueryComRetorno;
	}
}
