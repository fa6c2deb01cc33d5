/*
 * Transmits the NFC-e of a stored sale from the back office and returns the authorization result.
 * It first checks whether the sale already points to an operation; if that operation is
 * authorized, emitted in contingency or contingency-rejected, its result is returned and nothing
 * is sent. Otherwise it builds the electronic document for the sale and checks that the next note
 * number is not held by an unresolved operation. When the filial fell into offline contingency on
 * its own, it rechecks the service status. It then saves a new operation and transmits it. The
 * StatusPdvFilial object read at the start is shared by these steps and may be changed before its
 * emission form is copied into the operation.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPdv;
import br.telnerio.commons.domain.pojo.notafiscal.ConsultaStatusNfe;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.ConsultaStatusNfeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;
import evdemex.helper.DavHelper;
import evdemex.pojo.DavPdv;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.pojo.nfce.RetornoStatusServico;
import evdemex.servidor.DocumentoEletronicoDav;
import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnNfceLog;
import evdemex.servidor.nfce.NfceHelper;
import evdemex.servidor.nfce.StatusPdvFilial;
import evdemex.servidor.nfce.StatusPdvFilialHelper;
import evdemex.servidor.nfce.TransmissorNfceUtil;

public class TransmissaoNfceDav {

	/**
	 * Log channel shared by the steps below; consultarStatus uses it to record a failed service
	 * query instead of rethrowing.
	 */
	private PdvLog log = TrnNfceLog.TRN_NFCE;
	
	public RetornoAutorizacao transmitir(Sessao sessao, Long idVenda) throws UnicoMensagemUsuarioException {
		StatusPdvFilial status = StatusPdvFilialHelper.getStatus(sessao.getCodigoFilial());
		TransmissorNfeLocal transmissor = TransmissorNfceUtil.get(sessao.getCodigoFilial(), VersaoLayoutNfe.V4);

		VendaNfce venda = VendaNfceRN.getInstance().buscarPorId(idVenda);
		
		// A non-null, non-zero idNfce means an earlier transmission already created an operation
		// for this sale.
		if(!Util.longNullOuZero(venda.getIdNfce())) {
			// Null here means no operation was found, the query did not report it authorized (the
			// sale was then unlinked), or the query threw; each of these falls through to a new
			// transmission.
			RetornoAutorizacao consulta = consultaNfce(sessao, transmissor, venda);
			if(consulta != null) {
				if(consulta.getStatusNfce() == StatusNfce.AUTORIZADA 
						|| consulta.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA 
						|| consulta.getStatusNfce() == StatusNfce.CONTIGENCIA_REJEITADA) {
					return consulta;
				}
			}
		}
		
		DavPdv pdv = new DavHelper(sessao).getNfce(venda);
		DocumentoEletronicoDav dovDoc = new DocumentoEletronicoDav(sessao, pdv, venda);
		
		DocumentoEletronicoRequest docletronicoRequest = dovDoc.criar();
		Operacao op = docletronicoRequest.getOperacao();
		// Runs before the operation is saved, so a number held by an unresolved note stops the
		// flow with a user message and nothing is written.
		verificarTransmissaoPendente(sessao, op, status);

		if (!status.isContigenciaHabilitadaPeloUsuario() && status.getFormaEmissao() == FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE) { // se a contingencia la estiver ativa e o usuario nao tiver forçado a contigencia
			log.debug(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""));
			FormaEmissaoNfe formaEmissao = consultarStatus(sessao, transmissor);
			log.debug(CompraCresceVendas.IiIIiiiiiiIiiI("") + (FormaEmissaoNfe.NORMAL == formaEmissao));
			
			status.setFormaEmissao(formaEmissao);
		}
		
		// Only an operation without an id is stamped with environment, emission form and
		// RETAGUARDA and then saved; an operation that already has an id keeps its stored values.
		if(op.getId() == null) {
			op.setTipoAmbienteNfce(status.getTipoAmbiente());
			op.setFormaEmissaoNfce(status.getFormaEmissao());
			op.setTipoPdv(TipoPdv.RETAGUARDA);		
		
			dovDoc.gravar(op);
		}
		
		RetornoAutorizacao retornoNfce = new TransmissaoNfce().transmitir(docletronicoRequest, transmissor);
		// Any status other than these three unlinks the sale, so the next call builds a new
		// document instead of querying this operation again.
		if(retornoNfce.getStatusNfce() == StatusNfce.AUTORIZADA
				|| retornoNfce.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA
				|| retornoNfce.getStatusNfce() == StatusNfce.CONTIGENCIA_REJEITADA) {
		} else {
			venda.setIdNfce(null);
			VendaNfceRN.getInstance().alterar(venda, sessao);
		}
		
		if(retornoNfce.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA) {
			// One emission in contingency switches the whole filial to contingency, which the next
			// transmission reads through getStatus.
			StatusPdvFilialHelper.alterarParaContigencia(sessao.getCodigoFilial());
		}
		
		return retornoNfce;
	}

	private FormaEmissaoNfe consultarStatus(Sessao sessao, TransmissorNfeLocal transmissor)	throws UnicoMensagemUsuarioException {
		// A stored status, when present, decides the form without contacting the service, so the
		// remote query below runs only when nothing is stored.
		ConsultaStatusNfe consultaNfe = ConsultaStatusNfeRN.getInstance().getStatusNfe(sessao);
		if (consultaNfe != null) {
			if (consultaNfe.isEmOperacao()) {
				// Leaving contingency is keyed by the filial's state, while entering it is keyed
				// by the filial code.
				StatusPdvFilialHelper.sairContigencia(sessao.getFilial().getEstado());
				return FormaEmissaoNfe.NORMAL;
			} else {
				return FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE;
			}
		}
		
		RetornoStatusServico statusServico = null;
		try{
			statusServico = new ConsultarStatusServicoNfce().consultar(transmissor);
		}catch (UnicoMensagemUsuarioException e) {
			// A failed query is only logged; statusServico stays null, so the service counts as
			// not in operation and offline contingency is returned.
			log.erro(e);
		}
		
		boolean emOperacao = statusServico != null && statusServico.isEmOperacao();
		
		ConsultaStatusNfeRN.getInstance().atualizarStatusNfe(sessao, emOperacao);
		// The result is stored and committed here, before the document is transmitted.
		ConnectionSql.commitAndContinue();
		
		if(emOperacao) {
			StatusPdvFilialHelper.sairContigencia(sessao.getFilial().getEstado());
			return FormaEmissaoNfe.NORMAL;
		} else {
			return FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE;
		}
	}


	private RetornoAutorizacao consultaNfce(Sessao sessao, TransmissorNfeLocal transmissor, VendaNfce venda) {
		// The sale's idNfce is used as the operation id; an unknown id gives null and a new
		// transmission.
		Operacao op = OperacaoRN.getInstance().buscarPorId(venda.getIdNfce());
		if(op == null) return null;
		
		if(op.getStatusNfce() == StatusNfce.AUTORIZADA
				|| op.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA) {
			// These two statuses are answered from the stored result without contacting the
			// service.
			return OperacaoNfceRN.getInstance().getRetornoAutorizacao(op);
		}
		
		try {
			// The operation is set to its not-concluded type and REJEITADA before the query, so
			// these are the values the query starts from.
			op.setTipo(op.getTipo().getTipoNaoConcluido());
			op.setStatusNfce(StatusNfce.REJEITADA);
			
			RetornoAutorizacao nfceAutorizada = new ConsultaNfce().consultar(op, transmissor);
			// Only AUTORIZADA from the query is returned; any other status unlinks the sale and
			// commits that change at once.
			if(nfceAutorizada.getStatusNfce() == StatusNfce.AUTORIZADA) return nfceAutorizada;

			venda.setIdNfce(null);
			VendaNfceRN.getInstance().alterar(venda, sessao);
			ConnectionSql.commitAndContinue();
			
			return null;
		} catch (UnicoMensagemUsuarioException e) {
		}
		
		return null;
	}


	private void verificarTransmissaoPendente(Sessao sessao, Operacao op, StatusPdvFilial status)	throws UnicoMensagemUsuarioException {
		// An operation that already has a number needs no check.
		if(!Util.stringNullOrEmpty(op.getNumeroNfce())) return; // verifica se já existe o número da nota gerado na operação
		
		// op.getPdv() must be set here; the PDV number becomes the text key, for example 3 becomes
		// "3".
		String pdv = Integer.toString(op.getPdv().intValue());
		String numeroNfce = NfceHelper.getInstance().getProximoNumeroNfce(sessao, pdv);
		
		Operacao nfce = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(sessao.getCodigoFilial(), pdv, numeroNfce, status.getTipoAmbiente());
		// An operation already holding the next number and not authorized or emitted in
		// contingency blocks the transmission; the message shows its series, number and date.
		if(nfce != null && nfce.getStatusNfce() != StatusNfce.AUTORIZADA
							&& nfce.getStatusNfce() != StatusNfce.EMITIDA_EM_CONTIGENCIA) {
			throw new UnicoMensagemUsuarioException(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI("") + nfce.getSerieNfce() + "" + nfce.getNumeroNfce() + SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("") + Util.formataDataHora(nfce.getData(), ""));
		}
	}
}
