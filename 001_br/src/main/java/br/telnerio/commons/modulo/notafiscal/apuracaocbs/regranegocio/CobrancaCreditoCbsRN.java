/*
 * Builds a collection message for one supplier whose CBS credit is held in a month's purchases
 * conciliation, then either sends it by e-mail or records a WhatsApp collection. The public
 * montarMensagem finds the supplier through ConciliacaoApuracaoCbsRN and hands it to the
 * package-private overload, which fills MensagemCobrancaCbs and composes the body with texto.
 * enviarEmail and registrarWhatsApp both repeat that lookup in validarCobravel before registrar
 * persists an ApuracaoCbsCobranca through ApuracaoCbsCobrancaRN. The static helpers normalise a
 * phone number and join it with the URL-encoded text into a link.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CanalCobrancaCreditoCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.VisaoConciliacaoApuracaoCbs;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsCobranca;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.DocumentoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.FornecedorCreditoPresoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.MensagemCobrancaCbs;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.stream.Collectors;

import evlarix.integracao.anotaai.json.Item;

/**
 * Monta e registra a cobrança de crédito CBS preso por fornecedor, por e-mail ou
 * WhatsApp.
 */
public class CobrancaCreditoCbsRN {

	private static final DateTimeFormatter FORMATO_DATA =
			DateTimeFormatter.ofPattern("");
	private static final String AVISO_PREVIA = "";
	/**
	 * Numbers with 10 or 11 digits are treated as having no country code, and longer ones are kept
	 * as given.
	 */
	private static final int DIGITOS_TELEFONE_SEM_DDI = 11;
	private static final String DDI_BRASIL = "";

	private static CobrancaCreditoCbsRN instance;

	private CobrancaCreditoCbsRN() {
	}

	/**
	 * Created lazily under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized CobrancaCreditoCbsRN getInstance() {
		if (instance == null) {
			instance = new CobrancaCreditoCbsRN();
		}

		return instance;
	}

	/**
	 * Fetches the COMPRAS conciliation for the period's month and year and picks the supplier
	 * whose CNPJ equals cnpjFornecedor exactly; when none matches, a user-facing exception is
	 * thrown instead of returning a message.
	 */
	public MensagemCobrancaCbs montarMensagem(String cnpjBase, YearMonth periodo,
			String cnpjFornecedor) throws UnicoMensagemUsuarioException {
		FornecedorCreditoPresoCbs fornecedor = ConciliacaoApuracaoCbsRN.getInstance().buscar(
				periodo.getMonthValue(), periodo.getYear(),
				VisaoConciliacaoApuracaoCbs.COMPRAS, cnpjBase)
				.getFornecedores().stream()
				.filter(item -> item.getCnpj().equals(cnpjFornecedor)).findFirst()
				.orElseThrow(() -> new UnicoMensagemUsuarioException(
						Item.IiIIiiiiiiIiiI(""),
						VeiculoCiot.IiIIiiiiiiIiiI("")));

		return montarMensagem(cnpjBase, fornecedor);
	}

	/**
	 * Copies supplier data into a new message; when no filial matches cnpjBase, a fallback company
	 * name is used and no filial CNPJ goes into the text.
	 */
	MensagemCobrancaCbs montarMensagem(String cnpjBase, FornecedorCreditoPresoCbs fornecedor) {
		Filial filial = filialDaEmpresa(cnpjBase);
		String razaoSocialEmpresa = filial == null ? VeiculoCiot.IiIIiiiiiiIiiI(
				"") : filial.getRazaoSocial();
		MensagemCobrancaCbs mensagem = new MensagemCobrancaCbs();
		mensagem.setCnpjBase(cnpjBase);
		mensagem.setCnpjFornecedor(fornecedor.getCnpj());
		mensagem.setRazaoSocialFornecedor(fornecedor.getRazaoSocial());
		mensagem.setEmail(fornecedor.getEmail());
		mensagem.setTelefone(fornecedor.getTelefone());
		// WhatsApp is chosen only when the e-mail is empty and a phone exists; when both are empty
		// the channel is still EMAIL, and enviarEmail then rejects the message.
		mensagem.setCanal(Util.stringNullOrEmpty(fornecedor.getEmail())
				&& !Util.stringNullOrEmpty(fornecedor.getTelefone())
						? CanalCobrancaCreditoCbs.WHATSAPP
						: CanalCobrancaCreditoCbs.EMAIL);
		mensagem.setAssunto(Item.IiIIiiiiiiIiiI(
				"") + razaoSocialEmpresa);
		// A supplier that is not cobrável yields a preview, and only then is the preview notice
		// set; validarCobravel refuses to send or record such a message.
		mensagem.setPrevia(!fornecedor.isCobravel());
		mensagem.setAvisoPrevia(mensagem.isPrevia() ? AVISO_PREVIA : null);
		mensagem.setDescricaoUltimaCobranca(fornecedor.getDescricaoUltimaCobranca());
		mensagem.setQuantidadeNotas(fornecedor.getQuantidadeNotas());
		mensagem.setValor(fornecedor.getValorPreso());
		// The keys follow the order of getNotas and are later joined into one string by registrar.
		mensagem.setChaves(fornecedor.getNotas().stream()
				.map(DocumentoConciliacaoApuracaoCbs::getChave)
				.collect(Collectors.toList()));
		mensagem.setTexto(texto(fornecedor, razaoSocialEmpresa,
				filial == null ? null : filial.getCnpj()));

		return mensagem;
	}

	private static String texto(FornecedorCreditoPresoCbs fornecedor,
			String razaoSocialEmpresa, String cnpjFilial) {
		StringBuilder builder = new StringBuilder();
		builder.append(VeiculoCiot.IiIIiiiiiiIiiI("")).append(
				fornecedor.getRazaoSocial()).append(Item.IiIIiiiiiiIiiI(""));
		// Both -(-1) and 3 & 5 evaluate to 1, so each quantity ternary picks one of two fragments
		// depending on whether exactly one note is held. The filial CNPJ fragment is omitted when
		// that CNPJ is empty or null.
		builder.append(VeiculoCiot.IiIIiiiiiiIiiI(""))
				.append(fornecedor.getQuantidadeNotas() == -(-1)
						? Item.IiIIiiiiiiIiiI("")
						: VeiculoCiot.IiIIiiiiiiIiiI(""))
				.append(Item.IiIIiiiiiiIiiI("")).append(razaoSocialEmpresa)
				.append(Util.stringNullOrEmpty(cnpjFilial) ? ""
						: VeiculoCiot.IiIIiiiiiiIiiI("")
								+ cnpjFilial + Item.IiIIiiiiiiIiiI(""))
				.append(fornecedor.getQuantidadeNotas() == 1
						? VeiculoCiot.IiIIiiiiiiIiiI("")
						: Item.IiIIiiiiiiIiiI(""))
				.append(VeiculoCiot.IiIIiiiiiiIiiI(""))
				.append(fornecedor.getQuantidadeNotas() == (3 & 5)
						? Item.IiIIiiiiiiIiiI("")
						: VeiculoCiot.IiIIiiiiiiIiiI("")).append(
				Item.IiIIiiiiiiIiiI(""));

		// One line per note: model, number (blank when null), emission date only when present,
		// balance formatted by moeda, and the access key.
		fornecedor.getNotas().forEach(nota -> builder
				.append(Item.IiIIiiiiiiIiiI(""))
				.append(nota.getModelo()).append(" ")
				.append(nota.getNumero() == null ? "" : (Object) nota.getNumero())
				.append(nota.getEmissao() == null ? ""
						: VeiculoCiot.IiIIiiiiiiIiiI("") + nota
								.getEmissao().format(FORMATO_DATA))
				.append(Item.IiIIiiiiiiIiiI(""))
				.append(CalculoConciliacaoApuracaoCbs.moeda(nota.getSaldo()))
				.append(VeiculoCiot.IiIIiiiiiiIiiI(""))
				.append(nota.getChave()).append("\n"));

		builder.append(VeiculoCiot.IiIIiiiiiiIiiI(""))
				.append(CalculoConciliacaoApuracaoCbs.moeda(
						fornecedor.getValorPreso())).append(Item.IiIIiiiiiiIiiI(""));
		// The overdue-deadline sentence appears only for a cobrável supplier whose deadline has
		// passed and whose due date is known.
		if (fornecedor.isCobravel() && fornecedor.isPrazoVencido()
				&& fornecedor.getVencimentoPrazo() != null) {
			builder.append(VeiculoCiot.IiIIiiiiiiIiiI(""))
					.append(fornecedor.getVencimentoPrazo().format(FORMATO_DATA))
					.append(Item.IiIIiiiiiiIiiI(""));
		}
		builder.append(VeiculoCiot.IiIIiiiiiiIiiI(""))
				.append(Item.IiIIiiiiiiIiiI(""))
				.append(razaoSocialEmpresa);

		return builder.toString();
	}

	public void enviarEmail(Sessao sessao, YearMonth periodo, MensagemCobrancaCbs mensagem)
			throws UnicoMensagemUsuarioException {
		// Validation runs before the e-mail check, so a preview fails even when the e-mail is
		// filled.
		validarCobravel(mensagem, periodo);
		if (Util.stringNullOrEmpty(mensagem.getEmail())) {
			throw new UnicoMensagemUsuarioException(
					VeiculoCiot.IiIIiiiiiiIiiI(""),
					Item.IiIIiiiiiiIiiI(""));
		}
		// The collection is recorded only after Email.enviar returns.
		Email.enviar(sessao, mensagem.getEmail(), null, mensagem.getAssunto(),
				mensagem.getTexto(), null, null, false);
		registrar(sessao, mensagem, CanalCobrancaCreditoCbs.EMAIL, mensagem.getEmail());
	}

	/**
	 * Nothing is sent here; the check and the record are the same as for e-mail, with the phone
	 * stored as the recipient.
	 */
	public void registrarWhatsApp(Sessao sessao, YearMonth periodo, MensagemCobrancaCbs mensagem)
			throws UnicoMensagemUsuarioException {
		validarCobravel(mensagem, periodo);
		registrar(sessao, mensagem, CanalCobrancaCreditoCbs.WHATSAPP, mensagem.getTelefone());
	}

	public static String telefoneWhatsApp(String telefone) {
		String numeros = Util.apenasNumeros(telefone);

		// For example, "98765-4321" leaves 9 digits and returns an empty string, while "(11)
		// 98765-4321" leaves 11 digits and gets the country code prefixed.
		if (numeros.length() < 10) {
			return "";
		}
		// Sem DDI: prefixa o código do país
		if (numeros.length() <= DIGITOS_TELEFONE_SEM_DDI) {
			numeros = DDI_BRASIL + numeros;
		}

		return numeros;
	}

	public static String linkWhatsApp(String telefone, String texto) {
		try {
			// A null text is encoded as an empty string, and after URL encoding one substring of
			// the result is replaced by another.
			return VeiculoCiot.IiIIiiiiiiIiiI("") + telefoneWhatsApp(
					telefone) + Item.IiIIiiiiiiIiiI("")
					+ URLEncoder.encode(texto == null ? "" : texto, VeiculoCiot
							.IiIIiiiiiiIiiI("")).replace(Item
									.IiIIiiiiiiIiiI(""), VeiculoCiot
											.IiIIiiiiiiIiiI(""));
		} catch (UnsupportedEncodingException excecao) {
			// If the encoding is rejected, the link is built from the normalised number alone,
			// without the text.
			return Item.IiIIiiiiiiIiiI("") + telefoneWhatsApp(
					telefone);
		}
	}

	private void validarCobravel(MensagemCobrancaCbs mensagem, YearMonth periodo)
			throws UnicoMensagemUsuarioException {
		// The message is rebuilt from current conciliation data rather than trusting the isPrevia
		// flag of the passed message; a supplier no longer found raises the lookup exception.
		MensagemCobrancaCbs vigente = montarMensagem(mensagem.getCnpjBase(), periodo,
				mensagem.getCnpjFornecedor());
		if (vigente.isPrevia()) {
			throw new UnicoMensagemUsuarioException(
					VeiculoCiot.IiIIiiiiiiIiiI(""),
					Item.IiIIiiiiiiIiiI(""));
		}
	}

	private void registrar(Sessao sessao, MensagemCobrancaCbs mensagem,
			CanalCobrancaCreditoCbs canal, String destinatario) throws UnicoMensagemUsuarioException {
		ApuracaoCbsCobranca registro = new ApuracaoCbsCobranca();
		registro.setCnpjBase(mensagem.getCnpjBase());
		registro.setCnpjFornecedor(mensagem.getCnpjFornecedor());
		registro.setRazaoSocial(Util.stringNullOrEmpty(mensagem.getRazaoSocialFornecedor())
				? null : Util.substringSePossivel(mensagem.getRazaoSocialFornecedor(), 0x6c & 0x77));
		registro.setDataHora(DataHoraFactory.getDataHora());
		registro.setIdUsuario(sessao.getIdUsuario());
		registro.setNomeUsuario(sessao.getUsuario() == null ? null : sessao.getUsuario().getNome());
		registro.setCanal(canal);
		registro.setDestinatario(Util.stringNullOrEmpty(destinatario) ? null : destinatario.trim());
		registro.setQuantidadeNotas(mensagem.getQuantidadeNotas());
		// A null value is stored as zero.
		registro.setValor(mensagem.getValor() == null ? BigDecimal.ZERO : mensagem.getValor());
		registro.setChaves(String.join(VeiculoCiot.IiIIiiiiiiIiiI(""), mensagem.getChaves()));
		ApuracaoCbsCobrancaRN.getInstance().incluir(registro, sessao);
	}

	/**
	 * Selects a filial whose getCnpjBase equals cnpjBase; with a null cnpjBase nothing matches and
	 * null is returned.
	 */
	private static Filial filialDaEmpresa(String cnpjBase) {
		return FilialCommonRN.getInstance().buscarLista()
				.stream().filter(filial -> cnpjBase != null && cnpjBase.equals(
						ConciliacaoApuracaoCbsRN.getInstance().getCnpjBase(filial)))
				// Menor código primeiro; filiais sem código ficam por último
				.min((primeira, segunda) -> {
					// -(-1) is 1 and -4 >> 2 is -1, so the filial without a code compares as
					// greater than the other one.
					if (primeira.getCodigo() == null)
						return -(-1);
					if (segunda.getCodigo() == null)
						return -4 >> 2;
					return primeira.getCodigo().compareTo(segunda.getCodigo());
				}).orElse(null);
	}
}
