/*
 * Child row of a commission pauta that sets rates for one hierarchy node. It points to its pauta
 * through idTipoComissaoPauta and to the node through idHierarquia, and it describes the node with
 * codigoHierarquia and nomeHierarquia. Its four BigDecimal rates mirror those of the pauta for the
 * general, term, cash and settlement cases. The bean only stores values, so any rule for choosing
 * these rates over the pauta's own rates is applied elsewhere.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class TipoComissaoPautaHierarquia extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Object-typed like the code on the hierarchy commission row, so readers must cast it to use
	 * it.
	 */
	private Object codigoHierarquia;
	private BigDecimal comissao;
	private BigDecimal comissaoAPrazo;
	private BigDecimal comissaoAVista;
	private BigDecimal comissaoQuitacao;
	private Long idHierarquia;
	/**
	 * Back-reference to the owning pauta by id; it must agree with the pauta whose hierarquias
	 * list contains this row, and nothing here enforces that.
	 */
	private Long idTipoComissaoPauta;
	private String nomeHierarquia;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Object getCodigoHierarquia() {
		return codigoHierarquia;
	}

	public void setCodigoHierarquia(Object codigoHierarquia) {
		this.codigoHierarquia = codigoHierarquia;
	}

	public BigDecimal getComissao() {
		return comissao;
	}

	public void setComissao(BigDecimal comissao) {
		this.comissao = comissao;
	}

	public BigDecimal getComissaoAPrazo() {
		return comissaoAPrazo;
	}

	public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
		this.comissaoAPrazo = comissaoAPrazo;
	}

	public BigDecimal getComissaoAVista() {
		return comissaoAVista;
	}

	public void setComissaoAVista(BigDecimal comissaoAVista) {
		this.comissaoAVista = comissaoAVista;
	}

	public BigDecimal getComissaoQuitacao() {
		return comissaoQuitacao;
	}

	public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
		this.comissaoQuitacao = comissaoQuitacao;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	public Long getIdTipoComissaoPauta() {
		return idTipoComissaoPauta;
	}

	public void setIdTipoComissaoPauta(Long idTipoComissaoPauta) {
		this.idTipoComissaoPauta = idTipoComissaoPauta;
	}

	public String getNomeHierarquia() {
		return nomeHierarquia;
	}

	public void setNomeHierarquia(String nomeHierarquia) {
		this.nomeHierarquia = nomeHierarquia;
	}
}
