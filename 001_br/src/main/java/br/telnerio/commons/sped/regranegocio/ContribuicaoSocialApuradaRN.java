/*
 * Keeps the table of apurated social contribution records in step with
 * TipoContribuicaoSocialApurada and maps a PIS or COFINS situation to one of its codes. Grid,
 * combo and prompt controllers expose the records through this rule object and its DAO.
 * atualizaTabela inserts or updates one row per enum constant. Each lookup pair first derives a
 * code from the incidence indicator, the CST and the rate, then loads the record with
 * buscarPorCodigo. COFINS compares against the COFINS rates in GeradorSpedPisCofinsBlocoM, and PIS
 * compares against the PIS rates.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofinsBlocoM;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.commons.sped.contribuicoes.TipoContribuicaoSocialApurada;
import br.telnerio.commons.sped.dao.ContribuicaoSocialApuradaDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.abrahao.json.TableResult;

public class ContribuicaoSocialApuradaRN extends AbstractRegraNegocio<ContribuicaoSocialApurada, ContribuicaoSocialApuradaDAO> {

	public ContribuicaoSocialApuradaRN() {
		super(new ContribuicaoSocialApuradaDAO());
	}

	/**
	 * Returns the instance held by PoolRegraNegocio rather than building a new one, so callers
	 * share whatever state that pooled object holds.
	 */
	public static ContribuicaoSocialApuradaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ContribuicaoSocialApuradaRN.class);
	}

	@Override
	public GridControler<ContribuicaoSocialApuradaRN> getGrid(Sessao sessao) {

		// The grid has three columns in display order, with width arguments 0, 50 and 100; only
		// the first passes false as its last flag.
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0,false));
		colunas.add(new ColunaSQL("", TableResult.IiIIiiiiiiIiiI(""), 50,true));
		colunas.add(new ColunaSQL(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), TableResult.IiIIiiiiiiIiiI(""), 100,true));
		return new GridControler<ContribuicaoSocialApuradaRN>(sessao, this, colunas);
	}
	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		Sessao sessaoCombo = sessao;
		// The combo is built only from the DAO's combo query, and no session is handed to the
		// controller.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}
	public PromptControler<ContribuicaoSocialApurada, ContribuicaoSocialApuradaRN> getPrompt(Sessao sessao) {
		// The prompt is built on getGrid's columns, so any change to the grid columns also changes
		// what the prompt shows.
		return new PromptControler<ContribuicaoSocialApurada, ContribuicaoSocialApuradaRN>(getGrid(sessao), new ColunaSQL(""), new ColunaSQL(ImpostoIcmsNFE.IiIIiiiiiiIiiI("")));
	}
	public void atualizaTabela(Sessao sessao) throws UnicoMensagemUsuarioException {
		// Code and description are rewritten from the enum on every pass, so a description edited
		// in the table is replaced the next time this runs. A second run finds every row and takes
		// the update path.
		for (TipoContribuicaoSocialApurada cst : TipoContribuicaoSocialApurada.values()) {
			ContribuicaoSocialApurada contribuicaoSocial = buscarPorCodigo(cst.getId());
			if (contribuicaoSocial == null) {
				contribuicaoSocial = new ContribuicaoSocialApurada();
			}
			contribuicaoSocial.setCodigo(cst.getId());
			contribuicaoSocial.setDescricao(cst.getDescricao());
			if (contribuicaoSocial.getId() == null) {
				getInstance().incluir(contribuicaoSocial, sessao);
			} else {
				getInstance().alterar(contribuicaoSocial, sessao);
			}
		}
	}
	/**
	 * Delegates to buscaCodigoContribuicaoSocialCofins and fetches by the resulting code, which is
	 * empty when no rule matches.
	 */
	public ContribuicaoSocialApurada buscaContribuicaoSocialCofins(IndicadorIncidenciaTributaria incTrib, CstPisCofins cst, BigDecimal aliq) {
		return buscarPorCodigo(buscaCodigoContribuicaoSocialCofins(incTrib, cst, aliq));
	}

	/**
	 * If either cst or incTrib is null, the method returns the initial empty code untouched. CST
	 * branches are tested in order and the first equal id wins. Rates are matched with compareTo,
	 * so scale is ignored: 1.50 and 1.5 count as equal. A null rate, or one matching neither
	 * constant, falls through to the final return with codigo still empty.
	 */
	public String buscaCodigoContribuicaoSocialCofins(IndicadorIncidenciaTributaria incTrib, CstPisCofins cst, BigDecimal aliq) {
		String codigo = "";
		if (cst != null && incTrib != null) {
			if (cst.getId().equals("")) {
				// In this CST branch, each incidence indicator accepts only its own rate.
				// Indicator 3 accepts either rate and yields a different code for each.
				if (incTrib.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1)) {
					if (aliq != null && aliq.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_COFINS_NAO_CUMULATIVO) == 0) {
						return "";
					}
				} else if (incTrib.equals(IndicadorIncidenciaTributaria.CUMULATIVO_2)) {
					if (aliq != null && aliq.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_COFINS_CUMULATIVO) == 0) {
						return TableResult.IiIIiiiiiiIiiI("");
					}
				} else if (incTrib.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3)) {
					if (aliq != null && aliq.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_COFINS_NAO_CUMULATIVO) == 0) {
						return "";
					} else if (aliq != null && aliq.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_COFINS_CUMULATIVO) == 0) {
						return ImpostoIcmsNFE.IiIIiiiiiiIiiI("");
					}
				}
			} else if (cst.getId().equals("")) {
				if (incTrib.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1)) {
					codigo = "";
				} else if (incTrib.equals(IndicadorIncidenciaTributaria.CUMULATIVO_2)) {
					codigo = TableResult.IiIIiiiiiiIiiI("");
				} else if (incTrib.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3)) {
					codigo = "";
				}
			} else if (cst.getId().equals(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""))) {
				// For this CST the code depends only on the incidence indicator, and the rate is
				// never read.
				if (incTrib.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1)) {
					codigo = TableResult.IiIIiiiiiiIiiI("");
				} else if (incTrib.equals(IndicadorIncidenciaTributaria.CUMULATIVO_2)) {
					codigo = ImpostoIcmsNFE.IiIIiiiiiiIiiI("");
				} else if (incTrib.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3)) {
					codigo = TableResult.IiIIiiiiiiIiiI("");
				}
			} else if (cst.getId().equals(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""))) {
				// A rate equal to the cumulative COFINS rate returns one code. Any other rate,
				// including null, sets the alternative code.
				if (aliq != null && aliq.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_COFINS_CUMULATIVO) == 0) {
					return TableResult.IiIIiiiiiiIiiI("");
				} else {
					codigo = ImpostoIcmsNFE.IiIIiiiiiiIiiI("");
				}
			}
		}
		return codigo;
	}

	/**
	 * Same two steps as the COFINS lookup: derive the code, then fetch the record by it.
	 */
	public ContribuicaoSocialApurada buscaContribuicaoSocialPis(IndicadorIncidenciaTributaria incTrib, CstPisCofins cst, BigDecimal aliq) {
		return buscarPorCodigo(buscaCodigoContribuicaoSocialPis(incTrib, cst, aliq));
	}

	/**
	 * Mirrors the COFINS rules branch for branch and swaps in only the PIS rate constants, so a
	 * change to one method usually needs the same change in the other.
	 */
	public String buscaCodigoContribuicaoSocialPis(IndicadorIncidenciaTributaria incTrib, CstPisCofins cst, BigDecimal aliq) {
		String codigo = "";
		if (cst != null && incTrib != null) {
			if (cst.getId().equals("")) {
				if (incTrib.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1)) {
					if (aliq != null && aliq.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_NAO_CUMULATIVO) == 0) {
						return "";
					}
				} else if (incTrib.equals(IndicadorIncidenciaTributaria.CUMULATIVO_2)) {
					if (aliq != null && aliq.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_CUMULATIVO) == 0) {
						return TableResult.IiIIiiiiiiIiiI("");
					}
				} else if (incTrib.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3)) {
					if (aliq != null && aliq.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_NAO_CUMULATIVO) == 0) {
						return "";
					} else if (aliq != null && aliq.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_CUMULATIVO) == 0) {
						return ImpostoIcmsNFE.IiIIiiiiiiIiiI("");
					}
				}
			} else if (cst.getId().equals("")) {
				if (incTrib.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1)) {
					codigo = "";
				} else if (incTrib.equals(IndicadorIncidenciaTributaria.CUMULATIVO_2)) {
					codigo = TableResult.IiIIiiiiiiIiiI("");
				} else if (incTrib.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3)) {
					codigo = "";
				}
			} else if (cst.getId().equals(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""))) {
				if (incTrib.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1)) {
					codigo = TableResult.IiIIiiiiiiIiiI("");
				} else if (incTrib.equals(IndicadorIncidenciaTributaria.CUMULATIVO_2)) {
					codigo = ImpostoIcmsNFE.IiIIiiiiiiIiiI("");
				} else if (incTrib.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3)) {
					codigo = TableResult.IiIIiiiiiiIiiI("");
				}
			} else if (cst.getId().equals(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""))) {
				// As in the COFINS version, only an exact match on the cumulative PIS rate takes
				// the early return; any other or null rate sets the fallback code.
				if (aliq != null && aliq.compareTo(GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_CUMULATIVO) == 0) {
					return TableResult.IiIIiiiiiiIiiI("");
				} else {
					codigo = ImpostoIcmsNFE.IiIIiiiiiiIiiI("");
				}
			}
		}
		return codigo;
	}
}
