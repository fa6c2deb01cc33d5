/*
 * Describes one option inside an option group: identifiers, status, position, texts, image and a
 * nested Price, all public fields. toString joins them in declaration order, with separators from
 * static IiIIiiiiiiIiiI calls that alternate between two classes.
 */
package evlarix.integracao.ifood.jsonv2;

import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class CatalogOption {

	public String id;
	public String status;
	/**
	 * Boxed, so it may stay null and then prints as null.
	 */
	public Integer index;
	public String productId;
	public String name;
	public String description;
	public String externalCode;
	public String imagePath;
	/**
	 * Printed through Price's own toString, or as null if absent.
	 */
	public Price price;
	
	@Override
	public String toString() {
		return ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("") + this.id + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")
			+ this.status + ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("") + this.index + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") 
			+ this.productId + ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("") + this.name + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") 
			+ this.description + ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("") + this.externalCode 
			+ ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + this.imagePath + ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI("") 
			+ this.price + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("");
	}
	
}
