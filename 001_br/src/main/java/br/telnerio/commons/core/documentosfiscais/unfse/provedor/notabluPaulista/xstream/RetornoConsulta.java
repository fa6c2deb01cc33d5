package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * Answer of the web service (RetornoConsulta): the header with the success flag and lot data, then the repeated
 * elements of the answer, each list null when the element is absent.
 */
@XStreamAlias("RetornoConsulta")
public class RetornoConsulta {

	@XStreamAlias("Cabecalho")
	private Cabecalho Cabecalho;

	@XStreamImplicit(itemFieldName = "Alerta")
	private List<TpAlerta> Alerta;

	@XStreamImplicit(itemFieldName = "Erro")
	private List<TpErro> Erro;

	@XStreamImplicit(itemFieldName = "NFe")
	private List<TpNFe> NFe;

	public Cabecalho getCabecalho() {
		return Cabecalho;
	}

	public void setCabecalho(Cabecalho cabecalho) {
		this.Cabecalho = cabecalho;
	}

	public List<TpAlerta> getAlerta() {
		return Alerta;
	}

	public void setAlerta(List<TpAlerta> alerta) {
		this.Alerta = alerta;
	}

	public List<TpErro> getErro() {
		return Erro;
	}

	public void setErro(List<TpErro> erro) {
		this.Erro = erro;
	}

	public List<TpNFe> getNFe() {
		return NFe;
	}

	public void setNFe(List<TpNFe> nFe) {
		this.NFe = nFe;
	}
}
