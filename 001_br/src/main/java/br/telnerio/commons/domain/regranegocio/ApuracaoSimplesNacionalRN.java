/*
 * Builds Simples Nacional tax bases for each branch and period from three sources: outgoing
 * invoice items, point-of-sale sales and return documents. buscaApuracaoSimplesNacional runs a
 * fixed sequence. It clears the periods of the previous run and loads each branch's CSOSN, PAF and
 * PIS/COFINS CST lists. It then runs three queries that turn rows into ApuracaoSimplesNacionalItem
 * objects, each filed under the apuração that getApuracao keys by branch and formatted date, and
 * finally sums those items into the apuração totals. The steps share the singleton's maps, so the
 * configuration maps must be built before any row is processed. The branch cache in filiais
 * outlives each run.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ApuracaoSimplesNacional;
import br.telnerio.commons.domain.pojo.ApuracaoSimplesNacionalItem;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FilialCsosnSN;
import br.telnerio.commons.domain.pojo.FilialCstPisCofinsSN;
import br.telnerio.commons.domain.pojo.FilialTributacaoPafSN;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.helper.TributacaoHelper;
import evdemex.pojo.Tributacao;

/**
 * Rule object for Simples Nacional apuração, used through one shared instance; its map fields are
 * working state for the run in progress.
 */
public class ApuracaoSimplesNacionalRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Shared instance, created lazily by getInstance on first use.
	 */
	private static ApuracaoSimplesNacionalRN instance = null;
	/**
	 * Branch id to the CSOSN codes for which calcularIcms returns false; replaced with a new map
	 * on every run by gerarConfiguracoesTributacao.
	 */
	private HashMap<Long, List<CstSNICMS>> mapCsosn;
	/**
	 * Branch id to the PAF taxation codes for which the TributacaoProduto overload of calcularIcms
	 * returns false; rebuilt on every run.
	 */
	private HashMap<Long, List<TributacaoProduto>> mapTributacaoPaf;
	/**
	 * Branch id to the PIS/COFINS CSTs for which calcularPisCofins returns false; rebuilt on every
	 * run.
	 */
	private HashMap<Long, List<CstPisCofins>> mapCstPisCofins;
	/**
	 * Apurações of the current run, keyed by the branch id followed by the formatted date; created
	 * lazily and cleared at the start of each run.
	 */
	private HashMap<String, ApuracaoSimplesNacional> mapApuracoes;
	/**
	 * Cache of Filial by id, filled on demand by getFilial and never cleared, so branches loaded
	 * in one run are reused by later runs.
	 */
	private HashMap<Long, Filial> filiais;

	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static ApuracaoSimplesNacionalRN getInstance() {
		if(instance == null) {
			instance = new ApuracaoSimplesNacionalRN();
		}
		return instance;
	}

	/**
	 * Returns one apuração for each branch and period key that appears in the query results, or an
	 * empty list when no rows match. The prior-taxation map and the default natureza are loaded
	 * once and passed to the PDV and returns steps. The order matters: the configuration maps must
	 * exist before the processing methods call calcularIcms and calcularPisCofins, and
	 * apurarSimplesNacional runs last because it sums items that are already filed.
	 */
	public List<ApuracaoSimplesNacional> buscaApuracaoSimplesNacional(List<Long> filiais, LocalDate inicio, LocalDate fim) {
		// Earlier product taxation covering the range, looked up per product and date to choose
		// the PIS/COFINS CST for PDV and return items.
		HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores = TributacaoAnteriorProdutoRN.getInstance().buscarTributacoesParaCalculoSped(inicio, fim);
		// Natureza used as the last fallback for the PIS/COFINS CST when a row has neither an
		// earlier taxation nor its own CST.
		NaturezaOperacao naturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigoSemTributacaoEspecial("");

		// The map lives on the shared instance, so without this clear the periods and totals of a
		// previous call would be mixed into this one.
		getMapApuracoes().clear();
		gerarConfiguracoesTributacao(filiais);
		processarNotas(filiais, inicio, fim);
		processarPDV(filiais, inicio, fim, tributacoesAnteriores, naturezaOperacao);
		processarDevolucoes(filiais, inicio, fim, tributacoesAnteriores, naturezaOperacao);
		apurarSimplesNacional();

		// Returns a new list over the map values, so its order follows the HashMap and not the
		// dates.
		return new ArrayList<>(mapApuracoes.values());
	}

	/**
	 * Loads outgoing invoice items in the range for the given branches and files each one as a
	 * sales item. Rows are limited to three invoice statuses, the SAIDA type and non-KIT_PAI rows,
	 * and at least one of two flag columns must be SIM. All codes on the item come straight from
	 * the row.
	 */
	private void processarNotas(List<Long> filiais, LocalDate inicio, LocalDate fim) {
		USelect select = new USelect(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

		Sql sql;

		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));

		// Only invoices whose status is NORMAL, NFE_AUTORIZADA or NFSE_AUTORIZADA are counted.
		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.NORMAL.getId(),
				StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()));
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio));
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fim));
		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray((new Long[filiais.size()]))));
		// Rows typed KIT_PAI are left out, so only rows of other kit types contribute to the base.
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		// The preceding conditions are joined to a parenthesized group by AND, so a row also needs
		// one of the two flags in the OR group to equal SIM.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		sql = new Sql(select);
		sql.executaQuery();

		while(sql.next()) {
			Long filial = sql.getLong(GnreLoteProcessado.IiIIiiiiiiIiiI(""));
			LocalDate data = sql.getDate(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			ApuracaoSimplesNacionalItem apuracaoItem = new ApuracaoSimplesNacionalItem();

			// Base is one column minus another, for example 100.00 minus 10.00 gives a base of
			// 90.00.
			apuracaoItem.setBaseCalculo(sql.getBigDecimal(GnreLoteProcessado.IiIIiiiiiiIiiI(""))
					.subtract(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
			apuracaoItem.setCodigoProduto(sql.getString(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
			apuracaoItem.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class,
					sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
			apuracaoItem.setNumeroDocumento(sql.getString(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
			apuracaoItem.setCsosn(EnumUtils.getPorId(CstSNICMS.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
			apuracaoItem.setCstPisCofins(EnumUtils.getPorId(CstPisCofins.class, sql.getString(GnreLoteProcessado.IiIIiiiiiiIiiI(""))));
			// getTipoProduto turns a missing or unknown code into PRODUTO, so every item has a
			// type that apurarSimplesNacional can filter on.
			apuracaoItem.setTipoProduto(getTipoProduto(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
			// Both flags are true unless the row's code appears in this branch's list. The lookup
			// requires gerarConfiguracoesTributacao to have put an entry for the branch.
			apuracaoItem.setCalcularIcms(calcularIcms(apuracaoItem.getCsosn(), filial));
			apuracaoItem.setCalcularPisCofins(calcularPisCofins(apuracaoItem.getCstPisCofins(), filial));
			apuracaoItem.setCalcularIss(calcularIss());
			apuracaoItem.setNomeProduto(sql.getString(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
			apuracaoItem.setData(data);

			// getApuracao creates the period on first use, so the filing order of rows decides
			// which row's date loads the period's tables.
			getApuracao(filial, data).getItens().add(apuracaoItem);
		}

		sql.close();
	}

	/**
	 * Loads point-of-sale item rows for sales, manual sales and loyalty-card redemptions, filtered
	 * by date, branch, two flags equal to NAO and the SEM_KIT or KIT_COMPONENTE kit types. The
	 * ICMS decision depends on whether the row is a cupom. The PIS/COFINS CST is chosen in the
	 * same priority order used for returns.
	 */
	private void processarPDV(List<Long> filiais, LocalDate inicio, LocalDate fim,
							  HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores, NaturezaOperacao naturezaOperacao) {
		USelect select = new USelect(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

		Sql sql;

		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", "", new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));

		// Only the VENDA, VENDA_MANUAL and RESGATE_CARTAO_FIDELIDADE operation types are read.
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoOperacao.VENDA.getId(),
				TipoOperacao.VENDA_MANUAL.getId(), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId()));
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, inicio));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, fim));
		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		// Plain items and kit components are kept, so a kit is counted through its components.
		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.SEM_KIT.getId(),
				TipoKit.KIT_COMPONENTE.getId() }));
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray((new Long[filiais.size()]))));
		// Final group: a row passes when one flag is NAO, or when another flag is SIM and the
		// NFC-e status is AUTORIZADA, AUTORIZADA_COM_PENDENCIA or EMITIDA_EM_CONTIGENCIA.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.AUTORIZADA.getId(),
				StatusNfce.AUTORIZADA_COM_PENDENCIA.getId(), StatusNfce.EMITIDA_EM_CONTIGENCIA.getId()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		sql = new Sql(select);
		sql.executaQuery();

		while(sql.next()) {
			Long filial = sql.getLong(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			LocalDate data = sql.getDate("");
			// An integer column equal to 1 marks the row as a cupom; any other value, including 0,
			// takes the PAF path below.
			boolean cupom = sql.getInt(GnreLoteProcessado.IiIIiiiiiiIiiI("")) == 1;
			BigDecimal total = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			BigDecimal frete = sql.getBigDecimal("");
			BigDecimal baseIcms = sql.getBigDecimal(GnreLoteProcessado.IiIIiiiiiiIiiI(""));
			BigDecimal aliquotaIcms = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			BigDecimal baseIss = sql.getBigDecimal(GnreLoteProcessado.IiIIiiiiiiIiiI(""));
			CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			Long produtoId = sql.getLong(GnreLoteProcessado.IiIIiiiiiiIiiI(""));

			ApuracaoSimplesNacionalItem apuracaoItem = new ApuracaoSimplesNacionalItem();

			// For PDV items the base is the total column unchanged, with no subtraction as in the
			// other two sources.
			apuracaoItem.setBaseCalculo(total);
			apuracaoItem.setCodigoProduto(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			apuracaoItem.setTipoProduto(getTipoProduto(sql.getString(GnreLoteProcessado.IiIIiiiiiiIiiI(""))));
			apuracaoItem.setCalcularIss(calcularIss());
			apuracaoItem.setData(data);
			apuracaoItem.setNomeProduto(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));

			// A cupom carries its own model, number and CSOSN, so ICMS is decided from the CSOSN.
			// Other rows are decided from the PAF taxation code.
			if(cupom) {
				apuracaoItem.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(GnreLoteProcessado.IiIIiiiiiiIiiI(""))));
				apuracaoItem.setNumeroDocumento(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
				apuracaoItem.setCsosn(EnumUtils.getPorId(CstSNICMS.class, sql.getString(GnreLoteProcessado.IiIIiiiiiiIiiI(""))));
				apuracaoItem.setCalcularIcms(calcularIcms(apuracaoItem.getCsosn(), filial));
			} else {
				String tributacao = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
				Integer ecf = sql.getInt(GnreLoteProcessado.IiIIiiiiiiIiiI(""));
				String nota = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
				boolean temNota = !Util.stringNullOrEmpty(nota);

				// Only the first character of the taxation string is used as the TributacaoProduto
				// id. A null or empty string leaves the code null, and calcularIcms then returns
				// true.
				apuracaoItem.setTributacaoPaf(Util.stringNullOrEmpty(tributacao) ? null: EnumUtils.getPorId(TributacaoProduto.class, tributacao.substring(0,1)));
				apuracaoItem.setCalcularIcms(calcularIcms(apuracaoItem.getTributacaoPaf(), filial));

				// A row with note text and ecf 0 is filed as NOTA_FISCAL_VENDA_CONSUMIDOR with the
				// note number. A row with note text and a non-zero ecf is dropped. A row without
				// note text becomes a CUPOM_FISCAL numbered by the ecf value.
				if(temNota) {
					if(ecf == 0) {
						apuracaoItem.setModelo(ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR);
						apuracaoItem.setNumeroDocumento(nota);
					} else {
						// Skips the rest of the loop body, so this row gets no PIS/COFINS CST and
						// is not added to any apuração.
						continue;
					}
				} else {
					apuracaoItem.setModelo(ModeloNotaFiscal.CUPOM_FISCAL);
					apuracaoItem.setNumeroDocumento(ecf.toString());
				}
			}

			// CST priority: an earlier taxation for this product on this date, then the row's own
			// CST (which also passes the ICMS and ISS bases), then the default natureza. Only the
			// resulting CST is kept on the item.
			CalculoPisCofins calculoPisCofins;
			TributacaoAnteriorProduto tributacaoAnterior = TributacaoAnteriorProdutoRN.getInstance()
					.getTributacaoAnteriorProduto(tributacoesAnteriores, produtoId, data);

			if(tributacaoAnterior != null) {
				calculoPisCofins = new CalculoPisCofins(tributacaoAnterior, frete, total, BigDecimal.ZERO, null);
			} else if (cstPisCofins != null) {
				calculoPisCofins = new CalculoPisCofins(cstPisCofins, frete, total, baseIcms, aliquotaIcms, BigDecimal.ZERO, null, baseIss);
			} else {
				calculoPisCofins = new CalculoPisCofins(naturezaOperacao, frete, total, BigDecimal.ZERO, null);
			}

			apuracaoItem.setCstPisCofins(calculoPisCofins.getCstPisCofins());
			// The PIS/COFINS flag is computed from the CST that the calculation settled on, not
			// from the raw column.
			apuracaoItem.setCalcularPisCofins(calcularPisCofins(apuracaoItem.getCstPisCofins(), filial));

			getApuracao(filial, data).getItens().add(apuracaoItem);
		}

		sql.close();
	}

	/**
	 * Loads return documents: ENTRADA invoices with three allowed statuses, in range and branch,
	 * not KIT_PAI, whose finality is DEVOLUCAO_COMPRA or DEVOLUCAO_VENDA. Each row becomes an item
	 * in itensDevolucao, which apurarSimplesNacional sums into separate return totals.
	 */
	private void processarDevolucoes(List<Long> filiais, LocalDate inicio, LocalDate fim,
									 HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores, NaturezaOperacao naturezaOperacao) {
		// First correlated subquery: it is tied to the outer row through IGUAL_REFERENCIA_EXTERNA
		// and limited to one row, so it yields a single value per outer row.
		USelect select = new USelect(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

		Sql sql;

		select.add(new ColunaSQL("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.CONTIDO_EM, new Integer[] { 42, 35 }));
		select.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.setLimit(1);

		// Second correlated subquery, built like the first but filtered on a single fixed value
		// and also limited to one row.
		USelect subSelect1 = new USelect(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

		subSelect1.add(new ColunaSQL("", ""));
		subSelect1.add(new Referencia("", ""));
		subSelect1.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		subSelect1.add(new Condicao("", Operador.IGUAL, 2));
		subSelect1.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		subSelect1.setLimit(1);

		USelect subSelect2 = new USelect(GnreLoteProcessado.IiIIiiiiiiIiiI(""));

		// Both subqueries are added as columns of the outer query, so every outer row carries
		// their results next to its own columns.
		subSelect2.add(new ColunaSQL(select));
		subSelect2.add(new ColunaSQL(subSelect1));
		subSelect2.add(new ColunaSQL(""));
		subSelect2.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		subSelect2.add(new ColunaSQL("", GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		subSelect2.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		subSelect2.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		subSelect2.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		subSelect2.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		subSelect2.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI("") }));
		subSelect2.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		subSelect2.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		subSelect2.add(new ColunaSQL("", GnreLoteProcessado.IiIIiiiiiiIiiI(""), new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		subSelect2.add(new ColunaSQL(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		subSelect2.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		subSelect2.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		subSelect2.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		subSelect2.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		subSelect2.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] { GnreLoteProcessado.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		subSelect2.add(new Referencia(GnreLoteProcessado.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI("")));
		subSelect2.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.NORMAL.getId(),
				StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()));
		subSelect2.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		subSelect2.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicio));
		subSelect2.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fim));
		subSelect2.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray((new Long[filiais.size()]))));
		subSelect2.add(new Condicao(GnreLoteProcessado.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		subSelect2.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.getId(),
				FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.getId() }));

		// One helper instance serves every row of this query.
		TributacaoHelper tributacaoHelper = new TributacaoHelper();

		sql = new Sql(subSelect2);
		sql.executaQuery();

		while(sql.next()) {
			Long filial = sql.getLong(GnreLoteProcessado.IiIIiiiiiiIiiI(""));
			Long produtoId = sql.getLong(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			LocalDate data = sql.getDate(GnreLoteProcessado.IiIIiiiiiiIiiI(""));
			TipoRegistroProduto tipoRegistroProduto = getTipoProduto(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			// Base is one column minus another, as in processarNotas.
			BigDecimal total = sql.getBigDecimal(GnreLoteProcessado.IiIIiiiiiiIiiI(""))
					.subtract(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			BigDecimal frete = sql.getBigDecimal("");
			BigDecimal baseIcms = sql.getBigDecimal(GnreLoteProcessado.IiIIiiiiiiIiiI(""));
			BigDecimal aliquotaIcms = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			BigDecimal baseIss = sql.getBigDecimal(GnreLoteProcessado.IiIIiiiiiiIiiI(""));
			CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			ModeloNotaFiscal modeloNotaFiscal = EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(GnreLoteProcessado.IiIIiiiiiiIiiI("")));

			CalculoPisCofins calculoPisCofins;
			ApuracaoSimplesNacionalItem apuracaoItem = new ApuracaoSimplesNacionalItem();

			apuracaoItem.setBaseCalculo(total);
			apuracaoItem.setCodigoProduto(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			apuracaoItem.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(GnreLoteProcessado.IiIIiiiiiiIiiI(""))));
			apuracaoItem.setNumeroDocumento(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			apuracaoItem.setTipoProduto(tipoRegistroProduto);
			apuracaoItem.setCalcularIss(calcularIss());
			apuracaoItem.setNomeProduto(sql.getString(GnreLoteProcessado.IiIIiiiiiiIiiI("")));
			apuracaoItem.setData(data);

			// ICMS handling applies only to PRODUTO items; service items never get a CSOSN or PAF
			// code here.
			if(TipoRegistroProduto.PRODUTO.equals(tipoRegistroProduto)) {
				// The row's CSOSN is used when a certain id column is non-null and non-zero, or
				// when the model is NOTA_FISCAL_ELETRONICA or NOTA_FISCAL_MODELO_01.
				boolean usarCsosnDaNota = !Util.longNullOuZero(sql.getLong(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")))
						|| ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(modeloNotaFiscal)
						|| ModeloNotaFiscal.NOTA_FISCAL_MODELO_01.equals(modeloNotaFiscal);

				if(usarCsosnDaNota) {
					apuracaoItem.setCsosn(EnumUtils.getPorId(CstSNICMS.class,
							sql.getString(GnreLoteProcessado.IiIIiiiiiiIiiI(""))));
					apuracaoItem.setCalcularIcms(calcularIcms(apuracaoItem.getCsosn(), filial));
				} else {
					// Otherwise the product's current taxation is computed for the branch and
					// model. Its CstSN is used when an id column is non-zero or the model is NFC-e
					// or SAT; in all other cases the first character of its ICMS taxation gives
					// the PAF code.
					boolean usarCsosn = !Util.longNullOuZero(sql.getLong(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")))
							|| ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(modeloNotaFiscal)
							|| ModeloNotaFiscal.CUPOM_FISCAL_SAT.equals(modeloNotaFiscal);
					Tributacao tributacao = null;
					// The product is fetched again for every row; no cache is kept for products.
					Produto produto = ProdutoCommonRN.getInstance().buscarPorId(produtoId);

					if(produto != null) {
						// getFilial serves the branch from the instance cache after its first
						// load.
						tributacao = tributacaoHelper.getTributacao(getFilial(filial), produto, modeloNotaFiscal,"");
					}

					if(tributacao != null) {
						if(usarCsosn) {
							apuracaoItem.setCsosn(tributacao.getCstSN());
						} else if(!Util.stringNullOrEmpty(tributacao.getTributacaoIcms())) {
							apuracaoItem.setTributacaoPaf(EnumUtils.getPorId(TributacaoProduto.class,
									tributacao.getTributacaoIcms().substring(0,1)));
						}
					}

					// When no taxation was found, the chosen code stays null and calcularIcms
					// returns true, so the item counts toward the ICMS base.
					if(usarCsosn) {
						apuracaoItem.setCalcularIcms(calcularIcms(apuracaoItem.getCsosn(), filial));
					} else {
						apuracaoItem.setCalcularIcms(calcularIcms(apuracaoItem.getTributacaoPaf(), filial));
					}
				}
			}

			// The PIS/COFINS CST uses the same three-step priority as processarPDV.
			TributacaoAnteriorProduto tributacaoAnterior = TributacaoAnteriorProdutoRN.getInstance()
					.getTributacaoAnteriorProduto(tributacoesAnteriores, produtoId, data);

			if(tributacaoAnterior != null) {
				calculoPisCofins = new CalculoPisCofins(tributacaoAnterior, frete, total, BigDecimal.ZERO, null);
			} else if (cstPisCofins != null) {
				calculoPisCofins = new CalculoPisCofins(cstPisCofins, frete, total, baseIcms, aliquotaIcms, BigDecimal.ZERO, null, baseIss);
			} else {
				calculoPisCofins = new CalculoPisCofins(naturezaOperacao, frete, total, BigDecimal.ZERO, null);
			}

			apuracaoItem.setCstPisCofins(calculoPisCofins.getCstPisCofins());
			apuracaoItem.setCalcularPisCofins(calcularPisCofins(apuracaoItem.getCstPisCofins(), filial));
			// Filed under itensDevolucao so that apurarSimplesNacional adds it to the return
			// totals instead of the sales totals.
			getApuracao(filial, data).getItensDevolucao().add(apuracaoItem);
		}

		sql.close();
	}

	/**
	 * Maps a type code to TipoRegistroProduto and falls back to PRODUTO when the lookup yields
	 * null. This method never returns null.
	 */
	private TipoRegistroProduto getTipoProduto(String codigo) {
		TipoRegistroProduto tipoProduto = EnumUtils.getPorId(TipoRegistroProduto.class, codigo);

		if(tipoProduto != null) {
			return tipoProduto;
		}

		return TipoRegistroProduto.PRODUTO;
	}

	/**
	 * For every apuração, four passes sum item bases: sales products, sales services, return
	 * products and return services. Each item always adds its base to the matching "outros" total,
	 * and adds it to the ICMS or ISS total and to the PIS/COFINS total only when the item's flags
	 * allow. Example: a product sale with base 90.00, calcularIcms true and calcularPisCofins
	 * false adds 90.00 to the outros and ICMS product totals only. Items whose type is neither
	 * PRODUTO nor SERVICO are not summed.
	 */
	private void apurarSimplesNacional() {
		getMapApuracoes().values().forEach(apuracao -> {
			apuracao.getItens()
					.stream()
					.filter(itemApuracao ->
							itemApuracao.getTipoProduto().equals(TipoRegistroProduto.PRODUTO))
					.collect(Collectors.toList())
					.forEach(item -> {
						apuracao.somaBaseOutrosProduto(item.getBaseCalculo());

						if(item.isCalcularIcms()) {
							apuracao.somaBaseIcmsProduto(item.getBaseCalculo());
						}

						if(item.isCalcularPisCofins()) {
							apuracao.somaBasePisCofinsProduto(item.getBaseCalculo());
						}
					});
			// calcularIss always returns true, so every service item also adds its base to the ISS
			// total.
			apuracao.getItens()
					.stream()
					.filter(itemApuracao ->
							itemApuracao.getTipoProduto().equals(TipoRegistroProduto.SERVICO))
					.collect(Collectors.toList())
					.forEach(item -> {
						apuracao.somaBaseOutrosServico(item.getBaseCalculo());

						if(item.isCalcularIss()) {
							apuracao.somaBaseIssServico(item.getBaseCalculo());
						}

						if(item.isCalcularPisCofins()) {
							apuracao.somaBasePisCofinsServico(item.getBaseCalculo());
						}
					});
			// Return items are summed into the devolução totals, which are kept apart from the
			// sales totals.
			apuracao.getItensDevolucao()
					.stream()
					.filter(itemApuracao ->
							itemApuracao.getTipoProduto().equals(TipoRegistroProduto.PRODUTO))
					.collect(Collectors.toList())
					.forEach(item -> {
						apuracao.somaBaseOutrosDevolucaoProduto(item.getBaseCalculo());

						if(item.isCalcularIcms()) {
							apuracao.somaBaseIcmsDevolucaoProduto(item.getBaseCalculo());
						}

						if(item.isCalcularPisCofins()) {
							apuracao.somaBasePisCofinsDevolucaoProduto(item.getBaseCalculo());
						}
					});
			apuracao.getItensDevolucao()
					.stream()
					.filter(itemApuracao ->
							itemApuracao.getTipoProduto().equals(TipoRegistroProduto.SERVICO))
					.collect(Collectors.toList())
					.forEach(item -> {
						apuracao.somaBaseOutrosDevolucaoServico(item.getBaseCalculo());

						if(item.isCalcularIss()) {
							apuracao.somaBaseIssDevolucaoServico(item.getBaseCalculo());
						}

						if(item.isCalcularPisCofins()) {
							apuracao.somaBasePisCofinsDevolucaoServico(item.getBaseCalculo());
						}
					});
		});
	}

	/**
	 * The branch list works as an exclusion list. A null CST counts as taxable, and an item whose
	 * CST is in the list returns false. For example, if the branch lists CST X, an item with X is
	 * left out of the PIS/COFINS base.
	 */
	private boolean calcularPisCofins(CstPisCofins cst, Long filial) {
		boolean calcular = true;

		if(cst != null) {
			calcular = !getMapCstPisCofins().get(filial).contains(cst);
		}

		return calcular;
	}

	/**
	 * Same exclusion rule for the CSOSN: a null code or a code outside the branch list returns
	 * true.
	 */
	private boolean calcularIcms(CstSNICMS cst, Long filial) {
		boolean calcular = true;

		if(cst != null) {
			calcular = !getMapCsosn().get(filial).contains(cst);
		}

		return calcular;
	}

	/**
	 * Same exclusion rule for the PAF taxation code, using the branch's PAF list.
	 */
	private boolean calcularIcms(TributacaoProduto tributacao, Long filial) {
		boolean calcular = true;

		if(tributacao != null) {
			calcular = !getMapTributacaoPaf().get(filial).contains(tributacao);
		}

		return calcular;
	}

	/**
	 * Constant true, so ISS is always calculated for service items.
	 */
	private boolean calcularIss() {
		return true;
	}

	/**
	 * Returns the apuração for this branch and formatted date, creating it when it is missing.
	 * Dates that format to the same string share one apuração, so the pattern sets how wide a
	 * period is.
	 */
	private ApuracaoSimplesNacional getApuracao(Long filial, LocalDate data) {
		String dataString = Util.formataDataHora(data, GnreLoteProcessado.IiIIiiiiiiIiiI(""));
		// Key is the branch id followed by the formatted date, for example branch 7 and date
		// string D give "7" + D.
		String chavePeriodo = filial.toString() + "" + dataString;
		ApuracaoSimplesNacional apuracao = getMapApuracoes().get(chavePeriodo);

		if(apuracao == null) {
			apuracao = new ApuracaoSimplesNacional(dataString, filial);

			// The product and service Simples tables are looked up with the date of the row that
			// created the period, and they are loaded once per key.
			apuracao.setTabelaSimplesProduto(FilialTabelaSimplesNacionalCommonRN.getInstance()
					.buscarTabelaSimplesNacionalPorPeriodo(filial, data));
			apuracao.setTabelaSimplesServico(FilialTabelaSimplesNacionalServicoCommonRN.getInstance()
					.buscarTabelaSimplesNacionalPorPeriodo(filial, data));
			getMapApuracoes().put(chavePeriodo, apuracao);
		}

		return apuracao;
	}

	/**
	 * Replaces the three configuration maps with new ones, then loads each branch's CSOSN, PAF
	 * taxation and PIS/COFINS CST lists. A branch id that appears twice in the list is loaded
	 * again and overwrites its entry. Branches absent from the list get no entry.
	 */
	private void gerarConfiguracoesTributacao(List<Long> filiais) {
		mapCsosn = new HashMap<>();
		mapTributacaoPaf = new HashMap<>();
		mapCstPisCofins = new HashMap<>();

		filiais.forEach(filial -> {
			mapCsosn.put(filial, FilialCsosnSNCommonRN.getInstance()
					.buscarListaPorFilial(filial)
					.stream()
					.map(FilialCsosnSN::getCsosn)
					.collect(Collectors.toList()));
			mapTributacaoPaf.put(filial, FilialTributacaoPafSNCommonRN.getInstance()
					.buscarListaPorFilial(filial)
					.stream()
					.map(FilialTributacaoPafSN::getTributacao)
					.collect(Collectors.toList()));
			mapCstPisCofins.put(filial, FilialCstPisCofinsSNCommonRN.getInstance()
					.buscarListaPorFilial(filial)
					.stream()
					.map(FilialCstPisCofinsSN::getCst)
					.collect(Collectors.toList()));
		});
	}

	private HashMap<Long, List<CstSNICMS>> getMapCsosn() {
		return mapCsosn;
	}

	private HashMap<Long, List<CstPisCofins>> getMapCstPisCofins() {
		return mapCstPisCofins;
	}

	private HashMap<Long, List<TributacaoProduto>> getMapTributacaoPaf() {
		return mapTributacaoPaf;
	}

	/**
	 * Returns the branch from the cache, loading it through FilialRN and storing it on a miss. A
	 * null result is stored too, but the null check treats it as a miss, so that branch is queried
	 * again on the next call.
	 */
	private Filial getFilial(Long id) {
		if(filiais == null) {
			filiais = new HashMap<>();
		}

		Filial f = filiais.get(id);

		if(f != null) {
			return f;
		} else {
			Filial filial = FilialRN.getInstance().buscarPorId(id);

			filiais.put(id, filial);

			return filial;
		}
	}

	/**
	 * Creates the map on first use; buscaApuracaoSimplesNacional then clears it at the start of
	 * each run.
	 */
	private HashMap<String, ApuracaoSimplesNacional> getMapApuracoes() {
		if(mapApuracoes == null) {
			mapApuracoes = new HashMap<>();
		}

		return mapApuracoes;
	}
}
