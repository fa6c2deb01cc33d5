/*
 * Shows a list of CT-e service-disagreement records, using the shared rule object for lookups.
 * Including a record opens JanelaEventoServicoDesacordoCTe, builds an entity from its two fields
 * and the current user, and runs it through a DESACORDO processing window. Excluding a record does
 * not delete the row: after a confirmation it runs a CANCELAMENTO_DESACORDO process, and only for
 * authorised records. The table is refreshed after either process. An extra action button writes
 * whichever stored XMLs the selected record has to disk. A cell renderer colours the status column
 * from each record's status.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusPrestacaoServicoDesacordo;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoProcessoCTe;
import br.telnerio.commons.modulo.cte.regranegocio.PrestacaoServicoDesacordoCTeRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.cte.ww.JanelaProcessaCTe3;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class PrestacaoServicoDesacordoCteWW extends JanelaTrabalharCom<PrestacaoServicoDesacordoCTeRN> {

	private UnicoButton btnSalvarArquivo;
	
	public PrestacaoServicoDesacordoCteWW() {
		super(null, LogCampoItem.IIiiIiiiiIIii(""));
		setRegraNegocio(PrestacaoServicoDesacordoCTeRN.getInstance());
		getBtnExcluir().setText(TesteImpressao.IIiiIiiiiIIii(""));
		// (2 & 5) is 0, so the alter and view buttons are hidden, and (3 ^ 3) is 0, which hides
		// the audit button as well.
		setBtnAlterarVisible((2 & 5) != 0);
		setBtnVisualizarVisible((2 & 5) != 0);
		setBtnAuditoriaVisible((3 ^ 3) != 0);
		montaJanela();
		// The save-file button is added as an extra action after montaJanela has built the
		// standard window.
		addButtonAcao(getBtnSalvarArquivo());
		configurarTable();
	}

	private void configurarTable() {
		// For the status column, the record is fetched by the row's id on every paint of the cell
		// and the cell takes the status palette colour. A missing record, a missing status and
		// every other column all fall back to white.
		getTablePanel().setConfiguradorTableCellRenderer((componente, valor, coluna) -> {
			if (coluna == getTable().getIndexColuna(LogCampoItem.IIiiIiiiiIIii(""))) { 
				PrestacaoServicoDesacordoCTe registro = PrestacaoServicoDesacordoCTeRN.getInstance()
						.buscarPorId((Long) getTable().getValorPorIdColuna("", valor)); //$NON-NLS-1$
				StatusPrestacaoServicoDesacordo status = registro != null ? registro.getStatus() : null;
				componente.setBackground(status != null ? status.getPaleta().getCor() : Color.WHITE);
			} else {
				componente.setBackground(Color.WHITE);
			}
		});
	}

	@Override
	protected void incluir() throws UnicoMensagemUsuarioException {
		JanelaEventoServicoDesacordoCTe janelaEvento = new JanelaEventoServicoDesacordoCTe();
		janelaEvento.setVisible(-(-1) != 0); 
		// Only a confirmed dialog creates a record, and the entity takes the key, the
		// justification and the logged-in user's id.
		if (janelaEvento.isOk()) {
			PrestacaoServicoDesacordoCTe entity = new PrestacaoServicoDesacordoCTe(janelaEvento.getEditChave().getValorString(),
					janelaEvento.getEditJustificativa().getValorString(), Contexto.getInstance().getUsuario().getId());
			JanelaProcessaCTe3 processo = new JanelaProcessaCTe3(entity,TipoProcessoCTe.DESACORDO);
			processo.doProcesso();
			// (4 ^ 5) is 1, so the processing window is shown after doProcesso, and the table is
			// reloaded afterwards so the new event appears.
			processo.setVisible((4 ^ 5) != 0); 
			atualizaTabela();
		}
	}

	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {
		// Nothing happens with no selected row, with an id that finds no record, or with a status
		// other than AUTORIZADA. The cancellation starts only when the question returns 0.
		if (isLinhaSelecionada()) {
			PrestacaoServicoDesacordoCTe servicoDesacordoCTe = PrestacaoServicoDesacordoCTeRN.getInstance()
					.buscarPorId(getValorFromLinhaSelecionadaLong("")); //$NON-NLS-1$
			if (servicoDesacordoCTe != null) {
				if (StatusPrestacaoServicoDesacordo.AUTORIZADA.equals(servicoDesacordoCTe.getStatus())) {
					if (MensagemSistema.showMensagemPerguntaYESNO(LogCampoItem.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii("")) == 0) { //$NON-NLS-1$
						JanelaProcessaCTe3 processo = new JanelaProcessaCTe3(servicoDesacordoCTe,TipoProcessoCTe.CANCELAMENTO_DESACORDO);
						processo.doProcesso();
						processo.setVisible(-(-1) != 0); 
						atualizaTabela();
					}
				}
			}
		}
	}

	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		// No child transaction window is opened from this list.
		return null;
	}
	
	public UnicoButton getBtnSalvarArquivo() {
		if (btnSalvarArquivo == null) {
			btnSalvarArquivo = new UnicoButton(LogCampoItem.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.SALVAR); //$NON-NLS-1$
			btnSalvarArquivo.setNomeAcao(LogCampoItem.IIiiIiiiiIIii("")); //$NON-NLS-1$
			btnSalvarArquivo.addActionListener(evento -> {
				salvarXmlNfeEmDisco();
			});
			// The shortcut is bound to the button's own action, so pressing it does the same thing
			// as clicking.
			configuraTeclaAtalho((0x7a&0x77), btnSalvarArquivo.getActionPerformed());
		}
		return btnSalvarArquivo;
	}
	
	private void salvarXmlNfeEmDisco() {
		// Collects up to two files, the event XML and the cancellation XML, each only when stored.
		// Each file name joins the CT-e key and the sequence, padded by Util.zeroEsquerda with a
		// width argument of 2 in both names (-(-2) and 5 >> 1).
		if (isLinhaSelecionada()) {
			PrestacaoServicoDesacordoCTe servicoDesacordoCTe = PrestacaoServicoDesacordoCTeRN.getInstance()
					.buscarPorId(getValorFromLinhaSelecionadaLong("")); //$NON-NLS-1$
			HashMap<String, InputStream> mapArquivoParaSalvar = new HashMap<>();
			if (servicoDesacordoCTe.getXml() != null) {
				mapArquivoParaSalvar.put(TesteImpressao.IIiiIiiiiIIii("")
						+ servicoDesacordoCTe.getChaveCte() + LogCampoItem.IIiiIiiiiIIii("") + Util.zeroEsquerda(servicoDesacordoCTe.getSequencia(), -(-2)) + TesteImpressao.IIiiIiiiiIIii(""), //$NON-NLS-1$
						new ByteArrayInputStream(servicoDesacordoCTe.getXml())); 
			}
			if (servicoDesacordoCTe.getXmlCancelamento() != null) {
				mapArquivoParaSalvar.put(LogCampoItem.IIiiIiiiiIIii("") + servicoDesacordoCTe.getChaveCte() + TesteImpressao.IIiiIiiiiIIii("") +  //$NON-NLS-1$
						Util.zeroEsquerda(servicoDesacordoCTe.getSequencia(), 5 >> 1) + LogCampoItem.IIiiIiiiiIIii(""), //$NON-NLS-1$
						new ByteArrayInputStream(servicoDesacordoCTe.getXmlCancelamento()));
			}
			// The save step is skipped when the record has neither XML. The boolean argument
			// evaluates to false because 3 >> 2 is 0.
			if (!mapArquivoParaSalvar.isEmpty()) {
				UtilDesktop.salvarInputStreamEmDisco(mapArquivoParaSalvar, 3 >> 2 != 0, TesteImpressao.IIiiIiiiiIIii("")); //$NON-NLS-1$
			}
		}
	}

}
