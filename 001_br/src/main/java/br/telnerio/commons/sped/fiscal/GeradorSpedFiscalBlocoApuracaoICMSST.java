/*
 * Attaches a new, empty RegistroC180 to each ICMS-ST item of the outgoing, taxed C100 documents
 * already held in the generator's shared model. It only reads the model's C100 map, so calling
 * gerar before that map is filled attaches nothing.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC180;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GeradorSpedFiscalBlocoApuracaoICMSST {

	private GeradorSpedFiscal geradorSpedFiscal;

	public GeradorSpedFiscalBlocoApuracaoICMSST(GeradorSpedFiscal geradorSpedFiscal) {
		super();
		this.geradorSpedFiscal = geradorSpedFiscal;
	}

	public GeradorSpedFiscal getGeradorSpedFiscal() {
		return geradorSpedFiscal;
	}

	private GeradorSpedFiscalModel getModel() {
		return getGeradorSpedFiscal().getModel();
	}

	public void gerar() {
		gerarC180();
	}

	private void gerarC180() {
		// Keeps only outbound documents whose situation is set and taxes. A null situation is
		// skipped rather than causing a failure.
		List<RegistroC100> regC100s = getModel().getRegistrosC100().values().stream()
				.filter(r -> TipoOperacao.SAIDA.equals(r.getTipoOperacao()) && r.getSituacaoDocumento() != null
						&& r.getSituacaoDocumento().isTributa())
				.collect(Collectors.toList());

		for (RegistroC100 regC100 : regC100s) {
			// A fresh list joins the regular items with those kept only for closing, so both kinds
			// get a C180 and the document's own lists are left unchanged.
			List<RegistroC170> regC170s = new ArrayList<>();
			regC170s.addAll(regC100.getItens());
			regC170s.addAll(regC100.getItensApenasParaEncerramento());

			regC170s = regC170s.stream().filter(regC170 -> isIcmsST(regC170)).collect(Collectors.toList());
			for (RegistroC170 regC170 : regC170s) {
				RegistroC180 regC180 = new RegistroC180();
				regC170.setRegistroC180(regC180);
			}
		}
	}

	/**
	 * Either the ICMS CST or the Simples Nacional CST can qualify the item, by ST or by previous
	 * ST. For example, an item with no ICMS CST but an ST Simples CST returns true.
	 */
	private boolean isIcmsST(RegistroC170 regC170) {
		boolean isIcmsST = regC170.getCstICMS() != null && (regC170.getCstICMS().isIcmsSt() || regC170.getCstICMS().isIcmsStAnterior());
		boolean isIcmsST2 = regC170.getCstICMSSN() != null && (regC170.getCstICMSSN().isIcmsSt() || regC170.getCstICMSSN().isIcmsStAnterior());
		
		if ( isIcmsST || isIcmsST2) {
			return true;
		}
		return false;
	}

}
