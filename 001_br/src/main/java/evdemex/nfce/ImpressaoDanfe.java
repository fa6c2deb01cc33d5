/*
 * Builds the text of a fiscal receipt printout in the shared buffer returned by getSb(), one
 * section per method, with line widths taken from the inherited getTamanhoNormal,
 * getTamanhoCondensado and getTamanhoExpandido. Sections end with the getTraco separator. Because
 * every method appends to that same buffer, output order is call order, and imprimirRodape fixes
 * the footer order itself. The static helpers build issuer header lines from a Filial, either in a
 * fixed layout or from a configurable template whose matched tokens are replaced with values keyed
 * by CampoCabecalho ids.
 */
package evdemex.nfce;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CampoCabecalho;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.DanfeNfceItem;
import evdemex.pojo.nfce.DanfeNfcePagamento;

public class ImpressaoDanfe extends AbstractImpressaoDanfeNfce {

	public ImpressaoDanfe(DanfeNfce danfeNfce, Integer[] tamanho) {
		super(danfeNfce, tamanho);
	}

	@Override
	public void imprimirCabecalho() {
		getSb().append(getTraco());
		
		if(getDanfeNfce().isNfe()) {
			getSb().append("").append("")
			.append(Endereco.IiIIiiiiiiIiiI(""));
			
			String chaveAcesso = getDanfeNfce().getChaveAcesso();
			if(!Util.stringNullOrEmpty(chaveAcesso)) {				
				// Only literal spaces are removed, so the first copy of the key is printed as one
				// unbroken run.
				String sChaveAcessoSemEspaco = chaveAcesso.replaceAll(" ", "");
				
				getSb().append(getTraco());
				getSb().append("")
				.append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
				getSb().append("");
				
				getSb().append(Endereco.IiIIiiiiiiIiiI("")).append(sChaveAcessoSemEspaco).append("\n");
				getSb().append("")
				.append("")
				.append("")
				.append(chaveAcesso).append("\n");
				// Protocol number and authorization time exist only for an authorized document, so
				// the contingency case prints fixed lines instead.
				if(!getDanfeNfce().isContigencia()) {
					getSb().append("")
					.append("")
					.append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))
					.append(getDanfeNfce().getProtocoloAutorizacao())
					.append(" ")
					.append(getDanfeNfce().getDataHoraAutorizacao())
					.append("\n");
				} else {
					getSb().append("")
					.append("")
					.append(Endereco.IiIIiiiiiiIiiI(""));
					
					getSb().append("")
					.append("")
					.append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
				}
				
				if(!Util.stringNullOrEmpty(getDanfeNfce().getMensagemProtocolo())) {
					getSb().append("")
					.append("")
					.append(getDanfeNfce().getMensagemProtocolo())
					.append("\n");
				}
			}
		} else {
			this.appendWrap(Endereco.IiIIiiiiiiIiiI(""), 
					RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 
					getTamanhoCondensado());
		}
	}

	@Override
	public void imprimirItens() {
		getSb().append(getTraco());
		
		int nTamanhoDescricao = this.getTamanhoDescricao();
		
		getSb().append("").append("")
		.append("")
		.append(Util.padl("", nTamanhoDescricao))
		.append("")
		.append("")
		.append("")
		.append("")
        .append("\n");
		
		getSb().append(getTraco());
		
		for( DanfeNfceItem item : getDanfeNfce().getItens() ) {
			this.imprimirItemOutras(item);
		}
		
		getSb().append(getTraco());
	}

	@Override
	public void imprimirRodape() {
		// Order matters because all sections append to one buffer: totals, consumer,
		// identification, optional QR code, then additional messages.
		imprimirTotais();
		imprimirConsumidor();
		imprimirIdentificacaoNfce();
		if(!getDanfeNfce().isNfe()) { // não imprimi qrCode para NFe.
			imprimirQrCode();
		}
		imprimirMensagensContribuinte();
	}

	@Override
	public void imprimirItemOutras(DanfeNfceItem item) {
        // The prefix is the counter zero-padded to 3 digits, then the code and the description,
        // ending with a space so the values never touch the text.
        final String sDescricaoProduto = new StringBuilder()
        		.append(Util.zeroEsquerda(item.getContador(), 3))
        		.append(" ")
                .append(item.getCodigo())
                .append(" ")
                .append(item.getDescricao())
                .append(" ")
                .toString();

        // Quantity, unit, unit price and item total, separated by single spaces.
        final String sValores = new StringBuilder()
                .append(formataNumero(item.getQuantidade()))
                .append(" ")
                .append(item.getUnidadeMedida())
                .append(" ")
                .append(formataNumero(item.getPrecoUnitario()))
                .append(" ")
                .append(formataNumero(item.getValorTotal()))
                .toString();

        // parte da descrição que ocupa a última linha
        int nEspacos = sDescricaoProduto.length() % getTamanhoCondensado();
        
        // somar o tamanho final da string e comparar com o temanho limite
        final int nTamanhoLinha = nEspacos + sValores.length();

        // The values continue on the description's last line when they fit. Example with condensed
        // width 48: a 60-character prefix leaves 12 characters on its last line, and 30 characters
        // of values make 42 ≤ 48, so the values are padded to 36 on that line. With 40 characters
        // of values the sum is 52, which breaks the line and pads the values to 48.
        getSb().append("").append(sDescricaoProduto);

        if( nTamanhoLinha > getTamanhoCondensado() )  { // os valores não cabem na mesma linha: quebrar uma linha
            getSb().append("\n");            
            getSb().append("");
            // After the forced break the values start a fresh line, so the full condensed width is
            // available.
            nEspacos = 0;
        }

        getSb().append(Util.padr(sValores, getTamanhoCondensado() - nEspacos));
        getSb().append("\n");

        imprimirDescontoItem(item);
    }
	
	private void imprimirDescontoItem(DanfeNfceItem item) {
        // Items with a null or zero discount produce no discount line.
        if( Util.bigDecimalNullOrZero(item.getDesconto())) {
            return;
        }
        
        if(getDanfeNfce().isImprimirValorLiquidoItens()) {
        	// With condensed width 48 the discount field gets (48-18)/2 = 15 characters. The value
        	// field then gets what is left of getTamanhoValorDescontoItem after the discount text
        	// and its separating space.
        	int tamanhoDescontoItem = (getTamanhoCondensado() - 18) / 2;
        	String strDesconto = Util.formataNumero(item.getDesconto(), "", tamanhoDescontoItem);
        	int tamanhoValorItem = getTamanhoValorDescontoItem() - strDesconto.length() - 1;
        	
        	// The value printed next to the discount is the item total plus the discount, as
        	// computed here.
        	BigDecimal nValorLiquido = item.getValorTotal().add(item.getDesconto());
        	
        	getSb().append("")
            .append("")
            .append(Util.zeroEsquerda(item.getContador(), 3))
            .append(" ")
            .append(strDesconto)
            .append(" ")
            .append(padr(nValorLiquido, tamanhoValorItem))
            .append("\n");
        } else {
        	// Without the net value option, the discount alone takes the whole discount-value
        	// width.
        	getSb().append("")
            .append("")
            .append(Util.zeroEsquerda(item.getContador(), 3))
            .append(" ")
            .append(padr(item.getDesconto(), getTamanhoValorDescontoItem()))
            .append("\n");
        }
    }
	
	public void imprimirTotais() {
        // The quantity printed is the number of item lines, not the sum of item quantities.
        String qtd = String.valueOf(getDanfeNfce().getItens().size());

        getSb().append("").append(Util.padr(qtd, getTamanhoNormal() - "".length())).append("\n");

        // Each adjustment line prints only when it applies, before the amount due, which uses the
        // expanded width.
        imprimirSubtotal();
        imprimirFrete();
        imprimirAcrescimos();
        imprimirDescontos();
        imprimirTributosIbsCbsIs();

        getSb().append("").append("");
        
        imprimir("", getDanfeNfce().getValorAPagar(), getTamanhoExpandido());

        for( final DanfeNfcePagamento pagamento : getDanfeNfce().getPagamentos() ) {
            // The value width is the normal width minus the description and its space, so each
            // payment line fills exactly one normal-width line.
            getSb().append(pagamento.getDescricao())
            .append(" ")
            .append(padr(pagamento.getValor(), getTamanhoNormal() - (pagamento.getDescricao().length()+1)))
            .append("\n");            
        }

        // Runs only in the homologation environment, adding a wrapped notice before the closing
        // separator.
        if( getDanfeNfce().isHomologacao() ) {
        	appendWrap(Endereco.IiIIiiiiiiIiiI(""), 
            		RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 
            		getTamanhoCondensado());
        }
        
        getSb().append(getTraco());
    }

    private void imprimirSubtotal() {
    	// The subtotal is skipped only when freight, discount and surcharge are all null or zero
    	// and there are no IBS/CBS/IS taxes.
    	boolean imprimirSubtotal  = true;
    	if(Util.bigDecimalNullOrZero(getDanfeNfce().getFrete()) && Util.bigDecimalNullOrZero(getDanfeNfce().getDesconto()) 
    			&& Util.bigDecimalNullOrZero(getDanfeNfce().getAcrescimo()) && getTributosIbsCbsIs().isEmpty()) {
    		imprimirSubtotal = false;
    	}
        if(imprimirSubtotal) {
	        imprimir("", getDanfeNfce().getValorTotal(), getTamanhoNormal());
        }
    }
    
    private void imprimirFrete() {
        if( !Util.bigDecimalNullOrZero(getDanfeNfce().getFrete()) ) {
            imprimir(Endereco.IiIIiiiiiiIiiI(""), getDanfeNfce().getFrete(), getTamanhoNormal());
        }
    }

    private void imprimirDescontos() {
        if( !Util.bigDecimalNullOrZero(getDanfeNfce().getDesconto()) ) {
            imprimir("", getDanfeNfce().getDesconto(), getTamanhoNormal());
        }
    }

    private void imprimirAcrescimos() {
        if( !Util.bigDecimalNullOrZero(getDanfeNfce().getAcrescimo()) ) {
            imprimir("", getDanfeNfce().getAcrescimo(), getTamanhoNormal());
        }
    }

    /**
     * The value is padded to nTamanho minus the label length, so label and value together take
     * nTamanho characters. For example, a 10-character label at width 48 gets its value padded to
     * 38.
     */
    private void imprimir(String sAntes, BigDecimal nValor, int nTamanho) {
        final String sValor = formataNumero(nValor);

        getSb().append(sAntes)
        .append(Util.padr(sValor, nTamanho - sAntes.length()))
        .append("\n");
    }

    /**
     * Number, series and date are printed for every document. The consultation URL, wrapped access
     * key, protocol or contingency lines and the protocol message are printed only when the
     * document is not an NF-e, because imprimirCabecalho already printed them for NF-e.
     */
    public void imprimirIdentificacaoNfce() {
        getSb().append("").append("")
        .append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))
        .append(getDanfeNfce().getNumero())
        .append(Endereco.IiIIiiiiiiIiiI(""))
        .append(getDanfeNfce().getSerie())
        .append("\n");

        getSb().append("").append("")
        .append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))
        .append(getDanfeNfce().getDataHora())
        .append("\n");

        if(!getDanfeNfce().isNfe()) {
	        getSb().append("")
	        .append(Endereco.IiIIiiiiiiIiiI(""))
	        .append("\n");

	        getSb().append("").append("")
	        .append(getDanfeNfce().getUrlChaveAcesso())
	        .append("\n");
	
	        appendWrap( getDanfeNfce().getChaveAcesso(), 
	        		RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 
	        		getTamanhoCondensado() );
	
	        if( !getDanfeNfce().isContigencia() ) {
	            appendWrap( new StringBuilder()
	            		.append(Endereco.IiIIiiiiiiIiiI(""))
	            		.append(getDanfeNfce().getProtocoloAutorizacao())
	            		.append(" ")
	            		.append(getDanfeNfce().getDataHoraAutorizacao())
	            		.toString(),
	            		RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""),
	            		getTamanhoCondensado() 
	            );
	        } else {
	        	getSb().append("")
	        	.append("")
	        	.append(Endereco.IiIIiiiiiiIiiI(""));
	        	
	        	getSb().append("")
	        	.append("")
	        	.append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
	        }
	        
	        if(!Util.stringNullOrEmpty(getDanfeNfce().getMensagemProtocolo())) {
	        	getSb().append("").append("")
				.append(getDanfeNfce().getMensagemProtocolo())
				.append("\n");
	        }
        }
    }

    public void imprimirConsumidor() {
        // With no consumer, one line is printed and the method returns before the separator, so
        // only the identified-consumer case ends with getTraco.
        if( getDanfeNfce().getConsumidor() == null) {
            getSb().append("").append("")
            .append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))
            .append("\n");
            return;
        }

        getSb().append("").append("")
        .append(Endereco.IiIIiiiiiiIiiI(""))
        .append("\n");

        // Multi-line consumer text is printed one buffer line per newline-separated part.
        for( final String sLinha : getDanfeNfce().getConsumidor().split("\n") ) {
            getSb().append("").append(sLinha).append("\n");
        }
        
        getSb().append(getTraco());
    }

    public void imprimirQrCode() {
    	// The QR string must not be null, since its length is read. The prefix written before it
    	// depends on whether it is longer than 300 characters.
    	final String sQrCode = getDanfeNfce().getQrCode();
    	String prepairCharQrCode = Endereco.IiIIiiiiiiIiiI("");
    	
    	if(sQrCode.length() > 300) {
    		prepairCharQrCode = RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("");
    	}
    	getSb().append("").append(prepairCharQrCode).append(sQrCode).append("\n");
    }

    public void imprimirMensagensContribuinte() {
        // Nothing is printed when the additional information is null or empty. Otherwise each
        // piece goes through replaceTraco and is wrapped by Util.wrapStr to the normal width, one
        // buffer line per wrapped line.
        if( !Util.stringNullOrEmpty(getDanfeNfce().getInformacoesAdicionais())) {
	        for( final String sMensagem : getDanfeNfce().getInformacoesAdicionais().split("") ) {
	            for( final String sLinha : Util.wrapStr(replaceTraco(sMensagem), getTamanhoNormal()) ) {
	                getSb().append(sLinha).append("\n");
	            }
	        }
        }
    }

    /**
     * Builds a fixed seven-line issuer header and splits it on newlines. A field containing a
     * newline adds elements to the array, and String.split drops trailing empty elements.
     */
    public static String[] getCabecalhoPadrao(Filial pFilial) {
        final StringBuilder sb = new StringBuilder(256);

        sb.append("").append("").append("")
        .append(pFilial.getRazaoSocialCompleta())
        .append("\n");
        sb.append("").append(pFilial.getEndereco())
        .append(Endereco.IiIIiiiiiiIiiI(""))
        .append(pFilial.getNumero())
        .append("\n");
        sb.append("").append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))
        .append(pFilial.getCep())
        .append(" ")
        .append(pFilial.getBairro())
        .append("\n");
        sb.append("").append(pFilial.getCidade())
        .append(Endereco.IiIIiiiiiiIiiI(""))
        .append(pFilial.getEstado())
        .append("\n");
        sb.append("").append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))
        .append(pFilial.getCnpj())
        .append("\n");
        sb.append("").append(Endereco.IiIIiiiiiiIiiI(""))
        .append(pFilial.getInscricaoEstadual())
        .append("\n");
        sb.append("").append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))
        .append(pFilial.getTelefone())
        .append("\n");

        return sb.toString().split("\n");
    }
    
    /**
     * Each regex match in the template is looked up verbatim in the value map. Unknown tokens and
     * null fields become empty text, and values are trimmed. appendTail keeps the text after the
     * last match, and the result is split into lines like the fixed header.
     */
    public static String[] getCabecalhoConfigurado(Filial pFilial, StringBuilder pTextoConfiguravel) {
    	Map<String, Object> mValores = getMapValores(pFilial);
    	
    	// StringBuffer matches the Matcher.appendReplacement/appendTail signatures used below.
    	StringBuffer sb = new StringBuffer();
    	
    	Matcher m = Pattern.compile(Endereco.IiIIiiiiiiIiiI("")).matcher(pTextoConfiguravel);
    	while(m.find()) {    	
    		String campo = pTextoConfiguravel.substring(m.start(), m.end());
    		Object val = mValores.get(campo);
    		m.appendReplacement(sb, val != null ? val.toString().trim() : "");
    	}
    	m.appendTail(sb);
		
		return sb.toString().split("\n");
    }
    
    private static Map<String, Object> getMapValores(Filial pFilial) {
    	// Capacity is sized to the number of CampoCabecalho constants. The map covers the same
    	// fields as the fixed header plus the complement, which only configured templates can use.
    	Map<String, Object> simpleMap = new HashMap<>(CampoCabecalho.values().length);
    	
    	simpleMap.put(CampoCabecalho.BAIRRO.getId(),pFilial.getBairro());
    	simpleMap.put(CampoCabecalho.CEP.getId(),pFilial.getCep());
    	simpleMap.put(CampoCabecalho.CIDADE.getId(),pFilial.getCidade());
    	simpleMap.put(CampoCabecalho.CNPJ.getId(),pFilial.getCnpj());
    	simpleMap.put(CampoCabecalho.ENDERECO.getId(),pFilial.getEndereco());
    	simpleMap.put(CampoCabecalho.ESTADO.getId(),pFilial.getEstado());
    	simpleMap.put(CampoCabecalho.IE.getId(),pFilial.getInscricaoEstadual());
    	simpleMap.put(CampoCabecalho.NUMERO.getId(),pFilial.getNumero());
    	simpleMap.put(CampoCabecalho.RAZAO_SOCIAL.getId(),pFilial.getRazaoSocialCompleta());
    	simpleMap.put(CampoCabecalho.COMPLEMENTO.getId(),pFilial.getComplemento());
    	simpleMap.put(CampoCabecalho.FONE.getId(),pFilial.getTelefone());
    	
    	return simpleMap;
    }
    
	private void imprimirTributosIbsCbsIs() {
		// Each tax entry prints as a label/value line at normal width, in the map's iteration
		// order, which is the order returned by getTributosIbsCbsIs.
		getTributosIbsCbsIs().forEach((descricao, valor) -> {
			imprimir(descricao, valor, getTamanhoNormal());
		});
	}
}
