/*
 * Describes a database view through three overrides that supply its columns, its foreign keys and
 * its SQL text. adicionaColunas declares, in order, two not-null serials, five not-null bigints,
 * then date, numeric, integer, smallint and varchar columns, and ends with eleven columns typed by
 * Dominio constants. Three of the four smallints are bound to the enums TipoAmbienteNfe,
 * FormaEmissaoNfe and StatusNfce. adicionaChavesEstrangeiras adds four foreign keys, each with a
 * descricao chained on. getSQL returns fixed text followed directly by the id of
 * TipoDocumentoDAV.VENDA_NFCE.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

public class VendaNfceVW extends Visao {
	
	public VendaNfceVW () {
		// Unlike the table definitions, this view passes only two identifiers, with no TipoTabela
		// and no primary key.
		super(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaColunas() {
		// Both serials are notNull, but only this first one is also flagged notMostrarGrid.
		serial("", "").notNull().notMostrarGrid();
		serial(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).notNull();
		
		// Five bigints follow, all notNull; only this first one carries notMostrarGrid.
		bigInt(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		
		bigInt(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).notNull();
		bigInt(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).notNull();
		bigInt(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).notNull();
		bigInt(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).notNull();
		date("", DetalhePromocao.IiIIiiiiiiIiiI(""));
		
		// With 12 and 2 as precision and scale, values hold up to 10 digits before the decimal
		// point and 2 after, for example 9999999999.99.
		numeric("", RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), 12, 2);
		// classeEnum ties this smallint to TipoAmbienteNfe; the same pattern repeats with
		// FormaEmissaoNfe and StatusNfce, while the smallint right after StatusNfce has no enum.
		smallInt(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).classeEnum(TipoAmbienteNfe.class);
		
		integer(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		smallInt(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).classeEnum(FormaEmissaoNfe.class);
		
		// The third argument is the maximum length: 4, 4, 11, 11 and 44 in this group, then 18
		// further down.
		varChar(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), 4 );
		varChar(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), 4 );
		varChar(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), 11 );
		varChar(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), 11 );
		varChar(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), 44 );
		smallInt(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).classeEnum(StatusNfce.class);
		smallInt(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		varChar(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), 18);
		
		// Ten consecutive columns take their type from Dominio.CAMPO_EXTRA, and the last column
		// uses NOME_ENTIDADE instead.
		dominio(DetalhePromocao.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA,  RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		dominio(DetalhePromocao.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA,  RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		dominio(DetalhePromocao.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA,  RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		dominio(DetalhePromocao.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA,  RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		dominio(DetalhePromocao.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA,  RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		dominio(DetalhePromocao.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA,  RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		
		dominio(DetalhePromocao.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA,  RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		dominio(DetalhePromocao.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA,  RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		dominio(DetalhePromocao.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA,  RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		dominio(DetalhePromocao.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA,  RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		
		dominio(DetalhePromocao.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE,  RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// descricao is chained onto the value each addChaveEstrangeira call returns, so it applies
		// only to that foreign key.
		addChaveEstrangeira(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), "")
			.descricao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		
		addChaveEstrangeira(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "", "")
			.descricao(DetalhePromocao.IiIIiiiiiiIiiI(""));
		
		addChaveEstrangeira(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), "")
			.descricao("");
		
		addChaveEstrangeira(DetalhePromocao.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), "")
			.descricao(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
	}

	@Override
	public String getSQL() {
		
		// The builder starts empty, so the returned text consists only of the two pieces added
		// below.
		StringBuilder vendinha = new StringBuilder();
		
		// Inserting at index 0 of an empty builder has the same effect as append, which puts the
		// fixed text first.
		vendinha.insert(0, DetalhePromocao.IiIIiiiiiiIiiI(""));
		
		// append converts the id to text and adds it with no separator, so the preceding text must
		// end exactly where this value belongs in the query.
		vendinha.append(TipoDocumentoDAV.VENDA_NFCE.getId());
			
		return vendinha.toString();
		
	}
	
}
