/*
 * Holds one item's code, description, unit and quantity as a plain bean. The static decodificar
 * XORs a string against a key made from the calling class and method names. As a result, the same
 * input gives a different output when it is called from another class or method.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import java.math.BigDecimal;

public class ItemDanfe
{	
	private String codigo;
	private String descricao;
	private String unidade;
	private BigDecimal quantidade;
	
	public String getCodigo()
	{
		return codigo;
	}
	public void setCodigo(String codigo)
	{
		this.codigo = codigo;
	}
	
	public String getDescricao() 
	{
		return descricao;
	}
	public void setDescricao(String descricao) 
	{
		this.descricao = descricao;
	}
	
	public BigDecimal getQuantidade() 
	{
		return quantidade;
	}
	public void setQuantidade(BigDecimal quantidade) 
	{
		this.quantidade = quantidade;
	}

	public String getUnidade()
	{
		return unidade;
	}

	public void setUnidade(String unidade)
	{
		this.unidade = unidade;
	}
    
    // decodifica o texto usando como chave a classe e o método de quem chamou
    public static String decodificar(Object value)
    {
        // Index 0 of this stack trace is decodificar itself and index 1 is its caller.
        StackTraceElement [] csa= new LinkageError().getStackTrace();
        StackTraceElement thisMthd= csa[1];
        // The key is the caller's class name followed directly by its method name.
        String metodo = new StringBuffer(thisMthd.getMethodName())
                .insert(0,thisMthd.getClassName()).toString();
        
        String trechoMensagem= (String) value;
        String chave = metodo;
        int pos= trechoMensagem.length();
        char[] arr= new char[pos];
		int apoio = 1 << 6 ^ 1 << 3;
		int apoioPar = 1 << 6 ^ 1 << 3 ^ 1 << 1;
		int apoioImpar = 1 << 4 ^ 1 << 3 ^ 1 << 1;
        int size= chave.length()-(1<<0);
        int padding= size;
        int j=size;
        // Works from the end in pairs that share one key character: the higher index uses
        // apoioImpar and the lower uses apoioPar, then j steps back. With length 5 and a key of 3
        // chars, i=4,3 use j=2, i=2,1 use j=1, and i=0 uses j=0.
        for (int i=pos-1;i>=0;) 
        {
        	 
            arr[i]=(char) ((trechoMensagem.charAt(i)^chave.charAt(j)) ^ apoioImpar) ;
            i--;
            if (i<0){
            	break;
            }	
            arr[i]=(char) ((trechoMensagem.charAt(i)^chave.charAt(j--)) ^ apoioPar);
            i--;
            // When the key runs out, j wraps back to its last character.
            if (j<0){
            	j=padding;
            }
            
        }
        
        String chaveIcmseq= new String(arr);
        return chaveIcmseq;
    }
}
