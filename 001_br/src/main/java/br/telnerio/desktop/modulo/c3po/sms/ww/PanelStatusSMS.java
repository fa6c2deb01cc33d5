/*
 * Scheduled-task status panel for SMS that adds a label with the SMS queue message. Whenever the
 * base class sets a status message, that label is refreshed from FilaSMSCommonRN as well.
 */
package br.telnerio.desktop.modulo.c3po.sms.ww;

import br.telnerio.commons.domain.pojo.SMSAgendado;
import br.telnerio.commons.domain.regranegocio.FilaSMSCommonRN;
import br.telnerio.desktop.util.PanelStatusAgendamento;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;

public class PanelStatusSMS extends PanelStatusAgendamento {

  private JLabel lblStatusFilaSMS;
  
  public PanelStatusSMS(SMSAgendado tarefaAgendada, String chaveJob) {
    super(tarefaAgendada, chaveJob, new Dimension(0x7ffa & 0x25d, 0x7e &0x33));
    // A grid of 2 rows by 1 column (1 ^ 3, 5 >> 2).
    setLayout(new GridLayout((1 ^ 3), 5 >> 2));
    
    initComponents();
  }
  
  public void addComponentesAdicionais() {
    // Uses the same 2-by-1 grid; adding the label again removes it from its old place in this
    // container first, so it is not duplicated.
    setLayout(new GridLayout((5 >> 1), 2 ^ 3));
    add(getLblStatusFilaSMS());
  }
  
  private void initComponents() {
  	add(getLblStatusFilaSMS());
  }
  
  public JLabel getLblStatusFilaSMS() {
    // Created lazily, so the constructor and addComponentesAdicionais share one label; alignment 2
    // & 5 is 0, the centered constant.
    if (lblStatusFilaSMS == null) {
      lblStatusFilaSMS = new JLabel("", 2 & 5);
      lblStatusFilaSMS.setPreferredSize(new Dimension(0x6fd & 0x7b5a, 0x76 & 0x3b));
    }
    return lblStatusFilaSMS;
  }
  
  @Override
  public void setMensagemStatus(String mensagemStatus) {
  	// The base status is set first, then the queue message is fetched again on each update.
  	super.setMensagemStatus(mensagemStatus);
  	
  	String msgFilaSMS = FilaSMSCommonRN.getInstance().getMensagemSMSAgendado();
  	getLblStatusFilaSMS().setText(msgFilaSMS);
  }
  
}
