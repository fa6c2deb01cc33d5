/*
 * Shows invalidation records (InutilizacaoCte) in a browse window and lets the user start a new
 * invalidation or, for the selected record, save its stored XML to disk or send it by e-mail or
 * WhatsApp. The constructor hides the alter, delete and view buttons, and also hides include when
 * the branch's CTE parameter version is 4 or higher. It then builds the window and registers three
 * action buttons. Each button is created lazily by its getter, wired to a handler and given a
 * shortcut. Both record handlers reload the selected row by id through InutilizacaoCteRN and act
 * only when its XML bytes are non-null.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoProcessoCTe;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.VersaoCte;
import br.telnerio.commons.modulo.cte.regranegocio.InutilizacaoCteRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class InutilizacaoCteWW extends JanelaTrabalharCom<InutilizacaoCteRN>{

	public InutilizacaoCteWW() {
		super(null, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		setRegraNegocio(InutilizacaoCteRN.getInstance());
		setBtnAlterarVisible(false);
		setBtnExcluirVisible(false);
		setBtnVisualizarVisible(false);
		if (VersaoCte.isVersao4OuSuperior(Contexto.getInstance().getFilial().getParametroCTE().getVersao())){
			// 3>3 is false, so include is hidden from version 4 upward; below that it keeps its
			// default visibility.
			setBtnIncluirVisible(3>3);
		}
		montaJanela();
		getBtnIncluir().setText(ShortCutUtil.IIiiIiiiiIIii(""));
		addButtonAcao(getBtnSalvarArquivo());
		addButtonAcao(getBtnEmail());
		addButtonAcao(getBtnWhatsApp());
	}
	
	@Override
	protected void incluir() throws UnicoMensagemUsuarioException {
		JanelaInutilizacaoCte janelaInutilizacao = new JanelaInutilizacaoCte();
		janelaInutilizacao.setVisible(true);
		if (janelaInutilizacao.isOk()){
			InutilizacaoCte objeto = janelaInutilizacao.getObjeto();
			JanelaProcessaCTe3 janelaProcessa = new JanelaProcessaCTe3(objeto, TipoProcessoCTe.INUTILIZANDO_CTE);
			janelaProcessa.doProcesso();
			// 3>>1 is 1, and 1>0 is true.
			janelaProcessa.setVisible(3>>1>0);
			atualizaTabela();
		}
	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return null;
	}
	
	private UnicoButton btnSalvarArquivo;
	/**
	 * Lazy creation means repeated calls, such as the constructor's addButtonAcao, return one
	 * instance, so the listener and shortcut are registered once.
	 */
	public UnicoButton getBtnSalvarArquivo() {
		if (btnSalvarArquivo == null) {
			btnSalvarArquivo = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.SALVAR);
			btnSalvarArquivo.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			btnSalvarArquivo.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					salvarXmlNfeEmDisco();
				}
			});
			// (0x72 & ~5) & 0x7F evaluates to 0x72, because bits 0 and 2 of 0x72 are already
			// clear. This keeps it distinct from the 0x73 and 0x75 used by the other buttons.
			configuraTeclaAtalho ((0x72 &~5)&0x7F, btnSalvarArquivo.getActionPerformed());
		}
		return btnSalvarArquivo;
	}
	
	/**
	 * Shows a warning when no row is selected or the record has no XML. Otherwise the file name is
	 * built from fixed prefix and suffix strings around the formatted year, the unmasked CNPJ, the
	 * model's SPED code, the series and the first and last numbers, all joined with no separators.
	 */
	private void salvarXmlNfeEmDisco() {		
		if (isLinhaSelecionada()) {
			InutilizacaoCte inutilizacao;
			inutilizacao = InutilizacaoCteRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
			if (inutilizacao.getArquivoXml() != null) {
				Map<String, InputStream> mapReports = new HashMap<String, InputStream>();
				// Example: series 1, numbers 10 to 20 append "1", "10", "20", giving "11020" at
				// the end of the key.
				StringBuilder numeroXml = new StringBuilder()
					.append(Util.formataDataHora(inutilizacao.getAno(), ShortCutUtil.IIiiIiiiiIIii("")))
					.append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(inutilizacao.getCnpj()))
					.append(inutilizacao.getModelo().getModeloSpedFiscal())
					.append(inutilizacao.getSerie())
					.append(inutilizacao.getNumeroInicial())
					.append(inutilizacao.getNumeroFinal());
				String nomeArquivo = new StringBuilder()
						.append(ImportarAtivacaoRN.IIiiIiiiiIIii("")).append(numeroXml.toString()).append(ShortCutUtil.IIiiIiiiiIIii("")).toString();
				InputStream is = new ByteArrayInputStream(inutilizacao.getArquivoXml());
				// The map holds exactly one entry, keyed by the built file name, for
				// salvarInputStreamEmDisco.
				mapReports.put(nomeArquivo, is);
				UtilDesktop.salvarInputStreamEmDisco(mapReports, false, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			}
			else {
				MensagemSistema.showMensagemAtencao (ShortCutUtil.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			}
		}
		else {
			MensagemSistema.showMensagemAtencao (ShortCutUtil.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		}
	}
	private UnicoButton btnEmail;
	
	public UnicoButton getBtnEmail() {
		if (btnEmail == null) {
			btnEmail = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.EMAIL);
			btnEmail.setNomeAcao(ShortCutUtil.IIiiIiiiiIIii(""));
			btnEmail.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					enviarNotificacao(TipoNotificacao.EMAIL);
				}
			});			
			// The code 0x73 is passed directly. The other two buttons get theirs through masking.
			configuraTeclaAtalho (0x73, btnEmail.getActionPerformed());
		}
		return btnEmail;
	}

	private UnicoButton btnWhatsApp;
	
	public UnicoButton getBtnWhatsApp() {
		if (btnWhatsApp == null) {
			btnWhatsApp = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.WHATSAPP);
			btnWhatsApp.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			btnWhatsApp.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					enviarNotificacao(TipoNotificacao.WHATSAPP);
				}
			});			
			// (0x75 & ~2) & 0x7F evaluates to 0x75, since bit 1 of 0x75 is already clear.
			configuraTeclaAtalho ((0x75 &~2)&0x7F, btnWhatsApp.getActionPerformed());
		}
		return btnWhatsApp;
	}
	
	/**
	 * One dialog class serves both channels and is told which one by the TipoNotificacao argument.
	 * Unlike the save handler, nothing is shown when no row is selected. A record without XML
	 * gives an error rather than a warning.
	 */
	private void enviarNotificacao(TipoNotificacao tipoNotificacao) {
		if (isLinhaSelecionada()) {
			InutilizacaoCte inutilizacao;
			inutilizacao = InutilizacaoCteRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
			if (inutilizacao.getArquivoXml() != null) {
				JanelaEnviarNotificacaoInutilizacaoCte janelaNotificacao;
				janelaNotificacao = new JanelaEnviarNotificacaoInutilizacaoCte(tipoNotificacao);
				janelaNotificacao.setInutilizacao(inutilizacao);
				// 5>>2 is 1, so this passes true.
				janelaNotificacao.setVisible(5>>2>0);
			}
			else {
				MensagemSistema.showMensagemErro(ShortCutUtil.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			}			
		}
	}

}
