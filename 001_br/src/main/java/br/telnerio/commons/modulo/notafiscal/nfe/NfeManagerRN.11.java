package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosSituacaoCadastralNFE;
import br.telnerio.commons.core.documentosfiscais.util.Danfe2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoImagemParametroFilial;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada{

	private TransmissorNfe			nfe;

	private ListenerProcesso		listenerProcesso;

	private Sessao					sessao;

	private DadosSituacaoCadastralNFE selecionarCadastroVigente(List<DadosSituacaoCadastralNFE> lista) {
		if (Util.listNullOrEmpty(lista))
			return null;

		return lista.stream().filter(d -> d.getDataBaixa() == null)
				// Primeiro: dados vigentes (mesmo IE ou vazio)
				.max(Comparator.comparing((DadosSituacaoCadastralNFE cadastro) -> {
					String ie = cadastro.getInscricaoEstadualAtual();
					return Util.stringNullOrEmpty(ie) || ie.equals(cadastro.getInscricaoEstadual());
				})
						// Depois: situação 1 tem prioridade sobre as demais
						.thenComparing(d -> Integer.valueOf(1).equals(d.getSituacao()))
						// Por último: data de atualização mais recente
						.thenComparing(DadosSituacaoCadastralNFE::getDataUltimaAlteracaoSituacao, Comparator.nullsFirst(Comparator.naturalOrder()))).orElse(null);
	}

	private boolean isValidarSchema() {
		return sessao.getFilial().getParametroNFE().getValidarNfe().equals(1);
	}

	public void mandarMensagem(String msg) {
		if (msg != null && this.listenerProcesso != null) {
			this.listenerProcesso.mandarMensagem(msg, 0);
		}
	}

	public void configurarChaveIniPorFormaEmissao(FormaEmissaoNfe formaEmissaoNfe) throws UnicoMensagemUsuarioException {
		getInstanciaNFe().configurarTransmissorPorFormaEmissao(formaEmissaoNfe);
	}

	public void setListenerProcesso(ListenerProcesso listenerProcesso) {
		this.listenerProcesso = listenerProcesso;
	}

	public String getChaveDadosNfeContingencia(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		String codigoIbge = EstadoRN.getInstance().buscarPorId(notaFiscal.getIdEstado()).getCodigoIbge().toString();

		String cnpjCpf = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(notaFiscal.getCnpjCpf());

		return getChaveDadosNfeContingencia(codigoIbge, 5, cnpjCpf, notaFiscal.getValorTotalNota(), notaFiscal.getIcms().compareTo(BigDecimal.ZERO) > 0 ? true : false,
				notaFiscal.getIcmsSubstituicao().compareTo(BigDecimal.ZERO) > 0 ? true : false, String.valueOf(notaFiscal.getEmissao().getDayOfMonth()));
	}

	public String getChaveDadosNfeContingencia(String codigoIbge, Integer tipoContigencia, String cnpjCpf, BigDecimal valorTotalNota, Boolean incluirIcms, Boolean incluirIcmsSubstTributaria, String dia)
			throws UnicoMensagemUsuarioException {

		dia = Util.zeroEsquerda(dia, 2);

		StringBuilder chaveSb = new StringBuilder();
		StringBuilder chaveSb2 = new StringBuilder();

		String vNfe = Util.zeroEsquerda(valorTotalNota.toString().replaceAll(Remessa.IiIIiiiiiiIiiI(""), ""), 14);

		String cnpjCpfCompleto = Util.zeroEsquerda(cnpjCpf, 14);

		chaveSb.append(codigoIbge).append(tipoContigencia).append(cnpjCpfCompleto).append(vNfe);
		chaveSb.append(incluirIcms == true ? "" : "").append(incluirIcmsSubstTributaria == true ? "" : "").append(dia);

		String digitoVerificador = Util.digitoVerificadorChaveAlfaNumerica(chaveSb.toString());

		chaveSb2.append(codigoIbge).append(tipoContigencia).append(cnpjCpfCompleto).append(vNfe);
		chaveSb2.append(incluirIcms == true ? "" : "").append(incluirIcmsSubstTributaria == true ? "" : "").append(dia).append(digitoVerificador);

		String chave = chaveSb2.toString();

		if (chave.length() != 36) {
			throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
		}

		return chave;
	}

	public boolean isStatusAutorizado(Integer statusSefaz) {
		return statusSefaz.equals(100) || statusSefaz.equals(150);
	}

	public boolean isStatusCancelado(Integer statusSefaz) {
		return statusSefaz.equals(101) || statusSefaz.equals(151) || statusSefaz.equals(155);
	}

	public boolean isStatusDenegado(Integer statusSefaz) {
		return statusSefaz.equals(110) || statusSefaz.equals(301);
	}

	public boolean isStatusEpec(Integer statusSefaz) {
		return statusSefaz.equals(124);
	}

	public StatusNotaFiscal getStatusPorCodigoSEFAZ(Integer statusSefaz) {
		if (isStatusAutorizado(statusSefaz)) {
			return StatusNotaFiscal.NFE_AUTORIZADA;
		} else if (isStatusCancelado(statusSefaz)) {
			return StatusNotaFiscal.CANCELADA;
		} else if (isStatusDenegado(statusSefaz)) {
			return StatusNotaFiscal.NFE_NEGADA;
		} else if (isStatusEpec(statusSefaz)) {
			return StatusNotaFiscal.NFE_EMITIDA_EPEC;
		} else {
			return null;
		}
	}

	public synchronized String  gerarDanfe(String chaveNfe, int formatoImpressao) throws UnicoMensagemUsuarioException  {
		String caTempLogomarca = sessao.getFilial().getParametroNFE().getArquivoImagemDanfe();

		byte[] tempLogomarca = FilialRN.getInstance().getImagem(sessao.getIdFilial(), TipoCampoImagemParametroFilial.IMAGEM_NFE);
		if (tempLogomarca == null && Util.existeArquivo(caTempLogomarca)) {
			tempLogomarca = Util.file2ByteArray(new File(caTempLogomarca));
		}

		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorChaveNFeEmissaoPropria(chaveNfe);
		String arquivo = null;

		if (notaFiscal != null) {
			byte[] xmlNota = notaFiscal.getArquivoXmlAutorizada();
			if (xmlNota == null && notaFiscal.getStatus().equals(StatusNotaFiscal.NFE_EMITIDA_EPEC)) {
				xmlNota = notaFiscal.getArquivoXmlContingencia();
			}

			if (xmlNota == null) {
				throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
			}

			arquivo = Danfe2.getInstance().geraDanfe(chaveNfe, formatoImpressao,
					tempLogomarca,
					new ByteArrayInputStream(xmlNota),
					false,
					null,
					null,
					null,
					null,
					false, UnicoSistema.getNomeSistema(), NotaFiscalItemCommonRN
							.getInstance().getCasasDecimaisQuantidade(notaFiscal.getId()), sessao.getFilial(), notaFiscal.getStatus()
			);
			NotaFiscalRN.getInstance().setNotaFiscalImpressa(sessao, notaFiscal.getId());
		}

		return arquivo;
	}

	public synchronized String gerarDanfeNotaEntrada(NotaFiscal notaFiscal, int formatoImpressao) throws UnicoMensagemUsuarioException {
		String arquivo = null;
		if (notaFiscal != null && notaFiscal.getArquivoXmlNotaOriginal() != null) {
			arquivo = Danfe2.getInstance().geraDanfe(
					notaFiscal.getChaveNfe(),
					formatoImpressao,
					null,
					new ByteArrayInputStream(notaFiscal.getArquivoXmlNotaOriginal()),
					false,
					null,
					null,
					null,
					null,
					false,
					UnicoSistema.getNomeSistema(),
					NotaFiscalItemCommonRN.getInstance().getCasasDecimaisQuantidade(notaFiscal.getId()),
					sessao.getFilial(),
					notaFiscal.getStatus());
		}
		return arquivo;
	}

	public synchronized byte[] gerarDanfeWeb(String chaveNfe) throws UnicoMensagemUsuarioException {

		byte[] tempLogomarca = FilialRN.getInstance().getImagem(sessao.getIdFilial(), TipoCampoImagemParametroFilial.IMAGEM_NFE);

		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorChaveNFeEmissaoPropria(chaveNfe);
		byte[] arquivo = null;

		if (notaFiscal != null) {

			arquivo = Danfe2.getInstance().geraDanfeWeb(chaveNfe,
					tempLogomarca,
					new ByteArrayInputStream(notaFiscal.getArquivoXmlAutorizada()),
					false,
					null,
					null,
					null,
					null,
					false, UnicoSistema.getNomeSistema(), sessao.getFilial(), notaFiscal.getStatus()
			);
			NotaFiscalRN.getInstance().setNotaFiscalImpressa(sessao, notaFiscal.getId());
		}

		return arquivo;
	}

	public String gerarDanfeContingencia(NotaFiscal notaFiscal, byte[] xmlNotaContingencia, String textoAdicional, String textoComplementar, String textoRodape) throws UnicoMensagemUsuarioException {
		String caTempLogomarca = sessao.getFilial().getParametroNFE().getArquivoImagemDanfe();

		byte[] tempLogomarca = FilialRN.getInstance().getImagem(sessao.getIdFilial(), TipoCampoImagemParametroFilial.IMAGEM_NFE);
		if (tempLogomarca == null && Util.existeArquivo(caTempLogomarca)) {
			tempLogomarca = Util.file2ByteArray(new File(caTempLogomarca));
		}

		String arquivo = null;
		if (notaFiscal != null) {
			String codigoIbge = EstadoRN.getInstance().buscarPorId(notaFiscal.getIdEstado()).getCodigoIbge().toString();

			String cnpjCpf = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(notaFiscal.getCnpjCpf());

			String chave = getChaveDadosNfeContingencia(codigoIbge, 5, cnpjCpf, notaFiscal.getValorTotalNota(), notaFiscal.getIcms().compareTo(BigDecimal.ZERO) > 0 ? true : false,
					notaFiscal.getIcmsSubstituicao().compareTo(BigDecimal.ZERO) > 0 ? true : false, String.valueOf(notaFiscal.getEmissao().getDayOfMonth()));

			Filial filial = sessao.getFilial();
			Estado estado = EstadoRN.getInstance().buscarPorId(filial.getIdEstado());
			if (estado == null) {
				throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
			}
			String chaveNfe = notaFiscal.getChaveNfe();

			arquivo = Danfe2.getInstance().geraDanfe(chaveNfe,
					1,
					tempLogomarca,
					new ByteArrayInputStream(xmlNotaContingencia),
					true,
					chave,
					textoAdicional,
					textoComplementar,
					textoRodape,
					false,
					UnicoSistema.getNomeSistema(),
					NotaFiscalItemCommonRN.getInstance().getCasasDecimaisQuantidade(notaFiscal.getId()), filial, notaFiscal.getStatus()
			);

			NotaFiscalRN.getInstance().setNotaFiscalImpressa(sessao, notaFiscal.getId());
		}

		return arquivo;
	}

}
