/*
 * Swing form for editing a Serie, with six lazily created fields placed in one UnicoForm. The code
 * field is validated against the models SerieRN allows for the current session, and the series
 * field re-formats numeric input. The service-note checkbox can fill in and lock the code field.
 * Each getter creates its component on the first call, so initComponents builds the layout through
 * the getters and later callers, such as the transaction, receive the same instances.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class SerieView extends UnicoFormPanel<Serie> {

	public static final long serialVersionUID = -8404597045549195998L;
	private UnicoTextField txtCodigo;
	UnicoTextField txtSerie;
	private UnicoNumberField txtUltimoNumeroNF;
	private UnicoCheckBox checkUsaDefault;
	UnicoCheckBox checkNotaServico;
	private UnicoCheckBox chkInativo;

	public SerieView() {
		super();
		initComponents();
	}

	private void initComponents() {
		// Each component is added with a width of 10 or 20; the trailing flag is false only for
		// the code field and true for all the others.
		UnicoForm f = new UnicoForm(""); //$NON-NLS-1$
		f.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtCodigo(), 10, !true); //$NON-NLS-1$ //$NON-NLS-2$
		f.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getCheckUsaDefault(), 20, !false); //$NON-NLS-1$ //$NON-NLS-2$
		f.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtSerie(), 10, !false); //$NON-NLS-1$ //$NON-NLS-2$
		f.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtUltimoNumeroNF(), 20, !false); //$NON-NLS-1$ //$NON-NLS-2$
		f.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getCheckNotaServico(), 20, !false); //$NON-NLS-1$ //$NON-NLS-2$
		f.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkInativo(), 20, !false); //$NON-NLS-1$ //$NON-NLS-2$
		add(GoConfigCampo.IIiiIiiiiIIii(""), f); //$NON-NLS-1$
	}

	public UnicoCheckBox getCheckNotaServico() {
		if (checkNotaServico == null) {
			checkNotaServico = new UnicoCheckBox(VendasDAO.IIiiIiiiiIIii("")); //$NON-NLS-1$
			// In mode 0, ticking the box locks the code field to the NFS_E_SAIDA model id and
			// validates it at once, while unticking unlocks the field and moves focus there for
			// typing. In other modes the box leaves the code field alone.
			checkNotaServico.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (getTransacao().getModo() == 0) {
						getTxtCodigo().setEnabled(!checkNotaServico.isSelected());
						if (checkNotaServico.isSelected()) {
							getTxtCodigo().setText(ModeloNotaFiscal.NFS_E_SAIDA.getId());
							getTxtCodigo().validar();
						} else {
							getTxtCodigo().grabFocus();
						}
					}
				}
			});
		}
		return checkNotaServico;
	}

	private UnicoCheckBox getChkInativo() {
		if (chkInativo == null) {
			chkInativo = new UnicoCheckBox(GoConfigCampo.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}
		return chkInativo;
	}

	public UnicoNumberField getTxtUltimoNumeroNF() {
		if (txtUltimoNumeroNF == null) {
			txtUltimoNumeroNF = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii("")); //$NON-NLS-1$
			txtUltimoNumeroNF.setComportamentoAtual(1);
		}
		return txtUltimoNumeroNF;
	}

	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField(""); //$NON-NLS-1$
			setComponentDefault(txtCodigo);
			txtCodigo.setObrigatorio(!false);
			txtCodigo.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent componente, String valor) throws UnicoMensagemUsuarioException {
					// Matches the typed value against every permitted model, ignoring case, while
					// building the full list for the error text. The loop keeps going after a
					// match because the list is complete only at the end. For permitted models 55
					// and 65, typing 57 leaves valido false, and the message names both models
					// joined by the separator text.
					StringBuilder sb = new StringBuilder();
					boolean valido = false;
					for (String s : SerieRN.getInstance().getModelosPermitidos(Contexto.getInstance().getSessao())) {
						if (valor.equalsIgnoreCase(s)) {
							valido = true;
						}
						if (sb.length() > 0) {
							sb.append(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")); //$NON-NLS-1$
						}
						sb.append(s);
					}
					if (valido == false) {
						throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), //$NON-NLS-1$
								ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("") + 
								sb + ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")); //$NON-NLS-1$
					}
				}
			});
		}
		return txtCodigo;
	}

	public UnicoTextField getTxtSerie() {
		if (txtSerie == null) {
			// The anonymous subclass sends both setValor and setText through getSerie, so values
			// loaded from the record and text set in code are normalized the same way.
			txtSerie = new UnicoTextField(5, GoConfigCampo.IIiiIiiiiIIii("")) { //$NON-NLS-1$
				@Override
				public void setValor(Object valor) {
					super.setValor(getSerie(valor));
				}

				@Override
				public void setText(String text) {
					super.setText(getSerie(text));
				}

				// When Util.string2int gives a number above zero, the text is replaced by
				// Util.all2Atring of that number, so "007" is rebuilt from 7. A result of zero or
				// less keeps the text as given.
				private String getSerie(Object valor) {
					int s;
					if ((s = Util.string2int(((String) valor))) > 0)
						return Util.all2Atring(s);
					return (String) valor;
				}
			};
			txtSerie.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					int s;
					if ((s = Util.string2int((txtSerie.getValorString()))) > 0) {
						txtSerie.setValor(Util.all2Atring(s));
					}
				}
			});
			txtSerie.setObrigatorio(!false);
		}
		return txtSerie;
	}

	public UnicoCheckBox getCheckUsaDefault() {
		if (checkUsaDefault == null) {
			checkUsaDefault = new UnicoCheckBox(VendasDAO.IIiiIiiiiIIii("")); //$NON-NLS-1$
		}
		return checkUsaDefault;
	}
}
