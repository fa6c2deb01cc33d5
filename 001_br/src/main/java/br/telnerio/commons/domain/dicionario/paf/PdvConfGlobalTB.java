/*
 * Declares a PAF_ECF table with a serial column, a required bigint column and a text column. The
 * constructor sets the primary key, and adicionaChavesUnicas adds one unique key.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

public class PdvConfGlobalTB extends Tabela 
{
	public PdvConfGlobalTB() 
	{
		super(ConversorGarconREST.decifra(""), RegistroTabela.decifra(""), TipoTabela.PAF_ECF);
		
		setChavePrimaria(ConversorGarconREST.decifra(""), new String[]{""});
	}

	@Override
	protected void adicionaColunas() 
	{
		serial("", RegistroTabela.decifra("")).notNull();
		bigInt(ConversorGarconREST.decifra(""), RegistroTabela.decifra("")).notNull();
		text(ConversorGarconREST.decifra(""), RegistroTabela.decifra(""));
	}

	@Override
	protected void adicionaChavesUnicas() 
	{
		// The unique key lists just one column, passed as a one-element array.
		addChaveUnica(ConversorGarconREST.decifra(""), new String[]{RegistroTabela.decifra("")});
	}
}
