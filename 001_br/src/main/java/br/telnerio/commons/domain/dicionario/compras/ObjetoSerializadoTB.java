/*
 * Defines a four-column table in the TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR category. Its
 * columns are a serial id, a required bigint, a required smallint mapped to TipoObjetoSerializado,
 * and a required bytea column.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoSerializado;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ObjetoSerializadoTB extends Tabela {

	public ObjetoSerializadoTB() {
		super(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
		setChavePrimaria(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), "");
		// !false is true, so this table is resettable like the others in this package.
		setPodeResetar(!false);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(FeedGoogle.IiIIiiiiiiIiiI(""), "").notNull();
		smallInt(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI("")).notNull().classeEnum(TipoObjetoSerializado.class);
		// bytea holds raw bytes, and notNull means every row must carry a value.
		bytea(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), FeedGoogle.IiIIiiiiiiIiiI("")).notNull();
	}
}
