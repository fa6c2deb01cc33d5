/*
 * Drains queued Mercafacil sends and routes each one to the matching resend handler. reenviar
 * groups branches by a server property and drains each group. enviarPendentesComErro drains one
 * caller-given group, selecting the records flagged with errors. For each batch, one client is
 * created from the group's first branch and shared by five handlers, one per end point.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioMercafacilRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReenvioMercafacil {	

	/**
	 * Uses comErro false, so only the records the pending query treats as non-error are selected
	 * for each server group.
	 */
	public void reenviar() throws UnicoMensagemUsuarioException {
		for (List<Filial> filiais : getFiliais().values())
			enviarPendentes(filiais, false);
	}
	
	public void enviarPendentesComErro(List<Filial> filiais) throws UnicoMensagemUsuarioException {
		enviarPendentes(filiais, true);
	}
	 
	private void enviarPendentes(List<Filial> filiais, boolean comErro) throws UnicoMensagemUsuarioException {
		List<EnvioMercafacil> pendentes;
		// The loop stops only when the query returns an empty list. Each pass must therefore leave
		// the records it handled out of the next query.
		while (!(pendentes = EnvioMercafacilRN.getInstance().buscarListaPendentes(filiais, comErro)).isEmpty())
			enviarListaPendentes(pendentes, filiais);
	}


	private void enviarListaPendentes(List<EnvioMercafacil> pendentes, List<Filial> filiais) throws UnicoMensagemUsuarioException {
		// The index expression evaluates to 0, so the client always comes from the group's first
		// branch. Because getFiliais sorts by id, that is the lowest-id branch of the group.
		ClientMercafacil mercafacil = ClientMercafacilFactory.get(filiais.get(2 & 5), "999");
		ReenvioRespostaMensagemMercafacil 		respostaMensagem  	= new ReenvioRespostaMensagemMercafacil	  	(mercafacil);
		ReenvioCancelaTransacaoMercafacil 		cancelaTransacao	= new ReenvioCancelaTransacaoMercafacil 	(mercafacil);
		ReenvioConfirmaTransacaoMercafacil 		confirmaTransacao	= new ReenvioConfirmaTransacaoMercafacil 	(mercafacil);
		ReenvioCouponMercafacil 				coupon				= new ReenvioCouponMercafacil				(mercafacil);
		ReenvioCancelamentoCouponMercafacil 	cancelamentoCoupon	= new ReenvioCancelamentoCouponMercafacil	(mercafacil);


		for(EnvioMercafacil envio : pendentes) {
			// Each envio stores only an operation id, so the full Operacao is loaded here before
			// dispatch.
			Operacao operacao = OperacaoRN.getInstance().buscarPorId(envio.getIdOperacao());
			switch (envio.getEndPoint()) {
				case RESPONDER_MENAGEM				: respostaMensagem 		.reenviar(envio, operacao); break;
				case CANCELAR_PROMOCAO				: cancelaTransacao		.reenviar(envio, operacao); break;
				case CONFIRMAR_PROMOCAO				: confirmaTransacao		.reenviar(envio, operacao); break;
				case ENVIAR_VENDA					: coupon 				.reenviar(envio, operacao); break;
				case CANCELAR_VENDA					: cancelamentoCoupon	.reenviar(envio, operacao); break;
				// End points without a case are skipped silently and are not sent.
				default: break;
			}
		}
	}


	/**
	 * Builds a map from server value to the active branches using it. For example, branches 3, 1
	 * and 2 with servers A, A and empty give {A: [1, 3]}.
	 */
	private Map<String, List<Filial>> getFiliais() {
		Map<String, List<Filial>> filiais = new HashMap<String, List<Filial>>();
		List<Filial> filiasAtivas = FilialRN.getInstance().buscarLista();
		filiasAtivas.sort(Comparator.comparing(Filial::getId));
		for (Filial filial : filiasAtivas) {
			String server = (String) PropriedadeRN.getInstance().getPropriedade(filial, 0x637e & 0x1fe7 );
			// Branches with an empty server value are left out of every group.
			if (server.isEmpty()) continue;
			List<Filial> lista = filiais.computeIfAbsent(server, (chave) -> new ArrayList<Filial>());
			lista.add(filial);
		}
		return filiais;
	}

}
