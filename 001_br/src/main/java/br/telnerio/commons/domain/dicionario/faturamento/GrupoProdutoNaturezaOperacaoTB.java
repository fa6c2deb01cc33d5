/*
 * Declares a table in the NOTAS_FISCAIS group. Its eleven columns are numbered 0–10 in trailing
 * comments. They are a serial key, three bigints, a CFOP domain, a four-character varchar, an
 * entity-name domain, and four columns bound to enums. The constructor sets a primary key and
 * marks the table as resettable. Three foreign keys are added separately.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;

public class GrupoProdutoNaturezaOperacaoTB extends Tabela {
	
	public GrupoProdutoNaturezaOperacaoTB() {
		// TipoTabela.NOTAS_FISCAIS places the table in that category.
		super(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		// The primary key gets a name and a single-element column array.
		setChavePrimaria(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
		setPodeResetar(true);
	}

	/**
	 * The trailing numbers count column positions from 0; renumber them when a column is inserted.
	 */
	public void adicionaColunas() {
		serial("", "").notNull();                                   // 0
		bigInt(ClientPinbankURL.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));  // 1
		bigInt(ClientPinbankURL.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));  // 2
		bigInt(ClientPinbankURL.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));  // 3
		dominio(ClientPinbankURL.IiIIiiiiiiIiiI(""), Dominio.CODIGOCFOP, ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""));  // 4
        varChar(ClientPinbankURL.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 4);  // 5
        dominio(ClientPinbankURL.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, "");  // 6
        // classeEnum ties each column's stored values to an enum. TipoMovimento uses a
        // one-character varchar, while the other three enum columns use smallints.
        smallInt(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI("")).classeEnum(TipoNaturezaOperacaoProduto.class);  // 7
        smallInt(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI("")).classeEnum(LocalDestinoOperacaoNFE.class);  // 8
        varChar(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoMovimento.class);  // 9
        smallInt(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);  // 10
    }

    /**
     * The table declares three foreign keys, each given by four arguments.
     */
    protected void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ClientPinbankURL.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(ClientPinbankURL.IiIIiiiiiiIiiI(""), ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""), "");
	}

}
