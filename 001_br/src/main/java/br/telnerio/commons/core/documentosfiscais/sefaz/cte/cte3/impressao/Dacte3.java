/*
 * Turns one CT-e, given either as an XML stream or as an already parsed object, into the PDF bytes
 * of its printed form using JasperReports templates. The entry point stores the document in the
 * cte field, and every private helper reads from that field. The helpers fill two maps: dados,
 * which becomes the single row of the report's data source, and parametros, which holds report
 * parameters including the compiled subreports loaded by getJasper. imprimir then picks the main
 * template depending on whether a QR code image was built, fills it with both maps and exports it
 * to PDF. Because the document is kept in an instance field, a second call on the same instance
 * replaces it, so one instance should handle one generation at a time.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.impressao;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeDistribuicaoInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXMLNormal;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ComponenteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosComplementaresCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosDuplicata;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DestinatarioCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteComplementado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorEletronico;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EmissorDocumentoAnterior;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EmitenteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EnderecoEmitenteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EntidadeCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ExpedidorCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IdentificacaoCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ImpostoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCTeGlobalizado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCTeNormalSubstituto;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCargaCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoModalRodoviario;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoNFCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoNFeCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoOutrosDocumentosCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoQuantidadeCargaCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RecebedorCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RemetenteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ValorPrestacaoServicoCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.CTeXMLSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.EmitenteCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoUnidadeMedida;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.tools.recursos.RecursoExternoManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

/**
 * The suppressed warnings cover the unchecked casts of map values back to List<HashMap<String,
 * Object>> in adicionarDuplicatas.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class Dacte3 {
	public static final String DOCUMENTO_CTE = "";
	public static final String DOCUMENTO_NFE = "";

	// Set at the start of the object-based geraDacte and read by every private helper through
	// getCte. The helpers are private and are only reached from that method, so it is never null
	// when they run.
	private CTeDistribuicaoInterface cte;
	
	// The whole stream is read into a String before XStreamUtil parses it. The result is cast to
	// CTeDistribuicaoInterface, so XML that parses to another type fails with ClassCastException
	// before any report work starts.
	public byte[] geraDacte(InputStream cteXML, InputStream logo, boolean possuiLogomarcaAssociada, StatusConhecimento statusConhecimento) throws UnicoMensagemUsuarioException {
		CTeDistribuicaoInterface cteDistribuicao = (CTeDistribuicaoInterface) XStreamUtil.toObjectCte(Util.inputStream2String(cteXML));
		return geraDacte(cteDistribuicao, logo, possuiLogomarcaAssociada, statusConhecimento); 
	}
	
	// Builds the report in a fixed order: parameters first, then data from the document, the ICMS,
	// components, general data, installments, cargo, the emitter, the observations and the five
	// parties, and finally the optional QR code. statusConhecimento must not be null, because
	// equals is called on it.
	public byte[] geraDacte(CTeDistribuicaoInterface cteDistribuicao, InputStream logo, boolean possuiLogomarcaAssociada, StatusConhecimento statusConhecimento) throws UnicoMensagemUsuarioException {
		this.cte = cteDistribuicao;
		HashMap<String, Object> parametros = new HashMap<>();
		HashMap<String, Object> dados = new HashMap<>();

		// Only a flag-like value is set here, and only when possuiLogomarcaAssociada is true;
		// otherwise the parameter is null. The logo stream itself goes into dados in
		// adicionarDadosGerais.
		parametros.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), possuiLogomarcaAssociada ? ECommerceWSClient.IiIIiiiiiiIiiI("") : null);
		parametros.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), UnicoSistema.getNomeSistema());
		// True only for CANCELADA, so the template can mark the print as cancelled.
		parametros.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), statusConhecimento.equals(StatusConhecimento.CANCELADA));

		// Besides filling the document columns in dados, this also puts the documents subreport
		// into parametros. The same holds for adicionarComponente and adicionarDuplicatas with
		// their own subreports.
		adicionarDocumentosOriginarios(parametros, dados);
		adicionarIcms(dados);
		adicionarComponente(dados, parametros);
		adicionarDadosGerais(dados, logo);
		adicionarDuplicatas(dados, parametros);
		adicionarCarga(dados);

		adicionarEmitente(dados);
		adicionarObservacaoEmissor(dados);
		// Each party is written with its own prefix, so its fields land under distinct keys. A
		// party that is null in the XML adds no keys at all.
		adicionarEntidade(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getDestinatarioCTe());
		adicionarEntidade(dados, ECommerceWSClient.IiIIiiiiiiIiiI(""), getRemetenteCTe());
		adicionarEntidade(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getExpedidorCTe());
		adicionarEntidade(dados, ECommerceWSClient.IiIIiiiiiiIiiI(""), getRecebedorCTe());
		// The taker is read straight from the XML object, unlike the other parties, which go
		// through the private getters.
		adicionarEntidade(dados, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getCte().getCteXML().getTomador());

		// Passed to imprimir, where it selects between the template variant with a QR code and the
		// one without.
		boolean extraiuQrCode = false;
		// A missing supplementary-information group and a missing QR value both give null, which
		// skips the whole block below. In that case neither the image nor the consultation URL is
		// put into dados.
		String chaveCte = cteDistribuicao.getCteXML().getInformacaoSuplementarCTe() != null ? cteDistribuicao.getCteXML().getInformacaoSuplementarCTe().getQrCode() : null;
		if (!Util.stringNullOrEmpty(chaveCte)) {
			try {
				// The QR image is encoded in memory and handed to the report as an InputStream in
				// dados, so no temporary file is involved. The size argument is 150.
				BufferedImage image = BarCodeUtil.getQrCode(chaveCte, 150);
				ByteArrayOutputStream outPutByteArray = new ByteArrayOutputStream();
				ImageIO.write(image, ECommerceWSClient.IiIIiiiiiiIiiI(""), outPutByteArray);
				InputStream isQrcode = new ByteArrayInputStream(outPutByteArray.toByteArray());
				dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), isQrcode);
				extraiuQrCode = true;
			} catch (IOException e) {
				throw new UnicoMensagemUsuarioException(ECommerceWSClient.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), e);
			}

			// The URL is only looked up when a QR code exists. If the lookup returns null or
			// empty, a fixed fallback is used, and the stored value is a fixed prefix followed by
			// that URL.
			String urlConsutaPublica = getUrlConsultaPublica();
			if (Util.stringNullOrEmpty(urlConsutaPublica)) {
				urlConsutaPublica = ECommerceWSClient.IiIIiiiiiiIiiI("");
			}
			String urlCodeQr = ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + urlConsutaPublica;
			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), urlCodeQr);
		}

		ArrayList<Map<String, ?>> listaDados = new ArrayList<>();
		listaDados.add(dados);

		return imprimir(parametros, listaDados, extraiuQrCode);
	}

	// Asks the RecursoExternoManager singleton for the CTE3 service link that matches the
	// document's environment (homologation or production) and the UF of the emitter's address. A
	// null emitter address or identification would throw here.
	private String getUrlConsultaPublica(){
		String ufOrigem = getEnderecoEmitente().getUf();
		TipoAmbiente tipoAmbiente = getIdentificacao().getTipoAmbiente();
		return RecursoExternoManager.getInstance().buscarLink(TipoServicoWebService.CTE3, tipoAmbiente, ufOrigem, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
	}
	
	// Only the first ICMS group present is used, checked in the order 00, 20, 45, 60, 90, other
	// UF, SN. Values that group does not carry stay null and are still put, so the template shows
	// them blank. For example, group 45 sets only the CST, while group 60 fills base, rate and the
	// withheld ST value and leaves valor null. When no group is present, the CST keeps its initial
	// value and all amounts are null.
	private void adicionarIcms(HashMap<String, Object> dados) {
		String cst = "";
		BigDecimal base = null;
		BigDecimal aliquota = null;
		BigDecimal valor = null;
		BigDecimal reducao = null;
		BigDecimal icmsRetido = null;

		// getIcms() must not return null, because every branch below dereferences it.
		IcmsCTe icmsCTe = getImpostoCTe().getIcms();

		if (icmsCTe.getIcms00() != null) {
			cst = icmsCTe.getIcms00().getCst().toString();
			base = icmsCTe.getIcms00().getBase();
			aliquota = icmsCTe.getIcms00().getAliquota();
			valor = icmsCTe.getIcms00().getValor();
		} else if (icmsCTe.getIcms20() != null) {
			cst = icmsCTe.getIcms20().getCst().toString();
			base = icmsCTe.getIcms20().getBase();
			aliquota = icmsCTe.getIcms20().getAliquota();
			valor = icmsCTe.getIcms20().getValor();
			reducao = icmsCTe.getIcms20().getPercentualReducaoBase();
		} else if (icmsCTe.getIcms45() != null) {
			cst = icmsCTe.getIcms45().getCst().toString();
		} else if (icmsCTe.getIcms60() != null) {
			cst = icmsCTe.getIcms60().getCst().toString();
			base = icmsCTe.getIcms60().getBaseSTRetido();
			aliquota = icmsCTe.getIcms60().getAliquotaSTRetido();
			icmsRetido = icmsCTe.getIcms60().getValorSTRetido();
		} else if (icmsCTe.getIcms90() != null) {
			cst = icmsCTe.getIcms90().getCst().toString();
			base = icmsCTe.getIcms90().getBase();
			aliquota = icmsCTe.getIcms90().getAliquota();
			valor = icmsCTe.getIcms90().getValor();
			reducao = icmsCTe.getIcms90().getPercentualReducaoBase();
		} else if (icmsCTe.getIcmsOutraUF() != null) {
			// The other-UF and Simples Nacional branches use a fixed CST label from a lookup
			// instead of calling getCst(). The SN branch fills no amounts.
			cst = ECommerceWSClient.IiIIiiiiiiIiiI("");
			base = icmsCTe.getIcmsOutraUF().getBase();
			aliquota = icmsCTe.getIcmsOutraUF().getAliquota();
			valor = icmsCTe.getIcmsOutraUF().getValor();
			reducao = icmsCTe.getIcmsOutraUF().getPercentualReducaoBase();
		} else if (icmsCTe.getIcmsSN() != null) {
			cst = ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");
		}

		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), cst);
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), base);
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), aliquota);
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), valor);
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), reducao);
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), icmsRetido);
	}
	
	// Copies identification, key, modal, values, observations, the SUFRAMA registration and
	// protocol data into dados. Optional groups only add their keys when they are present.
	private void adicionarDadosGerais(HashMap<String, Object> dados, InputStream logo) {
		InformacaoCargaCTe informacaoCargaCTe = getCte().getCteXML().getInformacaoCarga();
		String chaveCte = getCte().getCteXML().getChaveAcesso();
		InformacaoModalRodoviario informacaoModalRodo = getCte().getCteXML().getInformacaoModalRodoviario();
		Integer globalizado = getIdentificacao().getGlobalizado();
		// A globalized CT-e is recognised only when the field equals 1, so a null field counts as
		// not globalized.
		Boolean isGlobalizado = globalizado != null && globalizado == 1 ? Boolean.TRUE : Boolean.FALSE;
		String observacaoGlobalizado = "";

		if (isGlobalizado) {
			InformacaoCTeGlobalizado informacaoCTeGlobalizado = getCte().getCteXML().getInformacaoGlobalizado();
			// The observation is read only for globalized documents whose globalized group exists;
			// otherwise it stays empty.
			observacaoGlobalizado = informacaoCTeGlobalizado != null ? informacaoCTeGlobalizado.getObservacao() : "";
		}
		
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), isGlobalizado);
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), observacaoGlobalizado);
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), false);
		// The caller's logo stream is passed on as is and may be null. The template reads from it
		// while filling.
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), logo);
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdentificacao().getModelo());
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getIdentificacao().getSerie());
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdentificacao().getNumeroConhecimento());
		// The same access key is stored twice: once passed through Util.formatarString for
		// display, and once raw on the next line.
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Util.formatarString(chaveCte, ""));
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), chaveCte);
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getIdentificacao().getModal().getDescricao());
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdentificacao().getModal().getId().equals(""));
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getIdentificacao().getTipoCte().getDescricao());
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getIdentificacao().getTipoServico().getDescricao());
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getIdentificacao().getTipoAmbiente().equals(TipoAmbiente.HOMOLOGACAO));
		// The emission date/time is rendered to text here, using the pattern from the lookup,
		// rather than formatted by the template.
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), Util.localDateTime2String(getIdentificacao().getDataHoraEmissao(), ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
		// The national road transporter registration is only filled when road-modal information
		// exists; otherwise the value is empty.
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), informacaoModalRodo != null ? informacaoModalRodo.getRegistroNacionalTransportador() : "");
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getIdentificacao().getCodigoCfop() + ECommerceWSClient.IiIIiiiiiiIiiI("") + getIdentificacao().getNaturezaOperacao());
		// This becomes "municipality + separator + UF" when the municipality is known, or just the
		// UF when it is null. For example, a null municipality with UF SP gives SP. The next line
		// does the same for the end of the service.
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), (getIdentificacao().getDescricaoMunicipioInicio() != null? getIdentificacao().getDescricaoMunicipioInicio() + ECommerceWSClient.IiIIiiiiiiIiiI("") : "")  + getIdentificacao().getUfInicio());
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), (getIdentificacao().getDescricaoMunicipioFim() != null? getIdentificacao().getDescricaoMunicipioFim() + ECommerceWSClient.IiIIiiiiiiIiiI("") : "")  + getIdentificacao().getUfFim());
		// True only for a CT-e that complements values, which lets the template tell this type
		// apart.
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getIdentificacao().getTipoCte().equals(TipoCte.COMPLEMENTO_VALORES));
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), informacaoCargaCTe != null ? informacaoCargaCTe.getProdutoPredominante() : "");
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getIdentificacao().getFormaEmissao().equals(""));
		// getValorPrestacao() must not be null, since both the amount to receive and the total
		// service value are read from it.
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getValorPrestacao().getValorReceber());
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getValorPrestacao().getValorTotalPrestacaoServico());

		DadosComplementaresCTeInterface dadosComplementares = getDadosComplementares();
		// Without complementary data, the general-observations key is simply absent from dados
		// rather than set to null or empty.
		if (dadosComplementares != null) {
			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), dadosComplementares.getObservacoesGerais());
		}
		DestinatarioCTe destinatarioCTe = getDestinatarioCTe();
		if (destinatarioCTe != null) {
			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), destinatarioCTe.getInscricaoSuframa());
		}
		// The protocol date/time is parsed from its XML string with one pattern and re-rendered
		// with another. It is then appended to the protocol number after a space. Unauthorised
		// documents without a protocol leave the key absent.
		if (getCte().getProtocolo() != null) {
			LocalDateTime dataProtocolo = DataHoraFactory.string2LocalDateTime(getCte().getProtocolo().getInformacaoProtocolo().getDataHora(), ECommerceWSClient.IiIIiiiiiiIiiI(""));
			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getCte().getProtocolo().getInformacaoProtocolo().getNumeroProtocolo() + " " + Util.localDateTime2String(dataProtocolo, ECommerceWSClient.IiIIiiiiiiIiiI("")));
		}
	}

	// All seven column lists are always put, even when they are empty, and the components
	// subreport is loaded whatever the list contents. For example, with 17 components, items 1 to
	// 15 cycle through columns 1, 2, 3 and give five each; item 16 goes to column 4 and item 17 to
	// column 5.
	private void adicionarComponente(HashMap<String, Object> dados, HashMap<String, Object> parametros) {
		List<ComponenteCTe> componentes = getCte().getCteXML().getComponentes();

		List<HashMap<String, Object>> coluna1 = new ArrayList<>();
		List<HashMap<String, Object>> coluna2 = new ArrayList<>();
		List<HashMap<String, Object>> coluna3 = new ArrayList<>();
		List<HashMap<String, Object>> coluna4 = new ArrayList<>();
		List<HashMap<String, Object>> coluna5 = new ArrayList<>();
		List<HashMap<String, Object>> coluna6 = new ArrayList<>();
		List<HashMap<String, Object>> coluna7 = new ArrayList<>();

		if (!Util.listNullOrEmpty(componentes)) {
			int indice = 1;
			int coluna = 1;
			int colunaD = 5;

			// os 15 primeiros componentes se alternam em 3 colunas, os demais em 4
			for (ComponenteCTe componenteCTe : componentes) {
				HashMap<String, Object> componente = new HashMap<String, Object>();
				componente.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), componenteCTe.getNome());
				componente.put("", componenteCTe.getValor());

				// indice starts at 1, so the 15th component is the last one in the three-column
				// block. coluna and colunaD each cycle independently.
				if (indice <= 15) {
					if (coluna == 1) {
						coluna1.add(componente);
						coluna = 2;
					} else if (coluna == 2) {
						coluna2.add(componente);
						coluna = 3;
					} else if (coluna == 3) {
						coluna3.add(componente);
						coluna = 1;
					}

				} else {
					if (colunaD == 5) {
						coluna4.add(componente);
						colunaD = 6;
					} else if (colunaD == 6) {
						coluna5.add(componente);
						colunaD = 7;
					} else if (colunaD == 7) {
						coluna6.add(componente);
						colunaD = 8;
					} else if (colunaD == 8) {
						coluna7.add(componente);
						colunaD = 5;
					} 
				}

				indice++;
			}
		}

		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), coluna1);
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), coluna2);
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), coluna3);
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), coluna4);
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), coluna5);
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), coluna6);
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), coluna7);

		// Loaded even when there are no components, so the template always finds the subreport
		// parameter.
		parametros.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getJasper(ECommerceWSClient.IiIIiiiiiiIiiI("")));
	}

	// Sums the cargo quantities by unit of measure and puts only the totals that are not zero. A
	// null cargo group adds no keys, and a null quantity list or a null unit throws.
	private void adicionarCarga(HashMap<String, Object> dados) {
		InformacaoCargaCTe carga = getCte().getCteXML().getInformacaoCarga();

		if (carga != null) {
			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), carga.getOutrasCaracteristicas());
			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), carga.getValorCarga());

			// Despite its name, this is the factor 1000 that converts tonnes to kilograms. For
			// example, a gross weight of 2 TON plus 500 KG totals 2000 + 500 = 2500.
			BigDecimal METRO_EM_TONELADAS = new BigDecimal(1000);
			BigDecimal pesoBruto = BigDecimal.ZERO;
			BigDecimal pesoBaseCalculo = BigDecimal.ZERO;
			BigDecimal pesoAferido = BigDecimal.ZERO;
			BigDecimal volumes = BigDecimal.ZERO;
			BigDecimal unidade = BigDecimal.ZERO;
			BigDecimal litrosPesoLiquido = BigDecimal.ZERO;

			for (InformacaoQuantidadeCargaCTe informacao : carga.getQuantidades()) {
				BigDecimal quantidadeCarga = informacao.getQuantidadeCarga();
				if (informacao.getUnidadeMedida().equals(TipoUnidadeMedida.TON)) {
					quantidadeCarga = quantidadeCarga.multiply(METRO_EM_TONELADAS);
				}

				// Units of measure not listed in the switch are ignored, so their quantities are
				// not counted anywhere.
				switch (informacao.getUnidadeMedida()) {
					case KG:
					case TON:
						// Whether a weight is gross, calculation base or measured depends on
						// whether the CT-e is simplified. Only the first matching category
						// receives the value, and a weight matching none of them is not counted.
						if (informacao.isPesoBruto(this.cte.isSimplificado())) {
							pesoBruto = pesoBruto.add(quantidadeCarga);
						} else if (informacao.isPesoBaseCalculo(this.cte.isSimplificado())) {
							pesoBaseCalculo = pesoBaseCalculo.add(quantidadeCarga);
						} else if (informacao.isPesoAferido(this.cte.isSimplificado())) {
							pesoAferido = pesoAferido.add(quantidadeCarga);
						}
						break;
					case M3:
						volumes = volumes.add(quantidadeCarga);
						break;
					case UNIDADE:
						unidade = unidade.add(quantidadeCarga);
						break;
					case LITROS:
						litrosPesoLiquido = litrosPesoLiquido.add(quantidadeCarga);
						break;
				}
			}

			// This label describes the combined units/litres field. One label is used when both
			// units and litres are non-zero, another when only litres are, and the initial one
			// otherwise, which includes units only.
			String tipoMedida = ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");
			if (!Util.bigDecimalNullOrZero(unidade) && !Util.bigDecimalNullOrZero(litrosPesoLiquido)) {
				tipoMedida = ECommerceWSClient.IiIIiiiiiiIiiI("");
			} else if (!Util.bigDecimalNullOrZero(litrosPesoLiquido)) {
				tipoMedida = ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");
			}
			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), tipoMedida);

			// A zero total leaves its key out of dados, so the report field stays null instead of
			// showing 0.
			if (!Util.bigDecimalNullOrZero(pesoBruto)) {
				dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), pesoBruto);
			}
			if (!Util.bigDecimalNullOrZero(pesoBaseCalculo)) {
				dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), pesoBaseCalculo);
			}
			if (!Util.bigDecimalNullOrZero(pesoAferido)) {
				dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), pesoAferido);
			}
			if (!Util.bigDecimalNullOrZero(volumes)) {
				dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), volumes);
			}

			// Units and litres share one field, so 10 units plus 5 litres are printed as 15.
			if (!Util.bigDecimalNullOrZero(unidade) || !Util.bigDecimalNullOrZero(litrosPesoLiquido)) {
				dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), unidade.add(litrosPesoLiquido));
			}
		}
	}

	// Installments are placed in up to four columns of two, so at most eight are printed. Each
	// column's key is a fixed prefix plus the column number, and the installments subreport is
	// always loaded.
	private void adicionarDuplicatas(HashMap<String, Object> dados, HashMap<String, Object> parametros) {
		List<DadosDuplicata> duplicatas = getCte().getCteXML().getDuplicatas();

		if (!Util.listNullOrEmpty(duplicatas)) {
			HashMap<String, Object> duplicataTemporaria = new HashMap<>();
			int quantidadeMaximaDuplicatas = 2;
			int indice = 1;
			int coluna = 1;
			int colunaMax = 4;
			String prefixo = ECommerceWSClient.IiIIiiiiiiIiiI("");
			List<HashMap<String, Object>> duplicatasColunas;

			// Trace with 9 installments: items 1-2 go to column 1 and items 3-4 to column 2, where
			// the advance happens because column 1 already holds two, and so on until item 8 fills
			// column 4. Item 9 moves to column 5, which exceeds colunaMax, so the loop breaks and
			// the ninth item is dropped.
			for (; indice <= duplicatas.size(); ++indice) {
				DadosDuplicata dadosDuplicata = duplicatas.get(indice - 1);
				duplicatasColunas = (List<HashMap<String, Object>>) duplicataTemporaria.get(prefixo + coluna);
				if (duplicatasColunas == null) {
					duplicatasColunas = new ArrayList<>();
					duplicataTemporaria.put(prefixo + coluna, duplicatasColunas);
				} else if (duplicatasColunas.size() >= quantidadeMaximaDuplicatas) {
					++coluna;
					if (coluna > colunaMax) {
						break;
					}
					// computeIfAbsent creates the next column's list the first time it is reached.
					// The null check above only handles the very first column.
					duplicatasColunas = (List<HashMap<String, Object>>) duplicataTemporaria.computeIfAbsent(prefixo + coluna, k -> new ArrayList<>());
				}
				HashMap<String, Object> duplicata = new HashMap<>();
				duplicata.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), dadosDuplicata.getNumero());
				// The due date is rendered to text with the looked-up pattern before it reaches
				// the subreport.
				duplicata.put("", Util.formataDataHora(dadosDuplicata.getVencimento(), ECommerceWSClient.IiIIiiiiiiIiiI("")));
				duplicata.put("", dadosDuplicata.getValor());
				duplicatasColunas.add(duplicata);
			}

			// Only columns that received at least one installment exist as keys. For example,
			// three installments create columns 1 and 2 only.
			dados.putAll(duplicataTemporaria);
		}

		parametros.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), getJasper(ECommerceWSClient.IiIIiiiiiiIiiI("")));
	}


	// Every key is a base key followed by the party's prefix, so the same code serves all five
	// parties without collisions. The party's address must not be null.
	private void adicionarEntidade(HashMap<String, Object> dados, String prefixo, EntidadeCTe entidadeCTe) {
		if (entidadeCTe != null) {
			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + prefixo, entidadeCTe.getRazaoSocial());
			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI("") + prefixo, formataFone(entidadeCTe.getFone()));
			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + prefixo, entidadeCTe.getInscricaoEstadual());
			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI("") + prefixo, entidadeCTe.getEndereco().getEndereco());
			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + prefixo, entidadeCTe.getEndereco().getNumero());
			// The complement and the neighbourhood are joined with a separator only when both are
			// non-empty; otherwise they are simply concatenated.
			String complemento = entidadeCTe.getEndereco().getComplemento() != null ? entidadeCTe.getEndereco().getComplemento(): "";
			String bairro = entidadeCTe.getEndereco().getBairro();
			if (!Util.stringNullOrEmpty(complemento) && !Util.stringNullOrEmpty(bairro)) {
				complemento = complemento + ECommerceWSClient.IiIIiiiiiiIiiI("");
			}
			complemento = complemento + bairro;
			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + prefixo, complemento);
			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI("") + prefixo, entidadeCTe.getEndereco().getNomeCidade());
			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + prefixo, entidadeCTe.getEndereco().getUf());
			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI("") + prefixo, entidadeCTe.getEndereco().getNomePais());
			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + prefixo, Util.formatarStringComVerificacao(entidadeCTe.getEndereco().getCep(), ""));

			// A CNPJ is preferred, and the CPF is used only when the CNPJ is null or empty. When
			// both are missing, the value is empty, so formatting is never called with null.
			String documento = entidadeCTe.getCnpj();
			if(Util.stringNullOrEmpty(documento)){
				documento = entidadeCTe.getCpf();
			}

			if(documento != null) {
				documento = CPFCNPJ.formataCpfCnpjComVerificacao(documento);
			} else {
				documento = "";
			}

			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI("") + prefixo, documento);
		}
	}

	// Normal and simplified CT-e keep the emitter in different structures. Either way, the branch
	// picks the address, and the shared code at the end writes the address fields. Phones are
	// trimmed before formatFone, and a null phone gives an empty value.
	private void adicionarEmitente(HashMap<String, Object> dados) {
		EnderecoEmitenteCTe enderecoEmitenteCTe;

		if (getCte().getCteXML() instanceof CTeXMLNormal) {
			EmitenteCTe emitenteCTe = ((CTeXMLNormal) getCte().getCteXML()).getInformacaoCTe().getEmitenteCTe();
			enderecoEmitenteCTe = emitenteCTe.getEndereco();

			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), emitenteCTe.getNome());
			// The normal-CT-e path formats the document as a CNPJ only. The simplified path below
			// also accepts a CPF.
			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), CPFCNPJ.formataCnpj(emitenteCTe.getCnpj()));
			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), emitenteCTe.getInscricaoEstadual());
			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), emitenteCTe.getEndereco().getTelefone() != null ? formataFone(emitenteCTe.getEndereco().getTelefone().trim()) : "");
		} else {
			// Any XML object that is not CTeXMLNormal is assumed to be simplified. Another
			// implementation would fail here with ClassCastException.
			EmitenteCTeSimplificado emitenteCTeSimplificado = ((CTeXMLSimplificado) getCte().getCteXML()).getInformacaoCTeSimplificado().getEmitenteCTe();
			enderecoEmitenteCTe = emitenteCTeSimplificado.getEndereco();

			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), emitenteCTeSimplificado.getNome());
			
			String documento = emitenteCTeSimplificado.getCnpj();
			
			if(Util.stringNullOrEmpty(documento)){
				documento = emitenteCTeSimplificado.getCpf();
			}

			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), documento != null ? CPFCNPJ.formataCpfCnpj(documento) : "");
			dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), emitenteCTeSimplificado.getInscricaoEstadual());
			dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), emitenteCTeSimplificado.getEndereco().getTelefone() != null ? formataFone(emitenteCTeSimplificado.getEndereco().getTelefone().trim()) : "");

		}

		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), enderecoEmitenteCTe.getEndereco());
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), enderecoEmitenteCTe.getNumero());
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), enderecoEmitenteCTe.getComplemento() != null ? enderecoEmitenteCTe.getComplemento() : "");
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), enderecoEmitenteCTe.getBairro());
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), enderecoEmitenteCTe.getNomeCidade());
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), enderecoEmitenteCTe.getUf());
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Util.formatarString(enderecoEmitenteCTe.getCep(), ""));
	}

	// Collects the documents in a fixed order into one list. For simplified CT-e these are the
	// earlier documents' keys and then their NF-e keys; for normal CT-e they are notes, other
	// documents and earlier transport documents. In both cases the transported NF-e and the
	// complemented or cancelled CT-e key follow. The list is then split into report columns, and
	// the documents subreport is loaded.
	private void adicionarDocumentosOriginarios(HashMap<String, Object> parametros, HashMap<String, Object> dados) {
		List<HashMap<String, Object>> documentos = new ArrayList<>();
		// The details are walked twice, so all earlier-document keys come before all NF-e keys.
		// For example, documents A (with NF-e n1) and B (with NF-e n2) are listed as A, B, n1, n2.
		if (getCte().isSimplificado()) {

			((CTeXMLSimplificado) getCte().getCteXML()).getInformacaoCTeSimplificado().getDetalhes().stream()
				.flatMap(detalheEntregaCTeSimplificado -> detalheEntregaCTeSimplificado.getDocumentosAnteriores().stream())
				.forEach(documentoAnteriorCteSimplificado -> {
					HashMap<String, Object> documento = criarMapaDocumento("" , documentoAnteriorCteSimplificado.getChaveAcesso(), "", "");
					documentos.add(documento);
				});

			((CTeXMLSimplificado) getCte().getCteXML()).getInformacaoCTeSimplificado().getDetalhes().stream()
				.flatMap(detalheEntregaCTeSimplificado -> detalheEntregaCTeSimplificado.getDocumentosAnteriores().stream())
				.flatMap(documentoAnteriorCteSimplificado -> documentoAnteriorCteSimplificado.getChaveNFes().stream())
				.forEach(chaveNFeSimplificado -> {
					HashMap<String, Object> documento = criarMapaDocumento("", chaveNFeSimplificado.getChaveNFe(), "", "");
					documentos.add(documento);
				});
		} else {

			InformacaoCTeNormalSubstituto informacaoSubstituto = getCte().getCteXML().getInformacaoNormalSubstituto() != null ? getCte().getCteXML().getInformacaoNormalSubstituto() : null;

			if (informacaoSubstituto != null) {
				if (informacaoSubstituto.getInformacaoDocumentoTransportado() != null) {
					adicionarNotas(informacaoSubstituto.getInformacaoDocumentoTransportado().getNotas(), documentos);
					adicionarOutrosDocumentos(informacaoSubstituto.getInformacaoDocumentoTransportado().getOutrosDocumentos(), documentos);
				}

				if (informacaoSubstituto.getDocumentoAnterior() != null) {
					adicionarDocumentosAnteriores(informacaoSubstituto.getDocumentoAnterior().getEmissores(), documentos);
				}
			}
		}

		// Runs for both variants, after the variant-specific documents, so NF-e rows follow those
		// documents in the columns.
		adicionarNFe(getCte().getCteXML().getNFesTransportadas(), documentos);
		adicionarCteComplementarOuAnulacao(documentos);

		dividirDocumentosEmListas(dados, documentos);

		parametros.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), getJasper(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
	}

	// Notes carry no key, so the number and series come from the note itself; a null number
	// becomes empty. The type label depends on the note's model through obterTipoDocumentoNota.
	private void adicionarNotas(List<InformacaoNFCTe> notas, List<HashMap<String, Object>> documentos) {
		if (!Util.listNullOrEmpty(notas)) {
			notas.stream().map(nota -> {
				String tipoDocumento = obterTipoDocumentoNota(nota);
				String chave = "";
				String numero = nota.getNumero() != null ? nota.getNumero() : "";
				String serie = nota.getSerie();

				return criarMapaDocumento(tipoDocumento, chave, numero, serie);
			}).forEach(documentos::add);
		}
	}

	private void adicionarOutrosDocumentos(List<InformacaoOutrosDocumentosCTe> outrosDocumentos, List<HashMap<String, Object>> documentos) {
		if (!Util.listNullOrEmpty(outrosDocumentos)) {
			outrosDocumentos.stream().map(outro -> {
				String tipoDocumento = outro.getTipoDocumento().getDescricao();
				String chave = "";
				String numero = outro.getNumeroDocumento();
				String serie = "";
				return criarMapaDocumento(tipoDocumento, chave, numero, serie);
			}).forEach(documentos::add);
		}
	}

	// Only the key is supplied. criarMapaDocumento then takes the number and series from that key.
	private void adicionarNFe(List<InformacaoNFeCTeInterface> chavesNFe, List<HashMap<String, Object>> documentos) {
		if (!Util.listNullOrEmpty(chavesNFe)) {
			chavesNFe.stream().map(nfeTransportadas -> {
				String tipoDocumento = "";
				String chave = nfeTransportadas.getChave();
				String numero = "";
				String serie = "";
				return criarMapaDocumento(tipoDocumento, chave, numero, serie);
			}).forEach(documentos::add);
		}
	}

	// All identifications of all emitters are flattened first. Then, for each identification, its
	// electronic documents are added before its paper ones.
	private void adicionarDocumentosAnteriores(List<EmissorDocumentoAnterior> emissores, List<HashMap<String, Object>> documentos) {
		List<InformacaoIdentificacaoDocumentoTransporteAnterior> identificacoes = emissores.stream().flatMap(emissor -> emissor.getIdentificacoes().stream()).collect(Collectors.toList());

		identificacoes.forEach(identificacao -> {
			adicionarDocumentosEletronicos(identificacao.getDocumentosEletronicos(), documentos);
			adicionarDocumentosPapel(identificacao.getDocumentosPapel(), documentos);
		});
	}

	private void adicionarDocumentosEletronicos(List<DocumentoTransporteAnteriorEletronico> documentosEletronicos, List<HashMap<String, Object>> documentos) {
		if (!Util.listNullOrEmpty(documentosEletronicos)) {
			documentosEletronicos.stream().map(documento -> {
				String tipoDocumento = "";
				String chave = documento.getChaveCte();
				String numero = "";
				String serie = "";

				return criarMapaDocumento(tipoDocumento, chave, numero, serie);
			}).forEach(documentos::add);
		}
	}

	private void adicionarDocumentosPapel(List<DocumentoTransporteAnteriorPapel> documentosPapel, List<HashMap<String, Object>> documentos) {
		if (!Util.listNullOrEmpty(documentosPapel)) {
			documentosPapel.stream().map(documento -> {
				String tipoDocumento = documento.getTipoDocumento()  != null ? documento.getTipoDocumento().getDescricao() : "";
				String chave = "";
				String numero = documento.getNumero() != null ? documento.getNumero() : "";
				String serie = documento.getSerie();

				return criarMapaDocumento(tipoDocumento, chave, numero, serie);
			}).forEach(documentos::add);
		}
	}

	// Adiciona a chave do CT-e complementado ou anulado
	private void adicionarCteComplementarOuAnulacao(List<HashMap<String, Object>> documentos) {
		// Only a normal CT-e carries these details, so a simplified one adds nothing here. When
		// both the complement and the cancellation details are present, both keys are added.
		if (getCte().getCteXML() instanceof CTeXMLNormal) {

			InformacaoCTe informacaoCTe = ((CTeXMLNormal) getCte().getCteXML()).getInformacaoCTe();

			DetalhamentoCteComplementado detalhamentoCteComplementado = informacaoCTe.getDetalhamentoCteComplementado();

			if (detalhamentoCteComplementado != null) {
				HashMap<String, Object> documento = criarMapaDocumento("", detalhamentoCteComplementado.getChaveCteComplementado(), "", "");
				documentos.add(documento);
			}

			DetalhamentoCteAnulacao detalhamentoCteAnulacao = informacaoCTe.getDetalhamentoCteAnulacao();
			if (detalhamentoCteAnulacao != null) {
				HashMap<String, Object> documento = criarMapaDocumento("", detalhamentoCteAnulacao.getChaveCte(), "", "");
				documentos.add(documento);
			}
		}
	}

	private String obterTipoDocumentoNota(InformacaoNFCTe nota) {
		if ("".equals(nota.getModelo())) {
			return ECommerceWSClient.IiIIiiiiiiIiiI("");
		} else if ("".equals(nota.getModelo())) {
			return ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");
		} else {
			return "";
		}
	}

	// Whenever a key is present, it overrides the number and series passed in: the series is taken
	// from characters 22-24 (three) and the number from 25-33 (nine). For example, a key whose
	// characters 22-24 read 001 and 25-33 read 000001234 gives series 001 and number 000001234. A
	// non-empty key shorter than 34 characters throws StringIndexOutOfBoundsException.
	private HashMap<String, Object> criarMapaDocumento(String tipoDocumento, String chave, String numero, String serie) {
		// número e série extraídos da chave de acesso
		if (!Util.stringNullOrEmpty(chave)) {
			numero = chave.substring(25, 34);
			serie = chave.substring(22, 25);
		}
		
		HashMap<String, Object> documento = new HashMap<>();

		documento.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), tipoDocumento);
		documento.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), chave);
		// The displayed identifier is the number followed by the series. Each part is left out
		// when it is null or empty.
		documento.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), (!Util.stringNullOrEmpty(numero) ? numero : "") + (!Util.stringNullOrEmpty(serie) ? "" + serie : ""));

		return documento;
	}

	// Indices 0 to 17 alternate between columns 1 and 2 by parity, and later indices alternate
	// between columns 3 and 4. For example, 21 documents give nine each to columns 1 and 2,
	// indices 18 and 20 to column 3 and index 19 to column 4. There is no upper limit, and all
	// four lists are always put.
	private void dividirDocumentosEmListas(HashMap<String, Object> dados, List<HashMap<String, Object>> listaDocumentosTotal) {
		List<HashMap<String, Object>> coluna1 = new ArrayList<>();
		List<HashMap<String, Object>> coluna2 = new ArrayList<>();
		List<HashMap<String, Object>> coluna3 = new ArrayList<>();
		List<HashMap<String, Object>> coluna4 = new ArrayList<>();

		for (int indice = 0; indice < listaDocumentosTotal.size(); indice++) {
			HashMap<String, Object> documentoAtual = listaDocumentosTotal.get(indice);

			if (indice < 18) {
				if (indice % 2 == 0) {
					coluna1.add(documentoAtual);
				} else {
					coluna2.add(documentoAtual);
				}

			} else {
				if (indice % 2 == 0) {
					coluna3.add(documentoAtual);
				} else {
					coluna4.add(documentoAtual);
				}
			}

		}
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), coluna1);
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), coluna2);
		dados.put(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), coluna3);
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), coluna4);
	}
	
	// Each taxpayer observation becomes field + separator + text, and the entries are joined with
	// a separator. Without complementary data or observations, the value is an empty string.
	private void adicionarObservacaoEmissor(HashMap<String, Object> dados) {
		DadosComplementaresCTeInterface dadosComplementares = this.getDadosComplementares();
		
		String observacoesContribuinte = "";
		if (dadosComplementares != null && !Util.listNullOrEmpty(dadosComplementares.getListaObservacoesContribuinte())) {
			List<String> strings = dadosComplementares.getListaObservacoesContribuinte().stream().map(o -> o.getCampo() + ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + o.getTexto()).collect(Collectors.toList());
			observacoesContribuinte = strings.stream().collect(Collectors.joining(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
		}
		
		dados.put(ECommerceWSClient.IiIIiiiiiiIiiI(""), observacoesContribuinte);
	}

	// Returns the document stored by geraDacte. All the getters below walk down from it into the
	// XML object.
	private CTeDistribuicaoInterface getCte() {
		return cte;
	}

	private ValorPrestacaoServicoCTeInterface getValorPrestacao() {
		return getCte().getCteXML().getValorPrestacao();
	}

	private EnderecoEmitenteCTe getEnderecoEmitente() {
		return getCte().getCteXML().getEnderecoEmitente();
	}

	private DadosComplementaresCTeInterface getDadosComplementares() {
		return getCte().getCteXML().getDadosComplementares();
	}

	private DestinatarioCTe getDestinatarioCTe() {
		return getCte().getCteXML().getDestinatarioCTe();
	}

	private RemetenteCTe getRemetenteCTe() {
		return getCte().getCteXML().getRemetenteCTe();
	}

	private RecebedorCTe getRecebedorCTe() {
		return getCte().getCteXML().getRecebedorCTe();
	}

	private ExpedidorCTe getExpedidorCTe() {
		return getCte().getCteXML().getExpedidorCTe();
	}

	private ImpostoCTe getImpostoCTe() {
		return getCte().getCteXML().getImpostoCte();
	}

	private IdentificacaoCTeInterface getIdentificacao() {
		return getCte().getCteXML().getIdentificacao();
	}

	// Empty or null numbers give an empty string. Numbers of up to 10 characters go through
	// Util.zeroEsquerda with width 11 and then the TELEFONE mask. Longer ones use the nine-digit
	// mask directly.
	public String formataFone(String fone) {
		if (!Util.stringNullOrEmpty(fone)) {
			if (fone.length() <= 10) {
				String codigoArea = Util.zeroEsquerda(fone, 11);
				return Util.formatarString(codigoArea, TipoMascara.TELEFONE.getId());
			} else {
				return Util.formatarString(fone, TipoMascara.TELEFONE_9_DIGITOS.getId());
			}
		} else {
			return "";
		}
	}

	// Loads a compiled report object from the resource path made of a fixed prefix plus the model
	// name. A loading failure is rethrown wrapped in UnicoException.
	private JasperReport getJasper(String nomeModelo) {
		try {
			return (JasperReport) JRLoader.loadObject(RecursosDocumentosFiscais.get(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + nomeModelo));
		} catch (JRException e) {
			throw new UnicoException(ECommerceWSClient.IiIIiiiiiiIiiI(""), e);
		}
	}

	// The list holds the single dados map, so the report receives one row. The template path is a
	// fixed prefix, then the QR or non-QR segment chosen by extraiuQrCode, then a fixed suffix.
	// The template is filled with the parameters and exported straight to PDF bytes.
	private byte[] imprimir(HashMap<String, Object> parameters, ArrayList<Map<String, ?>> lista, boolean extraiuQrCode) throws UnicoMensagemUsuarioException {

		try {
			JRMapCollectionDataSource beanColDataSource = new JRMapCollectionDataSource(lista);

			return JasperExportManager.exportReportToPdf(
				JasperFillManager.fillReport(
					RecursosDocumentosFiscais.get(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + (extraiuQrCode ? ECommerceWSClient.IiIIiiiiiiIiiI("") : ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")) + ECommerceWSClient.IiIIiiiiiiIiiI("")), parameters, beanColDataSource));

		} catch (JRException e) {
			// Errors while filling or exporting are rethrown as a user-message exception, so
			// callers see one exception type for report failures.
			throw new UnicoMensagemUsuarioException(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""), e);
		}

	}

}
