/*
 * Checks the outcome of a CF-e cancellation and brings the stored records in line with it. With no
 * cancellation record it returns null. For an already authorized cancellation it rebuilds a
 * successful result from stored data without contacting the SAT. Otherwise it queries the SAT, and
 * a success marks the operation, any linked RPS operation and the cancellation as cancelled and
 * persists them through SatHelper. A query reporting an unknown session deletes the pending
 * cancellation record.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.UUID;

import evlarix.integracao.abrahao.json.OrderResult;

import evdemex.CriarSessao;
import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnSatLog;
import evdemex.servidor.sat.ISAT;
import evdemex.servidor.sat.RetornoCFE;
import evdemex.servidor.sat.SatHelper;

@SuppressFBWarnings(value = { "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD", "DM_DEFAULT_ENCODING" }, justification = "Mantido por compatibilidade")
public class ConsultaCancelamentoCfe {
	
	private final PdvLog LOG = TrnSatLog.TRN_SAT;
	
	public RetornoCFE consultar(final UUID uuidOperacao) throws UnicoMensagemUsuarioException {
		Operacao operacao = OperacaoRN.getInstance().buscarPorUUID(uuidOperacao);

		return this.consultar(operacao);

	}

	public RetornoCFE consultar(Operacao operacao) throws UnicoMensagemUsuarioException {
		LOG.traco();
		LOG.debug(OrderResult.IiIIiiiiiiIiiI(""));
		LOG.debug(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				operacao.getFilial(),
				OrderResult.IiIIiiiiiiIiiI(""),
				operacao.getData(),
				MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				operacao.getNumeroNfce(),
				OrderResult.IiIIiiiiiiIiiI("")
						+ operacao.getChaveAcessoNfce());

		CancelamentoOperacao cancelamentoOperacao = CancelamentoOperacaoRN.getInstance().buscarPorIdOperacao(operacao.getId());
				
		if (cancelamentoOperacao == null) {
			LOG.debug(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			return null;
		}
		
		// An authorized cancellation is answered from the database, so repeated queries do not
		// reach the SAT. The stored transmission string is parsed back into the result's send
		// time.
		if (cancelamentoOperacao.getStatus() == CancelamentoOperacaoStatus.AUTORIZADO) {
			LOG.debug(OrderResult.IiIIiiiiiiIiiI(""));
			RetornoCFE retornoCFE = new RetornoCFE();
			retornoCFE.setXml(Util.bytesXmlParaString(cancelamentoOperacao.getXmlAutorizado()));
			LocalDateTime dataHoraCancelamento = this.getDataHoraCancelamento(cancelamentoOperacao.getDataHoraTransmissao());
			retornoCFE.setDataHoraEnvio(dataHoraCancelamento);
			retornoCFE.setSucesso(true);
			return retornoCFE;
			
		}
		
		RetornoCFE retornoCFE;
		Sessao sessao = CriarSessao.get(operacao.getUsuario(), operacao.getFilial());
		// A new session number is generated for the query itself. The cancellation's stored
		// session number is passed separately to identify the request being looked up.
		int numeroSessao = SatHelper.getInstance().gerarNumeroSessao(sessao);
		
		LOG.debug(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), cancelamentoOperacao.getNumeroSessao());

		retornoCFE = ISAT.INSTANCE.consultarCancelamento(numeroSessao,cancelamentoOperacao.getNumeroSessao());
		
		if (retornoCFE.isSucesso()) {
			// The same UTF-8 bytes become both the operation's cancellation XML and the
			// cancellation's authorized XML.
			byte[] xmlAutorizado = retornoCFE.getXml().getBytes(StandardCharsets.UTF_8);
			
			operacao.setXmlNfceCancelamento( xmlAutorizado);
			operacao.setStatusNfce(StatusNfce.CANCELADA);
			operacao.setCancelado( true);
			operacao.setCanceladoUsuario(cancelamentoOperacao.getUsuario());
			operacao.setCanceladoData( cancelamentoOperacao.getDataHora());
			operacao.setHistorico( cancelamentoOperacao.getJustificativa());
			operacao.setStatusProcessamento(StatusProcessamento.PROCESSAR_CANCELAMENTO);
			// A linked RPS operation, when one exists, gets the same cancelled flag, user, date
			// and justification, but its status fields are left untouched.
			Operacao operacaoRps = OperacaoRN.getInstance().buscarRps(operacao);
			
			if (operacaoRps != null) {
				operacaoRps.setCancelado( true);
				operacaoRps.setCanceladoUsuario( cancelamentoOperacao.getUsuario());
				operacaoRps.setCanceladoData( cancelamentoOperacao.getDataHora());
				operacaoRps.setHistorico( cancelamentoOperacao.getJustificativa());
			}
			
			cancelamentoOperacao.setXmlAutorizado(xmlAutorizado);
			// Stored as LocalDateTime.toString(), which getDataHoraCancelamento parses back when
			// this cancellation is queried again.
			cancelamentoOperacao.setDataHoraTransmissao(retornoCFE.getDataHoraEnvio().toString());
			cancelamentoOperacao.setStatus( CancelamentoOperacaoStatus.AUTORIZADO);
			
			SatHelper.getInstance().gravarCancelamento(cancelamentoOperacao, operacao, operacaoRps, sessao);
		} else if (retornoCFE.isSessaoInexistente()){
			SatHelper.getInstance().excluirCancelamento(cancelamentoOperacao, sessao);
		}
		
		return retornoCFE;
	}

	// Parses the text with a first format and, if that yields null, with a second one. If both
	// fail it logs an error and returns null, which then becomes the result's send time.
	private LocalDateTime getDataHoraCancelamento(final String dataHoraStr) throws UnicoMensagemUsuarioException {
		String formatoRetorno = "";
		LocalDateTime dataHoraValidada;
		dataHoraValidada = DataHoraFactory.string2LocalDateTime(dataHoraStr, formatoRetorno);		

		if (dataHoraValidada == null) {
			formatoRetorno = OrderResult.IiIIiiiiiiIiiI("");
			dataHoraValidada = DataHoraFactory.string2LocalDateTime(dataHoraStr, formatoRetorno);
		}

		if (dataHoraValidada == null) {
			this.LOG.erro(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));			
		}

		return dataHoraValidada;
	}
	

	/*
     * Decodifica o texto usando como chave o nome do metodo e da classe chamadores
     */
    public static String decodificar(final Object objeto) { 
        // Index 1 of a fresh stack trace is the caller of this method, so the key is the caller's
        // method name followed by its class name. A non-String argument fails at the cast below.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) objeto;
        int tamanho = texto.length();
        char[] decodificado = new char[tamanho];
        int mascaraImpar = 0x3F;
        int mascaraPar = 0x44;
        int indiceChave = ultimoIndiceChave;
        // Walks the text backwards in pairs: the first char of each pair is XORed with 0x44 and
        // the second with 0x3F, both with the same key char. The key index then moves back once
        // and wraps to the key's end. For a 3-char text and a 2-char key, positions 2 and 1 use
        // key[1], and position 0 uses key[0] with 0x44.
        int indice = tamanho - 1;
        while (indice >= 0) 
        {
            decodificado[indice] = (char) (mascaraPar
                    ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) break;
            decodificado[indice] = (char) (mascaraImpar
                    ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) indiceChave = ultimoIndiceChave;
        }

        return new String(decodificado);
    }
        
}
