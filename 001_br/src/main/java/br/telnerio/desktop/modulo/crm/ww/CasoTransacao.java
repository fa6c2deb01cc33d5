/*
 * Builds the edit window for a CRM case of one type by pairing a CasoView form with CasoRN. When a
 * record is bound, setIdBinding fills defaults for a new case or loads the case's files and
 * occurrences into the form's tables. Before saving, getObjeto copies the rows in those tables
 * back onto the Caso. After a new ATENDIMENTO case is saved, depoisGravar shows its id and,
 * depending on the selected radio button, runs a closing dialog or an occurrence dialog and
 * records the result through CasoRN. gerarCaso opens a prefilled new case as a document.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.Caso;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.domain.pojo.crm.Ocorrencia;
import br.telnerio.commons.domain.pojo.crm.TipoOcorrencia;
import br.telnerio.commons.modulo.crm.regranegocio.CasoArquivoRN;
import br.telnerio.commons.modulo.crm.regranegocio.CasoRN;
import br.telnerio.commons.modulo.crm.regranegocio.OcorrenciaRN;
import br.telnerio.commons.modulo.crm.regranegocio.TipoOcorrenciaRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;

import com.jidesoft.document.DocumentComponent;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class CasoTransacao extends JanelaTransacao<CasoView> {

	public static final long serialVersionUID = -8232727563474395875L;
	
	/**
	 * Used only for new records: getObjeto sets it on the case in mode 0, so edits keep the type
	 * already stored.
	 */
	private IdentificadorTipoCaso tipoCaso;

	/**
	 * The type's description is the second argument to the base window; a null tipoCaso throws
	 * NullPointerException here, before any field is set.
	 */
	public CasoTransacao(String title, IdentificadorTipoCaso tipoCaso) {
		super(title, tipoCaso.getDescricao());

		this.setFormPanel(new CasoView(tipoCaso));
		this.setRegraNegocio(CasoRN.getInstance());
		
		this.tipoCaso = tipoCaso;
	}
	
	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		// The base class builds the case from the form; its file and occurrence lists are then
		// replaced by the rows now in the two tables, so rows added or removed there are what gets
		// saved. A null case is returned unchanged.
		Caso objeto = (Caso) super.getObjeto();
		if (objeto != null) {
			objeto.setArquivos(this.getFormPanel().getTableArquivo().getFonteDados());
			objeto.setOcorrencias(this.getFormPanel().getTableOcorrencia().getFonteDados());
			// inclusão
			if (this.getModo() == 0) {
				objeto.setTipoCaso(tipoCaso);
			}
		}
		return objeto;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		
		List arquivos = null;
		List ocorrencias = null;
		
		// inclusão
		if(getModo() == 0) {
			// A new case gets the current date and time as its opening time and the logged-in user
			// as its creator.
			this.getFormPanel().getEditDataHoraAbertura().setValor( DataHoraFactory.getDataHora() );
			this.getFormPanel().getEditUsuarioCadastro().setValor( Contexto.getInstance().getUsuario() );
		// alteração
		} else if (getModo() == 1) {
			// An edited case is reloaded only to put its category id back on the view, where
			// CasoViewFocoCategoria compares it to decide whether to replace the description.
			Caso caso = CasoRN.getInstance().buscarPorId((Long)id);
			if (caso != null) {
				this.getFormPanel().setIdCategoria(caso.getIdCategoria());
			}
			this.desabilitaCamposAlteracao();
		}
		
		if(getModo() != 0) {
			
			// Every mode except 0 loads the files and occurrences by case id; in mode 0 both lists
			// stay null and are passed to the table refreshes as null.
			arquivos = CasoArquivoRN.getInstance().buscarPorIdCaso((Long)id);
			
			ocorrencias = OcorrenciaRN.getInstance().buscarPorIdCaso((Long)id);
			
		}
		
		if(getModo() == 4) {
			// invokeLater defers the re-enabling until queued events have run, so it happens after
			// the rest of this binding.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getFormPanel().getTableOcorrencia().setEnabled(true);
					getFormPanel().getTableArquivo().setEnabled(true);
					getFormPanel().getBotaoSalvarArquivo().setEnabled(true);
					getFormPanel().getBotaoVisualizarOcorrencia().setEnabled(true);
				}
			});
		}
		
		this.getFormPanel().atualizaTableArquivos(arquivos);
		this.getFormPanel().atualizaTableOcorrencias(ocorrencias);
	}
	
	/**
	 * Called from setIdBinding in mode 1 so these fields are read-only while a case is edited.
	 */
	public void desabilitaCamposAlteracao() {
		this.getFormPanel().getEditNumeroCaso().setEnabled(false);
		this.getFormPanel().getEditDataPrevisaoEntrega().setEnabled(false);
		this.getFormPanel().getComboEntidade().setEnabled(false);
		this.getFormPanel().getComboContato().setEnabled(false);
		this.getFormPanel().getComboTipoRegistro().setEnabled(false);
		this.getFormPanel().getEditUsuarioAtual().setEnabled(false);
		this.getFormPanel().getEditSetorAtual().setEnabled(false);
	}
	
	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		// Only a newly inserted case of type ATENDIMENTO gets follow-up steps; other modes and
		// types return without doing anything.
		if (getModo() == 0) {
			Caso objeto = (Caso) getObjetoGravado();
			if (objeto.getTipoCaso().equals(IdentificadorTipoCaso.ATENDIMENTO)) {
				MensagemSistema.showMensagemInformacao(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii("") + objeto.getId());
				if (getFormPanel().getRadioEncerrar().isSelected()) {
					// The case is closed only if the dialog returns OK and the chosen occurrence
					// type exists; description, root cause and closing status come from the
					// dialog's fields.
					JanelaEncerramentoCaso janelaEncerramentoCaso = new JanelaEncerramentoCaso(
							AcaoTipoOcorrencia.ENCERRAMENTO, 
							IdentificadorTipoCaso.ATENDIMENTO);
					janelaEncerramentoCaso.setVisible(true);
					if (janelaEncerramentoCaso.isOk()) {
						TipoOcorrencia tipoOcorrencia = TipoOcorrenciaRN.getInstance().buscarPorId(janelaEncerramentoCaso.getComboTipoOcorrencia().getValorLong());
						if (tipoOcorrencia != null) {
							CasoRN.getInstance().incluirOcorrenciaEncerramento(
									Contexto.getInstance().getSessao(), objeto,
									tipoOcorrencia,
									(String) janelaEncerramentoCaso.getEditDescricao().getValor(), 
									janelaEncerramentoCaso.getComboCausaRaiz().getValorLong(), 
									janelaEncerramentoCaso.getComboStatusEncerramento().getValorLong()
									);
						}
					}
				} else if (getFormPanel().getRadioOcorrencia().isSelected()) {
					// The one occurrence built by the dialog is wrapped in a one-element list and
					// added to the saved case by its id.
					JanelaOutrasOcorrenciasCaso outrasOcorrenciasCaso = new JanelaOutrasOcorrenciasCaso(objeto.getTipoCaso());
					outrasOcorrenciasCaso.setVisible(true);
					if (outrasOcorrenciasCaso.isOk()) {
						Ocorrencia ocorrencia = outrasOcorrenciasCaso.getOcorrencia();
						if (ocorrencia != null) {
							ArrayList<Ocorrencia> ocorrencias = new ArrayList<Ocorrencia>();
							ocorrencias.add(ocorrencia);
							CasoRN.getInstance().incluirOcorrencias(
									Contexto.getInstance().getSessao(), 
									objeto.getId(), ocorrencias, false);
						}
					}
				}
			}
		}
	}
	
	/**
	 * The anonymous subclass calls atualizarTrabalharComPai after each save.
	 */
	public static DocumentComponent gerarCaso(String titulo, Caso objeto) throws UnicoMensagemUsuarioException {
		CasoTransacao caso = new CasoTransacao(titulo, IdentificadorTipoCaso.ATENDIMENTO) {
			public static final long serialVersionUID = -1730864590105806565L;
			
			@Override
			protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
				super.grava(sessao);
				atualizarTrabalharComPai();
			}			
		};
		// Mode 0 must be set before setIdBinding so the inclusion branch runs and no lists are
		// loaded; criaCaso runs last, so the given case is applied after those defaults.
		caso.setModo(0);
    	caso.getFormPanel().eventoMostraFormPanel(caso);
    	caso.setIdBinding(null);
    	caso.criaCaso(objeto);
		
        return TrabalharComFrame.addDocument(caso);
	}
	
	private void criaCaso(Caso objeto){
		getFormPanel().criaCaso(objeto);
	}
}
