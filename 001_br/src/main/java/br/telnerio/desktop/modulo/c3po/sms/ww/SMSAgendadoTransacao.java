/*
 * Transaction window where the user marks SMS messages in a table and schedules their sending on
 * chosen days and hours, or removes that schedule. Scheduling checks that the current user has a
 * mobile number, rewrites the user's SMS selection, creates the schedule and refreshes the form.
 * Removal deletes both the selection and the schedule. All persistence goes through singleton
 * business-rule classes using the session and user from Contexto. A UnicoMensagemUsuarioException
 * raised by either button is shown through UnicoTratamentoExcecao.
 */
package br.telnerio.desktop.modulo.c3po.sms.ww;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.SMSAgendado;
import br.telnerio.commons.domain.pojo.UsuarioSMS;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.c3po.sms.regranegocio.SMSAgendadoRN;
import br.telnerio.commons.modulo.c3po.sms.regranegocio.UsuarioSMSRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class SMSAgendadoTransacao extends JanelaTransacao<SMSAgendadoView> {
  
  private UnicoButton btnAgendar;
  private UnicoButton btnExcluirAgendamento;
  
  public SMSAgendadoTransacao() throws UnicoMensagemUsuarioException {
    super(null, UnicoFocusTracker.IIiiIiiiiIIii(""));
    
    Util.configuraProxy();
    
    // The save button is reused as a close button; the real actions are the two buttons added
    // below.
    getBtnGravar().setText(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
    getBtnGravar().setIcone(IconesFactory.Botoes.FECHAR);
    
    setFormPanel(new SMSAgendadoView());
    
    // Positions 0 (3 & 4) and 1 (4 ^ 5), so scheduling comes before removal.
    addButtonAcao(getBtnAgendar(), 3 & 4);
    addButtonAcao(getBtnExcluirAgendamento(), 4 ^ 5);
  }
  
  public UnicoButton getBtnAgendar() {
    if (btnAgendar == null) {
      btnAgendar = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), 
      		AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), IconesFactory.Botoes.AGENDAR_TAREFA);
      btnAgendar.setText(UnicoFocusTracker.IIiiIiiiiIIii(""));
      btnAgendar.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent arg) {
          try {
            Usuario usuario = Contexto.getInstance().getUsuario();
            // apenasNumeros keeps only digits, so a number made only of formatting characters
            // counts as missing; the throw happens before any data is changed.
            if(Util.stringNullOrEmpty(Util.apenasNumeros(usuario.getCelular()))) {
              throw new UnicoMensagemUsuarioException(FilaSMSUtil.IIiiIiiiiIIii(""), 
              		ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            }
            // The selection is saved before scheduling; agendarSMS already calls atualizaCampos,
            // so the form is refreshed twice.
            gravaMensagensSelecionadas();
            agendarSMS();
            atualizaCampos();
          } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
          }
        }
      });
      // The shortcut runs the same action as a click.
      configuraTeclaAtalho(0x7f & 0x77, btnAgendar.getActionPerformed());
    }
    
    return btnAgendar;
  }
  
  public UnicoButton getBtnExcluirAgendamento() {
    if (btnExcluirAgendamento == null) {
      btnExcluirAgendamento = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 
      		UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR_TAREFA);
      btnExcluirAgendamento.setText(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
      btnExcluirAgendamento.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent arg) {
          try {
            // The schedule is found by the current user's id; when none exists the click does
            // nothing and shows no message.
            SMSAgendado sms = SMSAgendadoRN.getInstance().buscaSMSAgendado(Contexto.getInstance().getUsuario().getId());
            if(sms == null) {
              return;
            }
            
            // The user's SMS selections are deleted before the schedule record itself.
            UsuarioSMSRN.getInstance().excluirPorUsuario(Contexto.getInstance().getSessao(), sms.getIdUsuario());
            SMSAgendadoRN.getInstance().excluir(sms, Contexto.getInstance().getSessao());
            atualizaCampos();
            // Reloads the scheduling panel so its day and hour fields match the removed schedule.
            getFormPanel().getPanelAgendamento().carregaCampos();
            MensagemSistema.showMensagemInformacao(Fontes.IIiiIiiiiIIii(""), 
            		LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
          } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
          }
        }
      });
      configuraTeclaAtalho(0x77 & 0x7e, btnExcluirAgendamento.getActionPerformed());
    }
    
    return btnExcluirAgendamento;
  }
  
  final void agendarSMS() throws UnicoMensagemUsuarioException {
    // The scheduler name comes from the user id, the days from the form items and the hours from
    // the checked hour boxes.
    SMSAgendadoRN.getInstance().agendar(Contexto.getInstance().getSessao(), 
    		SMSAgendadoRN.getInstance().getSchedName(Contexto.getInstance().getUsuario().getId()), 
    		AgendamentoUtil.getDiasAgendamento(getFormPanel().getPanelAgendamento().getListaFormItens()), 
    				AgendamentoUtil.getHoraAgendamento(getFormPanel().getPanelAgendamento().getListCheckBoxHoras()));
    
    atualizaCampos();
    MensagemSistema.showMensagemInformacao(UnicoFocusTracker.IIiiIiiiiIIii(""), 
    		AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
  }
  
  final void atualizaCampos() {
    getFormPanel().buscaSMSAgendado();
    getFormPanel().atualizaMensagemUsuario();
    getFormPanel().configuraBordaPanel();
  }
  
  final void gravaMensagensSelecionadas() throws UnicoMensagemUsuarioException {
    Long usuarioId = Contexto.getInstance().getUsuario().getId();
    // Deletes all earlier selections and inserts only the marked rows, so the selection is
    // replaced, not merged; with no marked rows the user ends with none.
    UsuarioSMSRN.getInstance().excluirPorUsuario(Contexto.getInstance().getSessao(), usuarioId);
    
    for (RegistroTabela obj : getFormPanel().getTableSms().getFonteDados()) {
      if(obj.isMarcado()) {
        UsuarioSMS usuarioSMS = new UsuarioSMS();
        usuarioSMS.setIdUsuario(usuarioId);
        // The row key is stored as the SMS id.
        usuarioSMS.setIdSMS(obj.getChave());
        UsuarioSMSRN.getInstance().incluir(usuarioSMS, Contexto.getInstance().getSessao());
      }
    }
  }
  
  @Override
  protected void carregarValoresTela() {
    // Only delegates to the base class.
    super.carregarValoresTela();
  }
  
}
