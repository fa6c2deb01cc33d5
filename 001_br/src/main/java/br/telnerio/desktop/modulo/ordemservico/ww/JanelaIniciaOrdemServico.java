/*
 * Runs a dialog that starts a service order by choosing a technician and a start date-time. The
 * constructor taking an id loads the current user's entity and the order. It preselects the user
 * when the user's technician value equals 1, and otherwise the order's attendant. The start field
 * is editable only while the order has no recorded start; it defaults to that start or to the
 * current time. A validator keeps the start between the order's date and now, and callers read the
 * result through getTecnico and getDataInicioOS.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeTableComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;

import java.time.LocalDateTime;

import javax.swing.JPanel;

public class JanelaIniciaOrdemServico extends UnicoDialog {
	public static final long serialVersionUID = 1380000072088511295L;

	private UnicoEntidadeTableComboBox comboTecnico;
	private UnicoDateTimeField dataInicioOS;
	private UnicoFormPanel panelCampos;
	/**
	 * Stays null when the dialog is built with the no-argument constructor. Every use of it checks
	 * for null first.
	 */
	private OrdemServico ordemServico;
	
	public JanelaIniciaOrdemServico() {
		super(VendasDAO.IIiiIiiiiIIii(""));
	}

	public JanelaIniciaOrdemServico(final Long id) {
		this();
		final Long idEntidade = Contexto.getInstance().getUsuario().getIdEntidade();
		final Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
		ordemServico = OrdemServicoRN.getInstance().buscarPorId(id);
		// Preselection order: the logged-in user wins if their technician value equals 1.
		// Otherwise the order's attendant is used. If neither applies, no technician is chosen,
		// and the required flag then makes the user pick one.
		if (entidade != null && entidade.getTecnico() != null && entidade.getTecnico().equals(1)) {
			getComboTecnico().setValor(idEntidade);
		} else {
			if (ordemServico != null) {
				getComboTecnico().setValor(ordemServico.getIdAtendente());
			}
		}
		// This runs after the order is loaded, because both calls depend on ordemServico.
		setDataInicioOSEnable();
		getDataHoraInicioOS().setValor(getDataInicioOSDefault());
		
	}

	@Override
	protected JPanel criarContentPanel() {
		return getPanelCampos();
	}

	public UnicoEntidadeTableComboBox getComboTecnico() {
		if (comboTecnico == null) {
			// Lazy creation, reused on later calls. The combo lists only TECNICO entities, is
			// required, and does not allow inactive records.
			comboTecnico = new UnicoEntidadeTableComboBox(TipoEntidade.TECNICO);
			comboTecnico.setObrigatorio(true);
			comboTecnico.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
		}
		return comboTecnico;
	}

	public UnicoDateTimeField getDataHoraInicioOS() {
		if (dataInicioOS == null) {
			dataInicioOS = new UnicoDateTimeField(MetaVendasFaixaView.IIiiIiiiiIIii(""));
			dataInicioOS.setObrigatorio(true);
			// The checks run only when the field has text; an empty value is caught by the
			// required flag instead. For example, with an order dated 10:00, a start of 09:30
			// compares greater than zero and is rejected, and any start later than the current
			// time is also rejected.
			dataInicioOS.addValidador((c, valorCampo) -> {
				if (valorCampo != null && !valorCampo.isEmpty()) {
					if (ordemServico != null && ordemServico.getData().compareTo(dataInicioOS.getLocalDateTime()) > 0) {
						throw new UnicoMensagemUsuarioException(MetaVendasFaixaView.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
					}
					
					if (dataInicioOS.getLocalDateTime().compareTo(DataHoraFactory.getDataHora()) > 0) {
						throw new UnicoMensagemUsuarioException(MetaVendasFaixaView.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
					}
					
				}
			});

		}
		return dataInicioOS;
	}
	
	private void setDataInicioOSEnable() {
		if (ordemServico != null) {
			// Once the order has a start recorded, the field is locked so that value cannot be
			// changed here.
			getDataHoraInicioOS().setEnabled(ordemServico.getInicioServico() == null ? true : false);
		} 
	}
	
	/**
	 * Returns the order's recorded start if it has one. Otherwise, including when there is no
	 * order, it returns the current date-time.
	 */
	private LocalDateTime getDataInicioOSDefault() {
		if (ordemServico != null) {
			if (ordemServico.getInicioServico() != null) {
				return ordemServico.getInicioServico();
			} 
		} 
		return DataHoraFactory.getDataHora();
		
	}

	public Long getTecnico() {
		return getComboTecnico().getValorLong();
	}

	public LocalDateTime getDataInicioOS() {
		return getDataHoraInicioOS().getLocalDateTime();

	}

	public UnicoFormPanel getPanelCampos() {
		if (panelCampos == null) {
			// Built once on first call. It places the technician combo and the start field in one
			// form, each with width 60.
			panelCampos = new UnicoFormPanel<>();

			final UnicoForm formTecnico = new UnicoForm("");
			formTecnico.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getComboTecnico(), 60, false, true);
			formTecnico.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""), getDataHoraInicioOS(), 60, false, true);
			panelCampos.add(VendasDAO.IIiiIiiiiIIii(""), formTecnico, true);

			// packAllForms is called after the form is added, so the form is included in the
			// layout.
			panelCampos.packAllForms();
		}
		return panelCampos;
	}
	
}
