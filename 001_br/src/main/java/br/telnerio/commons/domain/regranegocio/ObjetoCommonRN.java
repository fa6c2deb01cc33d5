/*
 * Business rules for Objeto records: it builds grid and prompt controllers, delegates combos and
 * lists to ObjetoCommonDAO, and runs an autocomplete query. getPrompt reads the branch's
 * ConfiguracaoOrdemServico to choose between two layouts: the plain grid, or one whose key column
 * is captioned with the configured key description. buscarDadosAutoCompleteWeb starts from the
 * prompt's select, adds columns and filters, runs it through Sql, and maps each row to a new
 * Objeto. Both one-argument overloads pass incluirInativos true, so filtering only happens when a
 * caller passes false.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ObjetoCommonDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Objeto;

import java.util.ArrayList;
import java.util.List;

public class ObjetoCommonRN extends AbstractRegraNegocio<Objeto, ObjetoCommonDAO> {

	public ObjetoCommonRN() {
		super(new ObjetoCommonDAO());
	}

	public ObjetoCommonRN(ObjetoCommonDAO objectDAO) {
		super(objectDAO);
	}

	public void criarObjetoDiversos(Sessao sessao) {
		this.getDao().criarObjetoDiversos(sessao);
	}
	
	@Override
	public GridControler<?> getGrid(Sessao sessao) {
		return this.getGrid(sessao, true);
	}

	/**
	 * With incluirInativos false, a Referencia and a condition comparing a column with the id of
	 * EnumSimNao.NAO narrow the rows. With true, all rows are listed.
	 */
	public GridControler<?> getGrid(Sessao sessao, boolean incluirInativos) {
		List<ColunaSQL> listaColuna = new ArrayList<ColunaSQL>();
		listaColuna.add(new ColunaSQL("", ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 0, false));
		listaColuna.add(new ColunaSQL("", Cabecalho.IiIIiiiiiiIiiI(""), 50, true));
		listaColuna.add(new ColunaSQL(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 200, true));
		listaColuna.add(new ColunaSQL(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 200, true, new String[] { Cabecalho.IiIIiiiiiiIiiI("") }));

		GridControler<ObjetoCommonRN> gridControler = new GridControler<ObjetoCommonRN>(sessao, this, listaColuna);
		if (!incluirInativos) {
			gridControler.addReferencia(new Referencia(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")));
			gridControler.addCondicao(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		}
		gridControler.setOrdemDefault(new Ordem(""));
		return gridControler;
	}

	public PromptControler<Objeto, ObjetoCommonRN> getPrompt(Sessao sessao) {
		return this.getPrompt(sessao, true);
	}

	/**
	 * Every call looks up the branch configuration first, so building a prompt always costs one
	 * query.
	 */
	public PromptControler<Objeto, ObjetoCommonRN> getPrompt(Sessao sessao, boolean incluirInativos) {
		ConfiguracaoOrdemServico configuracaoOrdemServico;
		try {
			configuracaoOrdemServico = ConfiguracaoOrdemServicoCommonRN.getInstance().buscarPorIdFilial(sessao);
		} catch (UnicoMensagemUsuarioException e) {
			// The checked user-message exception is rethrown wrapped in UnicoException with the
			// original as cause. Because this method declares no throws clause, UnicoException
			// must be unchecked, so callers do not need to catch it.
			throw new UnicoException(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), e);
		}
		// This is the fallback when there is no configuration or no key type. getGrid(sessao)
		// passes true, so the only inactive filter on this path is the one added below.
		if (configuracaoOrdemServico == null || configuracaoOrdemServico.getTipoCampoChave() == null) {
			GridControler<?> gridControler = this.getGrid(sessao);
			if (!incluirInativos) {
				gridControler.addReferencia(new Referencia(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")));
				gridControler.addCondicao(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			}

			PromptControler controler = new PromptControler(gridControler, new ColunaSQL(""), new ColunaSQL[] { new ColunaSQL(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")) });
			// The prompt controller gets its own Referencia and condition, besides the ones on its
			// grid, so the filter applies at both levels.
			if (!incluirInativos) {
				controler.addReferencia(new Referencia(Cabecalho.IiIIiiiiiiIiiI("")));
				controler.addCondicao(new Condicao(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			}

			return controler;
		} else {
			// This is the configured layout. The second column's caption comes from
			// getDescricaoCampoChave, so the key shown follows the branch setting. The numbers
			// here are 0, 50, 200 and 200.
			List<ColunaSQL> listaColuna = new ArrayList<ColunaSQL>();
			listaColuna.add(new ColunaSQL("", Cabecalho.IiIIiiiiiiIiiI(""), 0, false));
			listaColuna.add(new ColunaSQL(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), configuracaoOrdemServico.getDescricaoCampoChave(), 50, true));
			listaColuna.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 200, true));
			listaColuna.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 200, true, new String[] { ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("") }));

			GridControler<ObjetoCommonRN> gridControler = new GridControler<ObjetoCommonRN>(sessao, this, listaColuna, false);
			if (!incluirInativos) {
				gridControler.addReferencia(new Referencia(Cabecalho.IiIIiiiiiiIiiI("")));
				gridControler.addCondicao(new Condicao(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			}

			// Unlike getGrid, which sets a default Ordem with an empty argument, this grid is
			// ordered by a named column.
			gridControler.setOrdemDefault(new Ordem(Cabecalho.IiIIiiiiiiIiiI("")));

			return new PromptControler(gridControler, new ColunaSQL(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")), new ColunaSQL[] { new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")) });
		}
	}

	/**
	 * The DAO builds the select from the client id and both flags as given; this method only wraps
	 * the select in a combobox controller.
	 */
	public UnicoComboboxControler getComboPorIdCliente(Long idCliente, boolean isVirtual, boolean prompt) {
		return new UnicoComboboxControler(this.getDao().getSelectCombo(idCliente, isVirtual, prompt));
	}

	public Objeto buscarObjetoDiversos() {
		return this.getDao().buscarObjetoDiversos();
	}

	public List<Objeto> buscarListaPorIdCliente(Long idEntidade) {
		return ((ObjetoCommonDAO) this.getDao()).buscarListaPorIdCliente(idEntidade);
	}

	public List<Objeto> buscarObjetosSemClienteWeb() {
		ObjetoCommonDAO objetoDAO = (ObjetoCommonDAO) this.getDao();
		return objetoDAO.buscarObjetosSemCliente();
	}

	public static ObjetoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ObjetoCommonRN.class);
	}

	/**
	 * The method reuses getPrompt(sessao), so it includes inactive rows unless buscarInativo is
	 * false, and it can throw UnicoException like getPrompt. A limit of 0 means no limit is set.
	 */
	public List<Objeto> buscarDadosAutoCompleteWeb(Sessao sessao, String valor, int limit, boolean buscarInativo) {
		List<Objeto> lista = new ArrayList<Objeto>();
		USelect select = getPrompt(sessao).getGridControler().getSelect();
		// These extra columns are added so that every column read in the mapping loop below is
		// present in the select.
		select.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Cabecalho.IiIIiiiiiiIiiI(""), 0, true, new String[] { ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Cabecalho.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")));
		if (!buscarInativo) {
			// This keeps rows whose column differs from 1; a null value is also dropped under
			// ordinary SQL comparison.
			select.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
		}
		if (!Util.stringNullOrEmpty(valor)) {
			// An AND is added only when conditions already exist, whether from the prompt grid or
			// from the line above, so the group never starts with a dangling operator.
			if (!select.getCondicoes().isEmpty()) {
				select.add(new Condicao(OperadorLogico.E));
			}
			// The parentheses keep the five OR'd CONTEM tests together, so the preceding AND
			// covers the whole group. Without them, any single match could bypass the earlier
			// filters.
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao("", Operador.CONTEM, valor));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Operador.CONTEM, valor));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.CONTEM, valor));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Operador.CONTEM, valor));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.CONTEM, valor));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		if (limit != 0) {
			select.setLimit(limit);
		}
		// The query runs once, and each row becomes a new Objeto. Rows are mapped in the order the
		// select returns them.
		Sql consulta = new Sql(select);
		consulta.executaQuery();
		while (consulta.next()) {
			Objeto objeto = new Objeto();
			objeto.setId(consulta.getLong(""));
			objeto.setCampoChave(consulta.getString(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")));
			objeto.setCodigo(consulta.getString(""));
			objeto.setDescricao(consulta.getString(Cabecalho.IiIIiiiiiiIiiI("")));
			objeto.setCnpjCpf(consulta.getString(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")));
			objeto.setNomeCliente(consulta.getString(Cabecalho.IiIIiiiiiiIiiI("")));
			objeto.setIdEntidade(consulta.getLong(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")));
			// An integer of exactly 1 marks the object inactive; 0 or any other value leaves it
			// active.
			objeto.setInativo(consulta.getInt(Cabecalho.IiIIiiiiiiIiiI("")) == 1);
			lista.add(objeto);
		}
		consulta.close();

		return lista;
	}

}
