/*
 * Binds a CondicaoPagamento element that describes the payment terms and their instalments.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("CondicaoPagamento")
public class TcCondicaoPagamento {
    private String Condicao;
    /**
     * Nothing ties this count to the size of Parcelas; both are written exactly as set.
     */
    private Long QtdParcela;
    /**
     * Each instalment is a separate Parcelas element with no wrapper. The list stays null when
     * none are present, and XStream leaves it out of the output when it is null.
     */
    @XStreamImplicit(itemFieldName = "Parcelas")
    private List<TcParcelas> Parcelas;

	public String getCondicao() {
		return Condicao;
	}

	public void setCondicao(String condicao) {
		Condicao = condicao;
	}

	public Long getQtdParcela() {
		return QtdParcela;
	}

	public void setQtdParcela(Long qtdParcela) {
		QtdParcela = qtdParcela;
	}

	public List<TcParcelas> getParcelas() {
		return Parcelas;
	}

	public void setParcelas(List<TcParcelas> parcelas) {
		Parcelas = parcelas;
	}

}
