/*
 * Defines one table schema as a Tabela subclass. The constructor supplies the table's identifying
 * strings, its TipoTabela category and its primary key, and adicionaColunas declares ten columns
 * through typed builder calls. Every identifier comes from a decodificar call rather than a
 * literal.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

public class CampoVisaoCadastroTB extends Tabela
{
	public CampoVisaoCadastroTB()
	{
		// Classed as NAO_UTILIZADO_NO_CONCENTRADOR, unlike the CADASTROS tables elsewhere in this
		// package.
		super(ReducaoBeneficioLC_224_2025.decodificar(""), RetornoTokenApiCorreios.decodificar(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
		setChavePrimaria(ReducaoBeneficioLC_224_2025.decodificar(""), "");
	}

		
	public void adicionaColunas() 
	{
		serial("", RetornoTokenApiCorreios.decodificar("")).notNull();
		bigInt(ReducaoBeneficioLC_224_2025.decodificar(""), RetornoTokenApiCorreios.decodificar("")).notNull();
		varChar(ReducaoBeneficioLC_224_2025.decodificar(""), RetornoTokenApiCorreios.decodificar(""), 100);
		varChar(ReducaoBeneficioLC_224_2025.decodificar(""), RetornoTokenApiCorreios.decodificar(""), 100);
		smallInt(ReducaoBeneficioLC_224_2025.decodificar(""), RetornoTokenApiCorreios.decodificar("")).notNull();
		smallInt(ReducaoBeneficioLC_224_2025.decodificar(""), RetornoTokenApiCorreios.decodificar("")).notNull();
		smallInt(ReducaoBeneficioLC_224_2025.decodificar(""), RetornoTokenApiCorreios.decodificar("")).notNull();
		// This is the only one of the five smallInt columns without notNull, so it is the one left
		// optional.
		smallInt(ReducaoBeneficioLC_224_2025.decodificar(""), RetornoTokenApiCorreios.decodificar(""));
		varChar(ReducaoBeneficioLC_224_2025.decodificar(""), RetornoTokenApiCorreios.decodificar(""), 100);
		smallInt(ReducaoBeneficioLC_224_2025.decodificar(""), RetornoTokenApiCorreios.decodificar("")).notNull();			
	}
}
