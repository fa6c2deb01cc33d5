/*
 * Declares a small table as a Tabela subclass with TipoTabela.OUTRAS and a primary key set in the
 * constructor. Its columns are a serial column, an integration-type enum, two hidden
 * non-configurable timestamps, a 4096-character field and a status enum, and it adds no foreign
 * keys.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebHookStatus;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebHookTipoIntegracao;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;

public class WebHookNotificacaoTB extends Tabela {

	public WebHookNotificacaoTB() {

		super(MPConfig.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

		setChavePrimaria(MPConfig.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		smallInt(MPConfig.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")).notMostrarGrid()
				.classeEnum(WebHookTipoIntegracao.class).notConfiguravel();
		dateTime(MPConfig.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")).notMostrarGrid()
				.notConfiguravel();
		dateTime(MPConfig.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")).notMostrarGrid()
				.notConfiguravel();
		// This character column is the only one here that is bounded, at 4096 characters, and
		// shown in the grid.
		varChar(MPConfig.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), 4096);
		// The status is stored as a WebHookStatus value and is hidden from the grid.
		smallInt(MPConfig.IiIIiiiiiiIiiI(""), ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")).notMostrarGrid()
				.classeEnum(WebHookStatus.class).notConfiguravel();
	}

}
