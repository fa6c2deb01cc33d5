/*
 * Carries a single code string for a block C item complement record and writes it as the record
 * code followed by that code, closed by appendFim. validarRegistro adds one SpedException when the
 * code is null or blank and returns the collected list.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.util.List;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

@RegistroSpedFiscalAnotacao(registro = "C177", descricao = "COMPLEMENTO DE ITEM - OUTRAS INFORMA\u00c7\u00d5ES (c\u00f3digo 01, 55)")
public class RegistroC177 extends RegistroSped implements RegistroBlocoC {

	private String codigo;

	public String getCodigo() {
		return this.codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();
		appendString(layout, getRegistro());
		appendString(layout, getCodigo());
		appendFim(layout);
		return layout.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
	    // Trimming first means a code made only of spaces is reported the same way as a null one,
	    // for example "  " adds one error.
	    if (getCodigo() == null || getCodigo().trim().equals("")) {
	        getExcecoes().add(new SpedException(CancelaNfceDav.IiIIiiiiiiIiiI(""), getClass(), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
	    }
	    return excecoes;
	}

}
