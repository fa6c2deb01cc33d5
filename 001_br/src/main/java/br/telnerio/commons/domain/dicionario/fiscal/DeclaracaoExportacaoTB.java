/*
 * Defines a table model whose identifiers all come from static helpers on
 * ResultadoPedidoImpressaoNfseInfisc and Alerta. The constructor passes Tabela two identifiers and
 * the OUTRAS category, then sets a single-column primary key. adicionaColunas declares a serial
 * column followed by date, varChar and bigInt columns, three of them bound to export enums, and
 * adicionaChavesEstrangeiras adds two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.sped.fiscal.NaturezaExportacao;
import br.telnerio.commons.sped.fiscal.TipoConhecimentoEmbarqueExterior;
import br.telnerio.commons.sped.fiscal.TipoDocumentoExportacao;

public class DeclaracaoExportacaoTB extends Tabela {
	public DeclaracaoExportacaoTB() {
		super(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""),
				TipoTabela.OUTRAS);
		// The key column array holds one element, so the primary key is a single column.
		setChavePrimaria(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		// The builder calls chain, so this serial column is made non-null and kept out of the grid
		// display.
		serial("", Alerta.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		date(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
		// The third argument 5 >> 2 evaluates to 1, and classeEnum ties the column to
		// TipoDocumentoExportacao.
		varChar(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""), 5 >> 2)
				.classeEnum(TipoDocumentoExportacao.class);
		// The third argument 0x2f & 0x5e evaluates to 0x0e, which is 14.
		varChar(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""), 0x2f & 0x5e);
		date(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
		// The third argument 4 ^ 5 evaluates to 1, and the column is tied to NaturezaExportacao.
		varChar(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""), 4 ^ 5)
				.classeEnum(NaturezaExportacao.class);
		// The third argument 0x3d & 0x4e evaluates to 0x0c, which is 12.
		varChar(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""),
				0x3d & 0x4e);
		date(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
		// The third argument 0x5f & 0x32 evaluates to 0x12, which is 18.
		varChar(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""), 0x5f & 0x32);
		date(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
		date(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
		// The third argument 5 >> 1 evaluates to 2, and the column is tied to
		// TipoConhecimentoEmbarqueExterior.
		varChar(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""),
				5 >> 1).classeEnum(TipoConhecimentoEmbarqueExterior.class);
		bigInt(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
		bigInt(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// Both foreign keys take four arguments, and neither chains a descricao call.
		addChaveEstrangeira(Alerta.IiIIiiiiiiIiiI(""),
				ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""),
				"", "");
	}
}
