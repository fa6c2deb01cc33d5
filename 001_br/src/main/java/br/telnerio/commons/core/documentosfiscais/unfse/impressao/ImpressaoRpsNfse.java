/*
 * Builds a PDF of an RPS or NFS-e with JasperReports. imprimir is the entry point. It has
 * montaDadosImpressao fill a parameter map and a list of row maps, then builds the returned file
 * name from the RPS number and the current date-time. It then picks the RPS or DANFSE template
 * named by the provider, fills the report and exports it. montaDadosImpressao first gathers
 * service descriptions without duplicates and an observations text, then adds one row per service
 * that repeats the note-level data, and finally puts logos, addresses and status flags into the
 * parameters. The class is used through one lazily created instance.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.impressao;

import br.telnerio.commons.core.documentosfiscais.unfse.Fatura;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.Tomador;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

@SuppressFBWarnings(value = "OBL_UNSATISFIED_OBLIGATION", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class ImpressaoRpsNfse {

	/**
	 * Single shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static ImpressaoRpsNfse instance;

	/**
	 * Returns the shared instance, building it on first use; the constructor is private, so this
	 * is the only way to obtain one.
	 */
	public static ImpressaoRpsNfse getInstance() {
		if (instance == null) {
			instance = new ImpressaoRpsNfse();
		}

		return instance;
	}

	/**
	 * Construtor privado
	 */
	private ImpressaoRpsNfse() {
		super();
	}

	/**
	 * Faz a impressão do RPS ou NFS-e
	 * @throws UnicoMensagemUsuarioException 
	 */
	public RetornoImpressaoRpsNfse imprimir(Rps rps, Prestador prestador, Parametros parametrosModelo, TipoImpressao tipoImpressao) throws UnicoMensagemUsuarioException {
		ImpressaoRpsNfse nfse = this;

		Map<String, Object> parametrosImpressao = new HashMap<String, Object>();
		List<Map<String, ?>> listaDados = new ArrayList<Map<String, ?>>();

		// Fills parametrosImpressao and listaDados in place; both must be complete before
		// fillReport reads them below.
		nfse.montaDadosImpressao(rps, prestador, parametrosModelo, tipoImpressao, parametrosImpressao, listaDados);

		// Data/hora atual formatada
		String dataHoraNomeArquivo = Util.formataDataHora(DataHoraFactory.getDataHora(), PagamentoSelfParking.IiIIiiiiiiIiiI(""));

		// Monta o nome do arquivo a ser retornado
		String nomeArquivo = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") + (Util.stringNullOrEmpty(rps.getNumero()) ? rps.getNumeroNotaFiscal() : rps.getNumero()) + "" + dataHoraNomeArquivo + PagamentoSelfParking.IiIIiiiiiiIiiI("");

		// For an RPS print the default name is replaced: it always uses getNumeroNotaFiscal, while
		// the default uses getNumero and falls back to getNumeroNotaFiscal only when getNumero is
		// null or empty.
		if (TipoImpressao.RPS.equals(tipoImpressao)) {
			nomeArquivo = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") + rps.getNumeroNotaFiscal() + "" + dataHoraNomeArquivo + PagamentoSelfParking.IiIIiiiiiiIiiI("");
		}

		// The template comes from the provider's configured file name, the RPS one for
		// TipoImpressao.RPS and the DANFSE one for any other type, including null.
		String nomeArquivoImpressao = TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") + (TipoImpressao.RPS.equals(tipoImpressao) ? prestador.getProvedorDisponivel().getNomeArquivoRps() : prestador.getProvedorDisponivel().getNomeArquivoDanfse());

		// Faz a geração do PDF
		try (InputStream modeloDanfse = RecursosDocumentosFiscais.get(nomeArquivoImpressao)) {
			// Each map in listaDados becomes one report row through JRMapCollectionDataSource, and
			// the parameter map supplies report-level values; the filled report is exported
			// straight to PDF bytes, and try-with-resources closes the template stream on every
			// path.
			byte[] bytePdf = JasperExportManager.exportReportToPdf(JasperFillManager.fillReport(modeloDanfse, parametrosImpressao, new JRMapCollectionDataSource(listaDados)));
			return new RetornoImpressaoRpsNfse(nomeArquivo, bytePdf);
		} catch (IOException | JRException e) {
			// Read and report errors are both turned into the user-message exception; only the
			// cause's message text is carried over, not the exception itself.
			throw new UnicoMensagemUsuarioException(PagamentoSelfParking.IiIIiiiiiiIiiI(""), TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") + e.getMessage());
		}

	}

	

	/**
	 * Montar os dados para a impressão
	 */
	private void montaDadosImpressao(Rps rps, Prestador prestador, Parametros parametros, TipoImpressao tipoImpressao, Map<String, Object> parametrosImpressao, List<Map<String, ?>> listaDados) {
		// Read once and reused for every row built below.
		String cpfCnpjPrestador = prestador.getCpfCnpj();
		Tomador tomador = rps.getTomador();

		// Holds the service codes already added, so each code's description appears only once in
		// descricaoServicos.
		List<String> listaCodigo = new ArrayList<String>();
		StringBuilder descricaoServicos = new StringBuilder();

		// Used as flags: a nonzero value means the invoice section or the service-location section
		// is added to the observations.
		int verFatura;
		int verLocal;

		// varre os servicos da nota fiscal
		for (Servico servico : rps.getServicos()) {
			// Deduplicates by code and keeps the first description seen; services with codes A, B,
			// A add the descriptions of A and B, joined by the separator, in that order.
			if (!listaCodigo.contains(servico.getCodigoItemListaServico())) {

				// The separator is added only between entries, never before the first.
				if (descricaoServicos.length() > 0) {
					descricaoServicos.append(PagamentoSelfParking.IiIIiiiiiiIiiI(""));
				}

				descricaoServicos.append(servico.getDescricaoItemListaServico());
				listaCodigo.add(servico.getCodigoItemListaServico());
			}
		}

		// Define pelos parâmetros se as faturas entram nas observações
		try {
			// The flag is 0 when the first parameter, upper-cased, does not start with the given
			// prefix and the second differs from the given value, and 1 otherwise.
			verFatura = !parametros.getString(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")).toUpperCase().startsWith("") && !parametros.getString(PagamentoSelfParking.IiIIiiiiiiIiiI("")).equals("") ? 0 : 1;
		} catch (UnicoMensagemUsuarioException e) {
			// If getString throws, the invoice section is left out rather than stopping the print.
			verFatura = 0;
		}

		StringBuilder observacoes = new StringBuilder();
		// A NORMAL RPS starts the observations with a fixed text and a line break, before any
		// other section.
		if (StatusRps.NORMAL.equals(rps.getStatusRps())) {
			observacoes.append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
			observacoes.append(Util.newLine());
		}

		// Define pelos parâmetros se o local da prestação entra nas observações
		try {
			// Same rule and same fallback as the invoice flag, applied to two other parameters.
			verLocal = !parametros.getString(PagamentoSelfParking.IiIIiiiiiiIiiI("")).toUpperCase().startsWith("") && !parametros.getString(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")).equals("") ? 0 : 1;
		} catch (UnicoMensagemUsuarioException e) {
			verLocal = 0;
		}
		
		// The location block is written only when the flag is set and the provider's IBGE
		// municipality code differs from the code of the place where the service was provided.
		if (verLocal != 0 && !prestador.getCodigoIBGEMunicipio().equals(rps.getCodigoIBGEMunicipioPrestacaoServico())) {
			// Each section that follows first adds a line break if the observations already hold
			// text, so sections never start with a blank line.
			if (observacoes.length() > 0) {
				observacoes.append(Util.newLine());
			}

			// The extra text is added only when Util.bigDecimalNullOrZero reports false for the
			// retained ISS value.
			if (!Util.bigDecimalNullOrZero(rps.getValorISSRetido())) {
				observacoes.append(PagamentoSelfParking.IiIIiiiiiiIiiI(""));
			}

			observacoes.append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")).append(rps.getNomeMunicipioPrestacaoServico()).append(PagamentoSelfParking.IiIIiiiiiiIiiI("")).append(rps.getSiglaUfPrestacaoServico());
			observacoes.append(Util.newLine());
			observacoes.append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));

			// The RPS nature of operation takes priority; without it the text is chosen from the
			// first service's isTributaMunicipioPrestador flag.
			if (rps.getNaturezaOperacao() != null) {
				observacoes.append(rps.getNaturezaOperacao().getDescricao());
			} else {
				// Assumes the RPS has at least one service; with an empty service list get(0)
				// throws here.
				observacoes.append((rps.getServicos().get(0).isTributaMunicipioPrestador() ? PagamentoSelfParking.IiIIiiiiiiIiiI("") : TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")));
			}
		}

		// Concatena a observação da raiz
		if (!Util.stringNullOrEmpty(rps.getObservacao())) {
			if (observacoes.length() > 0) {
				observacoes.append(Util.newLine());
			}

			observacoes.append(rps.getObservacao());
		}

		// Invoices are listed only when the flag is set and the RPS has at least one invoice.
		if (verFatura != 0 && rps.getFaturas().size() > 0) {
			if (observacoes.length() > 0) {
				observacoes.append(Util.newLine());
			}

			observacoes.append(PagamentoSelfParking.IiIIiiiiiiIiiI("")); 

			DecimalFormat decimalFormat = new DecimalFormat("");

			// Each invoice adds its sequence, formatted due date and value formatted with
			// decimalFormat, with fixed texts around them, in list order.
			for (Fatura fatura : rps.getFaturas()) {
				observacoes.append(fatura.getSequencia());
				observacoes.append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
				observacoes.append(Util.formataDataHora(fatura.getDataVencimento(), ""));
				observacoes.append(PagamentoSelfParking.IiIIiiiiiiIiiI(""));
				observacoes.append(decimalFormat.format(fatura.getValor()));
				observacoes.append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
			}
		}

		// One row per service, duplicates included. Every row repeats the note, provider, taker
		// and total values, so the template can print them from any row. With no services the
		// report gets no rows.
		for (Servico servico : rps.getServicos()) {

			Map<String, Object> dados = new HashMap<String, Object>();

			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Util.formataDataHora(rps.getDataHoraEmissao(), ""));
			dados.put("", Util.formataDataHora(rps.getDataHoraEmissao(), ""));

			// When there is no verification code, the note id is left-padded with zeros to 32
			// characters by Util.zeroEsquerda and used instead.
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Util.stringNullOrEmpty(rps.getCodigoVerificacao()) ? Util.zeroEsquerda(rps.getIdNotaFiscal().toString(), 32) : rps.getCodigoVerificacao());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Util.bigDecimalNullOrZero(rps.getValorISSRetido()) ? TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") : PagamentoSelfParking.IiIIiiiiiiIiiI(""));
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getDescricaoConfiguracaoAdicional1());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getDescricaoConfiguracaoAdicional2());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getDescricaoConfiguracaoAdicional3());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getDescricaoSituacaoTributariaNfse());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), prestador.isOptanteSimplesNacional() ? PagamentoSelfParking.IiIIiiiiiiIiiI("") : TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""));
			// Uses the same IBGE code comparison as the observations block to choose one of two
			// texts.
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), prestador.getCodigoIBGEMunicipio().equals(rps.getCodigoIBGEMunicipioPrestacaoServico()) ? TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("") : PagamentoSelfParking.IiIIiiiiiiIiiI(""));
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), null);
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getNumero());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getNumeroNotaFiscal());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getSerie());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getModelo());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), prestador.getRazaoSocial());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), prestador.getNomeFantasia());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), cpfCnpjPrestador);
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), prestador.getInscricaoEstadual());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), prestador.getInscricaoMunicipal());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), prestador.getLogradouro());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), prestador.getNumero());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), prestador.getComplemento());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), prestador.getBairro());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), prestador.getCep());
			// The taker's trade name is used only when the corporate name is null or empty.
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), Util.stringNullOrEmpty(tomador.getRazaoSocial()) ? tomador.getNomeFantasia() : tomador.getRazaoSocial());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), tomador.getLogradouro());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), tomador.getNumero());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), tomador.getComplemento());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), tomador.getBairro());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), tomador.getCep());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), tomador.getTelefone());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), tomador.getEmail());
			// Joins the service list code, a separator and the service's own description into one
			// field.
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), new StringBuilder().append(servico.getCodigoItemListaServico()).append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")).append(servico.getDescricao()).toString());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), descricaoServicos.toString());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), servico.getCodigoCNAE());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), servico.getCodigoTributacaoMunicipio());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), servico.getDescricaoItemListaServico());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), servico.getUnidadeMedida());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), servico.getQuantidade());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), servico.getValorTotal());
			// Recomputed from quantity times unit price and rounded to two places with HALF_EVEN;
			// quantity 3 at 1.255 gives 3.765, which becomes 3.76. getValorTotal is sent
			// separately, above, without this rounding.
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), servico.getQuantidade().multiply(servico.getPrecoUnitario()).setScale(2, RoundingMode.HALF_EVEN));
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), servico.getPrecoUnitario());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), tomador.getCodigoIBGEMunicipio());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), null);
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), prestador.getRegimeEspecialTributacao() != null ? prestador.getRegimeEspecialTributacao().getDescricao() : PagamentoSelfParking.IiIIiiiiiiIiiI(""));
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), servico.getValorBaseCalculoISS());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getValorBaseCalculoISS());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), servico.getAliquotaISS());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), servico.getAliquotaRetencaoPIS());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), servico.getAliquotaRetencaoCOFINS());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), servico.getAliquotaRetencaoINSS());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), servico.getAliquotaRetencaoIR());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), servico.getAliquotaRetencaoCSLL());
			// The same observations text built above goes into every row.
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), observacoes.toString());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getValorDesconto());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), null);
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getValorISS());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getValorISSRetido());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getValorRetencaoPIS());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getValorRetencaoCOFINS());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getValorRetencaoIR());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getValorRetencaoCSLL());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getValorRetencaoINSS());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getValorRetencaoPIS());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getValorRetencaoCOFINS());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getValorRetencaoIR());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getValorRetencaoCSLL());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getValorRetencaoINSS());	
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getValorOutrasRetencoes());
			// Note total minus the ISS calculation base; a total of 100.00 with a base of 80.00
			// gives 20.00.
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getTotalNota().subtract(rps.getValorBaseCalculoISS()));
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getValorDescontoSubTotal());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getTotalServicos());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getValorLiquido());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), rps.getTotalNota());
			// Services total plus the discount; 90.00 plus a 10.00 discount gives 100.00. Assumes
			// neither value is null.
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getTotalServicos().add(rps.getValorDesconto()));
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), tomador.getCpfCnpj());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), tomador.getInscricaoMunicipal());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), tomador.getInscricaoEstadual());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), prestador.getTelefone());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), tomador.getUf());
			dados.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), rps.getMotivoCancelamento());
			dados.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), Util.formataDataHora(rps.getDataCancelamento(), ""));

			// The list is shared with imprimir, which passes it to the report as the data source.
			listaDados.add(dados);
		}

		InputStream logoPrestador = null;

		String caminhoLogoPrestador = prestador.getCaminhoLogo();

		if (!Util.stringNullOrEmpty(caminhoLogoPrestador)) {
			try {
				// The provider logo is read from a filesystem path; if the file is missing, the
				// report receives null for this parameter.
				logoPrestador = new FileInputStream(caminhoLogoPrestador);
			} catch (FileNotFoundException e) {
				logoPrestador = null;
			}
		}

		InputStream logoPrefeitura = null;

		String caminhoLogoPrefeitura = prestador.getCaminhoLogoPrefeitura();

		if (!Util.stringNullOrEmpty(caminhoLogoPrefeitura)) {
			try {
				// The city hall logo, unlike the provider logo, is loaded through
				// RecursosDocumentosFiscais, the same loader used for the templates; a
				// NullPointerException from it is treated as "no logo".
				logoPrefeitura = RecursosDocumentosFiscais.get(caminhoLogoPrefeitura);
			} catch (NullPointerException e) {
				logoPrefeitura = null;
			}
		}

		parametrosImpressao.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), logoPrestador);
		parametrosImpressao.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), logoPrefeitura);
		parametrosImpressao.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), prestador.getSitePrefeitura());
		parametrosImpressao.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), tomador.getMunicipio());
		parametrosImpressao.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), prestador.getMunicipio());
		parametrosImpressao.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), prestador.getUf());
		parametrosImpressao.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), tomador.getMunicipio());
		parametrosImpressao.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), prestador.getLogradouro());
		parametrosImpressao.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), prestador.getBairro());
		parametrosImpressao.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), prestador.getCep());
		parametrosImpressao.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), prestador.getUf());
		// Two flags are derived from the RPS status, one for NORMAL and one for CANCELADO; any
		// other status leaves both false.
		parametrosImpressao.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), StatusRps.NORMAL.equals(rps.getStatusRps()));
		parametrosImpressao.put(PagamentoSelfParking.IiIIiiiiiiIiiI(""), StatusRps.CANCELADO.equals(rps.getStatusRps()));
		
		parametrosImpressao.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), RecursosDocumentosFiscais.get(PagamentoSelfParking.IiIIiiiiiiIiiI("")));
		parametrosImpressao.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), RecursosDocumentosFiscais.get(PagamentoSelfParking.IiIIiiiiiiIiiI("")));
		// tipoImpressao must not be null here, because equals is called on it.
		parametrosImpressao.put(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI(""), tipoImpressao.equals(TipoImpressao.NFSE));
	}

	

}
