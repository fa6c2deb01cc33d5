/*
 * Holds the details of a sale line: the Item, its ProdutoPdv, texts, the supervisors and discount
 * user linked to it, and flags. getDescricao prefers a description set on the line over the
 * product's. A static helper XORs a string with two fixed keys.
 */
package Sistema.Model;

import br.telnerio.commons.domain.pojo.Item;

public class DetalheItem {

	private Item item;
	private ProdutoPdv produto;
	private String descricao;
	private String observacoes;
	private String informacaoAdicional;
	private boolean cancelarAposImprimir;
	private UsuarioPdv supervisorQuantidade;
	private UsuarioPdv supervisorConferenciaPeso;
	private boolean virtual;
    /**
     * User linked to a discount on this line.
     */
    private UsuarioPdv usuarioDesconto;

	public Item getItem() {
		return item;
	}
	public void setItem(Item item) {
		this.item = item;
	}

	public ProdutoPdv getProduto() {
		return produto;
	}
	public void setProduto(ProdutoPdv produto) {
		this.produto = produto;
	}

    public void setUsuarioDesconto(UsuarioPdv usuarioDesconto) {
        this.usuarioDesconto = usuarioDesconto;
    }

    public UsuarioPdv getUsuarioDesconto() {
        return usuarioDesconto;
    }

    /**
     * A null description falls back to the product's, so the product must be set by then or this
     * throws NullPointerException.
     */
    public String getDescricao() {
		if (descricao != null) {
			return descricao;
		}
        return getProduto().getDescricao();
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	public boolean isCancelarAposImprimir() {
		return cancelarAposImprimir;
	}
	public void setCancelarAposImprimir(boolean cancelarAposImprimir) {
		this.cancelarAposImprimir = cancelarAposImprimir;
	}

	public UsuarioPdv getSupervisorQuantidade() {
		return supervisorQuantidade;
	}

	public void setSupervisorQuantidade(UsuarioPdv supervisorQuantidade) {
		this.supervisorQuantidade = supervisorQuantidade;
	}
	public UsuarioPdv getSupervisorConferenciaPeso() {
		return supervisorConferenciaPeso;
	}
	public void setSupervisorConferenciaPeso(UsuarioPdv supervisorConferenciaPeso) {
		this.supervisorConferenciaPeso = supervisorConferenciaPeso;
	}
	public boolean isVirtual() {
		return virtual;
	}
	public void setVirtual(boolean virtual) {
		this.virtual = virtual;
	}

	/**
	 * Converte um texto cifrado em texto decifrado
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		final String s = (String)texto;
		final int k = 60;
		final int k2 = 125;
		// Second key is 125 XOR 60, which is 65.
		final int k3 = k2^k;
		final int l = s.length();
		final char[] c = new char[l];
		// Alternates from the end as in CupomVinculado's helper: the last character uses 65 and
		// the one before uses 125.
		int i = l-1;
		while (i >= 0) {
			c[i] = (char) (s.charAt(i--)^k3);
			if (i < 0)break;
			c[i] = (char) (s.charAt(i--)^k2);
		}
		return new String(c);
	}
}
