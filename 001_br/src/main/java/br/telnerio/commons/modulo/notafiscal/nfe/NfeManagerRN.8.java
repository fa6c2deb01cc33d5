package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EventoNfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProtocoloRecebimentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaSituacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada {

	private Sessao sessao;

	public void atualizarNfeComXML(String nomeArquivo, NotaFiscal notaFiscal, String xmlNfeDistribuicao, RetornoConsultaSituacaoNFE retornoEventoSituacaoNfeDistribucao)
			throws UnicoMensagemUsuarioException {
		NfeDistribuicao nfeDistribuicao = (NfeDistribuicao) XStreamUtil.toObject(xmlNfeDistribuicao, new Class[] { NfeDistribuicao.class });
		
		if (nfeDistribuicao == null) {
			throw new UnicoMensagemUsuarioException(Remessa.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") + notaFiscal.getChaveNfe());
		}

		String numeroNotaFiscal = Util.all2Atring(notaFiscal.getNumeroNotaFiscal());
		String numeroNotaFiscalxml = nfeDistribuicao.getNfeXML().getInformacao().getIdentificacaoNFE().getNumero();

		if (!numeroNotaFiscal.equalsIgnoreCase(numeroNotaFiscalxml)) {
			throw new UnicoMensagemUsuarioException(
					Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI("") + numeroNotaFiscal + Remessa.IiIIiiiiiiIiiI("")
							+ numeroNotaFiscalxml + ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		String modeloNotaFiscal = notaFiscal.getModelo();
		String modeloxml = nfeDistribuicao.getNfeXML().getInformacao().getIdentificacaoNFE().getSerie();

		if (!modeloNotaFiscal.equalsIgnoreCase(modeloxml)) {
			throw new UnicoMensagemUsuarioException(
					Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI("") + modeloNotaFiscal + Remessa.IiIIiiiiiiIiiI("")
							+ modeloxml + ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		BigDecimal valorTotal = notaFiscal.getValorTotalNota();
		BigDecimal valorTotalxml = nfeDistribuicao.getNfeXML().getInformacao().getTotal().getTotalIcms().getTotal();

		if (valorTotal.compareTo(valorTotalxml) != 0) {
			throw new UnicoMensagemUsuarioException(
					Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(valorTotal, "")
							+ Remessa.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(valorTotalxml, "")
							+ ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		String cnpjFilial = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(FilialRN.getInstance()
				.buscarPorId(notaFiscal.getIdFilial()).getCnpj());
		String cnpjUF = nfeDistribuicao.getNfeXML().getInformacao().getEmitente().getCnpj();

		if (cnpjUF == null) {
			cnpjUF = nfeDistribuicao.getNfeXML().getInformacao().getEmitente().getCpf();
		}

		if (!cnpjFilial.equalsIgnoreCase(cnpjUF)) {
			throw new UnicoMensagemUsuarioException(
					Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI("") + cnpjFilial + Remessa.IiIIiiiiiiIiiI("")
							+ cnpjUF + ShipayResponse.IiIIiiiiiiIiiI(""));
		}
		
		String cnpjEntidade = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(EntidadeRN.getInstance()
				.buscarPorId(notaFiscal.getIdEntidade()).getCnpjCpf());

		String cnpjDestinatario = nfeDistribuicao.getNfeXML().getInformacao().getDestinatario().getCnpj();

		if (cnpjDestinatario == null) {
			cnpjDestinatario = nfeDistribuicao.getNfeXML().getInformacao().getDestinatario().getCpf();
		}

		String uf = notaFiscal.getEstado();
		String ufDestinatario = nfeDistribuicao.getNfeXML().getInformacao().getDestinatario().getEndereco().getEstado();

		if (!ufDestinatario.equals(uf)) {
			throw new UnicoMensagemUsuarioException(
					Remessa.IiIIiiiiiiIiiI(""),
					ShipayResponse.IiIIiiiiiiIiiI("") + uf + Remessa.IiIIiiiiiiIiiI("")
							+ ufDestinatario + ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		if (!Remessa.IiIIiiiiiiIiiI("").equals(ufDestinatario) && !cnpjEntidade.equalsIgnoreCase(cnpjDestinatario)) {
			throw new UnicoMensagemUsuarioException(
					ShipayResponse.IiIIiiiiiiIiiI(""),
					Remessa.IiIIiiiiiiIiiI("") + cnpjEntidade + ShipayResponse.IiIIiiiiiiIiiI("")
							+ cnpjDestinatario + Remessa.IiIIiiiiiiIiiI(""));
		}

		ProtocoloRecebimentoNFE protocoloRecebimentoNFE = nfeDistribuicao.getProtocoloRecebimentoNFE();

		// SEFAZ status 100 or 150: authorized
		boolean nfeAutorizada = (protocoloRecebimentoNFE != null)
				&& ((protocoloRecebimentoNFE.getInformacaoProtocoloNFE().getCodigoStatus()).equals(100)
						|| (protocoloRecebimentoNFE.getInformacaoProtocoloNFE().getCodigoStatus()).equals(150));
		if (nfeAutorizada) {
			String chaveNfe = nfeDistribuicao.getNfeXML().getInformacao().getChaveSemPrefixo();
			if (!chaveNfe.equals(notaFiscal.getChaveNfe())) {
				notaFiscal.setChaveNfe(chaveNfe);
				NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
			}

		} else {
			throw new UnicoMensagemUsuarioException(
					ShipayResponse.IiIIiiiiiiIiiI(""),
					Remessa.IiIIiiiiiiIiiI(""));
		}

		mandarMensagem(ShipayResponse.IiIIiiiiiiIiiI("") + nomeArquivo);
		boolean estadoSituacaoEncontrada = getStatusPorCodigoSEFAZ(retornoEventoSituacaoNfeDistribucao
				.getCodigoStatus()) != null;
		if (estadoSituacaoEncontrada) {

			processarProtocoloRebimentoNFE(nfeDistribuicao.getProtocoloRecebimentoNFE(), notaFiscal,
					nfeDistribuicao.getNfeXML(), false);

			if (!Util.listNullOrEmpty(retornoEventoSituacaoNfeDistribucao.getListaEventoNfeDistribuicao())) {
				for (EventoNfeDistribuicao eventoNfeDistribuicao : retornoEventoSituacaoNfeDistribucao
						.getListaEventoNfeDistribuicao()) {
					Integer tipoEvento = eventoNfeDistribuicao.getEvento().getInformacaoEvento().getTipoEvento();

					if (tipoEvento.equals(TipoEventoNFE.CANCELAMENTO.getId())) {
						notaFiscal.setCanceladoPorEvento(true);
						notaFiscal.setStatus(StatusNotaFiscal.CANCELADA);
						notaFiscal.setCodigoStatusProtocoloNfe(eventoNfeDistribuicao.getRetornoEvento()
								.getInformacaoRetornoEvento().getStatusEvento());
						notaFiscal.setMensagemProtocoloNfe(eventoNfeDistribuicao.getRetornoEvento().getInformacaoRetornoEvento()
								.getMotivo());
						notaFiscal.setJustificativaCancelamentoNfe(eventoNfeDistribuicao.getEvento()
								.getInformacaoEvento().getDetalheEventoNFE().getCorrecao());
						notaFiscal.setArquivoXmlCancelada(XStreamUtil.toXml(eventoNfeDistribuicao, false,
								new Class[] { EventoNfeDistribuicao.class }).getBytes(StandardCharsets.UTF_8));
						NotaFiscalRN.getInstance().alterar(notaFiscal, sessao);
						NotaFiscalRN.getInstance().cancelaNotaFiscal(sessao, notaFiscal.getId(), TipoAcaoExcluir.CANCELAR, true);
					} else if (tipoEvento.equals(TipoEventoNFE.CARTACORRECAO.getId())) {
						gravarCartaCorrecao(notaFiscal, eventoNfeDistribuicao);
					}

				}
			}

		}

	}

	public void buscarCartasCorrecao(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		mandarMensagem(Remessa.IiIIiiiiiiIiiI("") + notaFiscal.getChaveNfe());
		RetornoConsultaSituacaoNFE retornoEventoSituacaoNfeDistribucao = consultarNfe(notaFiscal.getChaveNfe());

		mandarMensagem(retornoEventoSituacaoNfeDistribucao.getCodigoStatus() + ShipayResponse.IiIIiiiiiiIiiI("") + retornoEventoSituacaoNfeDistribucao.getDescricaoStatus());

		boolean estadoSituacaoEncontrada = getStatusPorCodigoSEFAZ(retornoEventoSituacaoNfeDistribucao
				.getCodigoStatus()) != null;
		if (estadoSituacaoEncontrada) {
			int contador = 0;
			if (!Util.listNullOrEmpty(retornoEventoSituacaoNfeDistribucao.getListaEventoNfeDistribuicao())) {
				for (EventoNfeDistribuicao eventoNfeDistribuicao : retornoEventoSituacaoNfeDistribucao
						.getListaEventoNfeDistribuicao()) {

					if (eventoNfeDistribuicao.getEvento().getInformacaoEvento().getTipoEvento()
							.equals(TipoEventoNFE.CARTACORRECAO.getId())) {
						gravarCartaCorrecao(notaFiscal, eventoNfeDistribuicao);
					}

					contador++;

				}
			}
			if (contador == 0) {
				mandarMensagem(Remessa.IiIIiiiiiiIiiI(""));
			} else {

				mandarMensagem(contador + ShipayResponse.IiIIiiiiiiIiiI(""));
			}
		}
	}

	public RetornoConsultaDFE consultarDFe(Estado estado, String cnpj, long ultimoNSU)
			throws UnicoMensagemUsuarioException {
		return getInstanciaNFe().consultarDfe(estado.getCodigoIbge().toString(), cnpj, ultimoNSU, isValidarSchema());
	}

	public RetornoConsultaDFE consultarCTeDFe(Estado estado, String cnpj, long ultimoNSU)
			throws UnicoMensagemUsuarioException {
		return getInstanciaNFe().consultarCTeDFe(estado.getCodigoIbge().toString(), cnpj, ultimoNSU, isValidarSchema());
	}

	public ConsultaLoteEventoResponse consultarLoteNFSePorNSU(String tpAmb, Long ultimoNSU) throws UnicoMensagemUsuarioException {
		return getInstanciaNFe().consultarLoteNFSePorNSU(tpAmb, ultimoNSU);
	}
}
