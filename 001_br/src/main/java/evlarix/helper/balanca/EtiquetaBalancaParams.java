package evlarix.helper.balanca;

/**
 * Formato da etiqueta impressa pela balança: dígito inicial, tamanho do código do produto e do valor.
 */
public class EtiquetaBalancaParams {
	/** 0 = a etiqueta traz o peso; 1 = a etiqueta traz o valor total. */
	public int tipo;
	public String digitoIdentificacao;
	public int tamanhoCodigo;
	public int tamanhoValor;
	public boolean descondideraZerosEsquerda;
	public boolean pesquisaProdutoPorReferencia;
}
