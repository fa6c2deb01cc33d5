/*
 * Business rules for credit-type records: it builds the grid, prompt and combo controls over
 * TipoCreditoDAO, fills or refreshes the table from the CodigoTipoCreditoPisCofins enum, and
 * suggests a credit type from a CST and rates. Callers reach the shared instance through
 * PoolRegraNegocio. The suggestion method picks a code through nested CST and rate checks and then
 * looks that code up with buscarPorCodigo, so it can only return rows that atualizaTabela or
 * another insert has already stored.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.contribuicoes.CodigoTipoCreditoPisCofins;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofinsBlocoM;
import br.telnerio.commons.sped.dao.TipoCreditoDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evdemex.helper.VariacaoHelper;

public class TipoCreditoRN extends AbstractRegraNegocio<TipoCredito, TipoCreditoDAO> {

	public TipoCreditoRN() {
		super(new TipoCreditoDAO());
	}
	
	/**
	 * Returns the pooled instance instead of building a new rule object, so every caller shares
	 * one DAO-backed instance.
	 */
	public static TipoCreditoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoCreditoRN.class);
	}

	@Override
	public GridControler<TipoCreditoRN> getGrid(Sessao sessao) {
		TipoCreditoRN rn = this;
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();

		colunas.add(new ColunaSQL("", TcFaixa.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", VariacaoHelper.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(TcFaixa.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 100, true));

		return new GridControler<TipoCreditoRN>(sessao, rn, colunas);
	}

	/**
	 * The prompt reuses the same grid columns as getGrid and searches on a single column.
	 */
	public PromptControler<TipoCredito, TipoCreditoRN> getPrompt(Sessao sessao) {
		GridControler<TipoCreditoRN> grid = getGrid(sessao);

		ColunaSQL campo = new ColunaSQL("");
		ColunaSQL[] colunasBusca = new ColunaSQL[1];

		colunasBusca[0] = new ColunaSQL(TcFaixa.IiIIiiiiiiIiiI(""));

		return new PromptControler<TipoCredito, TipoCreditoRN>(grid, campo, colunasBusca);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The combo options come straight from the DAO's combo select.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}

	/**
	 * Inserts or updates one row for each enum constant, matched by code, so running it again
	 * updates existing rows instead of adding duplicates.
	 */
	public void atualizaTabela(Sessao sessao) throws UnicoMensagemUsuarioException {
		TipoCreditoRN rn = this;
		CodigoTipoCreditoPisCofins[] tipos = CodigoTipoCreditoPisCofins.values();

		for (int i = 0, sz = tipos.length; i < sz; i++) {
			CodigoTipoCreditoPisCofins tipo = tipos[i];

			// Looking the row up by code first is what lets an existing row keep its id and be
			// updated.
			TipoCredito tipoCredito = rn.buscarPorCodigo(tipo.getId());
			if (null == tipoCredito) {
				tipoCredito = new TipoCredito();
			}
			tipoCredito.setCodigo(tipo.getId());
			tipoCredito.setDescricao(tipo.getDescricao());

			// A null id means the row was not found above, so it is inserted; otherwise it is
			// updated. An exception from either call stops the loop for the remaining constants.
			if (tipoCredito.getId() == null) {
				TipoCreditoRN.getInstance().incluir(tipoCredito, sessao);
			} else {
				TipoCreditoRN.getInstance().alterar(tipoCredito, sessao);
			}
		}
	}

	/**
	 * Shortcut that calls the full overload with both preference flags false.
	 */
	public TipoCredito buscaSugestaoTipoCredito(CstPisCofins cst, BigDecimal aliquotaPis, BigDecimal valorBase) {
		BigDecimal valorBase1 = valorBase;
		TipoCreditoRN rn = this;
		return rn.buscaSugestaoTipoCredito(cst, aliquotaPis, valorBase1, false, false);
	}

	/**
	 * Sugere o tipo de crédito de acordo com a CST e as alíquotas informadas.
	 * Retorna null quando não há sugestão.
	 */
	public TipoCredito buscaSugestaoTipoCredito(CstPisCofins cst, BigDecimal aliquotaPis, BigDecimal valorBase, boolean preferir1p1, boolean usarSugestaoSeNaoItemCstVazio) {
		TipoCreditoRN rn = this;
		
		// Returns early when the CST is missing or the rate or base is null or zero, so
		// cst.getId() is never called on a null CST.
		if (cst == null || Util.bigDecimalNullOrZero(aliquotaPis) || Util.bigDecimalNullOrZero(valorBase)) {
			return null;
		}

		// The code stays empty when no branch below assigns it, and that leads to a null result at
		// the end.
		String codigo = "";
		String cstVal = cst.getId();
		
		if (cstVal.startsWith("")) {
			// When the rates are not basic, the flags are ignored and a fixed code is chosen.
			if (!rn.isAliquotaBasica(aliquotaPis, valorBase)) {
				codigo = TcFaixa.IiIIiiiiiiIiiI("");
			} else if (cstVal.equals(VariacaoHelper.IiIIiiiiiiIiiI(""))) {
				// usarSugestaoSeNaoItemCstVazio is checked before preferir1p1, so it wins when
				// both are true.
				if (usarSugestaoSeNaoItemCstVazio) {
					codigo = TcFaixa.IiIIiiiiiiIiiI("");
				} else if (preferir1p1) {
					codigo = VariacaoHelper.IiIIiiiiiiIiiI("");
				} else {
					codigo = "";
				}
			} else if (cstVal.equals(TcFaixa.IiIIiiiiiiIiiI(""))) {
				if (preferir1p1) {
					codigo = VariacaoHelper.IiIIiiiiiiIiiI("");
				} else {
					codigo = TcFaixa.IiIIiiiiiiIiiI("");
				}
			} else if (cstVal.equals(VariacaoHelper.IiIIiiiiiiIiiI(""))) {
				if (preferir1p1) {
					codigo = TcFaixa.IiIIiiiiiiIiiI("");
				} else {
					codigo = VariacaoHelper.IiIIiiiiiiIiiI("");
				}
			}
		} else if (cstVal.startsWith(VariacaoHelper.IiIIiiiiiiIiiI(""))) {
			if (cstVal.equals(TcFaixa.IiIIiiiiiiIiiI(""))) {
				codigo = VariacaoHelper.IiIIiiiiiiIiiI("");
			} else if (cstVal.equals("")) {
				codigo = TcFaixa.IiIIiiiiiiIiiI("");
			}
			
			if (cstVal.equals(VariacaoHelper.IiIIiiiiiiIiiI(""))) {
				codigo = TcFaixa.IiIIiiiiiiIiiI("");
			}
		} else if (cstVal.startsWith(VariacaoHelper.IiIIiiiiiiIiiI(""))) {
			if (!rn.isAliquotaBasica(aliquotaPis, valorBase)) {
				codigo = TcFaixa.IiIIiiiiiiIiiI("");
			}
		}
		
		// An empty code returns null without querying the DAO.
		if (Util.stringNullOrEmpty(codigo)) {
			return null;
		}
		
		return rn.buscarPorCodigo(codigo);
	}

	/**
	 * Returns true if the first argument equals either PIS constant or the second argument equals
	 * either COFINS constant. compareTo ignores scale, so 1.65 and 1.6500 count as equal.
	 */
	private boolean isAliquotaBasica(BigDecimal aliquotaPis, BigDecimal aliquotaCofins) {
		BigDecimal aliquotaCofins1 = aliquotaCofins;
		if (aliquotaPis.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_CUMULATIVO) == 0
			|| aliquotaPis.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_NAO_CUMULATIVO) == 0
			|| aliquotaCofins1.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_COFINS_CUMULATIVO) == 0
			|| aliquotaCofins1.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_COFINS_NAO_CUMULATIVO) == 0
		) {
			return true;
		}
		return false;
	}
}
