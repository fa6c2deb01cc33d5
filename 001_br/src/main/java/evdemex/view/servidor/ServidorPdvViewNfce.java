/*
 * Shows a Swing panel listing each NFC-e server parameter entry as a table row, with two buttons
 * that act on the selected row. The parameter list is copied once at construction and indexed by
 * table row, so the model, the renderer and both button handlers resolve a row to the same entry.
 * Most cells are read on each render from StatusPdvFilialHelper by branch code rather than from
 * the copied entry. One button queries service status for the selected branch and shows the reply;
 * the other toggles between normal and offline-contingency emission after confirmation, then
 * refreshes the table.
 */
package evdemex.view.servidor;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import evdemex.pojo.nfce.RetornoStatusServico;
import evdemex.servidor.ParametrosNfceSatServidor;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;
import evdemex.servidor.nfce.StatusPdvFilial;
import evdemex.servidor.nfce.StatusPdvFilialHelper;
import evdemex.servidor.nfce.TransmissorNfceUtil;
import evdemex.servidor.nfce.funcoes.ConsultarStatusServicoNfce;

@SuppressWarnings("serial")
public class ServidorPdvViewNfce extends JPanel{
	
	final PdvLog LOG = PdvSrvLog.PDV_SRV;
	/**
	 * Snapshot taken when the panel is built; entries added to the source list later do not
	 * appear. The row count and every row lookup read this list, so row indices stay consistent.
	 */
	final List<ParametrosNfceSatServidor> parametrosNfce = new ArrayList<>(
			ParametrosNfceSatServidor.getParametrosNfce());
	
	/**
	 * Column indices shared by the model, the renderer and the width setup; they must match the
	 * order of the five header entries in getTableModel.
	 */
	private static final int FILIAL = 0;
	private static final int FORMA_EMISSAO = 1;
	private static final int AMBIENTE = 2;
	private static final int VALIDADE_CERTIFICADO = 3;
	private static final int INTEGRADOR_FISCAL = 4;
	
	private UnicoButton botaoAlterar;
	private UnicoButton botaoTestar;
	JTable table;
	private AbstractTableModel tableModel;

	/**
	 * This is the default constructor
	 */
	public ServidorPdvViewNfce() {
		super();
		
		this.setLayout(new BorderLayout());
		
		JScrollPane minhaTabela = new JScrollPane(getTable());
		this.add(minhaTabela, PainelDePrecoMain.IIiiIiiiiIIii(""));
		
		this.add(getPanelBotoesNfce(), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		
	}
	
	private JTable getTable(){
		if(table == null){
			// prepareRenderer is overridden so the certificate-validity cell is colored by how
			// near its date is, while every other cell gets the normal or selection background.
			table = new JTable(getTableModel()){
				@Override
				public Component prepareRenderer(TableCellRenderer renderer,
						int rowIndex, int vColIndex) {
					Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
					if(vColIndex == VALIDADE_CERTIFICADO){
						ParametrosNfceSatServidor parametro = parametrosNfce.get(rowIndex);
						final LocalDate hoje = DataHoraFactory.getData();
						// A date before today turns the cell red; for example, a validity of
						// yesterday gives compareTo below zero.
						if(parametro.getValidadeCertificado().compareTo(hoje) < 0){
							c.setBackground(Color.RED);
						}else if(ChronoUnit.DAYS.between(hoje, parametro.getValidadeCertificado()) <= 30){
							c.setBackground(Color.YELLOW);
							c.setForeground(Color.BLACK);
						}else{
							// The background is set explicitly because the renderer component is
							// reused between cells, so red or yellow would otherwise carry over
							// into later cells.
							if(table.isRowSelected(rowIndex)){
								c.setBackground(table.getSelectionBackground());
							}else{
								c.setBackground(table.getBackground());
							}
						}
					}else{
						if(table.isRowSelected(rowIndex)){
							c.setBackground(table.getSelectionBackground());
						}else{
							c.setBackground(table.getBackground());
						}
					}
					
					return c;
				}
			};
			table.setFont(new Font(PainelDePrecoMain.IIiiIiiiiIIii(""), Font.PLAIN, 14));
			table.setRowHeight(25);
			table.getColumnModel().getColumn(FILIAL).setPreferredWidth(300);
			table.getColumnModel().getColumn(FORMA_EMISSAO).setPreferredWidth(200);
			table.getColumnModel().getColumn(AMBIENTE).setPreferredWidth(150);
			// LocalDateCellRenderer formats the LocalDate that getValueAt returns for this column.
			table.getColumnModel().getColumn(VALIDADE_CERTIFICADO).setCellRenderer(new LocalDateCellRenderer());
			table.getColumnModel().getColumn(VALIDADE_CERTIFICADO).setPreferredWidth(80);
		}
		return table;
	}
	
	private AbstractTableModel getTableModel() {
		if(tableModel == null){
			tableModel = new AbstractTableModel(){
				private String[] colunas = {
						SwingExceptionHandler.IIiiIiiiiIIii(""),
						UnicoFocusTracker.IIiiIiiiiIIii(""),
						SwingExceptionHandler.IIiiIiiiiIIii(""),
						UnicoFocusTracker.IIiiIiiiiIIii(""),
						SwingExceptionHandler.IIiiIiiiiIIii("")};
				
				@Override
				public String getColumnName(int column) {
					return colunas[column];
				}
				@Override
				public int getColumnCount() {
					return colunas.length;
				}
				@Override
				public Object getValueAt(int rowIndex, int columnIndex) {
					// The status lookup runs before the column is checked. If it throws, every
					// column of that row returns null, including the branch name, which does not
					// need the status.
					ParametrosNfceSatServidor parametro = parametrosNfce.get(rowIndex);
					
					StatusPdvFilial status;
					try {
						status = StatusPdvFilialHelper.getStatusPing(parametro.getFilial().getCodigo());
					} catch (UnicoMensagemUsuarioException e) {
						LOG.erro(e);
						return null;
					}
					
					if(columnIndex == FILIAL){
						return parametro.getFilial().getNome();
					}else if(columnIndex == AMBIENTE){
						return status.getTipoAmbiente().getDescricao();
					}else if(columnIndex == FORMA_EMISSAO){
						return status.getFormaEmissao().getDescricao();
					}else if(columnIndex == VALIDADE_CERTIFICADO){
						return status.getValidadeCertificado();
					}else if(columnIndex == INTEGRADOR_FISCAL){
						// Returns one of two fixed labels depending on FilialRN.isUFCeara for the
						// branch; if that check fails, the error is logged and the cell is left
						// empty.
						try {
							if(FilialRN.getInstance().isUFCeara(parametro.getFilial())){
								return UnicoFocusTracker.IIiiIiiiiIIii("");
							}else{
								return SwingExceptionHandler.IIiiIiiiiIIii("");
							}
						} catch (UnicoMensagemUsuarioException e) {
							LOG.erro(e);
							return null;
						}
					}
					return null;
				}
				@Override
				public int getRowCount() {
					// Row count comes from the snapshot list, which matches the indices used by
					// getValueAt.
					return parametrosNfce.size();
				}
			};
		}
		return tableModel;
	}
	
	private JPanel getPanelBotoesNfce(){
		// The buttons are laid out left-aligned in the order Alterar, then Testar.
		JPanel painel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		painel.add(getBotaoAlterar());
		painel.add(getBotaoTestar());
		
		return painel;
	}

	private UnicoButton getBotaoTestar() {
		if(botaoTestar == null){
			botaoTestar = new UnicoButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), null);
			botaoTestar.setText(PainelDePrecoMain.IIiiIiiiiIIii(""));
			botaoTestar.addActionListener(event -> {
					int selectedRow;
					// getSelectedRow returns -1 when nothing is selected, so only a real row
					// reaches testarStatusServico. No row sorter is installed, so the view row
					// equals the index into parametrosNfce.
					if(((selectedRow = getTable().getSelectedRow())) > -1){
						testarStatusServico(selectedRow);
					}else{
						MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii(""),
								ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
					}
				});
		}
		return botaoTestar;
	}

	private UnicoButton getBotaoAlterar() {
		if(botaoAlterar == null){
			botaoAlterar = new UnicoButton(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), null);
			botaoAlterar.setText(PainelDePrecoMain.IIiiIiiiiIIii(""));
			botaoAlterar.addActionListener(event -> {
					int selectedRow;
					if(((selectedRow = getTable().getSelectedRow())) > -1){
						try {
							alterarFormaEmissao(selectedRow);
						} catch (UnicoMensagemUsuarioException e) {
							// A failure from alterarFormaEmissao, including its lookups, is passed
							// to the shared error handler instead of escaping the listener.
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}else{
						MensagemSistema.showMensagemAtencao(PainelDePrecoMain.IIiiIiiiiIIii(""),
								ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
					}
					
				});
		}
		return botaoAlterar;
	}

	/**
	 * Builds the local transmitter for the row's branch and queries service status. The status
	 * code and reason are shown in an information message; a UnicoMensagemUsuarioException is
	 * logged and its message is shown as a warning.
	 */
	private void testarStatusServico(final int rowIndex) {
		ParametrosNfceSatServidor parametro = parametrosNfce.get(rowIndex);
		StringBuilder mensagem = new StringBuilder();
		try {
			LOG.debug(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), parametro.getFilial());
			TransmissorNfeLocal transmissorNfe = TransmissorNfceUtil.get(parametro.getFilial());
			RetornoStatusServico retorno = new ConsultarStatusServicoNfce().consultar(transmissorNfe);
			mensagem.append(PainelDePrecoMain.IIiiIiiiiIIii(""))
					.append(retorno.getStatus())
					.append(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""))
					.append(retorno.getMotivo());
			LOG.debug(mensagem.toString());
			MensagemSistema.showMensagemInformacao(PainelDePrecoMain.IIiiIiiiiIIii(""), mensagem.toString());
		} catch (UnicoMensagemUsuarioException e) {
			LOG.erro(e);
			MensagemSistema.showMensagemAtencao(null, e.getMessage());
		}
	}

	private void alterarFormaEmissao(final int rowIndex) throws UnicoMensagemUsuarioException {
		ParametrosNfceSatServidor parametro = parametrosNfce.get(rowIndex);
		
		// Blocks the toggle with an error message when the stored emission form is NORMAL and
		// isUFCeara holds for the branch. This checks the entry's stored form, not the live status
		// read below.
		if(parametro.getParametroNfceSat().getFormaEmissaoNfce() == FormaEmissaoNfe.NORMAL
				&& FilialRN.getInstance().isUFCeara(parametro.getFilial())){
			MensagemSistema.showMensagemErro(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
			return;
		}

		FormaEmissaoNfe formaEmissaoAlterar = null;
		// A lookup failure here propagates to the button handler before any dialog is shown.
		StatusPdvFilial status = StatusPdvFilialHelper.getStatusPing(parametro.getFilial().getCodigo());
		
		// The target comes from the live status: NORMAL becomes CONTINGENCIA_OFF_LINE_NFCE, and
		// any other form becomes NORMAL.
		if(status.getFormaEmissao() == FormaEmissaoNfe.NORMAL){
			formaEmissaoAlterar = FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE;
		}else{
			formaEmissaoAlterar = FormaEmissaoNfe.NORMAL;
		}
		int confirm = MensagemSistema.showMensagemPerguntaYESNO(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""),
				new StringBuilder().append(PainelDePrecoMain.IIiiIiiiiIIii("")).append(formaEmissaoAlterar).append(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""))
				.append(parametro.getFilial()).toString());
		// Nothing changes unless the user answers YES. The user-contingency flag is set to true
		// exactly when switching to offline contingency.
		if(confirm == JOptionPane.YES_OPTION){
			parametro.getParametroNfceSat().setFormaEmissaoNfce(formaEmissaoAlterar);
			parametro.setContigenciaHabilitadaPeloUsuario(formaEmissaoAlterar == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE ? true : false);
			
			StatusPdvFilialHelper.alterarFormaEmissao(parametro.getFilial().getCodigo(), formaEmissaoAlterar);
			// Every row is refreshed so the new emission form, read back through the status
			// helper, is displayed.
			getTableModel().fireTableDataChanged();
		}
	}
	
	
	
}
