/*
 * Drives a window for exporting XML files with two modes fixed at construction: an immediate
 * export or a saved schedule. In immediate mode, grava builds an ExportacaoXMLFiltro from the form
 * and runs ExportacaoXMLNovaRN inside its own transaction. The result is then written to a
 * directory or sent by e-mail. In scheduling mode, the form object is stored as JSON in property
 * 719 and reloaded into the view by setIdBinding. grava records in encontrouArquivos whether
 * anything was produced, and depoisGravar reads it afterwards to choose its message.
 */
package br.telnerio.desktop.modulo.exportacao.contador.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoImpressaoExportacaoXML;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ExportacaoXMLFiltro;
import br.telnerio.commons.modulo.exportacaoxml.regranegocio.ExportacaoXMLDesktop;
import br.telnerio.commons.modulo.exportacaoxml.regranegocio.ExportacaoXMLNovaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;

import org.json.JSONObject;

public class ExportacaoXMLNovaTransacao extends JanelaTransacao<ExportacaoXMLNovaView> {

	/**
	 * Created lazily by getBtnExcluirAgendamento and added only in scheduling mode.
	 */
	private UnicoButton btnExcluirAgendamento;
	/**
	 * Fixed at construction; each override branches on it.
	 */
	private final boolean agendamento;
	/**
	 * Written only by exportar. It keeps its previous value when exportar throws and stays false
	 * in scheduling mode.
	 */
	private boolean encontrouArquivos;

	/**
	 * setFormPanel must precede setIdBinding(null), because the override reads the view to load a
	 * saved schedule. Gravar runs without the framework transaction because exportar opens and
	 * commits its own.
	 */
	public ExportacaoXMLNovaTransacao(boolean parAgendamento) throws UnicoMensagemUsuarioException {
		super(null, CPTerminalProtocolo.IIiiIiiiiIIii("") + (parAgendamento ? ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") : ""));
		agendamento = parAgendamento;
		setFormPanel(new ExportacaoXMLNovaView(parAgendamento));
		getBtnGravar().setText(agendamento ? CPTerminalProtocolo.IIiiIiiiiIIii("") : ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		setUsarTransacaoAoGravar(false);
		setIdBinding(null);
		if (agendamento) {
			addButtonAcao(getBtnExcluirAgendamento(), 1);
		}
	}

	@Override
	protected void setPermiteGravarVisaoTela(boolean parAutoDimensionar, int parAlturaGradeAuxiliar) {
		if (agendamento) {
			super.setPermiteGravarVisaoTela(parAutoDimensionar, parAlturaGradeAuxiliar);
		} else {
			super.setPermiteGravarVisaoTela(true, parAlturaGradeAuxiliar);
		}
	}

	@Override
	protected ExportacaoXMLFiltro getObjeto() throws UnicoMensagemUsuarioException {
		ExportacaoXMLFiltro objeto = (ExportacaoXMLFiltro) super.getObjeto();
		if (agendamento) {
			objeto.setDiaAgendamento(getFormPanel().getTxtDiaMesAgendamento().getValor().intValue());
			objeto.setHoraAgendamento((String) getFormPanel().getComboHorarioAgendamento().getValor());
		} else {
			objeto.setDataInicial(getFormPanel().getEditPeriodo().getDataInicial());
			objeto.setDataFinal(getFormPanel().getEditPeriodo().getDataFinal());
			objeto.setIdFiliais(getFormPanel().getCbxFilial().getIdsFiliais());
			objeto.setCodigoFiliais(getFormPanel().getCbxFilial().getCodigoFiliais());
			Entidade valor = getFormPanel().getTxtCliente().getValor();
			objeto.setCodigoEntidade(valor != null ? valor.getCodigo() : null);
		}
		objeto.setComboTipoImpressaoExportacaoXML((TipoImpressaoExportacaoXML) getFormPanel().getComboTipoImpressaoExportacaoXML().getValor());
		return objeto;
	}

	@Override
	public void setIdBinding(Object parId) throws UnicoMensagemUsuarioException {
		super.setIdBinding(parId);
		if (agendamento) {
			// Reads the saved schedule JSON for the current branch; null or empty means nothing is
			// scheduled and the form keeps its defaults.
			String jsonagendamento = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 719);
			if (!Util.stringNullOrEmpty(jsonagendamento)) {
				ExportacaoXMLFiltro objeto = JSONUtil.getObject(jsonagendamento, ExportacaoXMLFiltro.class);
				// When neither e-mail option was saved, the informed-address option is switched on
				// before populating the view.
				if (!objeto.isEnviarEmailContador() && !objeto.isEnviarEmailInformado()) {
					objeto.setEnviarEmailInformado(true);
				}
				getFormPanel().populaView(objeto);
				// The PIS/COFINS report type combo is usable only when that report was selected in
				// the saved schedule.
				getFormPanel().getComboTipoRelatorioPisCofins().setEnabled(objeto.isRelatorioApuracaoPisCofins());
			}
		} else {
			// Immediate mode marks the multi-branch combo as required.
			getFormPanel().getCbxFilial().getComboMultiFilial().setObrigatorio(true);
		}
	}

	@Override
	protected void eventoDepoisDeAbrirJanela() {
		super.eventoDepoisDeAbrirJanela();
		if (!agendamento) {
			if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()) {
				// The company combo is set only when companies are enabled; the branch list is
				// always preset to the current branch alone.
				getFormPanel().getCbxFilial().getComboEmpresa().setValor(Contexto.getInstance().getFilial().getId());
			}
			getFormPanel().getCbxFilial().getComboMultiFilial().setValor(Collections.singletonList(Contexto.getInstance().getFilial().getId()));
		}
	}

	@Override
	protected void grava(Sessao parSessao) throws UnicoMensagemUsuarioException {
		// Validation runs first, so neither scheduling nor exporting acts on an invalid form.
		validaForm();
		if (agendamento) {
			agendar();
		} else {
			exportar();
			eventoAntesDeFecharJanela();
		}
	}

	private void exportar() throws UnicoMensagemUsuarioException {
		ExportacaoXMLFiltro objeto = getObjeto();
		ExportacaoXMLNovaRN exportacaoXMLRN;
		boolean comFetchSize = false;
		try {
			// Remembers whether this call started fetch-size mode, so the finally block ends it
			// only in that case.
			comFetchSize = ConnectionSql.iniciarFetchSize();
			ConnectionSql.inicioTransacao();
			exportacaoXMLRN = new ExportacaoXMLNovaRN(Contexto.getInstance().getSessao(), objeto);
			ConnectionSql.commit();
		} catch (Throwable th) {
			LogSistema.escreveStackTrace(Log.ERROFATAL, th);
			if (th instanceof UnicoMensagemUsuarioException) {
				throw th;
			}
			throw new UnicoMensagemUsuarioException(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), th);
		} finally {
			if (comFetchSize) {
				ConnectionSql.finalizarFetchSize();
			}
		}
		// True when at least one file or report was produced. With none, nothing is written or
		// sent, and depoisGravar shows a warning.
		encontrouArquivos = !exportacaoXMLRN.getArquivos().isEmpty() || !exportacaoXMLRN.getRelatorios().isEmpty();
		if (!encontrouArquivos) {
			return;
		}
		if (objeto.isGravarEmDiretorio()) {//Copiar para o diretorio informado
			new ExportacaoXMLDesktop().gravarArquivos(exportacaoXMLRN, objeto, true);
		} else {//Enviar por e-mail.
			new ExportacaoXMLDesktop().enviaEmail(Contexto.getInstance().getSessao(), exportacaoXMLRN, objeto);
		}
	}

	private void agendar() throws UnicoMensagemUsuarioException {
		// Serializes the view's own object, not this class's getObjeto, so setIdBinding can read
		// it back into the view.
		JSONObject jsonAgendamento = JSONUtil.getJSONObject(getFormPanel().getObjeto());
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 719, jsonAgendamento.toString(), true);
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();
		if (agendamento) {
			MensagemSistema.showMensagemInformacao(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		} else {
			// Immediate mode warns when nothing was found, otherwise informs; scheduling mode
			// always informs.
			if (!encontrouArquivos) {
				MensagemSistema.showMensagemAtencao(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			} else {
				MensagemSistema.showMensagemInformacao(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			}
		}
	}

	private UnicoButton getBtnExcluirAgendamento() {
		if (btnExcluirAgendamento == null) {
			btnExcluirAgendamento = new UnicoButton(CPTerminalProtocolo.IIiiIiiiiIIii(""), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluirAgendamento.setNomeAcao(CPTerminalProtocolo.IIiiIiiiiIIii(""));
			btnExcluirAgendamento.addActionListener((ActionEvent parEvt) -> {
				try {
					// Writing an empty string clears the schedule, which setIdBinding then treats
					// as none saved. The window is then removed, and errors are passed to the
					// standard handler.
					PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 719, "", true);
					MensagemSistema.showMensagemInformacao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
					TrabalharComFrame.removeDocument(getId());
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
			// F4 triggers the same action as clicking the button.
			configuraTeclaAtalho(KeyEvent.VK_F4, btnExcluirAgendamento.getActionPerformed());
		}
		return btnExcluirAgendamento;
	}

}
