/*
 * Validates PIS and COFINS tax codes (CST) and rates against branch settings, throwing a
 * user-facing exception at the first rule broken. The public entry point reads two branch
 * properties and stops when both are off or the branch is Simples Nacional. Otherwise it checks
 * the PIS CST against the two rates, then, depending on which properties are on, the linked
 * revenue-without-contribution record and the standard rates for the tax regime. Last, it checks
 * the COFINS CST against base and calculated value. The class keeps no state of its own.
 */
package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofinsBlocoM;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;

public class UtilPisCofins extends AbstractRegraNegocioSimplificada {

	/**
	 * Each call builds a new object; nothing is cached or shared between callers.
	 */
	public static UtilPisCofins getInstance() {
		return new UtilPisCofins();
	}

	public void validarPisCofins(Filial filial, CstPisCofins cstPis, BigDecimal aliquotaPis, BigDecimal aliquotaCofins, Long idReceitaSemContribuicao, CstPisCofins cstCofins, BigDecimal baseCalculo, BigDecimal valorCalculo) throws UnicoMensagemUsuarioException {
		// Same checks with a null description, so error messages carry no item text.
		validarPisCofins(filial, cstPis, aliquotaPis, aliquotaCofins, idReceitaSemContribuicao, cstCofins, baseCalculo, valorCalculo, null);
	}

	public void validarPisCofins(Filial filial, CstPisCofins cstPis, BigDecimal aliquotaPis, BigDecimal aliquotaCofins, Long idReceitaSemContribuicao, CstPisCofins cstCofins, BigDecimal baseCalculo, BigDecimal valorCalculo, String descricao) throws UnicoMensagemUsuarioException {

		// Property ids 166 and 994 enable the receita sem contribuicao check and the basic rate check
		boolean obrigatorioReceitaSemContribuicao = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 166);
		boolean validarCoerencia = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 994);
		// Either property alone is enough to run the checks, while a Simples Nacional branch skips
		// all of them.
		if (!(obrigatorioReceitaSemContribuicao || validarCoerencia) || filial.isSimplesNacional()) {
			return;
		}

		if (cstPis != null) {
			// Runs whenever a PIS CST is given, whichever property enabled validation; the PIS and
			// COFINS rates fill the value and rate roles of validarAliquota.
			validarAliquota(cstPis, aliquotaPis, aliquotaCofins, descricao);

			if (obrigatorioReceitaSemContribuicao) {
				validarReceitaSemContribuicao(cstPis, idReceitaSemContribuicao, descricao);
			}

			if (validarCoerencia) {
				// The receita property is passed on as porMatriz, so when it is on, the regime
				// comes from the head office SPED settings instead of the branch's own
				// enquadramento.
				validarAliquotasBasicas(filial, cstPis, aliquotaPis, aliquotaCofins, descricao, obrigatorioReceitaSemContribuicao);
			}
		}

		if (cstCofins != null) {
			// The COFINS CST is checked against base and calculated value, not rates, and only
			// after every PIS check, so a PIS error is reported first.
			validarAliquota(cstCofins, baseCalculo, valorCalculo, descricao);
		}

	}

	private void validarAliquotasBasicas(Filial filial, CstPisCofins cst, BigDecimal aliquotaPis, BigDecimal aliquotaCofins, String descricao, boolean porMatriz) throws UnicoMensagemUsuarioException {
		// Only CST TRIBUTAVEL_ALIQUOTA_NORMAL is checked, and property 253 turns this check off.
		boolean isTributavelBasica = !filial.isSimplesNacional() && !PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 253) && CstPisCofins.TRIBUTAVEL_ALIQUOTA_NORMAL.equals(cst);
		if (!isTributavelBasica) {
			return;
		}

		boolean isValidoPis = false;
		boolean isValidoCofins = false;

		Filial matriz = FilialCommonRN.getInstance().getMatrizDaFilialAtual(filial);
		// Cumulative case: a lucro presumido branch, or in porMatriz mode a head office indicator
		// of CUMULATIVO_2. compareTo ignores scale, so 0.65 matches 0.6500.
		if ((!porMatriz && TipoEnquadramentoFilial.LUCROPRESUMIDO.equals(filial.getTipoEnquadramento())) || (porMatriz && IndicadorIncidenciaTributaria.CUMULATIVO_2.equals(matriz.getParametroSpedPisCofins().getIncidenciaTributaria()))) {
			isValidoPis = GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_CUMULATIVO.compareTo(aliquotaPis) == 0;
			isValidoCofins = GeradorSpedPisCofinsBlocoM.ALIQUOTA_COFINS_CUMULATIVO.compareTo(aliquotaCofins) == 0;
		} else if ((!porMatriz && TipoEnquadramentoFilial.LUCROREAL.equals(filial.getTipoEnquadramento())) || (porMatriz && IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1.equals(matriz.getParametroSpedPisCofins().getIncidenciaTributaria()))) {
			isValidoPis = GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_NAO_CUMULATIVO.compareTo(aliquotaPis) == 0;
			isValidoCofins = GeradorSpedPisCofinsBlocoM.ALIQUOTA_COFINS_NAO_CUMULATIVO.compareTo(aliquotaCofins) == 0;
		} else if (IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3.equals(matriz.getParametroSpedPisCofins().getIncidenciaTributaria())) {
			isValidoPis = GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_CUMULATIVO.compareTo(aliquotaPis) == 0 || GeradorSpedPisCofinsBlocoM.ALIQUOTA_PIS_NAO_CUMULATIVO.compareTo(aliquotaPis) == 0;
			isValidoCofins = GeradorSpedPisCofinsBlocoM.ALIQUOTA_COFINS_CUMULATIVO.compareTo(aliquotaCofins) == 0 || GeradorSpedPisCofinsBlocoM.ALIQUOTA_COFINS_NAO_CUMULATIVO.compareTo(aliquotaCofins) == 0;
		}

		// If no regime branch matched, both flags stay false and the PIS error is thrown.
		if (!isValidoPis) {
			throw new UnicoMensagemUsuarioException(Turno.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + (!Util.stringNullOrEmpty(descricao) ? Turno.IiIIiiiiiiIiiI("") + descricao : "") + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		}
		if (!isValidoCofins) {
			throw new UnicoMensagemUsuarioException(Turno.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + (!Util.stringNullOrEmpty(descricao) ? Turno.IiIIiiiiiiIiiI("") + descricao : "") + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
		}
	}

	private void validarReceitaSemContribuicao(CstPisCofins cst, Long idReceitaSemContribuicao, String descricao) throws UnicoMensagemUsuarioException {
		boolean trb = CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA.equals(cst);
		// A linked record is required only for CSTs marked explicitly as not taxed, other than
		// substituicao tributaria; a null tributado skips the check.
		if (cst.getTributado() != null && !cst.getTributado() && !trb) {
			// A null or zero id counts as missing and triggers no lookup.
			ReceitaSemContribuicao receita = Util.longNullOuZero(idReceitaSemContribuicao) ? null : ReceitaSemContribuicaoRN.getInstance().buscarPorId(idReceitaSemContribuicao);
			if (receita == null) {
				throw new UnicoMensagemUsuarioException(Turno.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + cst.getId() + Turno.IiIIiiiiiiIiiI("") + (!Util.stringNullOrEmpty(descricao) ? ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + descricao : "") + Turno.IiIIiiiiiiIiiI(""));
			}
			// The record's own CST must be the same as the CST being validated, otherwise a second
			// message is raised.
			if (!cst.equals(receita.getCst())) {
				throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("") + cst.getId() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + (!Util.stringNullOrEmpty(descricao) ? Turno.IiIIiiiiiiIiiI("") + descricao + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") : Turno.IiIIiiiiiiIiiI("")) + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));

			}
		}
	}

	private void validarAliquota(CstPisCofins cst, BigDecimal valor, BigDecimal aliquota, String descricao) throws UnicoMensagemUsuarioException {
		boolean trb = CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA.equals(cst);
		// CSTs with unknown tributado and substituicao tributaria are not checked.
		if (cst.getTributado() != null && !trb) {
			boolean tributado = cst.getTributado().booleanValue();
			boolean valorValido = !Util.bigDecimalNullOrZero(valor);
			boolean aliquotaValida = !Util.bigDecimalNullOrZero(aliquota);

			// A taxed CST needs both values non-null and nonzero, and an untaxed one needs both
			// null or zero. For example, tributado true with valor 1.65 and aliquota 0 gives
			// aliquotaValida false, so the taxed message is thrown, while tributado false with 0
			// and null passes.
			if (tributado != valorValido || tributado != aliquotaValida) {
				if (tributado) {
					// The message embeds the CST id and adds the description only when it is
					// non-empty.
					throw new UnicoMensagemUsuarioException(Turno.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + cst.getId() + Turno.IiIIiiiiiiIiiI("") + (!Util.stringNullOrEmpty(descricao) ? ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + descricao : "") + Turno.IiIIiiiiiiIiiI(""));
				} else {
					// For an untaxed CST with a value filled in, the message wraps the description
					// in extra text, or uses fallback text when it is empty.
					throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI("") + cst.getId() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + (!Util.stringNullOrEmpty(descricao) ? Turno.IiIIiiiiiiIiiI("") + descricao + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") : Turno.IiIIiiiiiiIiiI("")) + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
				}
			}
		}
	}
}
