package Sistema.View;

import java.math.BigDecimal;

public class LinhaPagamento {
	private String operacao;
	private String descricao;
	private String documento;
	private BigDecimal valor;
	private TipoLinhaPagamento tipo;
	
	public String getOperacao() {
		return (operacao != null) ? operacao : "";
	}
	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public String getDocumento() {
		return (documento != null) ? documento : "";
	}
	public void setDocumento(String documento) {
		this.documento = documento;
	}
	public BigDecimal getValor() {
		return valor;
	}
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	public TipoLinhaPagamento getTipo() {
		return tipo;
	}
	public void setTipo(TipoLinhaPagamento tipo) {
		this.tipo = tipo;
	}	
	
	public static String IIiiIiiIIiIi(Object dados) {
		// A chave é formada pela classe e pelo método de quem chamou
		StackTraceElement e = new LinkageError().getStackTrace()[1];

		// Calcula o length da Chave
		StringBuffer buffer = new StringBuffer(e.getMethodName()).insert(0, e.getClassName());
		final String key = buffer.toString();
		final int chaveLength = key.length() - 1;
		
		final int keyMask = 12;
		final int keyMaskPar = 36;
		final String toDecripto = (String) dados;

		// Inicia o length do char array resultante

		int length = toDecripto.length();
		char[] cript = new char[length];

		// Inicializa o index da string chave

		int indexChave = chaveLength;
		String text = toDecripto;
		int ii = length - 1;
		int keyCalcSave = indexChave;

		// Percorre o texto do fim para o início, alternando as máscaras
		while (ii >= 0) {
			cript[ii] = (char) (keyMask ^ (text.charAt(ii) ^ key.charAt(indexChave)));
			ii--;
			if (ii < 0) {
				break;
			}
			cript[ii] = (char) (keyMaskPar ^ (text.charAt(ii) ^ key.charAt(indexChave)));
			ii--;
			indexChave--;
			if (indexChave < 0) {
				indexChave = keyCalcSave;
			}
		}

		return new String(cript);
	}
}
