/*
 * Declares a PAF_ECF table whose constructor sets its primary key, while adicionaColunas declares
 * seven columns and adicionaChavesUnicas adds one unique key over three columns. One small-integer
 * column is required, has a default value and is bound to the TipoPdvConf enum.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;

import evdemex.pdvconf.TipoPdvConf;

public class PdvConfLocalTB extends Tabela 
{
	public PdvConfLocalTB() 
	{
		super(ResponseErrorUniplusShop.decifra(""), TcCompNfse1.decifra(""), TipoTabela.PAF_ECF);
		
		setChavePrimaria(ResponseErrorUniplusShop.decifra(""), new String[]{""});
	}

	@Override
	protected void adicionaColunas() 
	{
		// The serial and bigint columns are both required, but notMostrarGrid keeps them out of
		// the grid.
		serial("", TcCompNfse1.decifra("")).notNull().notMostrarGrid();
		bigInt(ResponseErrorUniplusShop.decifra(""), TcCompNfse1.decifra("")).notNull().notMostrarGrid();
		smallInt(ResponseErrorUniplusShop.decifra(""), TcCompNfse1.decifra("")).notNull();
		// valorDefault gives this column a default, so an insert can leave it out and still pass
		// notNull.
		smallInt(ResponseErrorUniplusShop.decifra(""), TcCompNfse1.decifra("")).notNull().valorDefault("").classeEnum(TipoPdvConf.class);
		varChar(ResponseErrorUniplusShop.decifra(""), TcCompNfse1.decifra(""), 60);
		text(ResponseErrorUniplusShop.decifra(""), TcCompNfse1.decifra(""));
		text(ResponseErrorUniplusShop.decifra(""), TcCompNfse1.decifra(""));
	}

	@Override
	protected void adicionaChavesUnicas() 
	{
		// The three column names form a single composite unique key, so a row clashes only when
		// all three values match an existing row.
		addChaveUnica(	ResponseErrorUniplusShop.decifra(""),
						new String[]
								{
									TcCompNfse1.decifra(""),
									ResponseErrorUniplusShop.decifra(""),
									TcCompNfse1.decifra("")
								});
	}
}
