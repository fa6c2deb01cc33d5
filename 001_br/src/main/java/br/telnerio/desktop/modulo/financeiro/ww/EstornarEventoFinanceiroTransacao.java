/*
 * Confirms the reversal of a financial event's settled documents in a transaction window. The
 * constructor builds the form view for the given event id and relabels the save button and its
 * tooltip. grava then takes the documents chosen in that view and passes them, with the session
 * and the stored event id, to the event business rule.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked", "serial"})
public class EstornarEventoFinanceiroTransacao extends JanelaTransacao<EstornarEventoFinanceiroView> {
	
	public static final long serialVersionUID = 1L;
	
	// Kept so that grava sends the same event id the view was built with.
	private Long idEventoFinanceiro;
	
	public EstornarEventoFinanceiroTransacao(String titulo, Long idEventoFinanceiro) throws UnicoMensagemUsuarioException {
		super(titulo, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		this.idEventoFinanceiro = idEventoFinanceiro;
		setFormPanel(new EstornarEventoFinanceiroView(idEventoFinanceiro));
		getBtnGravar().setText(VendasDAO.IIiiIiiiiIIii(""));
		getBtnGravar().setToolTipText(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
	}
	
	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		// A raw list from the view whose element type is not checked here, which is why rawtypes
		// and unchecked are suppressed.
		List list = getFormPanel().getDocumentosEscolhidos();
		EventoFinanceiroRN.getInstance().estornaDocumentosBaixadosEvento(sessao, idEventoFinanceiro, list);
	}
	
}
