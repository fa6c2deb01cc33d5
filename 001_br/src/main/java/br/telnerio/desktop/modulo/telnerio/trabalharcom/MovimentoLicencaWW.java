/*
 * List window over MovimentoLicencaRN rows, either unfiltered or narrowed to one idPacote. Its
 * include, alter, delete, audit and view buttons are hidden, and no child transaction is offered.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.modulo.telnerio.regranegocio.MovimentoLicencaRN;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MovimentoLicencaWW extends JanelaTrabalharCom<MovimentoLicencaRN> {
	
	public MovimentoLicencaWW(final Long idPacote, final String nomeJanela) {

		// The title is a fixed text. When nomeJanela is non-null, a second text and nomeJanela are
		// appended; with null, the title is the fixed text alone.
		super(null, ConsultaPreco.IIiiIiiiiIIii("") + (nomeJanela != null ? (FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")  + nomeJanela) : ("")));
		
		// Without an id, the table uses the rule's own grid. With one, it gets a grid carrying a
		// default reference and an equality condition against idPacote.
		if (idPacote == null) {
		
			this.getTablePanel().setRegraNegocio(MovimentoLicencaRN.getInstance());
			
		} else {
			
			// The grid is fetched for the current session held by Contexto.
			GridControler gc = MovimentoLicencaRN.getInstance().getGrid(Contexto.getInstance().getSessao());  
			gc.addReferenciaDefault(new Referencia(ConsultaPreco.IIiiIiiiiIIii("")));
			gc.addCodicaoDefault(new Condicao(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), Operador.IGUAL, idPacote));
			this.getTablePanel().setGridControler(gc);
			
		}
		
		this.setBtnIncluirVisible(false);
		// (3 & 4) is 0, so this button and the view button both get false.
		this.setBtnAlterarVisible(((3&4)!=0));
		// 5 >> 3 is 0, so escondido is false and the delete and audit buttons are hidden.
		final boolean escondido = ((5 >> 3) != 0);
		this.setBtnExcluirVisible(escondido);
		this.setBtnAuditoriaVisible(escondido);
		this.setBtnVisualizarVisible(((3&4)!=0));

		montaJanela();

	}
	
	/**
	 * Passes null for both arguments, giving an unfiltered list with the bare title.
	 */
	public MovimentoLicencaWW() {

		this(null, null);

	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return null;
	}
	
}
