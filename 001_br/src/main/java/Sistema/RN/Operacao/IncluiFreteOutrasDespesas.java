/*
 * Adds freight and other-expense amounts to the fiscal receipt as virtual items. incluir checks
 * each amount, and for each positive one incluirItem builds an Item, a ProdutoPdv and a
 * DetalheItem and passes them to the fiscal printer queue. Each kind carries its own fixed id and
 * description.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;

import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;

import tellevia.jni.SWIGTYPE_p_short;

import java.math.BigDecimal;

public class IncluiFreteOutrasDespesas {
	private PdvControl pc = PdvControl.getPdvControl();
	
	public void incluir(BigDecimal frete, BigDecimal outrasDespesas) {
		
		// Only amounts above zero create an item; zero or negative amounts are skipped, and a null
		// argument throws.
		if (frete.compareTo(BigDecimal.ZERO) > 0)
			incluirItem(0xca04cee0b8da40ceL, SWIGTYPE_p_short.decifra(""), frete);
		
		if (outrasDespesas.compareTo(BigDecimal.ZERO) > 0)
			incluirItem(0xbc12a90d3c0885ceL, ConfiguradorSelfCheckout.decifra(""), outrasDespesas);		
	}

	
	/**
	 * Inclui os itens de frete ou outras despesas, no cupom fiscal
	 * 
	 * @param id
	 * @param impressaoCupom
	 * @param precoBruto
	 */
	private void incluirItem(Long id, String impressaoCupom, BigDecimal precoBruto) {
		Item item;
		ProdutoPdv produto;
		DetalheItem detalhe;
		
		item = new Item();
		// Each kind has its own fixed id, so freight and other expenses stay separate items.
		item.setId(id);
		item.setImpressaoCupom(impressaoCupom);
		item.setUnidadeMedida("");
		// The amount is carried only in precoBruto, while unit price and quantity are zero.
		item.setPrecoBruto(precoBruto);
		item.setPrecoUnitario(BigDecimal.ZERO);
		item.setQuantidade(BigDecimal.ZERO);
		item.setIat(IAT.ARREDONDAMENTO);
		item.setIppt(IPPT.MERCADORIA_DE_TERCEIROS);		
	
		produto = new ProdutoPdv();
		produto.setCodigo("");
	
		detalhe = new DetalheItem();
		detalhe.setProduto(produto);
		detalhe.setItem(item);
		detalhe.setVirtual(true);
		
		pc.getImpressoraFiscalUtil().venderItemFilaImpressao(detalhe);
	}	
	

	// Decifra o texto alternando duas chaves XOR, do fim para o início
	public static String decifra(Object p) {
// Same alternating XOR as in IdentificaConsumidor, here with 96 on the last character and 115 on
// the one before, going backwards.
int h=96;String l=(String)p;int ll=l.length();char[] c=new char[ll];int j=115;int ii=ll-1;while(ii>=0){c[ii]=(char)(l.charAt(ii)^h);ii--;if(ii<0)break;c[ii]=(char)(l.charAt(ii)^j);ii--;}return new String(c);
	}

	
	

	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String getTexto(Object texto) {
		return (String) texto;
	}
}
