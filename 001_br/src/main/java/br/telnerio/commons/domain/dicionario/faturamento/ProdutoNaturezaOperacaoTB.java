/*
 * Describes a table in the NOTAS_FISCAIS group that links products to an operation type. It
 * declares a serial key, three bigInt columns and two dominio columns. Four small columns are tied
 * to enum classes, and three foreign keys are registered.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;

import evdemex.importacao.ImportaAtoCotepe1704_E15;
import evdemex.servidor.service.BlocoxServiceURL;

/**
 * Descrição: Classe que representa a tabela de ProdutoNaturezaOperacaoTB
 */
public class ProdutoNaturezaOperacaoTB extends Tabela
{
	/**
	 * Construtor da classe ProdutoNaturezaOperacaoTB
	 */
	public ProdutoNaturezaOperacaoTB()
	{
		super(BlocoxServiceURL.IiIIiiiiiiIiiI(""),ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""),TipoTabela.NOTAS_FISCAIS);

		setChavePrimaria(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "");
		// -(-1) is 1 and 1!=0 is true, so the table can be reset.
		setPodeResetar(-(-1)!=0);
	}

	@Override
	public void adicionaColunas()
	{
		// Both serial arguments are empty strings, and the column stays visible in the grid.
		serial("","").notNull();
		bigInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""),BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		bigInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""),BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		bigInt(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""),BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		// The dominio column takes its values from Dominio.CODIGOCFOP.
		dominio(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), Dominio.CODIGOCFOP, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		// -(-4) equals 4, so this varChar holds up to four characters.
		varChar(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""),BlocoxServiceURL.IiIIiiiiiiIiiI(""),-(-4));
		// This dominio column uses Dominio.NOME_ENTIDADE and leaves its third argument empty.
		dominio(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE,"");
		// classeEnum ties the stored small integer to the constants of the given enum class.
		smallInt(BlocoxServiceURL.IiIIiiiiiiIiiI(""),ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).classeEnum(TipoNaturezaOperacaoProduto.class);
		smallInt(BlocoxServiceURL.IiIIiiiiiiIiiI(""),ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).classeEnum(LocalDestinoOperacaoNFE.class);
		// 5>>2 shifts binary 101 right by two bits to give 1, so this is a one-character varChar
		// bound to TipoMovimento.
		varChar(BlocoxServiceURL.IiIIiiiiiiIiiI(""),ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""),(5>>2)).classeEnum(TipoMovimento.class);
		// The stored value is limited to the EnumSimNao constants.
		smallInt(BlocoxServiceURL.IiIIiiiiiiIiiI(""),ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
	}

	@Override
	protected void adicionaChavesEstrangeiras()
	{
		addChaveEstrangeira(BlocoxServiceURL.IiIIiiiiiiIiiI(""),ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""),BlocoxServiceURL.IiIIiiiiiiIiiI(""),"");
		// This foreign key leaves both its third and fourth arguments empty.
		addChaveEstrangeira(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""),BlocoxServiceURL.IiIIiiiiiiIiiI(""),"","");
		addChaveEstrangeira(ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""),BlocoxServiceURL.IiIIiiiiiiIiiI(""),ImportaAtoCotepe1704_E15.IiIIiiiiiiIiiI(""),"");
	}

}
