/*
 * Shows a status message in a centered label inside a panel whose filled, rounded border takes the
 * colour of the scheduling's status. The colour falls back to the inactive status when there is no
 * scheduling or status, or when any configured backup directory is missing on disk. The
 * constructor sets the border once, so after setAgendamento the caller must call
 * configuraBordaPanel to recolour it.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.domain.pojo.Agendamento;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.regranegocio.BackupAgendadoCommonRN;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.flexdock.plaf.common.border.RoundedLineBorder;

public class PanelStatusAgendamento extends JPanel {
	
	private Agendamento agendamento;
	private final Dimension dimension;
	private JLabel lblStatus;
	private final String msgStatus;

	public PanelStatusAgendamento(Agendamento agendamento, String msg) {
		this(agendamento, msg, null);
	}
	
	public PanelStatusAgendamento(Agendamento agendamento, String msg, Dimension dimension) {
		super();
		this.msgStatus = msg;
		this.agendamento = agendamento;
		// A null dimension falls back to 600x100, which becomes the label's preferred size.
		this.dimension = dimension != null ? dimension : new Dimension(600, 100);
		// agendamento is already assigned at this point, so the initial border colour reflects the
		// given scheduling.
		configuraBorda(getCorStatus());
		initComponents();
	}
	
	private void initComponents() {
		add(getLabelStatus());
		setMensagemStatus(msgStatus);
	}
	
	public JLabel getLabelStatus() {
		// Created lazily so initComponents and setMensagemStatus both work on the same single
		// label.
		if (lblStatus == null) {
			lblStatus = new JLabel("", JLabel.CENTER);
			lblStatus.setPreferredSize(dimension);
		}
		return lblStatus;
	}

	/**
	 * For example, a scheduling with a non-null active status still yields the inactive colour if
	 * one listed backup path no longer exists. An empty directory list leaves the status
	 * unchanged.
	 */
	public Color getCorStatus() {
		StatusAgendamento status = StatusAgendamento.INATIVO;
		if (agendamento != null && agendamento.getStatus() != null) {
			status = agendamento.getStatus();
		}
		// Any missing backup directory forces the inactive status
		if( BackupAgendadoCommonRN.getInstance().getListaDiretoriosBackup().stream().anyMatch(caminho -> {
			if( ! new File(caminho).exists() ) {
				return true;
			}
			return false;
		}) )
			status = StatusAgendamento.INATIVO;
		
		return status.getPaleta().getCor();
	}
	
	/**
	 * Does not repaint the border; call configuraBordaPanel afterwards.
	 */
	public void setAgendamento(Agendamento agendamento) {
		this.agendamento = agendamento;
	}

	public void setMensagemStatus(String msg){
		String msg1 = TecladoVirtualUnicoManager.IIiiIiiiiIIii("");
		// replaceAll treats its first argument as a regular expression, and the result is placed
		// between a prefix and a suffix from helper calls. msg must not be null.
		msg1 += msg.replaceAll(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii("")) + ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("");
		
		getLabelStatus().setText(msg1);
	}
	
	public void configuraBorda(Color color) {
		// A rounded line border with arc 50 in the given colour, set to filled.
		RoundedLineBorder lineBorder = new RoundedLineBorder(color, 50);
		lineBorder.setFilled(!false);
		setBorder(lineBorder);
	}
	
	public void configuraBordaPanel() {
		configuraBorda( getCorStatus() );
	}
	
}
