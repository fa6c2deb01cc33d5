/*
 * Records a gift voucher sale as a payable financial entry inside a saved financial event; any
 * other operation type is ignored. Filial property 921 gives the document type, 922 the ledger
 * account and 926 the fallback customer. A missing document type or customer stops the process
 * with a user-facing exception before anything is saved. The event and its single entry share the
 * operation's id, date and net value.
 */
package evdemex.processa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class ProcessaValePresente {

	private Sessao sessao;
	private Operacao operacao;

	public ProcessaValePresente(Operacao operacao, Sessao sessao) {
		this.sessao = sessao;
		this.operacao = operacao;
	}

	public void processar() throws UnicoMensagemUsuarioException {
		
		if (operacao.getTipo() != TipoOperacao.VALE_PRESENTE) {
			return;
		}		
		
		TipoDocumentoFinanceiro tipoDocumento = getTipoDocumento();
		// Reached when property 921 is null or zero, or when its id finds no document type.
		if (tipoDocumento == null) {
			throw new UnicoMensagemUsuarioException(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Takeout.IiIIiiiiiiIiiI(""));
		}
		
		Entidade cliente = getCliente();
		
		// Not checked; a null account id is stored on the entry as it is.
		Long idConta = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 922);
		
		FinanceiroDado financeiroDado = new FinanceiroDado();
		financeiroDado.setIdFilial(sessao.getFilial().getId());
		financeiroDado.setDocumento(operacao.getDocumento());
		financeiroDado.setValor(operacao.getValorLiquido());
		financeiroDado.setTipoDocumento(tipoDocumento);
		financeiroDado.setEntrada(operacao.getData());
		financeiroDado.setEmissao(operacao.getData());
		financeiroDado.setVencimento(operacao.getData());
		// The customer is never null here, because getCliente throws instead.
		financeiroDado.setIdEntidade(cliente.getId());
		financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
		financeiroDado.setTipo(TipoFinanceiro.PAGAR.getId());
		financeiroDado.setTipoOrigem(1);
		financeiroDado.setIdOrigem(operacao.getId());
		financeiroDado.setRegistro(DataHoraFactory.getDataHora());
		financeiroDado.setIdCodigoContabil(idConta);
		
		EventoFinanceiro eventoFinanceiro = new EventoFinanceiro(DataHoraFactory.getDataHora(), operacao.getData(), "", 1, operacao.getValorLiquido(), cliente.getId(), StatusEvento.NORMAL.getId(), operacao.getId(), sessao.getUsuario().getId(), TipoFinanceiro.PAGAR.getId(), TipoEventoFinanceiro.CADASTRO.getId());
		
		eventoFinanceiro.addListaDestinos(financeiroDado);
		
		EventoFinanceiroCommonRN.getInstance().grava(eventoFinanceiro, true, sessao);

	}
	
	
	private Entidade getCliente() throws UnicoMensagemUsuarioException {
		
		// An operation with no customer code falls back to the customer id in property 926.
		if (Util.stringNullOrEmpty(operacao.getCliente()) || operacao.getCliente().equals("")) {
			Long idCliente = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 926);
			Entidade cliente = EntidadeRN.getInstance().buscarPorId(idCliente);
			if (cliente == null) {
				throw new UnicoMensagemUsuarioException(BoletoDDASicoob.IiIIiiiiiiIiiI(""), Takeout.IiIIiiiiiiIiiI(""));
			}										

			return cliente;			
		} else {			
			Entidade cliente = EntidadeRN.getInstance().buscarPorCodigo(operacao.getCliente());			
			if (cliente == null) {
				// The message includes the customer code that was not found.
				throw new UnicoMensagemUsuarioException(BoletoDDASicoob.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, Takeout.IiIIiiiiiiIiiI("")).append(operacao.getCliente()).append(BoletoDDASicoob.IiIIiiiiiiIiiI("")).toString());
			}			

			return cliente;
		
		}
	}

	
	private TipoDocumentoFinanceiro getTipoDocumento() {
		Long idTipoDocumento = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 921);
		
		// A null or zero property means no document type is configured.
		if (Util.longNullOuZero(idTipoDocumento)) {
			return null;
		}
		
		return TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumento);
	}
}
