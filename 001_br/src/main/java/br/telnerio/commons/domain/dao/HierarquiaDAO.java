/*
 * Base data access for hierarchy records keyed by a "codigo" string, where a record's descendants
 * are the rows whose codigo starts with its own. Each method builds a USelect against getTabela(),
 * runs it through Sql, and either maps rows into E (created with getClazz().newInstance()) or
 * hands simpler lookups to AbstractDAO's buscarLista, buscarPor and buscarPorId. buscarTodosCombo
 * and buscarNome check the concrete subclass with instanceof to add columns and fill subtype
 * fields. Every list is ordered by codigo.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.b2c.GrupoShopDAO;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;
import br.telnerio.commons.modulo.financeiro.dao.HierarquiaPlanoContasDAO;
import br.telnerio.commons.modulo.produto.dao.HierarquiaGrupoProdutoDAO;

import java.util.ArrayList;
import java.util.List;

public abstract class HierarquiaDAO<E extends Hierarquia> extends AbstractDAO<E> {

	public abstract List<E> buscarTodosGrid(boolean filtrar);

	/**
	 * Builds a lightweight list for selection widgets. The columns, joins and mapped fields depend
	 * on which subclass is running. Caller conditions are appended after the optional filter.
	 */
	public List<E> buscarTodosCombo(boolean filtrar, List<Condicao> condicoes) {
		USelect us = new USelect(this.getTabela());
		us.add(new ColunaSQL(""));
		us.add(new ColunaSQL("codigo"));
		us.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI("")));

		// Wraps the column in REMOVER_ACENTO only when the database reports the unaccent
		// extension. Otherwise the function argument is null and the column is referenced as is.
		us.add(new Referencia(UnicoSistema.isPossuiExtensaoUnaccent() ? Funcao.REMOVER_ACENTO : null, PesoDados.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), new Object[] {}));

		if (this instanceof HierarquiaPlanoContasDAO) {
			us.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")));
			us.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI("")));
			us.add(new Referencia(PesoDados.IiIIiiiiiiIiiI("")));
		}

		if (this instanceof HierarquiaGrupoProdutoDAO) {
			us.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI("")));
			us.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")));
			us.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI("")));
		}

		// The filter keeps rows whose flag column is anything other than 1, after adding one more
		// reference.
		if (filtrar) {
			us.add(new Referencia(PesoDados.IiIIiiiiiiIiiI("")));
			us.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
		}

		if (!Util.listNullOrEmpty(condicoes)) {
			// When the filter is active, the caller's conditions are joined with E and wrapped in
			// parentheses. For example, a filter plus conditions c1 OR c2 becomes filter AND (c1
			// OR c2). Without the wrapping, OR would bind against the filter. Without the filter,
			// the conditions are added bare.
			if (filtrar) {
				us.add(new Condicao(OperadorLogico.E));
				us.add(new Condicao(Separador.ABRE_PARENTESIS));
			}

			for (Condicao condicao : condicoes) {
				us.add(condicao);
			}

			if (filtrar) {
				us.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
		}

		// This ordering is added ahead of the codigo ordering, so for this subclass codigo only
		// breaks ties.
		if (this instanceof GrupoShopDAO) {
			us.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")));
			us.add(new Ordem(ResultadoSicoob.IiIIiiiiiiIiiI("")));
		}

		us.add(new Ordem("codigo"));

		List<E> lista = new ArrayList<E>();
		try {
			Sql sql = new Sql(us);
			sql.executaQuery();
			while (sql.next()) {
				// Reflection needs a no-argument constructor on E. Failures are rethrown as
				// UnicoException.
				E hierarquia = this.getClazz().newInstance();
				hierarquia.setId(sql.getLong(""));
				hierarquia.setCodigo(sql.getString("codigo"));
				hierarquia.setNome(sql.getString(PesoDados.IiIIiiiiiiIiiI("")));

				if (this instanceof HierarquiaPlanoContasDAO) {
					((HierarquiaPlanoContas)hierarquia).setTipoMovimento(EnumUtils.getPorId(TipoMovimentoPlanoContas.class, sql.getString(ResultadoSicoob.IiIIiiiiiiIiiI(""))));
					// The displayed name becomes the name followed by the movement type's
					// description between two fixed pieces. When getPorId finds no type, a fixed
					// fallback text is used instead.
					hierarquia.setNome(hierarquia.getNome() + PesoDados.IiIIiiiiiiIiiI("") + (((HierarquiaPlanoContas)hierarquia).getTipoMovimento() != null ? ((HierarquiaPlanoContas)hierarquia).getTipoMovimento().getDescricao() : ResultadoSicoob.IiIIiiiiiiIiiI("")) + PesoDados.IiIIiiiiiiIiiI(""));
					((HierarquiaPlanoContas)hierarquia).setCentroCustoObrigatorio(sql.getInt(ResultadoSicoob.IiIIiiiiiiIiiI("")) == 1);
				}

				if (this instanceof HierarquiaGrupoProdutoDAO) {
					((HierarquiaGrupoProduto)hierarquia).setTributacao(sql.getString(PesoDados.IiIIiiiiiiIiiI("")));
					((HierarquiaGrupoProduto)hierarquia).setAliquotaIcmsInterna(sql.getBigDecimal(ResultadoSicoob.IiIIiiiiiiIiiI("")));
					((HierarquiaGrupoProduto)hierarquia).setEnviamobile(sql.getInt(PesoDados.IiIIiiiiiiIiiI("")) == 1);
				}

				lista.add(hierarquia);
			}
			sql.close();

		} catch (InstantiationException | IllegalAccessException e) {
			throw new UnicoException(ResultadoSicoob.IiIIiiiiiiIiiI(""), e);
		}
		return lista;
	}

	/**
	 * Returns null when no row matches id. Otherwise the returned object carries only nome, plus
	 * tipoMovimento for the chart-of-accounts subclass; its id is not set.
	 */
	public E buscarNome(Long id) {
		E retorno = null;
		USelect us = new USelect(this.getTabela());
		us.add(new ColunaSQL(PesoDados.IiIIiiiiiiIiiI("")));
		if (this instanceof HierarquiaPlanoContasDAO) {
			us.add(new ColunaSQL(ResultadoSicoob.IiIIiiiiiiIiiI("")));
		}
		us.add(new Referencia(""));
		us.add(new Condicao("", Operador.IGUAL, id));

		try {
			Sql sql = new Sql(us);
			sql.executaQuery();
			if (sql.next()) {
				retorno = this.getClazz().newInstance();
				retorno.setNome(sql.getString(PesoDados.IiIIiiiiiiIiiI("")));

				if (this instanceof HierarquiaPlanoContasDAO) {
					((HierarquiaPlanoContas)retorno).setTipoMovimento(EnumUtils.getPorId(TipoMovimentoPlanoContas.class, sql.getString(ResultadoSicoob.IiIIiiiiiiIiiI(""))));
					retorno.setNome(retorno.getNome() + PesoDados.IiIIiiiiiiIiiI("") + (((HierarquiaPlanoContas)retorno).getTipoMovimento() != null ? ((HierarquiaPlanoContas)retorno).getTipoMovimento().getDescricao() : ResultadoSicoob.IiIIiiiiiiIiiI("")) + PesoDados.IiIIiiiiiiIiiI(""));
				}

			}
			sql.close();

		} catch (InstantiationException | IllegalAccessException e) {
			throw new UnicoException(ResultadoSicoob.IiIIiiiiiiIiiI(""), e);
		}
		return retorno;
	}

	public List<E> buscarTodos() {
		Ordem ordem = new Ordem("codigo");

		List<E> lista = this.buscarLista(ordem);
		return lista;
	}

	public List<E> buscarTodos(Condicao condicao) {
		Ordem ordem = new Ordem("codigo");

		List<E> lista = this.buscarLista(ordem, condicao);
		return lista;
	}

	public E buscarPorNome(String nome) {
		E hierarquia = this.buscarPor(new Condicao(PesoDados.IiIIiiiiiiIiiI(""), Operador.IGUAL, nome));
		return hierarquia;
	}

	public E buscarPorNomeCodigoPai(String nome, String codigoPai) {
		E hierarquia = this.buscarPor(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, nome), new Condicao("codigo", Operador.COMECE_COM, codigoPai));
		return hierarquia;
	}

	/**
	 * When the id does not resolve to a record, this falls back to every row ordered by codigo
	 * rather than an empty list.
	 */
	public List<E> buscarHierarquiasFilhas(Long id) {
		List<E> hierarquiaFilhas;
		E hierarquiaBuscado = this.buscarPorId(id);
		if (hierarquiaBuscado != null) {
			hierarquiaFilhas = this.buscarHierarquiasFilhas(hierarquiaBuscado.getCodigo());
		} else {
			Ordem ordem = new Ordem("codigo");
			hierarquiaFilhas = this.buscarLista(ordem);
		}
		return hierarquiaFilhas;
	}

	/**
	 * The prefix match also includes the record whose codigo equals the argument.
	 * isHierarquiaPossuiFilhos excludes that row explicitly.
	 */
	public List<E> buscarHierarquiasFilhas(String codigo) {
		Ordem ordem = new Ordem("codigo");
		Condicao condi = new Condicao("codigo", Operador.COMECE_COM, codigo);

		List<E> hierarquias = this.buscarLista(ordem, condi);
		return hierarquias;
	}

	/**
	 * Existence check. It looks for a row whose codigo starts with the argument but is not equal
	 * to it, and limits the result to 1 so only one row is fetched.
	 */
	public boolean isHierarquiaPossuiFilhos(String codigo) {
		USelect us = new USelect(getTabela());
		us.add(new ColunaSQL("codigo"));
		us.add(new Condicao("codigo", Operador.DIFERENTE, codigo));
		us.add(new Condicao("codigo", Operador.COMECE_COM, codigo));
		us.add(new Ordem("codigo"));
		us.setLimit(1);

		boolean isHierarquiaPossuiFilhos = false;

		Sql sql = new Sql(us);
		sql.executaQuery();
		isHierarquiaPossuiFilhos	= sql.next();
		sql.close();

		return isHierarquiaPossuiFilhos;
	}

	/**
	 * Selects codigo alongside its LENGTH and STR2INT values as computed columns. It keeps rows
	 * where one computed value equals 6, orders by another computed column with the flag true, and
	 * takes one row. The initial value is returned when nothing matches.
	 */
	public String getUltimoCodigo() {
		String ultimoCodigo = PesoDados.IiIIiiiiiiIiiI("");

		USelect us = new USelect(this.getTabela());
		us.add(new ColunaSQL("codigo"));
		us.add(new Referencia(Funcao.LENGTH, "codigo", ResultadoSicoob.IiIIiiiiiiIiiI(""), new Object[] {}));
		us.add(new Referencia(Funcao.STR2INT, "codigo", PesoDados.IiIIiiiiiiIiiI(""), new Object[] {}));
		us.add(new Condicao(ResultadoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 6));
		us.add(new Ordem(PesoDados.IiIIiiiiiiIiiI(""), true));
		us.setLimit(1);

		Sql sql = new Sql(us);
		sql.executaQuery();
		if (sql.next()) {
			ultimoCodigo = sql.getString("codigo");
		}
		sql.close();

		return ultimoCodigo;
	}

	/**
	 * Returns the Sql still open with its query executed, so the caller must iterate it and close
	 * it. For codigoPai "000001" (length 6), it matches codes starting with that prefix, other
	 * than the parent itself, up to 12 characters long. A null codigoPai fails on length().
	 */
	public Sql getCodigosHierarquiaPai(String codigoPai) {
		USelect us = new USelect(this.getTabela());
		us.add(new ColunaSQL("codigo"));
		us.add(new Referencia(Funcao.LENGTH, "codigo", ResultadoSicoob.IiIIiiiiiiIiiI(""), new Object[] {}));
		us.add(new Condicao("codigo", Operador.COMECE_COM, codigoPai));
		us.add(new Condicao("codigo", Operador.DIFERENTE, codigoPai));
		us.add(new Condicao(PesoDados.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, codigoPai.length() + 6));

		Sql sql = new Sql(us);
		sql.executaQuery();
		return sql;
	}

	/**
	 * Overrides the unordered default so plain listing is always sorted by codigo.
	 */
	@Override
	public List<E> buscarLista() {
		return super.buscarLista(new Ordem("codigo"));
	}

	/**
	 * Pages are zero-based: pagina 2 with tamanho 20 gives offset 40. Both arguments are unboxed,
	 * so null throws NullPointerException.
	 */
	public List<E> buscarListaPaginada(Integer pagina, Integer tamanho) {
		int offset = pagina * tamanho;
		return super.buscarLista(new Ordem("codigo"), tamanho, offset, new Condicao[] {});
	}

	/**
	 * True when the table has at least one row. The limit of 1 keeps the check to a single fetched
	 * row.
	 */
	public boolean isExisteGrupoCadastrado() {
		boolean isExisteGrupoCadastrado = false;

		USelect us = new USelect(this.getTabela());
		us.add(new ColunaSQL(""));
		us.setLimit(1);

		Sql sql = new Sql(us);
		sql.executaQuery();
		isExisteGrupoCadastrado	= sql.next();
		sql.close();

		return isExisteGrupoCadastrado;
	}

}
