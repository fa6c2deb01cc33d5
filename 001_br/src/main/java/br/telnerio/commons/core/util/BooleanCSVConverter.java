/*
 * OpenCSV field converter from text to Boolean that never fails. Null, blank and every unmatched
 * value give false.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;

import com.opencsv.bean.AbstractBeanField;

public class BooleanCSVConverter extends AbstractBeanField<String, Boolean> {
	
	@Override
	protected Boolean convert(String value) {
		if (value == null) {
			return false;
		}
		// Trimming and lowercasing make surrounding spaces and the input's letter case irrelevant
		// to the comparison.
		String val = value.trim().toLowerCase();
		if (val.isEmpty()) {
			return false;
		}
		// apenas um valor aceito representa verdadeiro; qualquer outro é falso
		if (val.equals(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""))) {
			return true;
		}
		return false;
	}
	
}
