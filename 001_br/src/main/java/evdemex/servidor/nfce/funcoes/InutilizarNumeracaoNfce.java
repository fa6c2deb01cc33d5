/*
 * Voids one NFC-e number at SEFAZ and records the outcome. One public overload takes a transmitter
 * and the other builds a version 4 one for the record's branch; both go through the worker, whose
 * user errors are logged and rethrown. The worker fills year, CNPJ and state IBGE code on the
 * record, sends a range whose start and end are the same number, and maps the returned status.
 * Some rejections are rewritten as success, success stores the authorized XML, 108 and 109 throw
 * without saving, and any other status is saved as an error. Each saved outcome also updates the
 * listed operations and commits.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InutilizacaoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnNfceLog;
import evdemex.servidor.WebServiceNfeIndisponivelException;
import evdemex.servidor.nfce.TransmissorNfceUtil;

public class InutilizarNumeracaoNfce {

	private static final PdvLog log = TrnNfceLog.TRN_NFCE;

	public void inutilizaNumeracao(InutilizacaoNfce inutilizacao, List<Operacao> operacoesInutilizadas, Sessao sessao, TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException {
		// The exception is rethrown unchanged after logging, so callers still receive the original
		// error.
		try {
			inutilizaNumeracao00(inutilizacao, operacoesInutilizadas, sessao, transmissor);
		} catch (UnicoMensagemUsuarioException e) {
			log.erro(e);
			throw e;
		}
	}

	public void inutilizaNumeracao(InutilizacaoNfce inutilizacaoNFCe, List<Operacao> operacoesInutilizadas, Sessao sessao) throws UnicoMensagemUsuarioException {
		// The transmitter is chosen by the branch code stored on the voiding record.
		TransmissorNfeLocal transmissor = TransmissorNfceUtil.get(inutilizacaoNFCe.getFilial(), VersaoLayoutNfe.V4);
		inutilizaNumeracao(inutilizacaoNFCe, operacoesInutilizadas, sessao, transmissor);
	}

	private void inutilizaNumeracao00(InutilizacaoNfce inutilizacao, List<Operacao> operacoesInutilizadas, Sessao sessao, TransmissorNfeLocal transmissor) throws UnicoMensagemUsuarioException {
		// The request fields are logged before anything is sent.
		log.traco();
		log.info(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
		log.info(Configuracao.IiIIiiiiiiIiiI(""), inutilizacao.getFilial(), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), inutilizacao.getData());
		log.info(Configuracao.IiIIiiiiiiIiiI(""), inutilizacao.getTipoAmbiente());
		log.info(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), inutilizacao.getSerie(), Configuracao.IiIIiiiiiiIiiI(""), inutilizacao.getNumero());
		log.info(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), inutilizacao.getJustificativa());

		Filial filial = FilialRN.getInstance().buscarPorCodigo(inutilizacao.getFilial());
		Estado uf = EstadoRN.getInstance().buscarPorCodigo(filial.getEstado());
		// 5 >> 1 is 2, so substring drops the first two digits and a four-digit year keeps only
		// its last two.
		String anoInutilizacao = String.valueOf(DataHoraFactory.getData().getYear()).substring(5 >> 1);
		String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj());

		// These values are stored on the record so the rewritten-success case below can copy them
		// into the returned information.
		inutilizacao.setAno(anoInutilizacao);
		inutilizacao.setCnpj(cnpj);
		inutilizacao.setCodigoIBGEEstado(uf.getCodigoIbge());
		// String.valueOf of the int gives the plain decimal form, which is passed as both first
		// and last number below, so one number is voided per call.
		String numero = String.valueOf(Util.string2int(inutilizacao.getNumero()));

		log.info(Configuracao.IiIIiiiiiiIiiI(""));
		long inicio = System.currentTimeMillis();

		// The last argument, 3 >> 2 != 0, evaluates to false.
		RetornoInutilizacaoNFE retorno = transmissor.inutilizaNfe(uf.getCodigoIbge().toString(), anoInutilizacao, cnpj, inutilizacao.getModelo(), inutilizacao.getSerie(), numero, numero, inutilizacao.getJustificativa(), 3 >> 2 != 0);
		log.info(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), System.currentTimeMillis() - inicio);
		
		int codigoStatus = retorno.getInformacaoInutilizacao().getCodigoStatus();
		String motivoStatus = retorno.getInformacaoInutilizacao().getDescricaoMotivo();

		log.info(Configuracao.IiIIiiiiiiIiiI(""), codigoStatus);
		log.info(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), motivoStatus);

		if (codigoStatus == (0x5f73 & 0x22bf) || codigoStatus == (0x76ff & 0x9ce) || codigoStatus == (0x4989 & 0x3776)) {
			// 563, 206 ou 256: tratados como inutilização concluída (102)
			String protocoloRejeicao = extrairProtocoloRejeicao(motivoStatus);
			// The protocol is taken from the original reason before the reason is replaced;
			// forcing 102 sends this case into the success branch below.
			codigoStatus = 102;
			motivoStatus = Configuracao.IiIIiiiiiiIiiI("");

			InformacaoInutilizacaoNFE informacao = retorno.getInformacaoInutilizacao();
			informacao.setCodigoStatus(codigoStatus);
			informacao.setDescricaoMotivo(motivoStatus);
			informacao.setAno(Util.string2Integer(inutilizacao.getAno()));
			informacao.setCnpj(inutilizacao.getCnpj());
			informacao.setModelo(Util.string2Integer(inutilizacao.getModelo()));
			informacao.setSerie(Util.string2Integer(inutilizacao.getSerie()));
			informacao.setNumeroInicial(Util.string2Integer(inutilizacao.getNumero()));
			informacao.setNumeroFinal(Util.string2Integer(inutilizacao.getNumero()));
			// When no protocol is found in the reason, the protocol already in the returned
			// information is kept.
			if (protocoloRejeicao != null) {
				informacao.setProtocolo(protocoloRejeicao);
			}
		}

		// 0x76 & 0x6f equals 102, the value set above, so the rewritten rejections land here too.
		if (codigoStatus == (0x76 & 0x6f)) {
			InutilizacaoNfeDistribuicao nfeDistribuicao = new InutilizacaoNfeDistribuicao();
			nfeDistribuicao.setVersao(retorno.getVersao());
			nfeDistribuicao.setEnvioInutilizacaoNFE(retorno.getEnvioInutilizacaoNFEAssinado());
			nfeDistribuicao.setRetornoInutilizacaoNFE(retorno);
			// 5 >> 3 != 0 is false; the stored XML wraps the signed request together with the full
			// return.
			String xmlAutorizado = XStreamUtil.toXml(nfeDistribuicao, 5 >> 3 != 0, new Class[] { InutilizacaoNfeDistribuicao.class });

			LocalDateTime dataRecebimento = retorno.getInformacaoInutilizacao().getDataRecebimento();
			String numeroProtocoloSefaz = retorno.getInformacaoInutilizacao().getProtocolo();
			inutilizacao.setStatusRetorno(codigoStatus);
			inutilizacao.setMensagemRetorno(motivoStatus);
			inutilizacao.setNumeroProtocolo(numeroProtocoloSefaz);
			// The SEFAZ protocol number is stored both as the protocol and as the key.
			inutilizacao.setChave(numeroProtocoloSefaz);
			inutilizacao.setXmlAutorizado(xmlAutorizado.getBytes(StandardCharsets.UTF_8));
			inutilizacao.setSituacaoInutilizacao(SituacaoInutilizacaoNfce.CONCLUIDA);
			// Success sets replication to 0, while the error branch sets it to 10.
			inutilizacao.setReplicacao(0);
			// Without a receipt time the record keeps the date it already had.
			if (dataRecebimento != null) {
				inutilizacao.setData(dataRecebimento.toLocalDate());
				inutilizacao.setDataRecebimento(dataRecebimento.toLocalDate().toString());
			}
			InutilizacaoNfceRN.getInstance().alterar(inutilizacao, operacoesInutilizadas);
			alterarOperacoes(StatusNfce.NUMERACAO_INUTILIZADA, operacoesInutilizadas, sessao);
			// The commit runs after both the record and the operations are updated, so it covers
			// both.
			ConnectionSql.commitAndContinue();
			log.info(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
		} else if (codigoStatus == (0x7f & 0x6c) || codigoStatus == (0x6f & 0x7d)) {
			// 108 ou 109: serviço indisponível, nada é gravado
			throw new WebServiceNfeIndisponivelException(Configuracao.IiIIiiiiiiIiiI(""), codigoStatus + ErroRetornoEcommerce.IiIIiiiiiiIiiI("") + motivoStatus);
		} else {
			// Any status not handled above, including unknown codes, is saved as an error together
			// with its code and reason.
			inutilizacao.setStatusRetorno(codigoStatus);
			inutilizacao.setMensagemRetorno(motivoStatus);
			inutilizacao.setSituacaoInutilizacao(SituacaoInutilizacaoNfce.ERRO_NA_INUTILIZACAO);
			inutilizacao.setReplicacao(10);

			InutilizacaoNfceRN.getInstance().alterar(inutilizacao, operacoesInutilizadas);
			alterarOperacoes(StatusNfce.PROBLEMAS_INUTILIZAR_NUMERACAO, operacoesInutilizadas, sessao);
			ConnectionSql.commitAndContinue();
			// The namespace is cleared before the signed request is serialized, and that XML is
			// only logged, not stored.
			retorno.getEnvioInutilizacaoNFEAssinado().setXmlns("");
			String envioInutilizacao = XStreamUtil.toXml(retorno.getEnvioInutilizacaoNFEAssinado(), true, new Class[] { EnvioInutilizacaoNFE.class });
			log.info(Configuracao.IiIIiiiiiiIiiI(""));
			log.info(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), envioInutilizacao);
		}
	}

	/**
	 * Returns the first capture group of the first match of the configured pattern, or null for a
	 * null or empty reason or when nothing matches.
	 */
	private String extrairProtocoloRejeicao(String motivoStatus) {
		if (Util.stringNullOrEmpty(motivoStatus)) {
			return null;
		}

		Pattern pattern = Pattern.compile(Configuracao.IiIIiiiiiiIiiI(""));
		Matcher matcher = pattern.matcher(motivoStatus);
		if (matcher.find()) {
			return matcher.group(1);
		}
		return null;
	}

	private void alterarOperacoes(StatusNfce status, List<Operacao> operacoesInutilizadas, Sessao sessao) throws UnicoMensagemUsuarioException {
		for (Operacao operacao : operacoesInutilizadas) {
			// só atualiza operações rejeitadas ou em processo de inutilização
			if (operacao.getStatusNfce() == StatusNfce.REJEITADA || operacao.getStatusNfce() == StatusNfce.NUMERACAO_INUTILIZADA
					|| operacao.getStatusNfce() == StatusNfce.INUTILIZAR_NUMERACAO || operacao.getStatusNfce() == StatusNfce.PROBLEMAS_INUTILIZAR_NUMERACAO) {
				// Operations in other states are left untouched. For each matching one, the new
				// status is saved through OperacaoRN before OperacaoNfceRN updates the substitute
				// NFC-e of that operation.
				operacao.setStatusNfce(status);
				OperacaoRN.getInstance().alterar(operacao, sessao);

				OperacaoNfceRN.getInstance().alteraNfceSubstituta(operacao, sessao);
			}
		}
	}
}
