/*
 * Builds three financial printouts for the session's branch: a PDF payment booklet filled through
 * JasperReports with one map per document, and an installment listing and a contract, both
 * produced as a Remessa through UViewer. imprimirCarnePagamento gathers branch data and a logo
 * into report parameters and works out each document's penalty and daily interest from the encargo
 * parameters. imprimirParcelamento groups consecutive documents by event and calls impDadosVenda
 * to open each group. The two methods share the novoNivelIniciado flag, so an open level is closed
 * before the next one starts. imprimirContrato fills a map of template variables and substitutes
 * it into the given lines, and decodificarTexto builds its key from the method that calls it.
 */
package br.telnerio.commons.modulo.financeiro.impressao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Extenso;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import relatorios.Relatorio;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

/**
 * Métodos de impressão do módulo Financeiro
 * 
 */
public class FinanceiroImpressao {

	/**
	 * impDadosVenda sets this when it opens a nesting level in the viewer, and
	 * imprimirParcelamento clears it after closing that level; because the instance is shared
	 * through getInstance, it is reset to false at the end of each listing so the next call starts
	 * with no open level.
	 */
	private boolean novoNivelIniciado = false;
	/**
	 * Created lazily by getInstance on the first call and reused afterwards.
	 */
	private static FinanceiroImpressao instance;

	/**
	 * Obtem a instancia unica desta classe (singleton)
	 * 
	 */
	public static FinanceiroImpressao getInstance() {
		// The instance is created only on the first call; later calls get the same object, so
		// fields such as novoNivelIniciado persist between calls.
		if (instance == null) {
			instance = new FinanceiroImpressao();
		}
		return instance;
	}

	/**
	 * Imprime a lista de documentos selecionados para a impressão do carnê de pagamento
	 * 
	 * @param sessao
	 * @param documentos
	 * @return Byte[] PDF
	 * @throws UnicoMensagemUsuarioException
	 */
	public byte[] imprimirCarnePagamento(final Sessao sessao, final List<FinanceiroDado> documentos)
			throws UnicoMensagemUsuarioException {

		// A null or empty list stops here with a user message, before any lookup, since later code
		// reads the first element.
		if (Util.listNullOrEmpty(documentos)) {
			throw new UnicoMensagemUsuarioException(
					ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""),
					TransmissorBlocoX.IiIIiiiiiiIiiI(""));
		}

		// 3 & 4 evaluates to 0, so the customer comes from the first document and is used on every
		// row of the booklet.
		Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(documentos.get(3
				& 4).getIdEntidade());

		Image logoTipoImage;
		Map parametrosRelatorio = new HashMap();

		Filial filial = sessao.getFilial();
		// The number part stays empty when the branch has no number, so the address parameter then
		// holds only the street.
		String numero = "";
		if (!Util.stringNullOrEmpty(filial.getNumero())) {
			// 3 >> 2 is 0, so the text goes at the start of an empty builder and the branch number
			// follows it.
			numero = new StringBuilder().insert(3 >> 2,
					ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).append(
					filial.getNumero()).toString();
		}

		parametrosRelatorio.put(
				TransmissorBlocoX.IiIIiiiiiiIiiI(""),
				filial.getRazaoSocialCompleta());
		parametrosRelatorio.put(
				ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""),
				new StringBuilder().insert(5 >> 3, filial.getEndereco()).append(
						numero).toString());
		parametrosRelatorio.put(
				TransmissorBlocoX.IiIIiiiiiiIiiI(""),
				filial.getBairro());
		parametrosRelatorio.put(
				ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""),
				filial.getCidade());
		parametrosRelatorio.put(
				TransmissorBlocoX.IiIIiiiiiiIiiI(""),
				filial.getEstado());
		parametrosRelatorio.put(
				ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""),
				filial.getCep());
		parametrosRelatorio.put(
				TransmissorBlocoX.IiIIiiiiiiIiiI(""),
				filial.getTelefone());

		// Logo choice: when property 50 is empty the application icon is used; otherwise the
		// branch's stored logo bytes come first, then on the web the address in the property
		// (falling back to the icon if no image is returned), and on desktop the property is
		// passed to Toolkit.createImage as a file name.
		if (Util.stringNullOrEmpty(
				PropriedadeRN.getInstance()
						.getPropriedadeString(
								UnicoSistema.isWeb() ? filial : null,
								50))) {
			logoTipoImage = IconesFactory.getImageIcon(IconesFactory.Aplicacao.ICONE_APLICACAO).getImage();
		} else {
			// Read again for use in the branches below, with the same filial-or-null choice as the
			// check above.
			String propriedadeUrl = PropriedadeRN.getInstance().getPropriedadeString(
					UnicoSistema.isWeb() ? filial : null, 50);
			if (filial.getLogoFilial() != null) {
				logoTipoImage = Util.getImageFromBytes(filial.getLogoFilial());
			} else {
				if (UnicoSistema.isWeb()) {
					logoTipoImage = Util.getImageFromUrl(propriedadeUrl);
					if (logoTipoImage == null) {
						logoTipoImage = IconesFactory.getImageIcon(IconesFactory.Aplicacao.ICONE_APLICACAO).getImage();
					}
				} else {
					logoTipoImage = Toolkit.getDefaultToolkit().createImage(propriedadeUrl);
				}
			}
		}
		// The chosen image becomes a report parameter, like the branch fields above it.
		parametrosRelatorio.put(
				ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""),
				logoTipoImage);

		List lista = new ArrayList();
		// Overwritten for each document with the rates from its encargo parameters.
		BigDecimal percentualJuros = BigDecimal.ZERO;
		BigDecimal percentualMulta = BigDecimal.ZERO;
		DecimalFormat formatador = new DecimalFormat("");

		/* busca último termo de multa e juros*/
		String termo = FinanceiroDadoRN.getInstance().getTermoImpressoJuros(sessao.getIdFilial()).getTermo();

		// Caches how many documents share each origin-type, origin and event key, so the database
		// lookup runs once per distinct key instead of once per document.
		Map qtdDocumentosPorOrigem = new HashMap();
		for (FinanceiroDado financeiroDado : documentos) {

			/* obtem os encargos configurados*/
			Map mapaParametroEncargo = FinanceiroDadoRN.getInstance().getParametrosCalculoEncargo();
			Map mapaParametroEncargoPorTipoDocumento = TipoDocumentoFinanceiroCommonRN.getInstance()
					.getParametrosCalculoEncargoPorTipoDocumento();

			if ((financeiroDado != null)) {

				ParametroCalculoEncargo parametroCalculoEncargo = new ParametroCalculoEncargo();
				// Parameters configured for the document type take priority; when the type has
				// none, the branch-level parameters for the session's branch are used.
				parametroCalculoEncargo = (ParametroCalculoEncargo) mapaParametroEncargoPorTipoDocumento
						.get(financeiroDado.getTipoDocumento().getId());
				if (parametroCalculoEncargo == null) {
					parametroCalculoEncargo = (ParametroCalculoEncargo) mapaParametroEncargo
							.get(sessao.getIdFilial());
				}

				percentualJuros = parametroCalculoEncargo.getPercentualJuros();
				percentualMulta = parametroCalculoEncargo.getPercentualMulta();
			}

			Integer qtd;

			// The key joins origin type, origin id and event with nothing between them.
			String chave = financeiroDado.getTipoOrigem() + "" + financeiroDado.getIdOrigem() + ""
					+ financeiroDado.getEvento();
			// On a cache miss the count is fetched only when both origin id and event are non-null
			// and non-zero; otherwise qtd stays null, nothing is cached, and the parcel prints
			// without a total.
			if ((qtd = (Integer) qtdDocumentosPorOrigem.get(chave)) == null) {
				if ((!Util.longNullOuZero(financeiroDado.getIdOrigem()))
						&& (!Util.longNullOuZero(financeiroDado.getEvento()))) {
					List l = FinanceiroDadoRN.getInstance()
							.buscarListaPorIdOrigemTipoOrigemEvento(
									financeiroDado.getTipoOrigem(), financeiroDado.getIdOrigem(),
									financeiroDado.getEvento());
					qtd = Integer.valueOf(l.size());
					qtdDocumentosPorOrigem.put(chave, qtd);
				}
			}

			// Penalty is saldo × rate / 100, kept at 10 decimals and then rounded half-even to
			// cents, so saldo 250.00 at 2 % gives 5.00; interest at 1 % gives 2.50 ÷ 30 =
			// 0.0833333333, which rounds to 0.08 per day.
			BigDecimal valorMulta = financeiroDado.getSaldo().multiply(percentualMulta)
					.divide(Util.CEM, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
			/* juros ao dia: percentual mensal dividido por 30 */
			BigDecimal valorJuros = financeiroDado.getSaldo().multiply(percentualJuros)
					.divide(Util.CEM, 10, RoundingMode.HALF_EVEN).divide(new BigDecimal(30), 10, RoundingMode.HALF_EVEN)
					.setScale(2, RoundingMode.HALF_EVEN);

			String historico = null;
			// There are three forms of the history text: both amounts with the term, the penalty
			// only, or the interest with the term; when both amounts round to zero, historico
			// stays null.
			if ((!Util.bigDecimalNullOrZero(valorMulta))
					&& (!Util.bigDecimalNullOrZero(valorJuros))) {
				historico = new StringBuilder().insert(5 >> 3,
						TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(
						formatador.format(valorMulta)).append(
						ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""))
						.append(formatador.format(valorJuros)).append(
								TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(
								termo).append(
								ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""))
						.toString();
			} else if (!Util.bigDecimalNullOrZero(valorMulta)) {
				historico = new StringBuilder().insert(3 & 4,
						TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(
						formatador.format(valorMulta)).append(
						ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).toString();
			} else if (!Util.bigDecimalNullOrZero(valorJuros)) {
				historico = new StringBuilder().insert(5 >> 3,
						TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(
						formatador.format(valorJuros)).append(
						ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).append(
						termo).append(
						TransmissorBlocoX.IiIIiiiiiiIiiI("")).toString();
			}

			// Each map becomes one data-source row, and its keys are looked up by the report
			// template's field names.
			Map mapaConteudo = new HashMap();
			mapaConteudo.put(
					ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""),
					entidade != null ? entidade.getNome() : null);
			mapaConteudo.put(
					"",
					DataHoraFactory.localDate2Date(financeiroDado.getVencimento()));
			mapaConteudo.put(
					"",
					financeiroDado.getSaldo());
			mapaConteudo.put(
					TransmissorBlocoX.IiIIiiiiiiIiiI(""),
					financeiroDado.getDocumento());
			// When the count is known, the parcel is shown followed by a separator and the number
			// of documents for that origin and event, for example parcel 2 of 5; otherwise the
			// parcel value appears alone.
			mapaConteudo.put(
					ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""),
					(qtd != null)
							? new StringBuilder().append(financeiroDado.getParcela())
									.append(TransmissorBlocoX.IiIIiiiiiiIiiI(""))
									.append(qtd).toString()
							: financeiroDado.getParcela());
			mapaConteudo.put(
					ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""),
					historico);

			lista.add(mapaConteudo);
		}

		try {
			// The template stream is filled with the parameters and rows, exported to PDF bytes,
			// and then closed.
			InputStream streamRelatorioPaginaAnual = Relatorio.getRelatorio("");
			JasperPrint jasperPrint = JasperFillManager.fillReport(streamRelatorioPaginaAnual,
					parametrosRelatorio, new JRMapCollectionDataSource(lista));
			byte[] bytes = JasperExportManager.exportReportToPdf(jasperPrint);
			streamRelatorioPaginaAnual.close();
			return bytes;
		} catch (JRException | IOException ex) {
			// Jasper and I/O failures are rethrown as UnicoMensagemUsuarioException carrying only
			// the two message texts.
			throw new UnicoMensagemUsuarioException(
					TransmissorBlocoX.IiIIiiiiiiIiiI(""),
					ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Gera remessa de parcelamento.
	 * 
	 * @param sessao
	 * @param documentos
	 * @throws UnicoMensagemUsuarioException
	 */
	public Remessa imprimirParcelamento(Sessao sessao,
			List<FinanceiroDado> documentos) throws UnicoMensagemUsuarioException {

		// Sets up a viewer with a single column of width 100; each header row below writes one
		// column per address part.
		UViewer viewer = new UViewer(true, TransmissorBlocoX.IiIIiiiiiiIiiI(""), 1,
				null, new int[] { 100 });

		// inicioRelatorio has to come before any write, and fimRelatorio before getRemessa, in the
		// order this method follows.
		viewer.inicioRelatorio();

		BigDecimal totalSaldo = BigDecimal.ZERO;
		viewer.setZebrado(false);
		viewer.inicioLinha();
		// The branch block prints the name, then street, number and neighbourhood, then city,
		// state and postal code, each as its own column of one line.
		viewer.escreveColuna(sessao.getFilial().getNome());
		viewer.escreveColuna(new StringBuilder().append(
				sessao.getFilial().getEndereco()).append(" ").append(
				sessao.getFilial().getNumero()).append(" ").append(
				sessao.getFilial().getBairro()).toString());
		viewer.escreveColuna(new StringBuilder().insert(3 & 4,
				sessao.getFilial().getCidade()).append(" ").append(
				sessao.getFilial().getEstado()).append(
				ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).append(
				sessao.getFilial().getCep()).toString());
		viewer.fimLinha();
		// Spacer text between the branch block and the customer block.
		viewer.escreveTexto("");

		Entidade entidade = null;
		// The customer of the first document (index 3 & 4 = 0) heads the listing; if none is found
		// the customer block is skipped and the documents are still listed.
		if ((entidade = new EntidadeRN().buscarPorId(documentos.get(3
		 & 4).getIdEntidade())) != null) {

			viewer.inicioLinha();
			viewer.escreveColuna(new StringBuilder().insert(3 >> 2,
					entidade.getNome()).append(TransmissorBlocoX.IiIIiiiiiiIiiI(""))
					.append(entidade.getCnpjCpf()).toString());
			viewer.escreveColuna(new StringBuilder().insert(3 >> 2,
					entidade.getEndereco().getEndereco()).append(" ").append(
					entidade.getEndereco().getNumero()).append(" ").append(
					entidade.getEndereco().getBairro()).toString());

			String nomeCidade = "";
			String codigoEstado = "";

			// City and state are looked up by id and print as empty text when missing.
			Cidade cidade = new CidadeRN().buscarPorId(entidade.getEndereco().getIdCidade());
			Estado estado = new EstadoRN().buscarPorId(entidade.getEndereco().getIdEstado());
			if (cidade != null) {
				nomeCidade = cidade.getNome();
			}

			if (estado != null) {
				codigoEstado = estado.getNome();
			}

			viewer.escreveColuna(new StringBuilder().insert(3 ^ 3, nomeCidade)
					.append(" ").append(codigoEstado).append(
							ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).append(
							entidade.getEndereco().getCep()).toString());
			viewer.fimLinha();
		}

		// Starting at 0 means the first document opens a group unless its own event is 0, and 0
		// also tells the check below that no group has been printed yet.
		Long eventoAtual = Long.valueOf(0L);
		for (FinanceiroDado d : documentos) {
			// Only consecutive documents with the same event share a group; a null event never
			// equals the stored value, so each such document opens a group of its own.
			if (!eventoAtual.equals(d.getEvento())) {

				// 5 >> 3 is 0, so nothing is closed before the first group; for later groups the
				// open level, if any, and the title are closed before impDadosVenda opens the next
				// one.
				if (!eventoAtual
						.equals(Long.valueOf(5 >> 3))) {

					if (this.novoNivelIniciado) {
						viewer.fimNivel();
						// 3 ^ 3 is 0, so this sets the flag to false.
						this.novoNivelIniciado = (3 ^ 3) != 0;
					}

					viewer.fimTitulo();
				}

				impDadosVenda(d, viewer);
				// A null or zero event is stored as 0.
				eventoAtual = Util.longNullOuZero(d.getEvento()) ? Long.valueOf(3 ^ 3)
						: d.getEvento();
			}

			viewer.inicioLinha();
			// Each row shows the document, the due date, saldo plus encargos, and an empty fourth
			// column, filling the four 25-wide columns opened by impDadosVenda.
			viewer.escreveColuna(d.getDocumento());
			viewer.escreveColuna(Util.formataDataHora(d.getVencimento(), ""));
			viewer.escreveColuna(d.getSaldo().add(d.getValorEncargos()));
			viewer.escreveColuna("");
			viewer.fimLinha();

			viewer.escreveColuna(" ");
			viewer.escreveColuna(" ");
			viewer.escreveColuna(" ");
			viewer.escreveColuna(" ");

			// A row of blanks and then an empty line separate one document from the next.
			viewer.inicioLinha();
			viewer.escreveColuna(" ");
			viewer.escreveColuna(" ");
			viewer.escreveColuna(" ");
			viewer.escreveColuna(" ");
			viewer.fimLinha();

			viewer.inicioLinha();
			viewer.fimLinha();

			// The total adds the same saldo plus encargos shown on each row; rows of 100.00 + 3.00
			// and 50.00 + 0 total 153.00.
			totalSaldo = totalSaldo.add(d.getSaldo().add(d.getValorEncargos()));
		}

		// Closes the last group the same way as inside the loop and clears the flag (3 >> 2 is 0),
		// leaving the shared instance ready for the next call.
		if (this.novoNivelIniciado) {
			viewer.fimNivel();
			this.novoNivelIniciado = 3 >> 2 != 0;
		}

		viewer.fimTitulo();

		viewer.inicioRodape();
		// 2 ^ 3 is 1 and -(-2) is 2, so the footer gets 1 as its first argument and the total
		// formatted with two decimals.
		viewer.escreveRodape(2 ^ 3, new StringBuilder().insert(3 >> 2,
				TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(Util.formataNumero(totalSaldo, "", -(-2))).toString());
		viewer.fimRodape();

		viewer.fimRelatorio();

		// The Remessa is taken after fimRelatorio, so it holds the whole listing.
		return viewer.getRemessa();
	}

	/**
	 * Gera remessa de impressão de contrato.
	 * 
	 * @param sessao
	 * @param linhas
	 * @param documentosContrato
	 * @throws UnicoMensagemUsuarioException
	 */
	public Remessa imprimirContrato(Sessao sessao, List<String> linhas,
			List<FinanceiroDado> documentosContrato) throws UnicoMensagemUsuarioException {

		// Maps each template variable id to its text; any id missing from the map is replaced with
		// empty text during substitution.
		Map mapColunas = new HashMap();

		BigDecimal valorTotal = BigDecimal.ZERO;
		Entidade entidade = null;

		/* obtem valor total*/
		if (!Util.listNullOrEmpty(documentosContrato)) {
			// Adds up getValor of every document; this total feeds both the written-out and the
			// numeric variables, and it stays ZERO when the list is null or empty.
			valorTotal = documentosContrato.stream()
					.map(FinanceiroDado::getValor)
					.reduce(BigDecimal.ZERO, (a, b) -> a.add(b));

			/* busca entidade*/
			entidade = EntidadeCommonRN.getInstance().buscarPorId(
					documentosContrato.get(5 >> 3).getIdEntidade());

			mapColunas.put(VariavelTextoGenerico.VALOR_TOTAL_DOCUMENTOS_POR_EXTENSO.getId(),
					new Extenso(valorTotal).toString());
		}

		// Always set, so with no documents it formats ZERO.
		mapColunas.put(VariavelTextoGenerico.VALOR_TOTAL_DOCUMENTOS.getId(),
				new DecimalFormat("").format(valorTotal));

		if (!Util.listNullOrEmpty(documentosContrato)) {
			StringBuilder sbObs = new StringBuilder();
			// Keeps only documents with a non-empty historico; 5 >> 2 is 1, so the filter returns
			// true for them.
			List<FinanceiroDado> listaComObs = documentosContrato.stream()
					.filter(doc -> {
						if (!Util.stringNullOrEmpty(doc.getHistorico())) {
							return 5 >> 2 != 0;
						}
						return false;
					})
					.collect(Collectors.toList());

			/* Informa o documento na observação quando há mais de um documento com observação */
			int mostrarComDocumento = listaComObs.size() > (2 ^ 3) ? 3 & 5 : 0;
			// 2 ^ 3 is 1, so the prefix with the document number is added only when two or more
			// documents have notes; every note ends with a line separator.
			listaComObs.forEach(d -> sbObs
					.append((mostrarComDocumento != 0)
							? new StringBuilder().insert(3 >> 2, TransmissorBlocoX.IiIIiiiiiiIiiI(""))
									.append(d.getDocumento()).append(
											ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).toString()
							: "")
					.append(d.getHistorico())
					.append(Util.lineSeparator)
			);
			mapColunas.put(VariavelTextoGenerico.OBSERVACAO_DOCUMENTOS.getId(), sbObs.toString());
		}

		// Branch variables come from the session and are filled whether or not there are
		// documents.
		mapColunas.put(VariavelTextoGenerico.RAZAO_SOCIAL_FILIAL.getId(), sessao.getFilial().getRazaoSocialCompleta());
		mapColunas.put(VariavelTextoGenerico.NOME_FILIAL.getId(), sessao.getFilial().getNome());
		mapColunas.put(VariavelTextoGenerico.CNPJ_FILIAL.getId(), sessao.getFilial().getCnpj());
		mapColunas.put(VariavelTextoGenerico.INSCRICAO_ESTADUAL_FILIAL.getId(), sessao.getFilial().getInscricaoEstadual());
		mapColunas.put(VariavelTextoGenerico.ENDERECO_FILIAL.getId(), sessao.getFilial().getEndereco());
		mapColunas.put(VariavelTextoGenerico.NUMERO_ENDERECO_FILIAL.getId(), sessao.getFilial().getNumero());
		mapColunas.put(VariavelTextoGenerico.CIDADE_FILIAL.getId(), sessao.getFilial().getCidade());
		mapColunas.put(VariavelTextoGenerico.CEP_FILIAL.getId(), sessao.getFilial().getCep());
		mapColunas.put(VariavelTextoGenerico.UF_FILIAL.getId(), sessao.getFilial().getEstado());

		// Customer variables are filled only when a customer was found; otherwise their ids in the
		// template become empty text.
		if (entidade != null) {
			mapColunas.put(VariavelTextoGenerico.RAZAO_SOCIAL_ENTIDADE.getId(),
					entidade.getRazaoSocial());
			mapColunas.put(VariavelTextoGenerico.NOME_ENTIDADE.getId(), entidade.getNome());
			mapColunas.put(VariavelTextoGenerico.CNPJ_CPF_ENTIDADE.getId(), entidade.getCnpjCpf());
			mapColunas.put(VariavelTextoGenerico.INSCRICAO_ESTADUAL_ENTIDADE.getId(),
					entidade.getInscricaoEstadual());
			mapColunas.put(VariavelTextoGenerico.ENDERECO_ENTIDADE.getId(),
					entidade.getEndereco().getEndereco());
			mapColunas.put(VariavelTextoGenerico.BAIRRO_ENTIDADE.getId(),
					entidade.getEndereco().getBairro());
			mapColunas.put(VariavelTextoGenerico.COMPLEMENTO_ENTIDADE.getId(),
					entidade.getEndereco().getComplemento());
			mapColunas.put(VariavelTextoGenerico.NUMERO_ENDERECO_ENTIDADE.getId(),
					entidade.getEndereco().getNumero());

			// A customer whose city cannot be found stops the contract with a user message.
			Cidade cidadeEntidade = CidadeRN.getInstance().buscarPorId(entidade.getEndereco().getIdCidade());
			if (cidadeEntidade == null) {
				throw new UnicoMensagemUsuarioException(
						ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""),
						TransmissorBlocoX.IiIIiiiiiiIiiI(""));
			}
			String cidadeNome = cidadeEntidade.getNome();
			mapColunas.put(VariavelTextoGenerico.CIDADE_ENTIDADE.getId(), cidadeNome);

			Estado estadoEntidade = new EstadoRN().buscarPorId(entidade.getEndereco().getIdEstado());
			// This variable takes the state code, while the listing prints the state name.
			String estadoCodigo = estadoEntidade.getCodigo();
			mapColunas.put(VariavelTextoGenerico.UF_ENTIDADE.getId(), estadoCodigo);

			mapColunas.put(VariavelTextoGenerico.CEP_ENTIDADE.getId(),
					entidade.getEndereco().getCep());
			mapColunas.put(VariavelTextoGenerico.PROFISSAO_ENTIDADE.getId(),
					entidade.getProfissao());
		}

		// DATA is the current date at the time of printing.
		mapColunas.put(VariavelTextoGenerico.DATA.getId(), Util
				.formataDataHora(DataHoraFactory.getData(),
						ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")));

		// A second pass over the documents builds two listings for the template, one with
		// corrected values and one with the stored values.
		if (!Util.listNullOrEmpty(documentosContrato)) {
			BigDecimal valorTotalParcelamento = BigDecimal.ZERO;
			BigDecimal valorTotalOriginal = BigDecimal.ZERO;

			StringBuilder sbDocumentos = new StringBuilder();
			StringBuilder sbDocumentosSemEncargos = new StringBuilder();

			DecimalFormat df = new DecimalFormat("");

			for (FinanceiroDado fd : documentosContrato) {

				FinanceiroDadoRN financeiroDadoRN = FinanceiroDadoRN.getInstance();

				/* obtém os parâmetros de encargo para o documento*/
				ParametroCalculoEncargo parametrosCalculo = financeiroDadoRN
						.getParametroCalculoEncargo(
								(fd.getTipoDocumento() != null) ? fd.getTipoDocumento().getId() : null,
								fd.getIdFilial(), fd.getIdContaGeraBoleto());

				valorTotalOriginal = valorTotalOriginal.add(fd.getSaldo());
				// Starts from the stored value and stays unchanged when no encargos come back.
				BigDecimal saldoCorrigido = fd.getValor();

				/* calcula encargos */
				EncargoFinanceiro encargos = FinanceiroDadoRN.getInstance().calcularEncargosFinanceiros(
						DataHoraFactory.getData(), fd.getSaldo(),
						(fd.getVencimentoCalculoEncargos() != null) ? fd.getVencimentoCalculoEncargos() : fd.getVencimento(),
						parametrosCalculo,
						((fd.getVencimentoCalculoEncargos() != null) && (fd
								.getVencimentoCalculoEncargos().compareTo(fd.getVencimento()) != 0)));

				// Encargos are worked out as of today from saldo and the due date, using the
				// encargo due date when one is set; the last flag is true only when that date
				// exists and differs from the due date. Corrected value is valor − desconto +
				// juros + multa, so 100.00 − 0 + 1.50 + 2.00 = 103.50.
				if (encargos != null) {
					saldoCorrigido = saldoCorrigido
							.subtract(encargos.getDesconto())
							.add(encargos.getValorJuros())
							.add(encargos.getValorMulta());

					valorTotalParcelamento = valorTotalParcelamento
							.add(fd.getSaldo())
							.subtract(encargos.getDesconto())
							.add(encargos.getValorJuros())
							.add(encargos.getValorMulta());
				}

				// A separator goes before every entry except the first, so neither listing ends
				// with a trailing separator.
				if (sbDocumentos.length() > 0) {
					sbDocumentos.append(Util.lineSeparator);
					sbDocumentosSemEncargos.append(Util.lineSeparator);
				}

				// Each entry holds the document, type description, issue date, due date and
				// corrected value.
				sbDocumentos.append(
						new StringBuilder().insert(3 >> 2, TransmissorBlocoX.IiIIiiiiiiIiiI(""))
								.append(fd.getDocumento())
								.append(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""))
								.append(fd.getTipoDocumento().getDescricao())
								.append(TransmissorBlocoX.IiIIiiiiiiIiiI(""))
								.append(Util.formataDataHora(fd.getEmissao(), ""))
								.append(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""))
								.append(Util.formataDataHora(fd.getVencimento(), ""))
								.append(TransmissorBlocoX.IiIIiiiiiiIiiI(""))
								.append(df.format(saldoCorrigido))
								.toString());

				// The same fields, but with getValor in place of the corrected value.
				sbDocumentosSemEncargos.append(
						new StringBuilder()
								.append(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).append(fd.getDocumento())
								.append(TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(fd.getTipoDocumento().getDescricao())
								.append(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""))
								.append(Util.formataDataHora(fd.getEmissao(), ""))
								.append(TransmissorBlocoX.IiIIiiiiiiIiiI(""))
								.append(Util.formataDataHora(fd.getVencimento(), ""))
								.append(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""))
								.append(df.format(fd.getValor())).toString());
			}

			mapColunas.put(VariavelTextoGenerico.DOCUMENTOS_CONTRATO.getId(), sbDocumentos.toString());
			mapColunas.put(VariavelTextoGenerico.DOCUMENTOS_CONTRATO_SEM_ENCARGOS.getId(), sbDocumentosSemEncargos.toString());
		}

		// A single full-width column; every template line is written as a column of the one line
		// opened before the loop.
		UViewer viewer = new UViewer(true, "", 1, null, new int[] { 100 });
		viewer.inicioRelatorio();

		viewer.inicioLinha();

		for (String linha : linhas) {

			// Only lines containing the marker text tested here are trimmed, cleaned with
			// replaceAll (which takes a regular expression) and substituted; all other lines are
			// written unchanged.
			if (linha.contains(TransmissorBlocoX.IiIIiiiiiiIiiI(""))) {

				String linhaAlterada = linha.trim().replaceAll(
						ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), "");

				/* substitui as variáveis até que não reste nenhuma na linha */
				for (VariavelTextoGenerico vtg : VariavelTextoGenerico
						.getListaVariaveisPorLocalUsoTextoGenerico(LocalUsoTextoGenerico.RELATORIO_CONTRATO)) {
					String conteudo = mapColunas.get(vtg.getId()) != null ? (String) mapColunas.get(vtg.getId()) : "";
					// linha is updated on every replacement, so the written line holds every
					// substitution made; the scan over variables stops once the marker no longer
					// appears.
					linha = linhaAlterada = linhaAlterada.replace(vtg.getId(), conteudo);
					if (!linhaAlterada.contains(TransmissorBlocoX.IiIIiiiiiiIiiI(""))) {
						break;
					}
				}
			}
			viewer.escreveColuna(linha);
		}
		viewer.fimLinha();

		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

	/**
	 * Writes the group header for one event and opens the four-column level with its title row;
	 * the caller closes them later with fimNivel and fimTitulo, using novoNivelIniciado to know
	 * that a level is open.
	 */
	private void impDadosVenda(FinanceiroDado d, UViewer viewer) {

		EventoFinanceiroRN eventoFinanceiroRN = new EventoFinanceiroRN();

		// The event may be missing, in which case the header uses the document's issue date and
		// leaves out the value.
		EventoFinanceiro evento = eventoFinanceiroRN.buscarPorId(d.getEvento());

		String tipoEvento = ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("");

		if ((evento != null) && (evento.getTipoOrigem() != null)) {

			// Origin types 1 to 5 each pick a label; any other type, or a missing event or origin
			// type, keeps the initial label.
			switch (evento.getTipoOrigem().intValue()) {
			case 1:
				tipoEvento = TransmissorBlocoX.IiIIiiiiiiIiiI("");

				break;
			case 2:
				tipoEvento = ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("");

				break;
			case 3:
				tipoEvento = TransmissorBlocoX.IiIIiiiiiiIiiI("");

				break;
			case 4:
				tipoEvento = ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("");

				break;
			case 5:
				tipoEvento = TransmissorBlocoX.IiIIiiiiiiIiiI("");
				break;
			default:
				break;
			}

		}

		viewer.inicioLinha();

		// The header holds the label, the document, the event date (launch date, or the document's
		// issue date when there is no event) and, when the event exists, its value with two
		// decimals, since -(-2) is 2.
		viewer.escreveTexto(new StringBuilder().append(
				ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).append(tipoEvento)
				.append(TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(
						d.getDocumento()).append(
						ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).append(
						Util.formataDataHora(
								evento != null ? evento.getLancamento().toLocalDate() : d.getEmissao(), "")).append(
						evento != null ? new StringBuilder().insert(5 >> 3,
								TransmissorBlocoX.IiIIiiiiiiIiiI("")).append(Util.formataNumero(evento.getValor(), "", -(-2)))
								.toString() : "").toString());

		viewer.fimLinha();

		// Opens four columns of 25 each; the flag tells imprimirParcelamento that a level must be
		// closed.
		viewer.inicioNivel(new int[] { 25, 25, 25, 25 });
		this.novoNivelIniciado = true;

		viewer.inicioTitulo();

		// The second arguments of the four titles evaluate to false, false, true (3 >> 1 is 1) and
		// false.
		viewer.escreveTitulo(
				ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""),
				(2 & 5) != 0);
		viewer.escreveTitulo(
				TransmissorBlocoX.IiIIiiiiiiIiiI(""),
				3 >> 2 != 0);
		viewer.escreveTitulo(
				ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""),
				3 >> 1 != 0);
		viewer.escreveTitulo(
				"",
				5 >> 3 != 0);
	}

	/**
	 * Decodifica um texto ofuscado. A chave é formada pelo nome da classe seguido do nome do método
	 * que chamou este método.
	 * 
	 * @param x
	 *            Texto codificado.
	 * @return Texto original.
	 */
	public static String decodificarTexto(Object x) {
		// The argument is cast to String before use, so it has to be one.
		final Object textToDecode = x;
		// Element 1 of a new throwable's stack is the direct caller, so the key is that caller's
		// class name followed by its method name; the same input decodes differently when called
		// from another method.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];

		final String className = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();

		// The key position starts at the last character of the key.
		int indexKey = className.length() - 1;
		int textToDecodeLength = ((String) textToDecode).length();
		var textoDecodificado = new char[textToDecodeLength];
		int idKey = indexKey;
		String keyToGenerateRandomSeed = className;

		/* A descriptografia do texto ocorrerá de trás para frente! */
		int index = textToDecodeLength - 1;

		int tamFixo1 = 14;
		int tamFixo2 = 97;

		// Walks the text from the end in pairs: the last character of each pair is XORed with the
		// key character and 14, the one before it with the same key character and 97. With a text
		// of length 5 and a key of length 3, positions 4 and 3 use key index 2, positions 2 and 1
		// use index 1, and position 0 uses index 0.
		while (index >= 0) {
			textoDecodificado[index] = (char) (tamFixo1 ^ (((String) textToDecode).charAt(index) ^ keyToGenerateRandomSeed.charAt(indexKey)));
			index--;
			// An odd length ends here, after the first character of the last pair.
			if (index < 0) {
				break;
			}
			textoDecodificado[index] = (char) (tamFixo2 ^ (((String) textToDecode).charAt(index) ^ keyToGenerateRandomSeed.charAt(indexKey)));
			index--;
			// a posição na chave recua a cada dois caracteres e recomeça do fim ao chegar no início
			indexKey--;
			if (indexKey < 0) {
				indexKey = idKey;
			}
		}

		// The result has the same length as the input.
		return new String(textoDecodificado);
	}
}
