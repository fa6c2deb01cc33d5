/*
 * List window for companies that runs on the EmpresaRN singleton and opens an EmpresaTransacao to
 * edit a record.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

/**
 * Define a janela principal com todos os compomentes.
 */
public class EmpresaWW extends JanelaTrabalharCom<EmpresaRN> {

	public static final long serialVersionUID = -7673092943574876224L;

	/** Cria um novo formulário do tipo Empresa.
	 * @see br.telnerio.desktop.modulo.cadastros.ww.EmpresaTransacao
	 */
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// The child transaction gets this window's id, so the edit form is tied to the list that
		// opened it.
		return new EmpresaTransacao(getId(), ConsultaPreco.IIiiIiiiiIIii(""));
	}

	public EmpresaWW() {
		super(null, ConsultaPreco.IIiiIiiiiIIii(""));

		// The business rule and description column are set before montaJanela builds the window.
		setRegraNegocio(EmpresaRN.getInstance());
		setColunaDescricao(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		montaJanela();
	}
}
