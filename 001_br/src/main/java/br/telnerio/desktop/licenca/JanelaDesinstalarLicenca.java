/*
 * Shows a dialog that uninstalls one licence once the user types an uninstall key that matches the
 * licence's activation key. The constructor fills a read-only request field from the licence's
 * company name, its unmasked CNPJ and the principal licence's CNPJ. gravarObjeto checks the typed
 * key in two stages, by prefix and then with LicencaCommonRN.validaChaveAtivacao. For the three
 * enterprise products it asks for confirmation when a branch is found. It then writes an encrypted
 * confirmation file, calls desinstalarLicenca, shows a notice and reloads the licences.
 */
package br.telnerio.desktop.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionRecuperarAssinaturaXMLNotaFiscal;
import br.telnerio.desktop.modulo.pdv.patches.ActioinRecalculaTotalItemCupomZerado;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

import javax.swing.JPanel;

import unico.pojo.Licenca;

public class JanelaDesinstalarLicenca extends UnicoDialog {

	public static final long serialVersionUID = 2422283138036120940L;

	private Licenca licencaASerDesinstalada;
	private UnicoTextField txtPedidoDesinstalacao;
	private UnicoTextField txtChaveDesinstalacao;
	/**
	 * Set by gravaArquivoConfirmacaoDesinstalacao and read afterwards by gravarObjeto when it
	 * calls desinstalarLicenca, so they are null until the file has been written.
	 */
	private LocalDateTime dataHora;
	private String ip;
	private String nomeMaquina;
	
	public JanelaDesinstalarLicenca(final Licenca licenca) {
		super(ActioinRecalculaTotalItemCupomZerado.obterString(""));
		this.licencaASerDesinstalada = licenca;
		// The unmasked CNPJ is used both as the licensed CNPJ and as the default principal CNPJ.
		final String cnpjDAIntidelidata = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(this.licencaASerDesinstalada.getCnpj());
		String cnpjPrincipal = cnpjDAIntidelidata;
		// With no principal licence, cnpjPrincipal keeps this licence's own CNPJ, so the request
		// is built from the same CNPJ twice.
		final Licenca principal = LicencaCommonRN.getInstance().buscarLicencaPrincipal();
		if (principal != null) {
			cnpjPrincipal = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(principal.getCnpj());
		}
		// The request key is shown read-only; the matching uninstall key is typed into the other
		// field.
		this.getTxtPedidoDesinstalacao().setValor(
				LicencaCommonRN.getInstance().getChaveInstalacao(this.licencaASerDesinstalada.getRazaSocial(), cnpjDAIntidelidata, cnpjPrincipal));
		this.getTxtChaveDesinstalacao().requestFocus();
	}

	@Override
	protected JPanel criarContentPanel() {
		final UnicoForm form = new UnicoForm("");
		form.addFormComponente(ActionRecuperarAssinaturaXMLNotaFiscal.obterString(""),
				ActioinRecalculaTotalItemCupomZerado.obterString(""), this.getTxtPedidoDesinstalacao(), 0x27 & 0x7B, false, true);
		form.addFormComponente(ActionRecuperarAssinaturaXMLNotaFiscal.obterString(""),
				ActioinRecalculaTotalItemCupomZerado.obterString(""), this.getTxtChaveDesinstalacao(), 0x7B & 0x27, false, true);
		form.pack();
		return form;
	}

	/**
	 * Created lazily so the constructor and criarContentPanel, whichever runs first, get the same
	 * field instance.
	 */
	public UnicoTextField getTxtChaveDesinstalacao() {
		if (this.txtChaveDesinstalacao == null) {
			this.txtChaveDesinstalacao = new UnicoTextField(0x69E4 & 0x171B, ActionRecuperarAssinaturaXMLNotaFiscal.obterString(""));
		}
		return this.txtChaveDesinstalacao;
	}

	public UnicoTextField getTxtPedidoDesinstalacao() {
		if (this.txtPedidoDesinstalacao == null) {
			this.txtPedidoDesinstalacao = new UnicoTextField(0x3DB6 & 0x4349, ActioinRecalculaTotalItemCupomZerado.obterString(""));
			// Read-only because its value is computed from the licence in the constructor.
			this.txtPedidoDesinstalacao.setEditable(false);
		}
		return this.txtPedidoDesinstalacao;
	}
	
	private void gravaArquivoConfirmacaoDesinstalacao() throws UnicoMensagemUsuarioException {
		// Kept in a field so the file and the later desinstalarLicenca call carry the same
		// timestamp.
		this.dataHora = DataHoraFactory.getDataHora();
		// Each value is encrypted on its own; the append order below (date, CNPJ, company name,
		// request, key, activation key, IP, machine name) is the file's layout.
		final String cnpjTripex = UnicoCrypt.cript(this.licencaASerDesinstalada.getCnpj());
		final String razaoSocialTripex = UnicoCrypt.cript(this.licencaASerDesinstalada.getRazaSocial());
		final String pedidoDesinstalacaoTripex = UnicoCrypt.cript(this.getTxtPedidoDesinstalacao().getValorString());
		final String chaveDesinstalacaoTripex = UnicoCrypt.cript(this.getTxtChaveDesinstalacao().getValorString());
		final String chaveInstalacaoTripex = UnicoCrypt.cript(this.licencaASerDesinstalada.getChaveAtivacao());
		this.ip = Util.getIpLocal().replace(ActionRecuperarAssinaturaXMLNotaFiscal.obterString(""), "");
		this.nomeMaquina = Util.getNomeMaquina();
		// The file name is the activation key plus a fixed suffix, as a relative path resolved
		// against the working directory.
		final File file = new File(this.licencaASerDesinstalada.getChaveAtivacao()
				+ (ActioinRecalculaTotalItemCupomZerado.obterString("")));
		// An existing file is replaced; if it cannot be deleted, a user message naming the
		// activation key is thrown and nothing is written.
		if (file.exists() && !file.delete()) {
			throw new UnicoMensagemUsuarioException(ActionRecuperarAssinaturaXMLNotaFiscal.obterString(""),
					ActioinRecalculaTotalItemCupomZerado.obterString("") + this.licencaASerDesinstalada.getChaveAtivacao()
							+ ActionRecuperarAssinaturaXMLNotaFiscal.obterString(""));
		}
		// Try-with-resources closes the writer and stream on every path; an IOException becomes a
		// user message that includes the product family description.
		try (FileOutputStream fileOutputStream = new FileOutputStream(file); 
				OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8)) {
			writer.append(UnicoCrypt.cript(Util.localDateTime2String(this.dataHora, "")));
			writer.append(cnpjTripex);
			writer.append(razaoSocialTripex);
			writer.append(pedidoDesinstalacaoTripex);
			writer.append(chaveDesinstalacaoTripex);
			writer.append(chaveInstalacaoTripex);
			writer.append(UnicoCrypt.cript(this.ip));
			writer.append(UnicoCrypt.cript(this.nomeMaquina));
			writer.flush();
		}
		catch (final IOException e) {
			throw new UnicoMensagemUsuarioException(ActioinRecalculaTotalItemCupomZerado.obterString(""),
					ActionRecuperarAssinaturaXMLNotaFiscal.obterString("") + LicencaManager.getInstance().getFamilia().getDescricao(),
					e);
		}
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// An empty key is rejected here, before any prefix parsing below.
		if (Util.stringNullOrEmpty(this.getTxtChaveDesinstalacao().getValorString())) {
			throw new UnicoMensagemUsuarioException(ActioinRecalculaTotalItemCupomZerado.obterString(""),
					ActionRecuperarAssinaturaXMLNotaFiscal.obterString(""));
		}
		final String chaveDesinstalacao = this.getTxtChaveDesinstalacao().getValorString();
		boolean valido = false;
		// The installation prefix is the activation key up to the first occurrence of a fixed
		// marker; a key without the marker makes substring(0, -1) throw.
		final String prefixoInstalacao = this.licencaASerDesinstalada.getChaveAtivacao().substring(0,
				this.licencaASerDesinstalada.getChaveAtivacao().indexOf(ActioinRecalculaTotalItemCupomZerado.obterString("")));
		// Products with an increment interface need the typed key to resolve to the same product
		// and to have an equal numeric prefix. Other products only need the key to start with the
		// installation prefix.
		if (this.licencaASerDesinstalada.getProdutoLicenca().getInterfaceIncrementoLicenca() != null) {
			final ProdutoLicenca produto = ProdutoLicencaRN.getInstance().getProduto(chaveDesinstalacao);
			if (produto.equals(this.licencaASerDesinstalada.getProdutoLicenca())) {
				final String prefixoDesinstalacao = chaveDesinstalacao.substring(0, chaveDesinstalacao.indexOf(ActionRecuperarAssinaturaXMLNotaFiscal.obterString("")));
				// The prefixes are compared as integers, so leading zeros do not matter; for
				// example, digit strings 12 and 012 both give 12.
				valido = Util.string2int(Util.apenasNumeros(prefixoInstalacao)) == Util.string2int(Util.apenasNumeros(prefixoDesinstalacao));
			}
		}
		else {
			valido = chaveDesinstalacao.startsWith(prefixoInstalacao);
		}
		if (!valido) {
			throw new UnicoMensagemUsuarioException(ActioinRecalculaTotalItemCupomZerado.obterString(""),
					ActionRecuperarAssinaturaXMLNotaFiscal.obterString(""));
		}
		// Passing the prefix check is not enough; the key must also validate against the request
		// shown in the dialog.
		boolean validaChaveAtivacao = LicencaCommonRN.getInstance().validaChaveAtivacao(this.getTxtPedidoDesinstalacao().getValorString(), chaveDesinstalacao);
		if (validaChaveAtivacao) {
			final ProdutoLicenca produtoLicenca = this.licencaASerDesinstalada.getProdutoLicenca();
			Filial filial = null;
			// Only these three products look up a branch; for any other product, filial stays null
			// when passed to desinstalarLicenca.
			if (produtoLicenca.equals(ProdutoLicenca.ENTERPRISE) || produtoLicenca.equals(ProdutoLicenca.ENTERPRISE_PLUS)
					|| produtoLicenca.equals(ProdutoLicenca.ENTERPRISE_GNIO)) {
				filial = FilialCommonRN.getInstance().buscarFilialPorCnpj(this.licencaASerDesinstalada.getCnpj(),
						this.licencaASerDesinstalada.getVariacaoCPF());
				// Only an existing branch asks for confirmation; answer 1 cancels
				if (filial != null && MensagemSistema.showMensagemPerguntaYESNO(ActioinRecalculaTotalItemCupomZerado.obterString(""),
						ActionRecuperarAssinaturaXMLNotaFiscal.obterString("") + filial.getRazaoSocialCompleta()
								+ ActioinRecalculaTotalItemCupomZerado.obterString("") + filial.getCnpj()
								+ ActionRecuperarAssinaturaXMLNotaFiscal.obterString("") + Util.newLine()
								+ ActioinRecalculaTotalItemCupomZerado.obterString("")) == 1) {
					return;
				}
			}
			// Must run before desinstalarLicenca, which takes the dataHora and ip set here; if
			// writing fails, the licence is not uninstalled.
			this.gravaArquivoConfirmacaoDesinstalacao();
			LicencaCommonRN.getInstance().desinstalarLicenca(Contexto.getInstance().getSessao(), this.licencaASerDesinstalada,
					this.getTxtPedidoDesinstalacao().getValorString(), this.getTxtChaveDesinstalacao().getValorString(), chaveDesinstalacao, this.ip,
					this.dataHora, filial);
			MensagemSistema.showMensagemInformacao(ActionRecuperarAssinaturaXMLNotaFiscal.obterString(""),
					ActioinRecalculaTotalItemCupomZerado.obterString(""));
			// Reloads the licences so the in-memory state reflects the removal.
			LicencaManager.getInstance().carregarLicencas();
		}
		else {
			// The key had the right prefix but did not validate against the request.
			throw new UnicoMensagemUsuarioException(ActionRecuperarAssinaturaXMLNotaFiscal.obterString(""),
					ActioinRecalculaTotalItemCupomZerado.obterString(""));
		}
	}
}
