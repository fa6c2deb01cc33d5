/*
 * Turns the XML of a correction event on an electronic invoice (parsed into EventoNfeDistribuicao
 * with XStream) into a JasperReports document, then prints it, writes it as a PDF, or writes the
 * PDF and opens it on the desktop. The byte-array overload fills a single-event report from
 * parameters only. The invoice-id overloads look up the invoice's correction letters and build one
 * header map from the first authorized letter plus branch and recipient data. They also build one
 * data-source row per authorized letter. geraCCEWeb runs the same invoice-id path but returns the
 * PDF bytes instead of touching disk or printer. A static helper decodes strings with a key taken
 * from its caller's method and class names.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.CartaCorrecaoCommonRN;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;

import java.awt.Desktop;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

public class CCE {

	/**
	 * Values for the saida argument; any other value fills the report and then produces no output.
	 */
	public static final int SAIDA_TELA = 0;
	public static final int SAIDA_ARQUIVO_PDF = 1;
	public static final int SAIDA_IMPRESSORA_SEM_DIALOGO = 2;
	public static final int SAIDA_IMPRESSORA_COM_DIALOGO = 3;

	/**
	 * Created lazily by getInstance on its first call; the class keeps no other state, so every
	 * method depends only on its arguments and the looked-up records.
	 */
	private static CCE instance;

	private CCE() {

	}

	public static CCE getInstance() {
		if (instance == null)
			instance = new CCE();

		return instance;
	}

	/**
	 * Reads the file as a path relative to the application directory and delegates to the
	 * byte-array overload, so the file must hold the event XML.
	 */
	public void geraCCE(String nomeArquivo, int saida) throws UnicoMensagemUsuarioException {
		geraCCE(Util.file2ByteArray(new File(Util.getDiretorioAplicacao() + "" + nomeArquivo)),
				saida);
	}

	/**
	 * Deserializes the event XML and copies fields from both the sent event and the authority's
	 * return into a parameter map, leaving the raw objects (dates, CNPJ strings) for geraCCE to
	 * format.
	 */
	private Map<String, Object> buscarDadosCCE(byte[] arquivoTransmitido)
			throws UnicoMensagemUsuarioException {
		String xml = Util.byteArrayToString(arquivoTransmitido);

		EventoNfeDistribuicao objCCeM8 = (EventoNfeDistribuicao) XStreamUtil.toObject(xml,
				EventoNfeDistribuicao.class);

		Map<String, Object> mapDados = new HashMap<>();
		mapDados.put("", objCCeM8.getEvento().getInformacaoEvento().getTipoAmbiente().getId());
		mapDados.put("", objCCeM8.getEvento().getInformacaoEvento().getOrgao());
		mapDados.put("", objCCeM8.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento());
		mapDados.put("", objCCeM8.getRetornoEvento().getInformacaoRetornoEvento().getMotivo());
		mapDados.put("", objCCeM8.getRetornoEvento().getInformacaoRetornoEvento().getChaveAcessoNfe());
		mapDados.put("", objCCeM8.getRetornoEvento().getInformacaoRetornoEvento().getSequenciaEvento());
		mapDados.put("", objCCeM8.getRetornoEvento().getInformacaoRetornoEvento().getCnpj());
		mapDados.put("", objCCeM8.getRetornoEvento().getInformacaoRetornoEvento().getProtocolo());
		mapDados.put("", objCCeM8.getEvento().getInformacaoEvento().getDetalheEventoNFE().getCorrecao());
		mapDados.put("", objCCeM8.getEvento().getInformacaoEvento().getDetalheEventoNFE().getCondicaoUso());
		mapDados.put("", objCCeM8.getEvento().getInformacaoEvento().getCnpj());
		mapDados.put("", objCCeM8.getRetornoEvento().getInformacaoRetornoEvento().getDataHoraEvento());
		mapDados.put("", objCCeM8.getEvento().getInformacaoEvento().getDataHoraEvento());

		return mapDados;
	}

	public void geraCCE(byte[] arquivoTransmitido, int saida)
			throws UnicoMensagemUsuarioException {
		try {
			Map<String, Object> dadosCCE = buscarDadosCCE(arquivoTransmitido);

			// Replacing the value of a key already in a HashMap is not a structural change, so put
			// during this iteration does not invalidate the iterator.
			for (Iterator<Map.Entry<String, Object>> iterator = dadosCCE.entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry<String, Object> entry = iterator.next();
				String chave = entry.getKey();

				Object valor = entry.getValue();
				// Dates are checked first, so a date entry is always turned into text and never
				// reaches the CNPJ or text branches.
				if (valor instanceof LocalDateTime) {
					dadosCCE.put(chave,
							Util.localDateTime2String((LocalDateTime) valor, ""));
				} else if (chave.toLowerCase().contains("")) {
					// A null formatting result becomes an empty string so the report never
					// receives null for these keys.
					String cnpj = CPFCNPJ.formataCnpj((String) valor);
					dadosCCE.put(chave, cnpj != null ? cnpj : "");
				} else if (valor instanceof String) {
					// Only String values reach this branch; numbers and other objects keep their
					// original type.
					dadosCCE.put(chave, ((String) valor).replace("", "\r\n"));
				}
			}

			// Filled with parameters only and no data source, so the template must take everything
			// from the map.
			JasperPrint jasper = JasperFillManager
					.fillReport(RecursosDocumentosFiscais.get(""), dadosCCE);
			String local = Util.getDiretorioAplicacao() + ""
					+ dadosCCE.get("") + "";

			if (saida == CCE.SAIDA_IMPRESSORA_SEM_DIALOGO
					|| saida == CCE.SAIDA_IMPRESSORA_COM_DIALOGO) {
				// A report with zero pages gives -1 here and is not sent to the printer; the
				// dialog is shown only for SAIDA_IMPRESSORA_COM_DIALOGO.
				int ultimaPagina = jasper.getPages().size() - 1;
				if (ultimaPagina >= 0)
					JasperPrintManager.printPages(jasper, 0, ultimaPagina,
							saida == CCE.SAIDA_IMPRESSORA_COM_DIALOGO);
				return;
			}

			if (saida != CCE.SAIDA_ARQUIVO_PDF
					&& saida != CCE.SAIDA_TELA)
				return;

			File arquivo = new File(local);
			// Opening and closing a stream on an existing file truncates it and proves it is
			// writable, so a locked file fails early with a message that names the path.
			if (arquivo.exists()) {
				try {
					FileOutputStream fout = new FileOutputStream(local);
					fout.close();
				} catch (IOException e) {
					throw new UnicoMensagemUsuarioException(
							"",
							"" + local + "", e);
				}
			}

			// The PDF is built fully in memory before the file is opened for writing.
			byte[] bytPDF = JasperExportManager.exportReportToPdf(jasper);

			BufferedOutputStream bufOut = new BufferedOutputStream(
					new FileOutputStream(local));
			bufOut.write(bytPDF);
			bufOut.close();

			if (saida != CCE.SAIDA_TELA)
				return;

			// Reached only for SAIDA_TELA, after the PDF has been written to the same path.
			Desktop.getDesktop().open(new File(local));
		} catch (IOException | JRException e) {
			throw new UnicoMensagemUsuarioException(
					"",
					"", e);
		}
	}

	/**
	 * Unlike the byte-array overload, this path reports on every authorized letter of the invoice,
	 * passed to the template as rows.
	 */
	public void geraCCE(Long idNotaFiscal,
			int saida) throws UnicoMensagemUsuarioException {
		try {
			List<CartaCorrecao> cartaCorrecoes = CartaCorrecaoCommonRN
					.getInstance().buscarListaPorIdNotaFiscal(idNotaFiscal);

			List<Map<String, ?>> listaDados = new ArrayList<>();
			Map<String, Object> dadosCCE = getDadosCartas(idNotaFiscal, cartaCorrecoes,
					listaDados);
			// getDadosCartas returns null when the invoice has no letters or none is authorized,
			// so that case ends here with a user message.
			if (Util.mapNullOrEmpty(dadosCCE)) {
				throw new UnicoMensagemUsuarioException("",
						"");
			}

			JasperPrint jasper = JasperFillManager
					.fillReport(RecursosDocumentosFiscais.get(""), dadosCCE,
							new JRMapCollectionDataSource(listaDados));

			String local = Util.getDiretorioAplicacao() + ""
					+ dadosCCE.get("") + "";

			if (saida == CCE.SAIDA_IMPRESSORA_SEM_DIALOGO
					|| saida == CCE.SAIDA_IMPRESSORA_COM_DIALOGO) {
				int ultimaPagina = jasper.getPages().size() - 1;
				if (ultimaPagina >= 0)
					JasperPrintManager.printPages(jasper, 0, ultimaPagina,
							saida == CCE.SAIDA_IMPRESSORA_COM_DIALOGO);
				return;
			}

			if (saida == CCE.SAIDA_ARQUIVO_PDF
					|| saida == CCE.SAIDA_TELA) {

				File arquivo = new File(local);
				if (arquivo.exists()) {
					try {
						FileOutputStream fout = new FileOutputStream(local);
						fout.close();
					} catch (IOException e) {
						throw new UnicoMensagemUsuarioException(
								"",
								"" + local + "", e);
					}
				}

				byte[] bytPDF = JasperExportManager.exportReportToPdf(jasper);

				BufferedOutputStream bufOut = new BufferedOutputStream(
						new FileOutputStream(local));
				bufOut.write(bytPDF);
				bufOut.close();

				if (saida != CCE.SAIDA_TELA)
					return;

				File file = new File(local);
				// When the desktop cannot open files, the failure is logged and an external
				// command is run with the file path; this thread waits for that command to finish.
				try {
					Desktop.getDesktop().open(file);
				} catch (UnsupportedOperationException e) {
					LogSistema.escreveErroFatal(e);
					Process process = Runtime.getRuntime().exec(new StringBuilder()
							.append("").append(file.getPath()).toString());
					try {
						process.waitFor();
					} catch (InterruptedException e1) {
						LogSistema.escreveErroFatal(e);
					}
				}
			}

		} catch (IOException | JRException e) {
			throw new UnicoMensagemUsuarioException(
					"", e.getMessage(), e);
		}
	}

	/**
	 * Same data and template lookup as the invoice-id overload of geraCCE, with no file, printer
	 * or desktop step; an empty or unauthorized list still raises the user message.
	 */
	public byte[] geraCCEWeb(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		try {
			List<CartaCorrecao> cartaCorrecoes = CartaCorrecaoCommonRN
					.getInstance().buscarListaPorIdNotaFiscal(idNotaFiscal);

			List<Map<String, ?>> parameters = new ArrayList<>();
			Map<String, Object> data = getDadosCartas(idNotaFiscal, cartaCorrecoes, parameters);
			if (Util.mapNullOrEmpty(data)) {
				throw new UnicoMensagemUsuarioException("", "");
			}

			JasperPrint jasper = JasperFillManager
					.fillReport(RecursosDocumentosFiscais.get(""), data,
							new JRMapCollectionDataSource(parameters));

			return JasperExportManager.exportReportToPdf(jasper);
		} catch (JRException e) {
			throw new UnicoMensagemUsuarioException(
					"", e.getMessage(), e);
		}
	}

	/**
	 * Fills listaDados in place with one map per authorized letter and returns the shared header
	 * map, or null if nothing qualifies; the invoice and branch are loaded before the list is
	 * checked.
	 */
	private Map<String, Object> getDadosCartas(Long idNotaFiscal,
			List<CartaCorrecao> cartaCorrecoes, List<Map<String, ?>> listaDados)
			throws UnicoMensagemUsuarioException {
		Map<String, Object> dadosCCE;
		dadosCCE = null;

		NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(
				idNotaFiscal);
		Filial filial = FilialCommonRN.getInstance().buscarPorIdLazy(
				notaFiscal.getIdFilial());
		String localImagemDanfe = filial.getParametroNFE()
				.getArquivoImagemDanfe();
		byte[] imagemDanfe = filial.getParametroNFE().getImagemNfe();
		// The image stored in the branch's NF-e parameters wins; the file named there is read only
		// when no stored bytes exist and the file is present.
		if (imagemDanfe == null && Util.existeArquivo(localImagemDanfe))
			imagemDanfe = Util.file2ByteArray(new File(localImagemDanfe));

		// Returns null rather than an empty map, which callers treat the same through
		// mapNullOrEmpty.
		if (Util.listNullOrEmpty(cartaCorrecoes))
			return null;

		CartaCorrecao cartaCorrecao;
		for (CartaCorrecao cartaCorrecoe : cartaCorrecoes) {
			cartaCorrecao = cartaCorrecoe;
			// Apenas cartas autorizadas entram no relatorio
			if (cartaCorrecao.getStatus() != StatusCartaCorrecao.AUTORIZADA)
				continue;

			// The header is built once, from the first authorized letter's XML; later letters add
			// only their own rows.
			if (dadosCCE == null) {
				dadosCCE = buscarDadosCCE(cartaCorrecao.getArquivoTransmitido());
				dadosCCE.put("", UnicoSistema.getNomeSistema());
				dadosCCE.put("", notaFiscal.getChaveNfe());
				dadosCCE.put("", Util
						.formatarStringComVerificacao(notaFiscal.getChaveNfe(), ""));
				dadosCCE.put("", filial.getRazaoSocialCompleta());
				dadosCCE.put("", filial.getEndereco()
						+ (!Util.stringNullOrEmpty(filial.getNumero()) ? ""
								+ filial.getNumero() : ""));
				dadosCCE.put("", filial.getCep());
				dadosCCE.put("", filial.getBairro());
				dadosCCE.put("", filial.getCidade());
				dadosCCE.put("", filial.getEstado());
				dadosCCE.put("", Util.getImageFromBytes(imagemDanfe));
				dadosCCE.put("", filial.getInscricaoEstadual());
				dadosCCE.put("", filial.getCnpj());
				dadosCCE.put("", notaFiscal.getSerie());
				dadosCCE.put("", notaFiscal.getModelo());
				dadosCCE.put("", notaFiscal.getNumeroNotaFiscal());
				dadosCCE.put("", Util.formataDataHora(
						notaFiscal.getEmissao(), ""));

				Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(
						notaFiscal.getIdEntidade());
				String destinatario = entidade.getRazaoSocial();
				// Falls back to the entity's name when the corporate name is null or empty.
				destinatario = Util.stringNullOrEmpty(destinatario)
						? entidade.getNome()
						: destinatario;
				dadosCCE.put("", destinatario);
				dadosCCE.put("", entidade.getCnpjCpf());
				dadosCCE.put("", entidade.getEndereco()
						.getEndereco());
				dadosCCE.put("", entidade.getEndereco()
						.getBairro());
				dadosCCE.put("", entidade.getEndereco()
						.getCep());
				Cidade cidade = CidadeCommonRN.getInstance().buscarPorId(
						entidade.getEndereco().getIdCidade());
				// A missing city or state lookup is shown as an empty string instead of failing.
				dadosCCE.put("", cidade != null ? cidade.getNome() : "");
				Estado estado = EstadoCommonRN.getInstance().buscarPorId(
						entidade.getEndereco().getIdEstado());
				dadosCCE.put("", estado != null ? estado.getCodigo() : "");
				dadosCCE.put("", entidade.getTelefone());
				dadosCCE.put("", entidade.getInscricaoEstadual());
				dadosCCE.put("", dadosCCE.get(""));
			}

			// Each row carries sequence, status id, formatted timestamp, protocol and description
			// of one letter.
			Map<String, Object> dados = new HashMap<>();
			dados.put("", cartaCorrecao.getSequencia());
			dados.put("", cartaCorrecao.getStatus().getId());
			dados.put("", Util.localDateTime2String(
					cartaCorrecao.getDataHora(), ""));
			dados.put("",
					getNumeroProtocoloCCE(cartaCorrecao.getArquivoTransmitido()));
			dados.put("", cartaCorrecao.getDescricao());

			listaDados.add(dados);
		}
		return dadosCCE;
	}

	/**
	 * Returns an empty string when there are no bytes or when deserialization yields null, so a
	 * row always has a protocol value.
	 */
	private String getNumeroProtocoloCCE(byte[] dadosCCe) {
		String protocolo = "";
		if (dadosCCe == null || dadosCCe.length <= 0) {
			return protocolo;
		}

		String xml = Util.byteArrayToString(dadosCCe);

		EventoNfeDistribuicao objCce = (EventoNfeDistribuicao) XStreamUtil
				.toObject(xml, EventoNfeDistribuicao.class);
		if (objCce != null)
			protocolo = objCce.getProtocolo();
		return protocolo;
	}

	/**
	 * Decodifica um texto cifrado, usando como chave o nome do metodo e da
	 * classe que chamaram este metodo.
	 */
	public static String decodeString(Object value) {
		// Index 1 of a fresh stack trace is the direct caller, so the key changes if the call is
		// moved into another method or class.
		final StackTraceElement element = new LinkageError().getStackTrace()[1];
		// The key is the caller's method name followed by its fully qualified class name, e.g.
		// "run" + "a.B" gives "runa.B".
		final String k = new StringBuffer(element.getClassName())
				.insert(0, element.getMethodName())
				.toString();

		// The argument must be a String; any other type throws ClassCastException.
		final String origin = (String) value;
		final int p = k.length() - 1;
		final int mascaraUltimo = 83;
		final int mascaraPenultimo = 86;
		final char[] r = new char[origin.length()];
		int s = p;

		// Percorre o texto do fim para o inicio, dois caracteres por posicao da chave
		for (int n = origin.length() - 1; n >= 0;) {
			// Working from the end, the last character of each pair uses mask 83 and the one
			// before it uses 86, both XORed with the same key character. For a five-character text
			// and a three-character key, positions 4 and 3 use key[2], positions 2 and 1 use
			// key[1], and position 0 uses key[0] with mask 83.
			r[n] = (char) (mascaraUltimo ^ (origin.charAt(n) ^ k.charAt(s)));
			n--;
			// An odd-length text ends after a single character with mask 83.
			if (n < 0)
				break;
			r[n] = (char) (mascaraPenultimo ^ (origin.charAt(n) ^ k.charAt(s)));
			n--;
			s--;
			// The key index wraps back to its last character, so texts longer than twice the key
			// length reuse the key from the end.
			s = s < 0 ? p : s;
		}

		return new String(r);
	}
}
