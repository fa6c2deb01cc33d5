/*
 * Gathers one commission snapshot, a document, two representative ids and an original value and
 * balance for each representative, from either a loose key/value map or a FinanceiroDado record.
 * Both factories run the amounts through the same null-to-zero step, so callers can do BigDecimal
 * arithmetic on every amount without null checks, while the document and ids may still be null.
 */
package br.telnerio.commons.modulo.comissao.patches;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.domain.pojo.FinanceiroDado;

import java.math.BigDecimal;
import java.util.Map;

class ValoresComissao {
	String documento;
	Long     idRepresentante;
	Long     idRepresentante2;
	/**
	 * Amounts start at ZERO, and both factories overwrite them with a non-null value, so a missing
	 * source value stays ZERO instead of null.
	 */
	BigDecimal possivel = BigDecimal.ZERO;
	BigDecimal saldo = BigDecimal.ZERO;
	BigDecimal possivel2 = BigDecimal.ZERO;
	BigDecimal saldo2 = BigDecimal.ZERO;

	/**
	 * Each map value is cast to its field's type, so a key holding another type throws
	 * ClassCastException; an absent key gives null for the text and ids and ZERO for the amounts.
	 */
	static ValoresComissao de(Map<String, Object> dados) {
		ValoresComissao vc = new ValoresComissao();
		vc.documento = (String) dados.get(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
		vc.idRepresentante = (Long) dados.get(GrupoIBSUF.IiIIiiiiiiIiiI(""));
		vc.idRepresentante2 = (Long) dados.get(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
		vc.possivel = valor(dados, GrupoIBSUF.IiIIiiiiiiIiiI(""));
		vc.saldo = valor(dados, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
		vc.possivel2 = valor(dados, GrupoIBSUF.IiIIiiiiiiIiiI(""));
		vc.saldo2 = valor(dados, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
		return vc;
	}

	private static BigDecimal valor(Map<String, Object> dados, String chave) {
		return valor((BigDecimal) dados.get(chave));
	}

	/**
	 * Maps null to ZERO and returns any other value unchanged, so a record with no second
	 * representative reads as zero commission.
	 */
	private static BigDecimal valor(BigDecimal valor) {
		return (valor != null ? valor : BigDecimal.ZERO);
	}

	static ValoresComissao de(FinanceiroDado registro) {
		ValoresComissao vc = new ValoresComissao();
		vc.documento = registro.getDocumento();
		vc.idRepresentante = registro.getIdRepresentante();
		vc.idRepresentante2 = registro.getIdRepresentante2();
		vc.possivel = valor(registro.getValorOriginalComissao());
		vc.saldo = valor(registro.getSaldoComissao());
		vc.possivel2 = valor(registro.getValorOriginalComissao2());
		vc.saldo2 = valor(registro.getSaldoComissao2());
		return vc;
	}
}
