package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;

@RegistroSefAnotacao(registro = "E003", descricao = "CAMPOS ADICIONAIS")
public class RegistroE003 extends RegistroSef implements RegistroSefBlocoE {

	public static final long	serialVersionUID	= 5734272080843670186L;

	/**
	 * Sigla da UF a qual o registro está relacionado
	 */
	private String				uf;

	/**
	 * Linha do arquivo à qual se refere o campo adicional
	 */
	private String				linha;

	/**
	 * Descrição abreviada do campo adicional
	 */
	private String				campo;

	/**
	 * Quantidade de linhas do novo campo
	 */
	private BigDecimal			quantidade;

	public RegistroE003(String uf, String linha, String campo, BigDecimal quantidade) {
		super();
		this.uf = uf;
		this.linha = linha;
		this.campo = campo;
		this.quantidade = quantidade;
	}

	/**
	 * @return the uf
	 */
	public String getUf() {
		return uf;
	}

	/**
	 * @param uf
	 *            the uf to set
	 */
	public void setUf(String uf) {
		this.uf = uf;
	}

	/**
	 * @return the linha
	 */
	public String getLinha() {
		return linha;
	}

	/**
	 * @param linha
	 *            the linha to set
	 */
	public void setLinha(String linha) {
		this.linha = linha;
	}

	/**
	 * @return the campo
	 */
	public String getCampo() {
		return campo;
	}

	/**
	 * @param campo
	 *            the campo to set
	 */
	public void setCampo(String campo) {
		this.campo = campo;
	}

	/**
	 * @return the quantidade
	 */
	public BigDecimal getQuantidade() {
		return quantidade;
	}

	/**
	 * @param quantidade
	 *            the quantidade to set
	 */
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendString(getSb(), getUf());
		appendString(getSb(), getLinha());
		appendString(getSb(), getCampo());
		appendString(getSb(), getQuantidade().intValue());
		appendFim(getSb());

		return getSb().toString();
	}
}
