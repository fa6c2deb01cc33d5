/*
 * Builds a dialog for entering or editing a manual commission entry for a vendor, then turns the
 * filled-in fields into a ComissaoVendedor. The vendor-id constructor starts an empty entry. The
 * ComissaoVendedor constructor keeps that record's id and fills the fields through populaview.
 * Changing the document type combo triggers exibeComponentes, which hides every document field,
 * then shows and focuses the pair for the chosen type. getComissaoVendedor resolves the typed
 * document number to a stored record id through OperacaoRN, NotaFiscalRN and SerieRN, checks the
 * date and commission value, and returns a new record marked TipoComissao.MANUAL. All components
 * are created lazily by their getters, so any method can reach them regardless of call order.
 */
package br.telnerio.desktop.modulo.comissao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.TipoComissao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoComboBox;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoComissao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.financeiro.ComissaoVendedor;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.util.Map;

import javax.swing.JPanel;

/**
 * Declared abstract, so the dialog can only be opened through a concrete subclass.
 */
public abstract class JanelaIncluirComissaoVendedorManual extends UnicoDialog {

	private UnicoForm formPrincipal;
	private UnicoFormPanel panel;
	private UnicoForm formTipoDocumento;
	/**
	 * Copied unchanged into every ComissaoVendedor that getComissaoVendedor builds.
	 */
	private Long idVendedor;
	/**
	 * Stays null when the dialog is opened with only a vendor id; otherwise it holds the edited
	 * record's id, which getComissaoVendedor puts on the returned object.
	 */
	private Long idComissaoAlterado;
	private UnicoEnumComboBox<TipoDocumentoComboBox> comboTipoDocumento;
	private UnicoTextField editNota;
	private UnicoAutoCompletionComboBox comboSerieNota;
	private UnicoTextField editCupom;
	private UnicoTextField editPdv;
	private UnicoTextField editNFCE;
	private UnicoTextField editSerieNFCE;
	private UnicoTextField editSAT;
	private UnicoTextField editSerieSAT;
	private UnicoEnumComboBox<TipoMovimentoComissao> comboTipoMovimento;
	private UnicoDateField editDataMovimento;
	private UnicoNumberField editValorBaseCalculo;
	private UnicoNumberField editValorAbatimentos;
	private UnicoNumberField editValorComissao;
	private UnicoTextField editObservacao;

	/**
	 * Opens a blank entry; only the vendor id is known, and idComissaoAlterado stays null.
	 */
	public JanelaIncluirComissaoVendedorManual(Long idVendedor) {
		super(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		this.idVendedor = idVendedor;
	}

	/**
	 * populaview works through the lazy getters here, so the components it fills are the same
	 * instances criarContentPanel places in the form.
	 */
	public JanelaIncluirComissaoVendedorManual(ComissaoVendedor comissaoVendedor) {
		super(WhatsAppEnvio.IIiiIiiiiIIii(""));
		this.idVendedor = comissaoVendedor.getIdVendedor();
		this.idComissaoAlterado = comissaoVendedor.getId();
		populaview(comissaoVendedor);
	}

	@Override
	protected JPanel criarContentPanel() {
		// The panel is kept in a field because exibeComponentes calls repackAllForms on it
		// whenever the document type changes.
		panel = new UnicoFormPanel();

		formPrincipal = new UnicoForm();

		formPrincipal.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""),
				getComboTipoMovimento(), 30, true, false);
		formPrincipal.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				WhatsAppEnvio.IIiiIiiiiIIii(""),
				getEditDataMovimento(), 15, true, true);
		formPrincipal.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""),
				getComboTipoDocumento(), 30, true, true);
		// The whole document sub-form is added as one component, so its per-type fields appear and
		// disappear inside a single block of the main form.
		formPrincipal.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				getFormTipoDocumento(), true);
		formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
				ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				getEditValorBaseCalculo(), 15, true, false);
		formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
				ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				getEditValorAbatimentos(), 15, true, false);
		formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
				ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				getEditValorComissao(), 15, true, true);
		formPrincipal.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
				ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				getEditObservacao(), 50, true, true);

		panel.add(WhatsAppEnvio.IIiiIiiiiIIii(""), formPrincipal, true);

		return panel;
	}

	/**
	 * Lazily builds the sub-form holding all eight document fields; which ones show depends on
	 * each getter's initial visibility (cupom and PDV visible, the rest hidden) and later on
	 * exibeComponentes.
	 */
	public UnicoForm getFormTipoDocumento() {
		if (formTipoDocumento == null) {
			formTipoDocumento = new UnicoForm();
			formTipoDocumento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					getEditCupom(), 15, false, false);
			formTipoDocumento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					getEditPdv(), 7, false, false);
			formTipoDocumento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					getEditNota(), 15, false, false);
			formTipoDocumento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					getComboSerieNota(), 12, false, false);
			formTipoDocumento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					getEditNFCE(), 15, false, false);
			formTipoDocumento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					getEditSerieNFCE(), 12, false, false);
			formTipoDocumento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					getEditSAT(), 15, false, false);
			formTipoDocumento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					WhatsAppEnvio.IIiiIiiiiIIii(""),
					getEditSerieSAT(), 12, false, false);
			formTipoDocumento.setMargem(0, 0, 0, 0);
		}
		return formTipoDocumento;
	}

	/**
	 * Throws UnicoMensagemUsuarioException for any failed check. The document link is optional:
	 * leaving both fields of the selected type blank leaves the document ids null. Filling in only
	 * one of them skips the lookup, so the exception is thrown.
	 */
	public ComissaoVendedor getComissaoVendedor() throws UnicoMensagemUsuarioException {
		Long idCupom = null;
		Long idNota = null;
		Long idFinanceiro = null;

		// Cupom fiscal: blank or non-numeric text parses to 0, and a cupom of 0 means no cupom is
		// linked, whatever the PDV holds. Example: PDV "abc", cupom "123" gives pdv 0, cupom 123,
		// and the lookup uses those with the current filial code.
		if (getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.CUPOM_FISCAL)) {
			int pdv;
			int cupom;
			try {
				pdv = Integer.parseInt(getEditPdv().getText().trim());
			} catch (NumberFormatException e) {
				pdv = 0;
			}
			try {
				cupom = Integer.parseInt(getEditCupom().getText().trim());
			} catch (NumberFormatException e) {
				cupom = 0;
			}
			// The operation is looked up by PDV, cupom number and the current filial code; no
			// match raises the user-facing exception.
			if (cupom > 0) {
				Operacao operacao = OperacaoRN.getInstance().getObjetoPorPdvCooFilial(pdv, cupom, Contexto.getInstance()
						.getFilial().getCodigo());
				if (operacao == null) {
					throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 
							WhatsAppEnvio.IIiiIiiiiIIii(""));
				}
				idCupom = operacao.getId();
			}
		} else if (((TipoDocumentoComboBox) getComboTipoDocumento().getValor()).equals(TipoDocumentoComboBox.NOTA_FISCAL)) {
			// Nota fiscal: the series combo yields a series id, and the note number is kept as
			// text.
			String nota = getEditNota().getValorString();
			Long serie = getComboSerieNota().getValorLong();
			Serie s = null;
			// A null or zero id means no series was chosen; otherwise the Serie is loaded to
			// supply its code and model for the search.
			if (!Util.longNullOuZero(serie)) {
				s = SerieRN.getInstance().buscarPorId(serie);
			}
			// If only one of note or series is present, nf stays null and the exception is thrown.
			// Example: note "100" with no series leads to the exception.
			if (s != null || nota != null) {
				NotaFiscal nf = null;
				if (s != null && nota != null) {
					// Searches only outgoing notes (TipoNotaFiscal.SAIDA) of the current filial,
					// matching number, series code and model.
					nf = NotaFiscalRN.getInstance().buscarPorNumeroModeloSerieIdFilial(nota, s.getCodigo(), s.getModelo(),
							Contexto.getInstance().getFilial().getId(), TipoNotaFiscal.SAIDA);
				}
				if (nf == null) {
					throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 
							WhatsAppEnvio.IIiiIiiiiIIii(""));
				}
				idNota = nf.getId();
			}
		} else if (((TipoDocumentoComboBox) getComboTipoDocumento().getValor()).equals(TipoDocumentoComboBox.NFCE)) {
			// NFC-e follows the same one-or-both rule. The match comes from OperacaoRN, so its id
			// is stored as idCupom, not idNota.
			String nota = getEditNFCE().getValorString();
			String serie = getEditSerieNFCE().getValorString();
			if (nota != null || serie != null) {
				Operacao operacao = null;
				if (nota != null && serie != null) {
					operacao = OperacaoRN.getInstance().getObjetoPorNFCESerieFilial(nota, serie, Contexto.getInstance()
							.getFilial().getCodigo());
				}
				if (operacao == null) {
					throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 
							WhatsAppEnvio.IIiiIiiiiIIii(""));
				}
				idCupom = operacao.getId();

			}
		} else if (((TipoDocumentoComboBox) getComboTipoDocumento().getValor()).equals(TipoDocumentoComboBox.SAT)) {
			// SAT works like NFC-e: both fields are needed once either is filled, and the found
			// operation id goes into idCupom.
			String sat = getEditSAT().getValorString();
			String serie = getEditSerieSAT().getValorString();
			if (sat != null || serie != null) {
				Operacao operacao = null;
				if (sat != null && serie != null) {
					operacao = OperacaoRN.getInstance().getObjetoPorSATSerieFilial(sat, serie, Contexto.getInstance().getFilial()
							.getCodigo());
				}
				if (operacao == null) {
					throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 
							WhatsAppEnvio.IIiiIiiiiIIii(""));
				}
				idCupom = operacao.getId();
			}
		}
		// The movement date is required for every document type, including when no document is
		// linked.
		if (getEditDataMovimento().getLocalDate() == null) {
			throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 
					WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		// Only the commission value is checked here; base and deduction amounts are passed through
		// as entered.
		if (Util.bigDecimalNullOrZero(getEditValorComissao().getValor())) {
			throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 
					WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		// Always a new object; an edit is expressed only by setting the id from
		// idComissaoAlterado. The filial comes from the current Contexto, not from the edited
		// record.
		ComissaoVendedor vo = new ComissaoVendedor();
		vo.setId(idComissaoAlterado);
		vo.setDataMovimento(getEditDataMovimento().getLocalDate());
		vo.setIdCupomFiscal(idCupom);
		vo.setIdFilial(Contexto.getInstance().getFilial().getId());
		vo.setIdFinanceiro(idFinanceiro);
		vo.setIdNotaFiscal(idNota);
		vo.setIdVendedor(this.idVendedor);
		vo.setObservacao(getEditObservacao().getValorString());
		vo.setTipoComissao(TipoComissao.MANUAL);
		// Reads the movement type through getSelectedItem with a cast, so the value is whatever
		// item the combo currently shows.
		vo.setTipoMovimento((TipoMovimentoComissao) getComboTipoMovimento().getSelectedItem());
		vo.setValorAbatimentos(getEditValorAbatimentos().getValor());
		vo.setValorBaseCalculo(getEditValorBaseCalculo().getValor());
		vo.setValorComissao(getEditValorComissao().getValor());
		return vo;
	}

	/**
	 * Swing fires item events for both deselection and selection, so exibeComponentes may run
	 * twice per change. This does no harm because each run recomputes visibility from the current
	 * value.
	 */
	private UnicoEnumComboBox<TipoDocumentoComboBox> getComboTipoDocumento() {
		if (comboTipoDocumento == null) {
			comboTipoDocumento = new UnicoEnumComboBox<TipoDocumentoComboBox>(
					TipoDocumentoComboBox.class, "");
			comboTipoDocumento.addItemListener(event -> exibeComponentes());
		}
		return comboTipoDocumento;
	}

	public UnicoTextField getEditNota() {
		if (editNota == null) {
			editNota = new UnicoTextField(10, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			editNota.setVisible(false);
		}
		return editNota;
	}

	/**
	 * The series combo draws its entries from SerieRN, and getComissaoVendedor reads the chosen
	 * series id from it with getValorLong.
	 */
	public UnicoAutoCompletionComboBox getComboSerieNota() {
		if (comboSerieNota == null) {
			comboSerieNota = new UnicoAutoCompletionComboBox(WhatsAppEnvio.IIiiIiiiiIIii(""),
					null);
			comboSerieNota.setRegraNegocio(SerieRN.getInstance());
			comboSerieNota.setVisible(false);
		}
		return comboSerieNota;
	}

	/**
	 * The cupom and PDV fields start visible while every other document field starts hidden.
	 */
	public UnicoTextField getEditCupom() {
		if (editCupom == null) {
			editCupom = new UnicoTextField(10, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			editCupom.setVisible(true);
		}
		return editCupom;
	}

	public UnicoTextField getEditPdv() {
		if (editPdv == null) {
			editPdv = new UnicoTextField(3, WhatsAppEnvio.IIiiIiiiiIIii(""));
			editPdv.setVisible(true);
		}
		return editPdv;
	}

	public UnicoEnumComboBox<TipoMovimentoComissao> getComboTipoMovimento() {
		if (comboTipoMovimento == null) {
			comboTipoMovimento = new UnicoEnumComboBox<TipoMovimentoComissao>(TipoMovimentoComissao.class, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return comboTipoMovimento;
	}

	public UnicoDateField getEditDataMovimento() {
		if (editDataMovimento == null) {
			editDataMovimento = new UnicoDateField(WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return editDataMovimento;
	}

	public UnicoNumberField getEditValorBaseCalculo() {
		if (editValorBaseCalculo == null) {
			editValorBaseCalculo = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return editValorBaseCalculo;
	}

	public UnicoNumberField getEditValorAbatimentos() {
		if (editValorAbatimentos == null) {
			editValorAbatimentos = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return editValorAbatimentos;
	}

	public UnicoNumberField getEditValorComissao() {
		if (editValorComissao == null) {
			editValorComissao = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
		return editValorComissao;
	}

	public UnicoTextField getEditObservacao() {
		if (editObservacao == null) {
			editObservacao = new UnicoTextField(255, WhatsAppEnvio.IIiiIiiiiIIii(""));
		}
		return editObservacao;
	}

	public UnicoTextField getEditNFCE() {
		if (editNFCE == null) {
			editNFCE = new UnicoTextField(11, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			editNFCE.setVisible(false);
		}
		return editNFCE;
	}

	public UnicoTextField getEditSerieNFCE() {
		if (editSerieNFCE == null) {
			editSerieNFCE = new UnicoTextField(4, WhatsAppEnvio.IIiiIiiiiIIii(""));
			editSerieNFCE.setVisible(false);
		}
		return editSerieNFCE;
	}

	public UnicoTextField getEditSAT() {
		if (editSAT == null) {
			editSAT = new UnicoTextField(11, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			editSAT.setVisible(false);
		}
		return editSAT;
	}

	public UnicoTextField getEditSerieSAT() {
		if (editSerieSAT == null) {
			editSerieSAT = new UnicoTextField(20, WhatsAppEnvio.IIiiIiiiiIIii(""));
			editSerieSAT.setVisible(false);
		}
		return editSerieSAT;
	}

	/**
	 * Fills the fields from a stored commission. The document type is chosen in this order: a
	 * linked nota fiscal gives NOTA_FISCAL. Otherwise the linked operation's model is checked,
	 * NFC-e giving NFCE and SAT giving SAT. Anything else falls back to CUPOM_FISCAL. Each
	 * setSelectedItem on the type combo also fires its listener, which updates visibility.
	 */
	public void populaview(ComissaoVendedor comissaoVendedor) {
		getComboTipoMovimento().setSelectedItem(comissaoVendedor.getTipoMovimento());
		getEditDataMovimento().setValor(comissaoVendedor.getDataMovimento());

		// Fetches only the named columns of the operation referenced by idCupomFiscal, as a map
		// keyed by those names; the branches below read the model and number fields from it.
		Map operacao = OperacaoRN.getInstance().buscarValoresPorID(comissaoVendedor.getIdCupomFiscal(),
				new String[] {
				ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				WhatsAppEnvio.IIiiIiiiiIIii(""),
				ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				WhatsAppEnvio.IIiiIiiiiIIii(""),
				ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				WhatsAppEnvio.IIiiIiiiiIIii("") });

		if (comissaoVendedor.getIdNotaFiscal() != null) {
			getComboTipoDocumento().setSelectedItem(TipoDocumentoComboBox.NOTA_FISCAL);

			Map nota = NotaFiscalRN.getInstance().buscarValoresPorID(comissaoVendedor.getIdNotaFiscal(),
					new String[] { ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("") });
			// When the note lookup returns nothing, the note and series fields are left as they
			// were.
			if (!Util.mapNullOrEmpty(nota)) {
				getEditNota().setValor(nota.get(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));
				getComboSerieNota().setSelectedItem(nota.get(WhatsAppEnvio.IIiiIiiiiIIii("")));
			}

		} else if (ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()
				.equals(operacao.get(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))) {
			getComboTipoDocumento().setSelectedItem(TipoDocumentoComboBox.NFCE);
			getEditNFCE().setValor(operacao.get(WhatsAppEnvio.IIiiIiiiiIIii("")));
			getEditSerieNFCE().setValor(operacao.get(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));

		} else if (ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId().equals(operacao.get(WhatsAppEnvio.IIiiIiiiiIIii("")))) {
			getComboTipoDocumento().setSelectedItem(TipoDocumentoComboBox.SAT);
			getEditSAT().setValor(String.valueOf(operacao.get(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))));
			getEditSerieSAT().setValor(operacao.get(WhatsAppEnvio.IIiiIiiiiIIii("")));
		} else {
			getComboTipoDocumento().setSelectedItem(TipoDocumentoComboBox.CUPOM_FISCAL);
			getEditCupom().setValor(String.valueOf(operacao.get(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))));
			getEditPdv().setValor(String.valueOf(operacao.get(WhatsAppEnvio.IIiiIiiiiIIii(""))));
		}

		// Amounts and the observation are restored whatever the document type turned out to be.
		getEditValorBaseCalculo().setValor(comissaoVendedor.getValorBaseCalculo());
		getEditValorAbatimentos().setValor(comissaoVendedor.getValorAbatimentos());
		getEditValorComissao().setValor(comissaoVendedor.getValorComissao());
		getEditObservacao().setValor(comissaoVendedor.getObservacao());
	}

	/**
	 * Hides every document field first, so only the pair for the current type is visible
	 * afterwards, and moves focus to that pair's first field.
	 */
	public void exibeComponentes() {
		ocultaComponentes();

		if (getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.CUPOM_FISCAL)) {
			getEditCupom().setVisible(
					getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.CUPOM_FISCAL));
			getEditPdv().setVisible(
					getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.CUPOM_FISCAL));
			UtilDesktop.setFocoNoComponente(getEditCupom());
		} else if (getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.NOTA_FISCAL)) {
			getEditNota().setVisible(
					getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.NOTA_FISCAL));
			getComboSerieNota().setVisible(
					getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.NOTA_FISCAL));
			UtilDesktop.setFocoNoComponente(getEditNota());
		} else if (getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.NFCE)) {
			getEditNFCE().setVisible(
					getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.NFCE));
			getEditSerieNFCE().setVisible(
					getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.NFCE));
			UtilDesktop.setFocoNoComponente(getEditNFCE());
		} else if (getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.SAT)) {
			getEditSAT().setVisible(
					getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.SAT));
			getEditSerieSAT().setVisible(
					getComboTipoDocumento().getValor().equals(TipoDocumentoComboBox.SAT));
			UtilDesktop.setFocoNoComponente(getEditSAT());
		}
		// Recomputes the form layout so the dialog adapts to the fields just shown or hidden.
		panel.repackAllForms();
	}

	/**
	 * Resets all eight document fields to hidden; exibeComponentes relies on this so a previous
	 * type's fields never stay visible after switching.
	 */
	private void ocultaComponentes() {
		getEditNota().setVisible(false);
		getComboSerieNota().setVisible(false);
		getEditCupom().setVisible(false);
		getEditPdv().setVisible(false);
		getEditNFCE().setVisible(false);
		getEditSerieNFCE().setVisible(false);
		getEditSAT().setVisible(false);
		getEditSerieSAT().setVisible(false);
	}

}
