/*
 * Describes a second database table to Tabela in the same way as BeneficioFiscalTB, filed under
 * the OUTRAS category. The constructor supplies looked-up strings and a one-entry primary key,
 * adicionaColunas declares 34 columns, and adicionaPublicaApi publishes the table with a field
 * list. The columns mix a serial key, a varChar bound to CSTIbsCbs, a smallInt bound to
 * TipoAliquotaClassificacaoTributariaIbsCbs, two PERCENTUAL domain columns, three dates, three
 * text columns and 22 EnumSimNao flags.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoAliquotaClassificacaoTributariaIbsCbs;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import evdemex.importacao.ImportaAtoCotepe1704_E15;

/**
 * Declares no fields; every setting goes through inherited Tabela methods called from the
 * constructor and the two overrides.
 */
public class ClassificacaoTributariaIbsCbsTB extends Tabela {

	public ClassificacaoTributariaIbsCbsTB() {
		// Uses the OUTRAS category of TipoTabela instead of the CADASTROS category chosen by
		// BeneficioFiscalTB, with both strings taken from static lookup calls.
		super(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		// Same single-entry key array shape as BeneficioFiscalTB.
		setChavePrimaria(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaColunas() {

		// Serial first column with notNull and notMostrarGrid, as in the other table.
		serial("", FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// A varChar with a size argument of 3, bound through classeEnum to CSTIbsCbs; it is the
		// only varChar in either table that is bound to an enum.
		varChar(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 3).classeEnum(CSTIbsCbs.class);
		// A varChar with a size argument of 6 and a literal first argument, mirroring the second
		// column of BeneficioFiscalTB.
		varChar("", ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), 6);
		text(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
		// Bound to TipoAliquotaClassificacaoTributariaIbsCbs rather than EnumSimNao, so its values
		// follow that enum.
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).classeEnum(TipoAliquotaClassificacaoTributariaIbsCbs.class);
		// These two columns take their type from the shared Dominio.PERCENTUAL definition instead
		// of a raw type helper, so a change to that domain reaches both of them.
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
		dominio(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
		// Six EnumSimNao flags, followed by three date columns.
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		date(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
		date(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
		date(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
		// Sixteen more EnumSimNao flags run from here down to the two text columns, giving 22
		// flags in total.
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// These three calls pass a literal as the second argument where their neighbours use a
		// lookup call; their binding to EnumSimNao is the same.
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "").classeEnum(EnumSimNao.class);
		smallInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), "").classeEnum(EnumSimNao.class);
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "").classeEnum(EnumSimNao.class);
		smallInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// Two text columns end the declaration list.
		text(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		text(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));

	}

	@Override
	protected void adicionaPublicaApi() {
		// Publishes the table and sets a field list from a single lookup call, where
		// BeneficioFiscalTB sets a description instead.
		setPublicaApi(true);
		setListaCamposApi(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""));
	}

}
