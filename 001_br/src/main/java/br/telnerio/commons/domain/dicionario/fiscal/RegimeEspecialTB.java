/*
 * Describes one database table through Tabela: the constructor passes two texts and
 * TipoTabela.OUTRAS to the superclass and then names the primary key, adicionaColunas declares the
 * columns, and adicionaChavesEstrangeiras registers foreign keys, each with a description. The
 * class keeps no fields of its own; column names, types, widths and enum mappings all come from
 * the inherited builder calls below, so changing the schema means editing those calls.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.OrigemProcesso;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;
import br.telnerio.commons.sped.fiscal.ObrigacaoIcmsRecolher;

import evdemex.servidor.service.BlocoxServiceURL;

public class RegimeEspecialTB extends Tabela {

	public RegimeEspecialTB() {
		super(BlocoxServiceURL.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""), TipoTabela.OUTRAS);
		setChavePrimaria(BlocoxServiceURL.texto(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The first column is a serial, marked notNull and notMostrarGrid; unlike every other
		// column it is named by a literal rather than by a texto call.
		serial("", PagamentoEletronicoNaoInformadoParam.texto("")).notNull()
				.notMostrarGrid();

		bigInt(BlocoxServiceURL.texto(""), "");
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 100);
		date(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""));
		// This small integer is mapped to EnumSimNao, so its stored value is read through that
		// enum rather than as a raw number; a later smallInt column repeats the same mapping.
		smallInt(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""))
				.classeEnum(EnumSimNao.class);
		// These two consecutive columns take their type from the shared Dominio.PERCENTUAL instead
		// of setting one here.
		dominio(PagamentoEletronicoNaoInformadoParam.texto(""), Dominio.PERCENTUAL, BlocoxServiceURL.texto(""));
		dominio(PagamentoEletronicoNaoInformadoParam.texto(""), Dominio.PERCENTUAL, BlocoxServiceURL.texto(""));
		smallInt(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""))
				.classeEnum(EnumSimNao.class);
		arrayText(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""));
		arrayText(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""));
		bigInt(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""));
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 512);
		bigInt(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""));
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 512);
		bigInt(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""));
		bigInt(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""));
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 512);
		bigInt(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""));
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 512);
		bigInt(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""));
		// This two-character column is mapped to TipoApuracao; the width limits the stored code,
		// so a code longer than two characters would not fit.
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 2)
				.classeEnum(TipoApuracao.class);
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 512);
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 8);
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 512);
		// This column is mapped to ObrigacaoIcmsRecolher, with a three-character width that bounds
		// the code stored for it.
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 3).classeEnum(ObrigacaoIcmsRecolher.class);
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 50);
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 100);
		// This two-character column is mapped to OrigemProcesso.
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 2).classeEnum(OrigemProcesso.class);
		varChar(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), 512);
		// The last column is a small integer with no enum mapping, so its number is stored and
		// read as it is.
		smallInt(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// Each foreign key here uses the four-argument addChaveEstrangeira followed by descricao.
		// This first one passes literals as its third argument and as its description, while each
		// of the others passes texto calls in those places.
		addChaveEstrangeira(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), "", "")
				.descricao("");

		// The remaining keys repeat one pattern and differ only in the values their texto calls
		// produce.
		addChaveEstrangeira(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""), "")
				.descricao(BlocoxServiceURL.texto(""));
		
		addChaveEstrangeira(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""), "")
				.descricao(BlocoxServiceURL.texto(""));
				
		addChaveEstrangeira(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""), "")
				.descricao(BlocoxServiceURL.texto(""));
		
		addChaveEstrangeira(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""), "")
				.descricao(BlocoxServiceURL.texto(""));
	
		addChaveEstrangeira(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""), "")
				.descricao(BlocoxServiceURL.texto(""));
				
		addChaveEstrangeira(PagamentoEletronicoNaoInformadoParam.texto(""), BlocoxServiceURL.texto(""), PagamentoEletronicoNaoInformadoParam.texto(""), "")
				.descricao(BlocoxServiceURL.texto(""));
	}

}
