/*
 * Declares Credisis wallet 18. It passes two values from one ComprovanteEntrega helper call, one
 * from StockBatch and true to the base class, and reports registered collection.
 */
package br.telnerio.commons.core.uboleto.bancos.credisis;

import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;

import evdemex.pojo.ComprovanteEntrega;

public class CarteiraCredisis18 extends AbstractCarteiraCredisis {

	public CarteiraCredisis18() {
		super(ComprovanteEntrega.IiIIiiiiiiIiiI(""), StockBatch.IiIIiiiiiiIiiI(""),
				ComprovanteEntrega.IiIIiiiiiiIiiI(""),
				true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}
