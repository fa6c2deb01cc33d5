/*
 * Drives the NFC-e/SAT/MFE tab of the PDV settings screen: it loads the saved emission mode from
 * the Configuracao into the combo, keeps the forms and sub-tabs enabled to match the chosen mode,
 * and writes the choices back. The item and focus listeners added in inicializaComponentes are the
 * hub: changing the emission combo or the local-authorization checkbox runs enableComponentes,
 * which copies branch and PDV numbers from the advanced tab and looks up the next NFC-e number. On
 * save, gravaPropriedades stores the mode flags and then persists that number into the branch's
 * NFC-e Serie.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.ImpressorasFiscais.ImpressoraFiscalSemImpressora;
import Sistema.Model.Configuracao;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.Remoto.ClientNfce;
import Sistema.Remoto.ClientNfceRest;
import Sistema.Remoto.ClientNfceSpring;
import Sistema.Util.PdvConf.Aba.AplicativoAvancadoAba;
import Sistema.Util.PdvConf.Aba.NfceSatAba;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogTrackerSpring;
import br.telnerio.commons.core.periferico.MarcaSat;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.commons.modulo.pdv.regranegocio.NumeracaoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.desktop.FocusLostListener;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import evdemex.servidor.sat.DLLMfeHelper;

/**
 * Controle da aba NFCe/SAT.
 */
public class ControleNfceSat extends AbstractControle<NfceSatAba> {
    private final PdvControl pdvControl = PdvControl.getPdvControl();

    /**
     * Constants 0 to 3 are positions in the emission combo, compared against getSelectedIndex
     * throughout, so the item order in that combo must match them.
     */
    private static final int DESABILITADO = 0;

    private static final int NFCE = 1;

    private static final int SAT = 2;

    private static final int MFE = 3;

    private Configuracao configuracao;

    private ImpressoraFiscal impressoraFiscal;

    private AplicativoAvancadoAba abaAvancado;

    public ControleNfceSat(NfceSatAba pdvConfAba, AplicativoAvancadoAba abaAvancado) {
	super(pdvConfAba);
	this.abaAvancado = abaAvancado;
    }

    /**
     * Listeners are added before the saved properties are loaded, so that selecting the stored
     * mode in inicializaPropriedades fires the combo listener and runs enableComponentes for the
     * initial state.
     */
    public void inicializa(Configuracao configuracao, ImpressoraFiscal impressoraFiscal) {
	this.configuracao = configuracao;
	this.impressoraFiscal = impressoraFiscal;
	inicializaComponentes();
	inicializaPropriedades();
    }

    @Override
    protected void inicializaComponentes() {

	getAba().getFormNfceAutorizacao().setEnabled(false);

	getAba().getFormOutros().setEnabled(false);

	getAba().getFormSat().setEnabled(false);

	// Any real fiscal printer disables the non-fiscal printer sub-tab; only the
	// ImpressoraFiscalSemImpressora placeholder keeps it available.
	if(!(impressoraFiscal instanceof ImpressoraFiscalSemImpressora))
	    getAba().desabilitaAbaImpressoraNaoFiscal();

	getAba().getComboEmissao().addItemListener(e -> enableComponentes());

	getAba().getChkAutorizarNfceOurSatLocal().addItemListener(e -> enableComponentes());

	// Leaving either the branch or the PDV field looks up the next number again, since the Serie
	// lookup is keyed by both.
	getAba().getTextNumeroFilial().addFocusListener((FocusLostListener) f -> setarProximoNumeroNfce());

	getAba().getTextNumeroPdv().addFocusListener((FocusLostListener) f -> setarProximoNumeroNfce());

	getAba().getTextProximoNumeroNfce().addFocusListener((FocusLostListener) f -> {
	    try {
		validaProximoNumeroNfce();
	    } catch (UnicoMensagemUsuarioException e) {
		pdvControl.exibeMensagem(e);
	    }
	});

	getAba().getComboMarcaSat().addItemListener(e -> enableComponentesDllSatMfe());

	// When the IP option is on, the PDV field is locked and filled from the local address, and the
	// next NFC-e number is refreshed for that PDV.
	getAba().getChkUsarIpComoNumeroPdv().addItemListener(i -> {
	    final boolean usarIpComoNumero = getAba().getChkUsarIpComoNumeroPdv().isSelected();
	    getAba().getTextNumeroPdv().setEnabled(!usarIpComoNumero);
	    if(usarIpComoNumero) {
		getAba().getTextNumeroPdv().setValor(getNumeroPdvDoIp());
		setarProximoNumeroNfce();
	    }
	});

	getAba().getBotaoUltimoEmitido().addActionListener(a -> buscarUltimoNumeroEmitido());

	getAba().getBotaoEscolherDLL().addActionListener(a -> escolherDll());

	getAba().getBotaoDetectarDLLMfe().addActionListener(a -> detectarDllMfe());

	getAba().getBotaoGerarAssinatura().addActionListener(a -> {
	    try {
		gerarAssinatura();
	    } catch (UnicoMensagemUsuarioException e) {
		pdvControl.exibeMensagem(e);
	    }
	});

	// Validates the branch code on screen, then builds a Sessao for that branch's id so
	// NumeracaoOperacaoRN works on that branch rather than the current session; errors are shown
	// as messages instead of propagating.
	getAba().getBotaoCorrigirSessaoDuplicada().addActionListener(a -> {
	    try {
		final String codigoNovo = getAba().getTextNumeroFilial().getText();
		if(Util.stringNullOrEmpty(codigoNovo)) {
		    throw new UnicoMensagemUsuarioException(ValidacaoControle.IIiiIiiIIiIi(""), RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
		}
		Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoNovo);
		if(filial == null) {
		    throw new UnicoMensagemUsuarioException(ValidacaoControle.IIiiIiiIIiIi(""), RegistraPagamentoEstacionamento.IIiiIiiIIiIi("") + codigoNovo + ValidacaoControle.IIiiIiiIIiIi(""));
		}
		Sessao sessao = Sessao.createSessao(filial.getId());
		NumeracaoOperacaoRN.getInstance().corrigirSessaoDuplicada(sessao);
		MensagemSistema.showMensagemInformacao(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi(""));
	    } catch (UnicoMensagemUsuarioException e) {
		pdvControl.exibeMensagem(e);
	    }
	});
    }

    /**
     * Recomputes enabled state from the emission combo and the checkbox. Example: index 2 (SAT)
     * with the checkbox ticked enables the SAT form and the general fields, disables the NFC-e
     * forms, enables and selects sub-tab 1, disables the MFE model combo, and clears the next
     * NFC-e number because that number is only kept for NFC-e.
     */
    private void enableComponentes() {

	final boolean usarNfce = getAba().getComboEmissao().getSelectedIndex() == NFCE;

	final boolean usarMFE = isMfe();
	final boolean usarSAT = isSat();

	final boolean usarSatOuMfe = usarSAT || usarMFE;

	final boolean usarNfceOuSat = usarNfce || usarSatOuMfe;

	final boolean chkSelecionado = getAba().getChkAutorizarNfceOurSatLocal().isSelected();

	getAba().getFormSat().setEnabled(usarSatOuMfe && chkSelecionado);

	getAba().getFormNfceAutorizacao().setEnabled(usarNfce && chkSelecionado);

	getAba().getFormNfceOutros().setEnabled(usarNfce);

	getAba().getFormOutros().setEnabled(usarNfceOuSat);

	getAba().getAbasGeral().setEnabledAt(0, usarNfce);
	getAba().getAbasGeral().setEnabledAt(1, usarSatOuMfe);

	// NFC-e shows sub-tab 0; MFE and SAT share sub-tab 1 with different titles, and each disables
	// the combo that belongs to the other device type.
	if(usarNfce) {
	    getAba().getAbasGeral().setSelectedIndex(0);
	} else if(usarMFE) {
	    getAba().getAbasGeral().setTitleAt(1, RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
	    getAba().getAbasGeral().setSelectedIndex(1);
	    getAba().getComboMarcaSat().setEnabled(false);
	} else if(usarSatOuMfe) {
	    getAba().getAbasGeral().setTitleAt(1, ValidacaoControle.IIiiIiiIIiIi(""));
	    getAba().getAbasGeral().setSelectedIndex(1);
	    getAba().getComboModeloMFE().setEnabled(false);
	}

	// Fires the brand combo's listeners by hand, which re-runs enableComponentesDllSatMfe even
	// when the brand selection itself did not change.
	if((usarNfce || usarSatOuMfe) && chkSelecionado) {
	    executaListerCombo(getAba().getComboMarcaSat());
	}

	if(usarSatOuMfe && chkSelecionado) {
	    getAba().getChkConsultarUltimaSessaoFiscalTimeout().setEnabled(true);
	} else {
	    getAba().getChkConsultarUltimaSessaoFiscalTimeout().setEnabled(false);
	    // The checkbox is also unticked when disabled, so a hidden value is never saved.
	    getAba().getChkConsultarUltimaSessaoFiscalTimeout().setSelected(false);
	}

	// Branch and PDV identification on the advanced tab is editable only while emission is
	// disabled; otherwise this tab mirrors those values, and it clears them when disabled.
	abaAvancado.getFormIdentificacao().setEnabled(!usarNfceOuSat);

	if(usarNfceOuSat) {
	    getAba().getTextNumeroFilial().setText(abaAvancado.getTextNumeroFilial().getText());
	    if(getAba().getChkUsarIpComoNumeroPdv().isSelected()) {
		getAba().getTextNumeroPdv().setValor(getNumeroPdvDoIp());
	    } else {
		getAba().getTextNumeroPdv().setText(abaAvancado.getTextNumeroPDV().getText());
	    }
	} else {
	    getAba().getTextNumeroFilial().setText("");
	    getAba().getTextNumeroPdv().setText("");
	}

	if(usarNfce && chkSelecionado) {
	    setarProximoNumeroNfce();
	} else {
	    getAba().getTextProximoNumeroNfce().setText("");
	}

	// The second main tab is only toggled here when no fiscal printer was supplied at all.
	if(impressoraFiscal == null) {
	    getAba().getAbas().setEnabledAt(1, usarNfceOuSat);
	}

	enableComponentesDllSatMfe();
    }

    /**
     * Throws a user message if the branch code is empty, the PDV number is null or zero, or no
     * Filial exists for that code; it does not touch the next-number field.
     */
    private void validaProximoNumeroNfce() throws UnicoMensagemUsuarioException {
	final String codigoFilial = getAba().getTextNumeroFilial().getText();
	if(Util.stringNullOrEmpty(codigoFilial)) {
	    throw new UnicoMensagemUsuarioException(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi(""));
	}
	if(Util.bigDecimalNullOrZero(getAba().getTextNumeroPdv().getValor())) {
	    throw new UnicoMensagemUsuarioException(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi(""));
	}
	Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
	if(filial == null) {
	    throw new UnicoMensagemUsuarioException(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi("") + codigoFilial + RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
	}
    }

    /**
     * Does nothing when emission is disabled or local authorization is off. Otherwise it reads the
     * Serie for the NFC-e model, this PDV and the branch, and falls back to 1 when the branch or
     * the series is missing; the BigDecimal is cut to an int for the field.
     */
    private void setarProximoNumeroNfce() {
	if(getAba().getComboEmissao().getSelectedIndex() == DESABILITADO) {
	    return;
	}

	if(getAba().getChkAutorizarNfceOurSatLocal().isSelected()) {
	    final String codigoFilial = getAba().getTextNumeroFilial().getText();
	    final String numeroPdv = getAba().getTextNumeroPdv().getText();
	    BigDecimal numeroNfce = BigDecimal.ONE;
	    final Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
	    if(filial != null) {
		final Serie serieNfce = SerieRN.getInstance().buscarPorCodigoIdFilial(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), numeroPdv, filial.getId());
		if(serieNfce != null) {
		    numeroNfce = serieNfce.getSequencialnotafiscal();
		}
	    }
	    getAba().getTextProximoNumeroNfce().setValor(numeroNfce.intValue());
	}
    }

    /**
     * If splitting yields no parts the PDV defaults to 1; otherwise whatever Util.string2Integer
     * returns for the last part is used unchanged.
     */
    private Integer getNumeroPdvDoIp() {
	// Usa a última parte do endereço local como número do PDV
	final String[] n = Util.getLocalHost().split(ValidacaoControle.IIiiIiiIIiIi(""));
	if(n.length > 0) {
	    return Util.string2Integer(n[n.length - 1]);
	} else {
	    return 1;
	}
    }

    private void escolherDll() {
	FileNameExtensionFilter extensao = new FileNameExtensionFilter(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi(""));
	escolherArquivo(extensao, getAba().getTextCaminhoDll());
    }

    /**
     * Only single files matching the given extension filter can be picked, starting in the
     * application directory; the text field changes only when the dialog is approved, so
     * cancelling keeps the old path.
     */
    private void escolherArquivo(FileNameExtensionFilter extensao, UnicoTextField campoCaminho) {
	JFileChooser arquivo = new JFileChooser();
	arquivo.setFileSelectionMode(JFileChooser.FILES_ONLY);
	arquivo.setFileFilter(extensao);
	arquivo.setAcceptAllFileFilterUsed(false);
	arquivo.setCurrentDirectory(new File(Util.getDiretorioAplicacao()));
	int returnVal = arquivo.showOpenDialog(null);
	if(returnVal == JFileChooser.APPROVE_OPTION) {
	    campoCaminho.setText(arquivo.getSelectedFile().toString());
	}
    }

    /**
     * Needs a valid branch code: the branch CNPJ is stripped of its mask and the full corporate
     * name of accents before both go to LogTrackerSpring; a null signature becomes a user message
     * and leaves the field unchanged.
     */
    private void gerarAssinatura() throws UnicoMensagemUsuarioException {
	final String codigoFilial = getAba().getTextNumeroFilial().getText();
	if(Util.stringNullOrEmpty(codigoFilial)) {
	    throw new UnicoMensagemUsuarioException(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi(""));
	}
	Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
	if(filial == null) {
	    throw new UnicoMensagemUsuarioException(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi("") + codigoFilial + RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
	}
	final String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj());
	final String razaoSocial = Util.removerAcentos(filial.getRazaoSocialCompleta());
	String assinaturaAC = new LogTrackerSpring().gerarAssinaturaACSAT(cnpj, razaoSocial);
	if(assinaturaAC == null) {
	    throw new UnicoMensagemUsuarioException(ValidacaoControle.IIiiIiiIIiIi(""), RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
	}
	getAba().getTextAssinaturaAC().setText(assinaturaAC);
    }

    @Override
    protected void inicializaPropriedades() {
	// The combo is reset to disabled first, so a configuration without any mode flag set leaves
	// emission off.
	getAba().getComboEmissao().setSelectedIndex(DESABILITADO);
	if(configuracao.getInt(ValidacaoControle.IIiiIiiIIiIi(""), 0) == 1) {
	    getAba().getComboEmissao().setSelectedIndex(NFCE);
	    // PDV and branch numbers are loaded from the configuration only when this second flag is
	    // 1, and then the next number is looked up from them.
	    if(configuracao.getInt(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")) == 1) {
		getAba().getTextNumeroPdv().setText(configuracao.getString(ValidacaoControle.IIiiIiiIIiIi("")));
		getAba().getTextNumeroFilial().setText(configuracao.getString(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")));
		setarProximoNumeroNfce();
	    }
	} else if(configuracao.getInt(ValidacaoControle.IIiiIiiIIiIi(""), 0) == 1) {
	    getAba().getComboEmissao().setSelectedIndex(SAT);
	} else if(configuracao.getInt(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), 0) == 1) {
	    getAba().getComboEmissao().setSelectedIndex(MFE);
	}
	getAba().getComboPortaSerial().setSelectedItem(configuracao.getString(ValidacaoControle.IIiiIiiIIiIi("")));

    }

    /**
     * Each of the three mode values starts at its default and only the one matching the selected
     * mode is replaced, so at most one mode is recorded as active.
     */
    @Override
    public void gravaPropriedades() {

	String valorNfce = RegistraPagamentoEstacionamento.IIiiIiiIIiIi("");
	String valorSat = ValidacaoControle.IIiiIiiIIiIi("");

	String valorMfe = RegistraPagamentoEstacionamento.IIiiIiiIIiIi("");
	if(getAba().getComboEmissao().getSelectedIndex() == NFCE) {
	    valorNfce = ValidacaoControle.IIiiIiiIIiIi("");
	} else if(isSat()) {
	    valorSat = RegistraPagamentoEstacionamento.IIiiIiiIIiIi("");
	} else if(isMfe()) {
	    valorMfe = ValidacaoControle.IIiiIiiIIiIi("");
	}

	configuracao.setaPropriedade(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), valorNfce);
	configuracao.setaPropriedade(ValidacaoControle.IIiiIiiIIiIi(""), valorSat);
	configuracao.setaPropriedade(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), valorMfe);

	// PDV and branch numbers are saved only while some mode is selected; with emission disabled
	// the stored values are left as they were.
	if(getAba().getComboEmissao().getSelectedIndex() != DESABILITADO) {
	    configuracao.setaPropriedade(ValidacaoControle.IIiiIiiIIiIi(""), getAba().getTextNumeroPdv().getText());
	    configuracao.setaPropriedade(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), getAba().getTextNumeroFilial().getText());
	}

	configuracao.setaPropriedade(ValidacaoControle.IIiiIiiIIiIi(""), (String) getAba().getComboPortaSerial().getSelectedItem());

	// Runs last, after the mode flags are set; it returns early unless NFC-e is selected.
	gravarProximoNumeroNfce();
    }

    @Override
    protected ValidacaoControle validar() {
	final ModeloImpressoraNaoFiscal impressoraNaoFiscal = (ModeloImpressoraNaoFiscal) getAba().getImpressoraNaoFiscalAba().getComboModeloImpressoraNaoFiscal().getSelectedItem();
	final boolean validarComboLayoutDanfe = getAba().getComboLayoutDanfe().getSelectedIndex() == 1;
	final boolean validarComboLayoutSat = getAba().getComboLayoutExtratoSat().getSelectedIndex() == 1;
	if(validarComboLayoutDanfe || validarComboLayoutSat) {
	    final Set<ModeloImpressoraNaoFiscal> impressorasContem = new HashSet<>();
	    impressorasContem.add(ModeloImpressoraNaoFiscal.TELLEVIA);
	    impressorasContem.add(ModeloImpressoraNaoFiscal.PDF);
	    impressorasContem.add(ModeloImpressoraNaoFiscal.ESCPOS_32);
	    if(impressorasContem.contains(impressoraNaoFiscal)) {
		String aviso = RegistraPagamentoEstacionamento.IIiiIiiIIiIi("");

		aviso += impressoraNaoFiscal.getDescricao();

		return new ValidacaoControle(ValidacaoControle.IIiiIiiIIiIi(""), aviso, (validarComboLayoutDanfe ? getAba().getComboLayoutDanfe() : getAba().getComboLayoutExtratoSat()));
	    }
	}

	return null;
    }

    /**
     * Writes the typed next number into the NFC-e Serie for this branch and PDV, creating the
     * Serie when the lookup finds none. It writes nothing when NFC-e is not selected, local
     * authorization is off, or the branch code matches no Filial.
     */
    private void gravarProximoNumeroNfce() {
	if(getAba().getComboEmissao().getSelectedIndex() != NFCE) {
	    return;
	}

	if(getAba().getChkAutorizarNfceOurSatLocal().isSelected()) {
	    final String codigoFilial = getAba().getTextNumeroFilial().getText();
	    final Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
	    if(filial != null) {
		final String numeroPdv = getAba().getTextNumeroPdv().getText();
		Serie serieNfce = SerieRN.getInstance().buscarPorCodigoIdFilial(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId(), numeroPdv, filial.getId());
		if(serieNfce == null) {
		    (serieNfce = new Serie()).setIdfilial(filial.getId());
		    serieNfce.setCodigo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId());
		    serieNfce.setModelo(numeroPdv);
		}
		final BigDecimal novoNumeroNfce = getAba().getTextProximoNumeroNfce().getValor();
		// Saves only when the number changed, for example a stored 42 and a typed 42 cause no
		// write, while 43 updates the series and sets an extra configuration property.
		if(serieNfce.getSequencialnotafiscal() == null || serieNfce.getSequencialnotafiscal().compareTo(novoNumeroNfce) != 0) {
		    serieNfce.setSequencialnotafiscal(novoNumeroNfce);
		    configuracao.setaPropriedade(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi(""));
		    try {
			// A Serie without id is new and is inserted; otherwise it is updated. Failures are
			// shown to the user but do not stop the rest of the save.
			if(serieNfce.getId() == null) {
			    SerieRN.getInstance().incluir(serieNfce, pdvControl.getSessao());
			} else {
			    SerieRN.getInstance().alterar(serieNfce, pdvControl.getSessao());
			}
		    } catch (UnicoMensagemUsuarioException e) {
			pdvControl.exibeMensagem(e);
		    }
		}
	    }
	}
    }

    /**
     * Builds synthetic SELECTED item events with a null item and FOCUS_LOST events, and delivers
     * them straight to the combo's own listeners and to those of its editor component without
     * changing the selection.
     */
    private void executaListerCombo(JComboBox<?> combo) {
	if(combo.getItemListeners() != null) {
	    for (ItemListener itemListener : combo.getItemListeners()) {
		itemListener.itemStateChanged(new ItemEvent(combo, ItemEvent.ITEM_STATE_CHANGED, null, ItemEvent.SELECTED));
	    }
	}
	if(combo.getEditor().getEditorComponent().getFocusListeners() != null) {
	    for (FocusListener focusListener : combo.getEditor().getEditorComponent().getFocusListeners()) {
		focusListener.focusLost(new FocusEvent(combo, FocusEvent.FOCUS_LOST));
	    }
	}
    }

    /**
     * Fills the next NFC-e number from the last one issued for this branch and PDV, after the same
     * checks as validaProximoNumeroNfce; a failed check shows the message and stops.
     */
    private void buscarUltimoNumeroEmitido() {
	try {
	    validaProximoNumeroNfce();
	} catch (UnicoMensagemUsuarioException e) {
	    pdvControl.exibeMensagem(e);
	    return;
	}

	final String codigoFilial = getAba().getTextNumeroFilial().getText();
	final String numeroPdv = getAba().getTextNumeroPdv().getText();

	String nfce;
	// In network mode the remote address from the advanced tab is stored in the configuration
	// before the client is created; server type 0 uses the REST client, any other type also stores
	// the port and uses the Spring client.
	if(abaAvancado.getChkModoOperacaoRede().isSelected()) {
	    configuracao.setaPropriedade(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), abaAvancado.getTextIPBaseRemota().getText());
	    ClientNfce clientNfce;
	    try {
		if(abaAvancado.getCmbTipoServidor().getSelectedIndex() == 0) {
		    clientNfce = new ClientNfceRest();
		} else {
		    configuracao.setaPropriedade(ValidacaoControle.IIiiIiiIIiIi(""), abaAvancado.getTxtPortaServidor().getText());
		    clientNfce = new ClientNfceSpring();
		}
		nfce = clientNfce.buscarUltimoNumeroEmitido(codigoFilial, numeroPdv);
	    } catch (UnicoMensagemUsuarioException e) {
		pdvControl.getLog().escreveErro(Log.ERRO, e);
		pdvControl.exibeMensagem(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi(""));
		UtilDesktop.setFocoNoComponenteEmOutraAba(abaAvancado.getTextIPBaseRemota());
		return;
	    }
	} else if(pdvControl.confirma(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi(""), RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""))) {
	    UtilDesktop.setFocoNoComponenteEmOutraAba(abaAvancado.getTextIPBaseRemota());
	    return;
	} else {
	    nfce = OperacaoNfceRN.getInstance().buscarUltimoNumeroEmitido(codigoFilial, numeroPdv);
	}

	// The next number is last plus one: "41" gives 42, and a null or empty answer gives 1.
	if(Util.stringNullOrEmpty(nfce)) {
	    getAba().getTextProximoNumeroNfce().setValor(BigDecimal.ONE);
	} else {
	    getAba().getTextProximoNumeroNfce().setValor(new BigDecimal(nfce).add(BigDecimal.ONE));
	}

	// Destaca o campo por um instante
	SwingUtilities.invokeLater(() -> {
	    final UnicoNumberField campo = getAba().getTextProximoNumeroNfce();
	    campo.setBackground(new Color(198, 231, 190));
	    SwingUtilities.invokeLater(() -> {
		Util.espera(500);
		campo.setBackground(Color.WHITE);
	    });
	});
    }

    /**
     * Exposes the advanced tab passed to the constructor; enableComponentes and
     * buscarUltimoNumeroEmitido read and change its fields.
     */
    public AplicativoAvancadoAba getAbaAvancado() {
	return abaAvancado;
    }

    private boolean isSat() {
	return getAba().getComboEmissao().getSelectedIndex() == SAT;
    }

    private boolean isMfe() {
	return getAba().getComboEmissao().getSelectedIndex() == MFE;
    }

    /**
     * For SAT, brand OUTROS needs a chosen DLL and no serial port, other brands the reverse, and
     * DLL detection stays off. MFE always uses a DLL, allows detection and disables the serial
     * port; for NFC-e or disabled nothing is changed.
     */
    private void enableComponentesDllSatMfe() {
	if(isSat()) {
	    final boolean isOutros = (getAba().getComboMarcaSat().getSelectedItem() == MarcaSat.OUTROS);
	    getAba().getTextCaminhoDll().setEnabled(isOutros);
	    getAba().getBotaoEscolherDLL().setEnabled(isOutros);
	    getAba().getComboPortaSerial().setEnabled(!isOutros);
	    getAba().getBotaoDetectarDLLMfe().setEnabled(false);
	} else if(isMfe()) {
	    getAba().getTextCaminhoDll().setEnabled(true);
	    getAba().getBotaoEscolherDLL().setEnabled(true);
	    getAba().getBotaoDetectarDLLMfe().setEnabled(true);
	    getAba().getComboPortaSerial().setEnabled(false);
	}
    }

    /**
     * A detected path replaces the DLL field; a null or empty result leaves it as it was and shows
     * a message instead.
     */
    private void detectarDllMfe() {
	final String caminhoDLLDetectado = DLLMfeHelper.detectarDll();
	if(!Util.stringNullOrEmpty(caminhoDLLDetectado)) {
	    getAba().getTextCaminhoDll().setText(caminhoDLLDetectado);
	} else {
	    pdvControl.exibeMensagem(ValidacaoControle.IIiiIiiIIiIi(""), RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
	}
    }

}
