/*
 * Checks a branch's NFC-e setup when a local emitter is built, then handles switching between
 * normal and offline-contingency emission. The constructor first runs the configuration checks.
 * These may load the signing certificate, check when it expires and switch the branch to
 * contingency. It then requires the web-service links for the branch's state and environment. Any
 * failure throws a user-facing exception, so no instance is created. consultarStatusServico is
 * meant to be called again and again: it spaces out status queries using ultimaConsultaStatus,
 * asks either the remote server or the tax service, restores the emission form, and refreshes the
 * panel through mostrarStatus.
 */
package Sistema.NFCE;

import Sistema.BaseRemota.StatusMonitorBaseRemota;
import Sistema.ImpressorasFiscais.ImpressoraDocumentoEletronico;
import Sistema.RN.Estacionamento.FormaPagamentoEstacionamento;
import Sistema.RN.OperacaoNaoFiscalLocalUtil;
import Sistema.RN.VerificaPendenciaOperacao;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.common.pojo.DadosCertificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.util.DadosCertificadoUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.tools.recursos.RecursoExternoManager;

import java.io.File;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;
import java.time.LocalDate;

import evdemex.nfce.GeraDanfeNfce;
import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.RetornoStatusServico;
import evdemex.servidor.StatusServidor;
import evdemex.servidor.nfce.NfceHelper;
import evdemex.servidor.nfce.funcoes.ConsultarStatusServicoNfce;

public abstract class NfceLocalUtilCommon extends NfceUtil implements OperacaoNaoFiscalLocalUtil {
	
	/**
	 * Field initializers run after the superclass constructor but before the constructor body, so
	 * the branch is already set when the validations run; it is read once from the shared context
	 * per instance.
	 */
	protected final Filial filial = Contexto.getInstance().getFilial();
	/**
	 * True when the stored emission form was offline contingency at construction, or when an
	 * expired certificate forced contingency; while true, consultarStatusServico returns at once
	 * and never switches the mode back.
	 */
	protected boolean contigenciaHabilitadaPeloUsuario;
	/**
	 * Milliseconds since the epoch of the last status query; it starts at 0, so the first check
	 * made in contingency always runs, since the elapsed time exceeds any interval.
	 */
	protected long ultimaConsultaStatus;

	/**
	 * Order matters: validarConfiguracoes sets the contingency flag and may change the emission
	 * form before the link checks run.
	 */
	NfceLocalUtilCommon(ImpressoraDocumentoEletronico impressaoNaoFiscal) throws UnicoMensagemUsuarioException {
		super(impressaoNaoFiscal);
		this.validarConfiguracoes();
		this.validarUrlConsultas();
	}

	/**
	 * Each concrete local emitter supplies its transmitter; consultarStatusServico takes one as an
	 * argument for the direct status query.
	 */
	public abstract TransmissorNfeLocal getTransmissor();
	
	@Override
	public DanfeNfce getDanfe(String serieNFCe, String numeroNfce) throws UnicoMensagemUsuarioException {
		boolean ocultarDadosSensiveis = this.getPdvControl().getConfiguracao().getInt(FormaPagamentoEstacionamento.IIiiIiiIIiIi("")) == 1;
		return new GeraDanfeNfce(ocultarDadosSensiveis).getDanfe(this.filial.getCodigo(), serieNFCe, numeroNfce);
	}

	/**
	 * Writes a text built from the branch's current emission form and environment into the panel's
	 * LOCAL link, so the display follows each change of form.
	 */
	void mostrarStatus(Filial filial) {
		String informacaoNfce = this.getInformacaoNfce(filial.getParametroNfceSat().getFormaEmissaoNfce(), filial.getParametroNfceSat().getTipoAmbienteNfce(), null);
		this.getPdvControl().getPainelInfo().setaStatusLink(StatusMonitorBaseRemota.LOCAL, 0, null, informacaoNfce);
	}

	/**
	 * The domain environment is mapped by id to the library's TipoAmbiente. The first check lets a
	 * missing link pass only for a branch in Ceará, while the links held in QRCODE and URL_CHAVE
	 * are then required for every state.
	 */
	private void validarUrlConsultas() throws UnicoMensagemUsuarioException {
		TipoAmbiente tipoAmbienteNativo = EnumUtils.getPorId(br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente.class, this.filial.getParametroNfceSat().getTipoAmbienteNfce().getId());

		if (Util.stringNullOrEmpty(RecursoExternoManager.getInstance().buscarLink(TipoServicoWebService.NFCE4, tipoAmbienteNativo, this.filial.getEstado(), VerificaPendenciaOperacao.IIiiIiiIIiIi(""))) && !FilialRN.getInstance().isUFCeara(this.filial)) {
			throw new UnicoMensagemUsuarioException(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		}

		String QRCODE = RecursoExternoManager.getInstance().buscarLink(TipoServicoWebService.NFCE4, tipoAmbienteNativo, this.filial.getEstado(), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
		String URL_CHAVE = RecursoExternoManager.getInstance().buscarLink(TipoServicoWebService.NFCE4, tipoAmbienteNativo, this.filial.getEstado(), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));

		if (Util.stringNullOrEmpty(QRCODE)) {
			throw new UnicoMensagemUsuarioException(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		}

		if (Util.stringNullOrEmpty(URL_CHAVE)) {
			throw new UnicoMensagemUsuarioException(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		}

	}

	/**
	 * Checks, in order: environment, emission form, token number and token value. For the
	 * certificate it requires a type, and for A1 or A3 it also requires a password. An A1 or A3
	 * certificate with no binary must also have a DLL path that exists on disk. Other types skip
	 * those checks. Finally the certificate is loaded and its expiry is checked.
	 */
	private void validarConfiguracoes() throws UnicoMensagemUsuarioException {
		ParametroNfceSat parametro = this.filial.getParametroNfceSat();
		// Set before the null checks; a null form leaves the flag false, and the check below then
		// throws.
		this.contigenciaHabilitadaPeloUsuario = parametro.getFormaEmissaoNfce() == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE;

		if (parametro.getTipoAmbienteNfce() == null) {
			throw new UnicoMensagemUsuarioException(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		}

		if (parametro.getFormaEmissaoNfce() == null) {
			throw new UnicoMensagemUsuarioException(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		}

		if (Util.stringNullOrEmpty(parametro.getNumeroTokenNfce())) {
			throw new UnicoMensagemUsuarioException(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		}

		if (Util.stringNullOrEmpty(parametro.getValorTokenNfce())) {
			throw new UnicoMensagemUsuarioException(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		}

		Certificado certificado = CertificadoEstacaoPdv.getCertificado(this.filial);

		if (certificado.getTipo() == null) {
			throw new UnicoMensagemUsuarioException(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
		}

		if (certificado.getTipo() == TipoCertificado.A1 || certificado.getTipo() == TipoCertificado.A3) {
			// Without binary content the certificate is reached through the DLL path, so the file
			// must exist.
			if (certificado.getBinario() == null) {
				if (Util.stringNullOrEmpty(certificado.getDiretorioDLL())) {
					throw new UnicoMensagemUsuarioException(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
				}

				File arquivoDLL = new File(certificado.getDiretorioDLL());
				if (!arquivoDLL.exists()) {
					throw new UnicoMensagemUsuarioException(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), new StringBuilder().insert(0, VerificaPendenciaOperacao.IIiiIiiIIiIi("")).append(arquivoDLL).append(FormaPagamentoEstacionamento.IIiiIiiIIiIi("")).toString());
				}
			}

			if (Util.stringNullOrEmpty(certificado.getSenha())) {
				throw new UnicoMensagemUsuarioException(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
			}
		}

		// The type, binary, DLL path, password and alias all go to the loader, whichever type the
		// certificate has.
		DadosCertificado dadosCertificado = DadosCertificadoUtil.carregarCertificado(certificado.getTipo(), certificado.getBinario(), certificado.getDiretorioDLL(), certificado.getSenha(), certificado.getAlias());
		this.validarCeritificado(parametro, dadosCertificado, certificado);
	}

	/**
	 * Logs the certificate details, with an MD5 of the binary rather than the raw bytes, then
	 * compares the expiry with today. With no expiry date the method accepts the certificate. An
	 * expiry of yesterday gives a negative compareTo. If the branch does not allow automatic
	 * contingency, this throws. Otherwise the method switches parametro to offline contingency,
	 * sets the flag and shows the message. An expiry of today still passes.
	 */
	void validarCeritificado(ParametroNfceSat parametro, DadosCertificado dadosCertificado, Certificado certificado) throws UnicoMensagemUsuarioException {
		LocalDate vencimento = this.getDataVencimento(dadosCertificado);
		this.getPdvControl().getLog().escreve(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
		this.getPdvControl().getLog().escreve(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), certificado.getDescricao());
		this.getPdvControl().getLog().escreve(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), certificado.getTipo());
		this.getPdvControl().getLog().escreve(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), certificado.getDiretorioDLL());
		this.getPdvControl().getLog().escreve(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), certificado.getBinario() != null ? Util.getMd5(certificado.getBinario()) : "");
		this.getPdvControl().getLog().escreve(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), certificado.getAlias());
		this.getPdvControl().getLog().escreve(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), FormaPagamentoEstacionamento.IIiiIiiIIiIi(""), vencimento);

		if (vencimento == null) {
			return;
		}

		LocalDate hoje = DataHoraFactory.getData();
		if (vencimento.compareTo(hoje) < 0) {
			String mensagem = new StringBuilder().insert(0, VerificaPendenciaOperacao.IIiiIiiIIiIi("")).append(Util.formataDataHora(vencimento, FormaPagamentoEstacionamento.IIiiIiiIIiIi(""))).toString();
			String titulo = VerificaPendenciaOperacao.IIiiIiiIIiIi("");

			if (!NfceHelper.getInstance().isPermiteContingenciaAutomatica(this.getPdvControl().getSessao().getFilial())) {
				throw new UnicoMensagemUsuarioException(titulo, mensagem);
			}

			String mensagemContigencia = new StringBuilder().insert(0, mensagem).append(FormaPagamentoEstacionamento.IIiiIiiIIiIi("")).toString();

			parametro.setFormaEmissaoNfce(FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE);
			this.contigenciaHabilitadaPeloUsuario = true;
			this.getPdvControl().exibeMensagem(titulo, mensagemContigencia);
			return;
		}

		int diaDiferenca = Util.getDiferencaEmDias(hoje, vencimento);
		if (diaDiferenca <= 7) {
		}
	}

	public LocalDate getDataVencimento(DadosCertificado dadosCertificado) {
		try {
			// Reads the certificate stored under the alias from the keystore and turns its
			// notAfter into a LocalDate.
			X509Certificate cert = (X509Certificate) dadosCertificado.getKeyStore().getCertificate(dadosCertificado.getAlias());
			return DataHoraFactory.date2LocalDate(cert.getNotAfter());
		} catch (KeyStoreException e) {
			// The checked KeyStoreException is wrapped in the unchecked UnicoException.
			throw new UnicoException(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), e);
		}
	}

	/**
	 * Acts only while the branch is in offline contingency and the user did not choose it.
	 */
	void consultarStatusServico(Filial filial, TransmissorNfeLocal transmissor) {
		if (this.contigenciaHabilitadaPeloUsuario) {
			return;
		}

		if (filial.getParametroNfceSat().getFormaEmissaoNfce() == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE) {
			long tempoDecorrido = System.currentTimeMillis() - this.ultimaConsultaStatus;
			// The minutes setting is widened to long before multiplying; for example, 5 gives 5 ×
			// 60 × 1000 = 300000 ms.
			long tempoMin = (long) filial.getParametroNfceSat().getTempoSaidaContigenciaNfce() * 60 * 1000;

			if (tempoDecorrido >= tempoMin) {
				// In network mode the server's emission form is used; otherwise the tax service is
				// queried directly.
				if (this.getPdvControl().isModoOperacaoRede()) {
					consultarStatusServicoServidor(filial);
				} else {
					consultarStatusServicoLocal(filial, transmissor);
				}

				// Updated after the query even if it failed or changed nothing, so the next
				// attempt waits a full interval.
				this.ultimaConsultaStatus = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Only a service reported as in operation sets the form to NORMAL; otherwise the branch stays
	 * in contingency. A UnicoMensagemUsuarioException is logged and not passed on.
	 */
	private void consultarStatusServicoLocal(Filial filial, TransmissorNfeLocal transmissor) {
		try {
			this.getPdvControl().getPainelInfo().setaMensagem(FormaPagamentoEstacionamento.IIiiIiiIIiIi(""));
			RetornoStatusServico status = new ConsultarStatusServicoNfce().consultar(transmissor);
			this.getPdvControl().getLog().escreve(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), new StringBuilder().append(status.getStatus()).append(FormaPagamentoEstacionamento.IIiiIiiIIiIi("")).append(status.getMotivo()).toString());
			if (!status.isEmOperacao()) {
				return;
			}

			filial.getParametroNfceSat().setFormaEmissaoNfce(FormaEmissaoNfe.NORMAL);
			this.mostrarStatus(filial);
		} catch (UnicoMensagemUsuarioException e) {
			this.getPdvControl().getLog().escreveErro(VerificaPendenciaOperacao.IIiiIiiIIiIi(""), e);
		}
	}

	/**
	 * Copies whatever form the server reports, contingency or normal, when both the status and its
	 * form are non-null; otherwise the branch is left unchanged.
	 */
	private void consultarStatusServicoServidor(Filial filial) {
		StatusServidor status = this.getPdvControl().getRemotoClient().enviarReceberStatusServidor();

		if (status != null && status.getFormEmiss() != null) {
			filial.getParametroNfceSat().setFormaEmissaoNfce(status.getFormEmiss());
			this.mostrarStatus(filial);
			return;
		}
	}
}
