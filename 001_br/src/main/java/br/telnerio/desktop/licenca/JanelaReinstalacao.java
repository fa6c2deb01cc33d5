/*
 * A modal dialog that collects a CPF or CNPJ and a preserve-settings choice, then reinstalls every
 * licence the server returns for that document and ends the application. Confirming runs
 * gravarObjeto, directly or through reinstalarLicencas: it validates the form, may ask for
 * confirmation, works out the demonstration flag, makes a backup and hands off to reinstalar.
 * reinstalar fetches the licences, orders and installs them, then reapplies or rewrites
 * configuration, records an event, shows a report and shuts down. The form controls are created
 * lazily by their getters.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.logtracker.retorno.RetornoInstalarLicenca;
import br.telnerio.commons.core.logtracker.retorno.RetornoReinstalacao;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloFuncionalidadeBackupRNSimplificada;
import br.telnerio.commons.domain.regranegocio.LicencaComboCommonRN;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.modulo.documentacao.ww.DocumentacaoClasseDialog;
import br.telnerio.desktop.modulo.financeiro.relatorio.dre.DREViewValorLinha;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.SairSistema;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import unico.pojo.Licenca;

public class JanelaReinstalacao extends UnicoDialog {
	public static final long serialVersionUID = 1L;
	private UnicoEnumComboBox<TipoPessoa> comboTipoPessoa;
	private UnicoLabel labelCNPJ;
	private UnicoMaskField txtCNPJ;
	private UnicoCheckBox chkPreservarConfiguracoes;
	/**
	 * Passed unchanged to LogManager.reinstalar with every reinstall request.
	 */
	private final String tokenUsuario;
	/**
	 * Set only when criarContentPanel builds the content, and gravarObjeto validates through it,
	 * so the content must exist before saving.
	 */
	private UnicoFormPanel<?> panelCliente;

	public JanelaReinstalacao(String tokenUsuario) {
		super(DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
		this.setModal(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.tokenUsuario = tokenUsuario;

		// When a main licence exists that does not carry the demonstration CNPJ, its document is
		// shown read-only, so the reinstall uses the licence's own CPF/CNPJ.
		Licenca licencaPrincipal = LicencaManager.getInstance().getLicencaPrincipal();

		if (licencaPrincipal != null && !LicencaCommonRN.getInstance().isLicencaComCNPJDemonstracao(licencaPrincipal)) {
			this.getComboTipoPessoa().setEnabled(false);

			// The stored value is checked as a CPF to choose FISICA, otherwise JURIDICA; setting
			// the combo fires its listener, which switches the field's mask.
			TipoPessoa tipoPessoa = CPFCNPJ.isCPF(licencaPrincipal.getCnpj()) ? TipoPessoa.FISICA : TipoPessoa.JURIDICA;
			this.getComboTipoPessoa().setValor(tipoPessoa);
			this.getTxtCNPJ().setEnabled(false);
			this.getBotaoOk().requestFocus();

			// Deferred onto the event queue so the text is entered after construction completes,
			// once the mask matching the chosen person type is in place.
			SwingUtilities.invokeLater(() -> this.getTxtCNPJ().setText(licencaPrincipal.getCnpj()));
		}
	}

	@Override
	protected JPanel criarContentPanel() {
		final UnicoForm formulario = new UnicoForm();

		// Adds the person-type combo, the label that shows the active document type, the document
		// field and the preserve checkbox, in that order.
		formulario.addFormComponente(DREViewValorLinha.IIiiIiiiiIIii(""), DocumentacaoClasseDialog.IIiiIiiiiIIii(""), this.getComboTipoPessoa(), 15, true);
		formulario.addFormComponente(DREViewValorLinha.IIiiIiiiiIIii(""), this.getLabelCNPJ(), false);
		formulario.addFormComponente(DocumentacaoClasseDialog.IIiiIiiiiIIii(""), null, this.getTxtCNPJ(), 25, true);
		formulario.addFormComponente(DREViewValorLinha.IIiiIiiiiIIii(""), null, this.getChkPreservarConfiguracoes(), 70, true);

		this.panelCliente = new UnicoFormPanel<>();
		this.panelCliente.setTitulo(DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
		this.panelCliente.add(DREViewValorLinha.IIiiIiiiiIIii(""), formulario, true);

		return this.panelCliente;
	}

	public UnicoMaskField getTxtCNPJ() {
		if (this.txtCNPJ == null) {
			this.txtCNPJ = new UnicoMaskField(TipoMascara.CNPJ.getId(), DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
			this.txtCNPJ.setObrigatorio(true);
		}

		return this.txtCNPJ;
	}

	/**
	 * Drives the reinstall without user input: it fills and locks the document, disables both
	 * buttons and forces preservation on, so gravarObjeto never shows the discard confirmation.
	 */
	void reinstalarLicencas(String cnpj) throws UnicoMensagemUsuarioException {
		this.getTxtCNPJ().setValor(cnpj);
		this.getTxtCNPJ().setEnabled(false);
		this.getBotaoCancelar().setEnabled(false);
		this.getBotaoOk().setEnabled(false);
		this.getChkPreservarConfiguracoes().setSelected(true);
		this.gravarObjeto();
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Validation runs first, so a missing document (the field is required) stops the save
		// before any backup or server call.
		this.panelCliente.validaForm();

		final boolean preservarConfiguracoes = this.getChkPreservarConfiguracoes().isSelected();

		// Only when settings will be discarded is the user asked; any answer other than 0 marks
		// the dialog not OK and aborts.
		if (!preservarConfiguracoes) {
			int resposta = MensagemSistema.showMensagemPerguntaComConfirmacao(DREViewValorLinha.IIiiIiiiiIIii(""), DocumentacaoClasseDialog.IIiiIiiiiIIii(""), DREViewValorLinha.IIiiIiiiiIIii(""));

			if (resposta > 0) {
				this.setOk(false);
				return;
			}
		}

		// Demonstration mode also holds when the stored main licence uses the demonstration CNPJ,
		// even if the manager reports otherwise.
		boolean demonstracao = LicencaManager.getInstance().isDemonstracao();

		Licenca licenca;

		if ((licenca = LicencaCommonRN.getInstance().buscarLicencaPrincipal()) != null) {
			if (LicencaCommonRN.getInstance().isLicencaComCNPJDemonstracao(licenca)) {
				demonstracao = true;
			}
		}

		String cnpj = this.getTxtCNPJ().getValorString();
		// A backup is always taken before reinstalling, whether or not settings are preserved.
		ConfiguradorModuloFuncionalidadeBackupRNSimplificada.getInstance().gerarBackup(Contexto.getInstance().getSessao());

		this.reinstalar(demonstracao, cnpj, preservarConfiguracoes);
	}

	/**
	 * Everything after the server call runs even when it returns no licences: inactivating
	 * branches without a licence, saving settings, the event, the report and the final shutdown.
	 */
	public void reinstalar(boolean demonstracao, String cnpj, boolean preservarConfig) throws UnicoMensagemUsuarioException {
		// Captured before any installation, so the preserving configurator later receives the
		// licence set as it stood before the reinstall.
		Set<String> conjuntoLicencasDesatualizadas = LicencaManager.getInstance().getConjuntoLicencas();
		final long timeout = 0;
		RetornoReinstalacao retorno = LogManager.getInstance().reinstalar(cnpj, this.tokenUsuario, demonstracao, timeout);

		if (!Util.listNullOrEmpty(retorno.getLicencas())) {
			final List<RetornoInstalarLicenca> licencasIgnoradas = new ArrayList<>();

			// Unmatched licences are collected and removed after the loop, since removing from the
			// list during this for-each would throw ConcurrentModificationException.
			for (final RetornoInstalarLicenca retornoInstalarLicenca : retorno.getLicencas()) {
				// A licence whose activation key maps to no product cannot be installed and is
				// skipped.
				final ProdutoLicenca produto = ProdutoLicencaRN.getInstance().getProduto(retornoInstalarLicenca.getChaveAtivacao());

				if (produto == null) {
					licencasIgnoradas.add(retornoInstalarLicenca);
					continue;
				}

				// The first matching rule sets the weight, so a base product that also requires a
				// CNPJ gets 1, not 2. Sorting ascending then installs base products first and
				// products matching no rule (weight 5) last; List.sort is stable, so equal weights
				// keep the server's order.
				if (produto.isBase()) {
					retornoInstalarLicenca.setPeso(1);
				}
				else if (produto.isRequerCNPJ()) {
					//Instalar as licenças que não pedem (CNPJ) no final
					retornoInstalarLicenca.setPeso(2);
				}
				else if (produto.isPerguntaFilial()) {
					retornoInstalarLicenca.setPeso(3);
				}
				else if (produto.getInterfaceIncrementoLicenca() != null) {
					retornoInstalarLicenca.setPeso(4);
				}
				else {
					retornoInstalarLicenca.setPeso(5);
				}

				// Only values that pass the CPF/CNPJ check are reformatted; anything else is
				// passed on as received.
				if (CPFCNPJ.isCPFCNPJ(retornoInstalarLicenca.getCnpj())) {
					retornoInstalarLicenca.setCnpj(CPFCNPJ.formataCpfCnpj(retornoInstalarLicenca.getCnpj()));
				}
			}

			// Remove licenças sem produto correspondente, que não poderão ser instaladas
			retorno.getLicencas().removeAll(licencasIgnoradas);
			// Coloca em ordem crescente de peso
			retorno.getLicencas().sort(Comparator.comparingInt(RetornoInstalarLicenca::getPeso));
			//Instala as licenças
			InstalarLicencaView.getInstance().instalarListaLicencas("", cnpj, retorno.getLicencas(), true, demonstracao, preservarConfig);
			// Grava os itens do combo
			LicencaComboCommonRN.getInstance().gravarLicencasCombo(Contexto.getInstance().getSessao(), retorno.getLicencasCombo());
		}

		// Branches left without a licence are inactivated; a non-empty message is logged and shown
		// for 5 units of the message call's timer.
		String mensagemFilialSemLicenca = FilialRN.getInstance().inativarFilialSemLicenca(Contexto.getInstance().getSessao());

		if (!Util.stringNullOrEmpty(mensagemFilialSemLicenca)) {
			LogSistema.escreve(Log.INFO, mensagemFilialSemLicenca);
			MensagemSistema.showMensagemInformacaoComTempo(DocumentacaoClasseDialog.IIiiIiiiiIIii(""), DREViewValorLinha.IIiiIiiiiIIii("") + mensagemFilialSemLicenca, 5);
		}

		//Salvando as configurações após ter instalado as licenças
		if (preservarConfig) {
			// Preserving reapplies configuration against the pre-reinstall licence set, otherwise
			// every property is written again.
			LicencaManager.getInstance().aplicarConfiguradorPreservando(Contexto.getInstance().getSessao(), conjuntoLicencasDesatualizadas);
		}
		else {
			PropriedadeRN.getInstance().gravarTodasPropriedades(Contexto.getInstance().getSessao());
		}

		EventoSistemaRN.getInstance().gravaEvento(Contexto.getInstance().getSessao(), false, CategoriaEventoSistema.REINSTALACAO_LICENCAS, DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
		MensagemSistema.showMensagemInformacao(DREViewValorLinha.IIiiIiiiiIIii(""), DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
		// The report receives the preserve flag; after it the application is shut down, so this
		// dialog never returns to normal use.
		JanelaRelatorio2.visualizar(ConfiguradorModuloFuncionalidadeBackupRNSimplificada.getInstance().gerarRelatorio(Contexto.getInstance().getSessao(), preservarConfig));

		// Encerra o sistema
		SairSistema.getInstance().shutDown(false);
	}


	/**
	 * Defaults to JURIDICA, matching the CNPJ mask the document field starts with.
	 */
	public UnicoEnumComboBox<TipoPessoa> getComboTipoPessoa() {
		if (this.comboTipoPessoa == null) {
			this.comboTipoPessoa = new UnicoEnumComboBox<>(TipoPessoa.class, DREViewValorLinha.IIiiIiiiiIIii(""));
			this.comboTipoPessoa.setValor(TipoPessoa.JURIDICA);
			this.comboTipoPessoa.addItemListener(event -> {
				if (event.getStateChange() == ItemEvent.SELECTED) {
					final TipoMascara mascaraDoc = TipoPessoa.FISICA.equals(this.comboTipoPessoa.getValor()) ? TipoMascara.CPF : TipoMascara.CNPJ;

					// The mask is replaced only when it differs from the current format, so
					// reselecting the same type leaves the typed document untouched; the label
					// then shows the new mask's description in upper case.
					if (!mascaraDoc.getId().equalsIgnoreCase(this.getTxtCNPJ().getFormato())) {
						this.getTxtCNPJ().setMascara(mascaraDoc.getId(), true);
						this.getLabelCNPJ().setText(mascaraDoc.getDescricao().toUpperCase());
					}
				}
			});
		}

		return this.comboTipoPessoa;
	}

	private UnicoLabel getLabelCNPJ() {
		if (this.labelCNPJ == null) {
			this.labelCNPJ = new UnicoLabel(DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
		}

		return this.labelCNPJ;
	}

	public UnicoCheckBox getChkPreservarConfiguracoes() {
		if (this.chkPreservarConfiguracoes == null) {
			this.chkPreservarConfiguracoes = new UnicoCheckBox(DREViewValorLinha.IIiiIiiiiIIii(""), DocumentacaoClasseDialog.IIiiIiiiiIIii(""));
			// Checked by default, so a plain confirmation preserves settings and asks nothing.
			this.chkPreservarConfiguracoes.setSelected(true);
		}

		return this.chkPreservarConfiguracoes;
	}

}
