/*
 * Maps an RPSConsulta element, not ListaRPSConsulta, to RPS beans given as repeated RPS children.
 * LoteConsultaNFSe nests it under its RPSConsulta field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("RPSConsulta")
public class ListaRPSConsulta {

	@XStreamImplicit(itemFieldName = "RPS")
	private List<RPS> RPS;

	public List<RPS> getRPS() {
		return RPS;
	}

	public void setRPS(List<RPS> rps) {
		RPS = rps;
	}
	
}
