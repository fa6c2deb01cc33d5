/*
 * Splits a stock quantity across product barcodes or packaging units. The quantity is divided by
 * getFatorRateio (the barcode count, or else the packaging count plus one for the main product),
 * and each packaging's share is converted by its conversion factor.
 * getValorProdutoPrincipalEmbalagem returns what remains for the main product. Per-barcode values
 * come from integers set through the setters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.ProdutoEan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class EstoqueFixoValores {

	private int valorVariacao;
	private int sobraVariacao;
	private List<ProdutoEan> listaProdutoEan;
	private List<Embalagem> listaEmbalagens;	
	private BigDecimal quantidade;

	public EstoqueFixoValores(List<ProdutoEan> listaProdutoEan, List<Embalagem> listaEmbalagens) {
		this.valorVariacao = 0;
		this.sobraVariacao = 0;
		this.listaProdutoEan = listaProdutoEan;
		this.listaEmbalagens = listaEmbalagens;
	}

	public int getValorRateio() {
		return this.valorVariacao;
	}

	public void setValorRateio(int valorVariacao) {
		this.valorVariacao = valorVariacao;
	}

	public int getSobraRateio() {
		return this.sobraVariacao;
	}

	public void setSobraVariacao(int sobraVariacao) {
		this.sobraVariacao = sobraVariacao;
	}

	

	public  int getValor(ProdutoEan produtoEan){
		int retorno = 0;
		retorno = this.getValorRateio();
		// Every barcode gets the share value except the one at the last position, which gets the
		// leftover value. In a one-element list the only barcode receives the leftover.
		if (this.getListaProdutoEan().indexOf(produtoEan) == this.getListaProdutoEan().size() - 1) {
			retorno = this.getSobraRateio();
		} 
		return retorno;
	}
	
	
	public int getValorEmbalagem(Embalagem embalagem) {
	    BigDecimal retorno = BigDecimal.ZERO;

	    if (embalagem != null) {
	        BigDecimal fatorConversao = !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())
	                ? embalagem.getFatorConversao() : BigDecimal.ONE;

	        // With a quantity of 100 and two packagings the factor is 3, so each share is
	        // 33.3333333333. A packaging with conversion factor 6 then gets 5.5555555556, which
	        // intValue truncates to 5. A missing or zero factor counts as 1.
	        retorno = this.getQuantidade()
	                .divide(BigDecimal.valueOf(this.getFatorRateio().intValue()), 10, RoundingMode.HALF_EVEN)
	                .divide(fatorConversao, 10, RoundingMode.HALF_EVEN);

	    }

	    return retorno.intValue();
	}
	
	
	public BigDecimal getValorBigDecimal(ProdutoEan produtoEan){
		return BigDecimal.valueOf(this.getValor(produtoEan));
	}
		
	public BigDecimal getValorBigDecimal(Embalagem embalagem){
		return BigDecimal.valueOf(this.getValorEmbalagem(embalagem));
	}
	
	public BigDecimal getValorProdutoPrincipalEmbalagem(){
		BigDecimal retorno = BigDecimal.ZERO;
        for(Embalagem e  : this.getListaEmbalagens()){
            BigDecimal fatorConversao = e.getFatorConversao();
            BigDecimal valoreEmbalagem = this.getValorBigDecimal(e);
            // Continuing that example, two packagings of factor 6 each take 5 × 6 = 30 units,
            // which leaves 40.00 for the main product.
            retorno = retorno.add(valoreEmbalagem.multiply(fatorConversao));                
        }
        retorno = getQuantidade().subtract(retorno).plus().setScale(2, RoundingMode.HALF_EVEN);
        
        return retorno;
	}

    public  Integer getFatorRateio(){
		Integer retorno = 1;
		// Barcodes take precedence, so the packaging list is ignored whenever any barcode exists.
		// With neither list populated the factor is 1.
		if (!Util.listNullOrEmpty(this.getListaProdutoEan())) {			
			retorno = this.getListaProdutoEan().size();
		}
		else if (!Util.listNullOrEmpty(this.getListaEmbalagens())) {
			retorno = this.getListaEmbalagens().size() + 1;
		}
		return retorno;
	}

 	private List<ProdutoEan> getListaProdutoEan() {
 		if (listaProdutoEan == null)
 			listaProdutoEan = new ArrayList<>();
 		return listaProdutoEan;
 	}
	
	private List<Embalagem> getListaEmbalagens() {
 		if (listaEmbalagens == null)
 			listaEmbalagens = new ArrayList<>();
 		return listaEmbalagens;
 	}

	public BigDecimal getQuantidade() {
        if (quantidade == null) {
            quantidade = BigDecimal.ZERO;
        }
        return quantidade;
    }
	
	public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }
	
    // Decodifica o texto com uma chave formada pelo nome do método e da classe chamadores.
    public static String decifrar(Object texto) {
        // Element 1 of the stack trace is the direct caller, so the result depends on which method
        // and class make the call, and moving the call changes the output. Characters are
        // processed from last to first, each XORed with the current key character and one of two
        // fixed masks in alternation. The key moves back one character after every two text
        // characters and wraps around to its end.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName())
                .append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        int indiceChave = ultimoIndiceChave;
        String cifrado = (String) texto;
        int indice = cifrado.length();
        char[] caracteres = new char[indice];
        int mascaraImpar = 93;
        int mascaraPar = 105;
        --indice;
        while (true) {
            if (indice >= 0) {
                caracteres[indice] = (char) (cifrado.charAt(indice) ^ chave.charAt(indiceChave) ^ mascaraImpar);
                --indice;
                if (indice < 0)
                    break;
                caracteres[indice] = (char) (cifrado.charAt(indice) ^ chave.charAt(indiceChave) ^ mascaraPar);
                --indice;
                --indiceChave;
                if (indiceChave < 0)
                    indiceChave = ultimoIndiceChave;
                continue;
            }
            break;
        }
        cifrado = new String(caracteres);
        return cifrado;

    }
	
}
