/*
 * Declares, through the Tabela builder, a resettable cadastros table of twenty-two columns. These
 * are an auto-numbered not-null column, several bigint columns, two enum-bound small integers, a
 * date, length-bounded varchar fields and two high-precision decimals. The constructor fixes the
 * names, the type and a single-column primary key. Only one foreign key is registered, and no
 * unique keys, indexes or candidate keys are declared here. Every name other than a literal is
 * produced by IiIIiiiiiiIiiI calls on FlexUtil and ImagemEcommerceTrayEcommerce.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoEndereco;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;

/**
 * Tabela de enderecos adicionais.
 */

public class EntidadeEnderecoAdicionalTB extends Tabela
{

	public EntidadeEnderecoAdicionalTB()
	{
		super(FlexUtil.IiIIiiiiiiIiiI(""), 
			ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(FlexUtil.IiIIiiiiiiIiiI(""), 
		        new String[] {""});
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas()
	{
	    // Only this serial column is marked not null; every other column below accepts null.
	    serial("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).notNull();
	    bigInt(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
	    varChar(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 50);
	    // classeEnum binds this small integer and the next one to TipoPessoa and TipoEndereco
	    // respectively.
	    smallInt(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoPessoa.class);
	    smallInt(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).classeEnum(TipoEndereco.class);
	    date(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
	    varChar(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 60);
	    // Each varchar length caps the stored text, for example 6 characters here and 200 in the
	    // last column.
	    varChar(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 6);
	    varChar(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 50);
	    varChar(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 50);
	    varChar(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 50);
	    bigInt(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
	    bigInt(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
	    bigInt(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
	    varChar(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 9);
	    // Read as precision and scale, 10,7 leaves three digits before the decimal point, so this
	    // column and the next reach at most 999.9999999 in magnitude.
	    numeric(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 10, 7);
	    numeric(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 10, 7);
	    varChar(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 40);
	    varChar(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 40);
	    varChar(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 20);
	    varChar(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 40);
	    varChar(FlexUtil.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 200);
	}

	@Override
	public void adicionaChavesEstrangeiras()
	{
		this.addChaveEstrangeira(FlexUtil.IiIIiiiiiiIiiI(""), 
		        ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI(""), "");
	}
	

}
