/*
 * Defines a small Tabela of type OUTRAS with a serial primary key, a 40-length character column
 * and a bigInt column, and it does not override adicionaChavesEstrangeiras.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ControleContaIntegracaoTB extends Tabela {

	public ControleContaIntegracaoTB() {
		super(ArquivoRetornoProvedor.decodificar(""), Alerta.decodificar(""), TipoTabela.OUTRAS);
		setChavePrimaria(ArquivoRetornoProvedor.decodificar(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", Alerta.decodificar("")).notNull();
		// Unlike the other tables here, every declared column is notNull, and the character column
		// is fixed at length 40.
		character(ArquivoRetornoProvedor.decodificar(""), Alerta.decodificar(""), 40).notNull();
		bigInt(ArquivoRetornoProvedor.decodificar(""), Alerta.decodificar("")).notNull();
	}

}
