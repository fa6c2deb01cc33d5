/*
 * Wraps a license key string and classifies it by prefix. Each isXxx predicate tests
 * chave.startsWith against a prefix taken from a static IiIIiiiiiiIiiI call on GConsumoImpAlcZfNFE
 * or RetornoConsultaReciboNFE, or from a ProdutoLicenca constant's getPrefixo. Where a key could
 * match two products' prefixes, the predicate negates the other predicate so the key falls in one
 * category, and family checks OR several predicates together. getAnoLicenca uses this
 * classification to choose where to read a year. Nothing is cached, so after setChave every call
 * reflects the new key.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GConsumoImpAlcZfNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaReciboNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;

import java.time.LocalDate;

@Deprecated
public class ChaveAtivacao {
	/**
	 * Stored without a check, so a null key makes every predicate throw NullPointerException and
	 * makes toString return null.
	 */
	private String chave;

	public ChaveAtivacao(String key) {
		this.chave = key;
	}

	public String getChave() {
		return this.chave;
	}

	public void setChave(String key) {
		this.chave = key;
	}

	public boolean isStart() {
		if (this.chave.startsWith("") && !this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""))
				&& !this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI("")) && !this.isSaidaVIP()) {
			return true;
		}
		return false;
	}

	/**
	 * The key must contain the GConsumoImpAlcZfNFE marker: if indexOf returns -1, substring throws
	 * StringIndexOutOfBoundsException before any prefix test runs. A key with a matching prefix
	 * still fails when the filtered text before the marker is empty or when isUnimobileVendas
	 * holds.
	 */
	public boolean isManager() {
		String id = Util.apenasNumeros(this.chave.substring(0, this.chave.indexOf(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""))));
		if ((this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI("")) || this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI("")))
				&& !id.isEmpty() && !this.isUnimobileVendas()) {
			return true;
		}
		return false;
	}

	public boolean isManager2011() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isAtualizacao() {
		return this.chave.startsWith("");
	}

	public boolean isAtualizacao2011() {
		return this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isPlus() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	/**
	 * GNRE keys are excluded, so a key that carries both prefixes is reported by isGNRE only.
	 */
	public boolean isGnio() {
		if (this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI("")) && !this.isGNRE()) {
			return true;
		}
		return false;
	}

	public boolean isTemporaria() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isIncrementoEnterprise() {
		return this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""));
	}

	/**
	 * A key that also satisfies isIncrementoEnterprise counts as an enterprise increment, not a
	 * Manager user increment.
	 */
	public boolean isIncrementoUsuarioManager() {
		if (this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI("")) && !this.isIncrementoEnterprise()) {
			return true;
		}
		return false;
	}

	/**
	 * Acts as the fallback category: it is true only when the prefix matches and none of the five
	 * more specific increment predicates does. A new increment kind has to be added to this
	 * exclusion list to keep it out of this category.
	 */
	public boolean isIncrementoUsuarioAntigo() {
		if (this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI("")) && !this.isIncrementoEnterprise() && !this.isIncrementoUsuarioGNIO() && !this.isIncrementoUsuarioPLUS()
				&& !this.isIncrementoUsuarioSTART() && !this.isIncrementoUsuarioManager()) {
			return true;
		}
		return false;
	}

	public boolean isIncrementoUsuario() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isOS() {
		return this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isEnterpriseGnio() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Expedicao keys are excluded here, which also keeps them out of isEnterpriseUnico.
	 */
	public boolean isEnterprise() {
		if (this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI("")) && !this.isExpedicao()) {
			return true;
		}
		return false;
	}

	/**
	 * Plain enterprise means an isEnterprise key that is neither the GNIO nor the PLUS enterprise
	 * variant.
	 */
	public boolean isEnterpriseUnico() {
		if (this.isEnterprise() && !this.isEnterpriseGnio() && !this.isEnterprisePLUS()) {
			return true;
		}
		return false;
	}

	public boolean isEnterprise2011() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Keys that start with the second prefix or with the SPED_CONTRIBUICOES prefix are rejected;
	 * isSpedContribuicoes reports the latter.
	 */
	public boolean isSPED() {
		if (this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI("")) && !this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""))
				&& !this.chave.startsWith(ProdutoLicenca.SPED_CONTRIBUICOES.getPrefixo())) {
			return true;
		}
		return false;
	}

	public boolean isSPEDPisCofins() {
		return this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isPacoteAtualizacaoManager() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	/**
	 * isManager is evaluated first, so its marker precondition applies here too. A key without the
	 * marker throws instead of reaching isPacoteAtualizacaoManager.
	 */
	public boolean isManagerOrPacoteAtualizacaoManager() {
		return this.isManager() || this.isPacoteAtualizacaoManager();
	}

	public boolean isRegistroProducao() {
		return this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isOrdemProducao() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isNfse() {
		return this.chave.startsWith("");
	}

	public boolean isCrm() {
		return this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isIncrementoUsuarioPLUS() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isIncrementoUsuarioGNIO() {
		return this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isIncrementoUsuarioSTART() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isEnterprisePLUS() {
		return this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isTefUnico() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isTefOutros() {
		return this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Family checks are plain ORs of product predicates and add no exclusions of their own.
	 */
	public boolean isFamiliaPLUS() {
		return this.isPlus() || this.isEnterprisePLUS() || this.isIncrementoUsuarioPLUS() || this.isSPEDPisCofins();
	}

	/**
	 * Inherits the GNRE exclusion from isGnio, while the enterprise variant has none.
	 */
	public boolean isFamiliaGnio() {
		return this.isGnio() || this.isEnterpriseGnio();
	}

	public boolean isRenovacaoStart() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isRenovacaoManager() {
		return this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isRenovacaoEnterprise() {
		return this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""));
	}

	public boolean isCte() {
		return this.chave.startsWith("");
	}

	/**
	 * Keys of the four base kinds take the year from the text before the marker, renewal keys take
	 * it from fixed positions, and all other keys give 0.
	 */
	public int getAnoLicenca() {
		String someint;
		if (this.isManager() || this.isStart() || this.isAtualizacao() || this.isEnterpriseUnico()) {
			// Same marker precondition as isManager. Because isManager is also the first condition
			// above, a key without the marker throws before any other branch is tried.
			someint = Util.apenasNumeros(this.chave.substring(0, this.chave.indexOf(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI(""))));
			// A two-character result is extended by prepending the RetornoConsultaReciboNFE value
			// before it goes to Util.string2int.
			if (!Util.stringNullOrEmpty(someint) && someint.length() == 2) {
				someint = RetornoConsultaReciboNFE.IiIIiiiiiiIiiI("") + someint;
			}
		} else {
			if (!this.isRenovacaoStart() && !this.isRenovacaoManager() && !this.isRenovacaoEnterprise()) {
				return 0;
			}
			// Renewal keys hold the year in the four characters at indexes 2 through 5; a key
			// whose third to sixth characters are 2015 yields "2015". A key shorter than six
			// characters throws StringIndexOutOfBoundsException.
			someint = this.chave.substring(2, 6);
		}
		return Util.string2int(someint);
	}

	/**
	 * Delegates to the LicencaCommonRN singleton with the raw key, so no date is derived in this
	 * class.
	 */
	public LocalDate getDataAtivacao() {
		return LicencaCommonRN.getInstance().getDataAtivacaoPorChaveReinstalacao(this.chave);
	}

	@Override
	public String toString() {
		return this.chave;
	}

	/**
	 * Matches the first prefix unless the key also begins with the second one.
	 */
	public boolean isMateriaisConstrucao() {
		if (this.chave.startsWith(GConsumoImpAlcZfNFE.IiIIiiiiiiIiiI("")) && !this.chave.startsWith(RetornoConsultaReciboNFE.IiIIiiiiiiIiiI(""))) {
			return true;
		}
		return false;
	}

	/**
	 * A key that matches both the EVDEMEX and UNIPAFPLUS prefixes counts as EvdeMexPlus, not
	 * EvdeMex.
	 */
	public boolean isEvdeMex() {
		if (this.chave.startsWith(ProdutoLicenca.EVDEMEX.getPrefixo()) && !this.isEvdeMexPlus()) {
			return true;
		}
		return false;
	}

	public boolean isEvdeMexPlus() {
		return this.chave.startsWith(ProdutoLicenca.UNIPAFPLUS.getPrefixo());
	}

	public boolean isUniPdv() {
		return this.chave.startsWith(ProdutoLicenca.UNIPDV.getPrefixo());
	}

	/**
	 * Keys that also match the UNIPDV prefix are reported by isUniPdv only.
	 */
	public boolean isUniPdvPlus() {
		return (this.chave.startsWith(ProdutoLicenca.UNIPDVPLUS.getPrefixo()) && !this.isUniPdv());
	}

	public boolean isCartaoFidelidade() {
		return this.chave.startsWith(ProdutoLicenca.CARTAO_FIDELIDADE.getPrefixo());
	}

	public boolean isUniNFCE() {
		return this.chave.startsWith(ProdutoLicenca.UNINFCE.getPrefixo());
	}

	/**
	 * Keys that also match the UNINFCE prefix are reported by isUniNFCE only.
	 */
	public boolean isUniNFCEPlus() {
		if (this.chave.startsWith(ProdutoLicenca.UNINFCEPLUS.getPrefixo()) && !this.isUniNFCE()) {
			return true;
		}
		return false;
	}

	public boolean isMDFE() {
		return this.chave.startsWith(ProdutoLicenca.MDFE.getPrefixo());
	}

	public boolean isTrocarRazaoSocial() {
		return this.chave.startsWith(ProdutoLicenca.TROCAR_RAZAO_SOCIAL.getPrefixo());
	}

	public boolean isGNRE() {
		return this.chave.startsWith(ProdutoLicenca.GNRE.getPrefixo());
	}

	public boolean isFranquia() {
		return this.chave.startsWith(ProdutoLicenca.FRANQUIA.getPrefixo());
	}

	public boolean isFranqueado() {
		return this.chave.startsWith(ProdutoLicenca.FRANQUEADO.getPrefixo());
	}

	/**
	 * Keys for which isMateriaisConstrucao holds are excluded from the multi-CNPJ category.
	 */
	public boolean isMultiCNPJ() {
		if (this.chave.startsWith(ProdutoLicenca.MULTICNPJ.getPrefixo()) && !this.isMateriaisConstrucao()) {
			return true;
		}
		return false;
	}

	/**
	 * Either prefix, SMS3VTEL or SMS, marks an SMS key.
	 */
	public boolean isSMS() {
		return this.chave.startsWith(ProdutoLicenca.SMS3VTEL.getPrefixo()) || this.chave.startsWith(ProdutoLicenca.SMS.getPrefixo());
	}

	/**
	 * isStart also uses this check to exclude these keys.
	 */
	public boolean isSaidaVIP() {
		return this.chave.startsWith(ProdutoLicenca.SAIDAVIP.getPrefixo());
	}

	public boolean isControleLote() {
		return this.chave.startsWith(ProdutoLicenca.CONTROLE_LOTE.getPrefixo());
	}

	public boolean isOperacaoFiscal() {
		return this.chave.startsWith(ProdutoLicenca.OPFISCAL.getPrefixo());
	}

	public boolean isReclassificacao() {
		return this.chave.startsWith(ProdutoLicenca.RECLASSIFICACAO.getPrefixo());
	}

	public boolean isEmuladorEcf() {
		return this.chave.startsWith(ProdutoLicenca.EMULADOR_ECF.getPrefixo());
	}

	/**
	 * isManager also uses this check to exclude these keys.
	 */
	public boolean isUnimobileVendas() {
		return this.chave.startsWith(ProdutoLicenca.UNIMOB.getPrefixo());
	}

	public boolean isBoleto() {
		return this.chave.startsWith(ProdutoLicenca.BOLETO.getPrefixo());
	}

	public boolean isProgramacaoReajustePreco() {
		return this.chave.startsWith(ProdutoLicenca.PROG_REAJUSTE_PRECO.getPrefixo());
	}

	public boolean isDeliveryWeb() {
		return this.chave.startsWith(ProdutoLicenca.DELIVERYWEB.getPrefixo());
	}

	public boolean isUnicoECommerce() {
		return this.chave.startsWith(ProdutoLicenca.ECOMMERCE.getPrefixo());
	}

	public boolean isSpedContribuicoes() {
		return this.chave.startsWith(ProdutoLicenca.SPED_CONTRIBUICOES.getPrefixo());
	}

	/**
	 * isEnterprise also uses this check to exclude these keys.
	 */
	public boolean isExpedicao() {
		return this.chave.startsWith(ProdutoLicenca.EXPEDICAO.getPrefixo());
	}
}
