/*
 * Reads the tax statuses of a single fixed asset by id and builds filtered lists of assets for a
 * branch, with the asset type fixed by each subclass through getTipoAtivo. The status readers
 * build a one-column USelect on getTabela, run it through Sql, map the first row's integer to an
 * enum with EnumUtils.getPorId, and then close the query. The list methods turn the registro's
 * year and month into an inclusive first-to-last-day window. They combine it with the branch id,
 * the subclass's asset type and a CIAP status into a Condicao array that goes to the inherited
 * buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AbstractAtivoImobilizado;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusAtivoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusDepreciacao;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoAtivoImobilizado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * F is the concrete asset entity that buscarLista returns, so each subclass gets lists typed to
 * its own asset class.
 */
public abstract class AbstractAtivoImobilizadoCommonDAO<F extends AbstractAtivoImobilizado> extends AbstractDAO<F> {

	/**
	 * Every list query calls getId().intValue() on this result, so neither the returned type nor
	 * its id may be null, or those queries throw NullPointerException.
	 */
	protected abstract TipoAtivoImobilizado getTipoAtivo();

	/**
	 * A null id returns null without querying. A missing row also returns null, so callers cannot
	 * tell the two cases apart.
	 */
	public StatusCIAP getStatusCiap(Long idAtivo) {
		if (idAtivo == null) {
			return null;
		}
		String sql = getTabela();
		USelect select = new USelect(sql);
		select.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		// Only rows whose id equals idAtivo are selected.
		select.add(new Condicao("", Operador.IGUAL, idAtivo));

		Sql exe = new Sql(select);
		// The query must run before next() is called to read its rows.
		exe.executaQuery();

		StatusCIAP ciap = null;
		// Only the first row is read; any further rows are ignored.
		if (exe.next()) {
			ciap = EnumUtils.getPorId(StatusCIAP.class, exe.getInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		}

		// The query is closed after the value is read and before the enum is returned.
		exe.close();

		return ciap;
	}

	/**
	 * Follows the same steps as getStatusCiap, reading a StatusDepreciacao instead.
	 */
	public StatusDepreciacao getStatusDepreciacao(Long idAtivo) {
		if (idAtivo == null) {
			return null;
		}
		String sql = getTabela();
		USelect select = new USelect(sql);
		select.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, idAtivo));

		Sql exe = new Sql(select);
		exe.executaQuery();

		StatusDepreciacao depreciacao = null;
		if (exe.next()) {
			depreciacao = EnumUtils.getPorId(StatusDepreciacao.class, exe.getInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		}

		exe.close();

		return depreciacao;
	}

	/**
	 * Follows the same steps as getStatusCiap, reading a StatusAtivoPisCofins instead.
	 */
	public StatusAtivoPisCofins getStatusPisCofins(Long idAtivo) {
		if (idAtivo == null) {
			return null;
		}
		String sql = getTabela();
		USelect select = new USelect(sql);
		select.add(new ColunaSQL(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.IGUAL, idAtivo));

		Sql exe = new Sql(select);
		exe.executaQuery();

		StatusAtivoPisCofins pisCofins = null;
		if (exe.next()) {
			pisCofins = EnumUtils.getPorId(StatusAtivoPisCofins.class, exe.getInt(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		}

		exe.close();

		return pisCofins;
	}

	/**
	 * The three status readers build their select from this value.
	 */
	@Override
	public String getTabela() {
		return ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");
	}

	/**
	 * Retorna uma lista com os ativos da filial usados no calculo do CIAP do
	 * mes do registro:
	 * <p>
	 * . Ativos com status CIAP "EFETIVADO", ou com status "SAIDA" e data a
	 * partir do inicio do mes.
	 * </p>
	 * 
	 * @param registro
	 * @param filial
	 */
	public List<F> buscarAtivosParaCalculoCiap(RegistroAtivoImobilizado registro, Filial filial) {
		AbstractAtivoImobilizadoCommonDAO dao = this;
		// Integer.parseInt throws NumberFormatException if the year text is not numeric. The
		// window always starts on day 1 of the registro's month.
		LocalDate inicioPeriodo = DataHoraFactory.of(Integer.parseInt(registro.getAno()), registro.getMes().getId().intValue(), 1);
		// Adding one month and subtracting a day gives the last day of the month. For month 2 that
		// is day 29 in a leap year and day 28 otherwise. For month 12 the addition rolls into the
		// next year and the subtraction brings it back to day 31.
		LocalDate terminoPeriodo = inicioPeriodo.plusMonths(1).minusDays(1);

		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		condicoes.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, dao.getTipoAtivo().getId().intValue()));
		// Both date columns are bounded only from above, so an asset whose dates fall in earlier
		// months still qualifies.
		condicoes.add(new Condicao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, terminoPeriodo));
		condicoes.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, terminoPeriodo));
		condicoes.add(new Condicao(OperadorLogico.E));
		// The parentheses group the status test as EFETIVADO OR (SAIDA AND date on or after the
		// first day), so an asset that left during or after this month is still counted for it.
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCIAP.EFETIVADO.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCIAP.SAIDA.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicioPeriodo));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		// The list is copied into an array sized to its length, because buscarLista takes a
		// Condicao array.
		return dao.buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Retorna uma lista com os ativos da filial com status CIAP "BAIXADO" no
	 * mes do registro, para definir o estorno do valor.
	 * 
	 * @param registro
	 * @param filial
	 */
	public List<F> buscarAtivosBaixadosCiapParaEstornar(RegistroAtivoImobilizado registro, Filial filial) {
		// Uses the same monthly window as buscarAtivosParaCalculoCiap but keeps only BAIXADO
		// assets dated inside it.
		AbstractAtivoImobilizadoCommonDAO dao = this;
		LocalDate inicioPeriodo = DataHoraFactory.of(Integer.parseInt(registro.getAno()), registro.getMes().getId().intValue(), 1);
		LocalDate terminoPeriodo = inicioPeriodo.plusMonths(1).minusDays(1);

		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		condicoes.add(new Condicao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, dao.getTipoAtivo().getId().intValue()));
		// Both bounds are inclusive, so a date on the first or last day of the month is included.
		condicoes.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicioPeriodo));
		condicoes.add(new Condicao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, terminoPeriodo));
		condicoes.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCIAP.BAIXADO.getId().intValue()));

		return dao.buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Retorna uma lista com os ativos Baixados de acordo com o mes em que esta
	 * sendo calculado o CIAP:
	 * <p>
	 * . Ativos baixados no periodo.
	 * </p>
	 * 
	 * @param registro
	 * @param filial
	 */
	protected List<F> buscarAtivosBaixadosNoPeriodo(RegistroAtivoImobilizado registro, Filial filial) {
		// Builds the same shape of conditions as buscarAtivosBaixadosCiapParaEstornar: branch,
		// type, a date between the first and last day, and BAIXADO status.
		AbstractAtivoImobilizadoCommonDAO dao = this;
		LocalDate inicioPeriodo = DataHoraFactory.of(Integer.parseInt(registro.getAno()), registro.getMes().getId().intValue(), 1);
		LocalDate terminoPeriodo = inicioPeriodo.plusMonths(1).minusDays(1);

		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		condicoes.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, dao.getTipoAtivo().getId().intValue()));
		condicoes.add(new Condicao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicioPeriodo));
		condicoes.add(new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, terminoPeriodo));
		condicoes.add(new Condicao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCIAP.BAIXADO.getId().intValue()));

		return dao.buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}
	

	/**
	 * Listar por filial
	 * 
	 * @param filialId
	 */
	public List<F> buscarListaPorFilial(Long filialId) {
		AbstractAtivoImobilizadoCommonDAO dao = this;
		// Matches only the branch id and this subclass's asset type, with no status or date
		// filter.
		return dao.buscarLista(new Condicao[] { new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId), new Condicao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, dao.getTipoAtivo().getId().intValue()) });
	}

	/**
	 * Listar pendentes de CIAP por filial
	 * 
	 * @param filialId
	 */
	public List<F> buscarListaPendentePorFilial(Long filialId) {
		AbstractAtivoImobilizadoCommonDAO dao = this;
		// Adds a PENDENTE CIAP status condition to the branch and type filter of
		// buscarListaPorFilial.
		return dao.buscarLista(new Condicao[] { new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, filialId), new Condicao(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, dao.getTipoAtivo().getId().intValue()), new Condicao(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCIAP.PENDENTE.getId().intValue()) });
	}

}
