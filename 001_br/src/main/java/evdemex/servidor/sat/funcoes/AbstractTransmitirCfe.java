/*
 * Base for sending a CF-e to the SAT device. Subclasses implement transmitir. setDadosOperacao
 * stamps an operation with the SAT cupom model, an authorizing status, normal emission, the
 * homologation environment, an in-progress replication state and a freshly generated session
 * number. autorizar sends the operation's stored XML to the SAT under that session number, times
 * the call and has SatHelper record either an authorization or a rejection. Subclasses reach the
 * shared log through getLog.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;

import java.nio.charset.StandardCharsets;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.dto.blocox.BlocoXPendenteResponse;
import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnSatLog;
import evdemex.servidor.sat.ISAT;
import evdemex.servidor.sat.RetornoCFE;
import evdemex.servidor.sat.SatHelper;

public abstract class AbstractTransmitirCfe {

	/**
	 * Exposed through getLog so subclasses write to this same TRN_SAT log.
	 */
	private final PdvLog log = TrnSatLog.TRN_SAT;
	
	/**
	 * Gera o XML do CF-e da operação do documento e o transmite ao SAT.
	 */
	public abstract RetornoCFE transmitir(DocumentoEletronicoRequest req, Sessao sessao) throws UnicoMensagemUsuarioException;

	protected RetornoCFE autorizar(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		String xml = new String(operacao.getXmlNfceAutorizado(), StandardCharsets.UTF_8);
		this.log.debug(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
		
		RetornoCFE retornoCFE;
		
		// Only the SAT call is timed. The elapsed milliseconds are narrowed to int and stored on
		// the operation: a call started at 1000 ms that returns at 3500 ms records 2500.
		long tempoInicial = System.currentTimeMillis();
		retornoCFE = ISAT.INSTANCE.enviaCFE(operacao.getNumeroSessao(), xml);	
		operacao.setTempoAutorizacao((int)(System.currentTimeMillis()-tempoInicial));
		
		// The result is returned whether or not it succeeded, so callers must check isSucesso. On
		// failure, the XML that was sent is logged before the rejection is recorded.
		if (retornoCFE.isSucesso()) {
			SatHelper.getInstance().gravarAutorizacao(retornoCFE, operacao, sessao);
			this.log.debug(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), operacao.getNumeroNfce());
			this.log.debug(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), operacao.getTipoAmbienteNfce());
			this.log.debug(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), operacao.getChaveAcessoNfce());
		} else {
			this.log.debug(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));
			this.log.debug(RegistroFCompetenciaConsolidado.IiIIiiiiiiIiiI(""), xml);
			SatHelper.getInstance().gravarRejeicao(operacao, sessao);			
		}
		
		return retornoCFE;
	}
	
	protected void setDadosOperacao(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException{
		operacao.setModeloNfce(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId());
		operacao.setStatusNfce(StatusNfce.AUTORIZANDO);

		operacao.setFormaEmissaoNfce(FormaEmissaoNfe.NORMAL);
		
		operacao.setTipoAmbienteNfce(TipoAmbienteNfe.HOMOLOGACAO);
		operacao.setReplicacao(StatusReplicacao.OPERACAO_EM_ANDAMENTO);
		operacao.setNumeroSessao(SatHelper.getInstance().gerarNumeroSessao(sessao));
	}
	
	protected PdvLog getLog() {
		return this.log;
	}

}
