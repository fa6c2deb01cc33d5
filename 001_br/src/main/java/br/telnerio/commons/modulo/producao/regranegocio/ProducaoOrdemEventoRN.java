/*
 * Records production-order events and shows them in a grid. gravarEvento first checks the order
 * and the event type, then validates the branch for every type other than INCLUSAO and ALTERACAO.
 * It then inserts an event stamped with the current time and the session user. If the event type
 * maps to an order status, the order's status and stop-reason id are updated and saved through
 * ProducaoOrdemRN. The event is inserted before the order is changed.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoEventoProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemEvento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemEventoDAO;

import java.util.ArrayList;
import java.util.List;

public class ProducaoOrdemEventoRN  extends AbstractRegraNegocio<ProducaoOrdemEvento, ProducaoOrdemEventoDAO> {

	public ProducaoOrdemEventoRN() {
		super(new ProducaoOrdemEventoDAO());
	}

	public static ProducaoOrdemEventoRN getInstance() {
		// This returns the PoolRegraNegocio entry for this class, cast to the concrete type.
		ProducaoOrdemEventoRN retorno = (ProducaoOrdemEventoRN) PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOrdemEventoRN.class);
		return retorno;
	}
    
    
	@Override
	public GridControler<ProducaoOrdemEventoRN> getGrid(final Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		// There are five columns. The fourth uses the longer constructor, with an extra string
		// argument and a one-element String array. The last column uses width 400.
		colunas.add(new ColunaSQL("", UsuarioCresceVendas.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 100, true, new String[] { UsuarioCresceVendas.IiIIiiiiiiIiiI("") }));
		colunas.add(new ColunaSQL(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""), 400, true));

		final GridControler<ProducaoOrdemEventoRN> result = new GridControler<ProducaoOrdemEventoRN>(sessao, this, colunas);
		// The condition column is an empty string compared with 0. The grid also gets one
		// Referencia and an Ordem built with true.
		result.addCondicao(new Condicao("", Operador.IGUAL, 0));
		result.addReferencia(new Referencia(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")));
		result.addOrdem(new Ordem(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), true));

		return (result);
	}
	
	public void gravarEvento(Sessao sessao, ProducaoOrdem producaoOrdem, TipoEventoProducaoOrdem tipoEvento, String observacao, Long idProducaoMotivoParada) throws UnicoMensagemUsuarioException {

		// A null order is rejected before a null type, so when both are null the caller only sees
		// the order message.
		if(producaoOrdem == null ) {
			throw new UnicoMensagemUsuarioException(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""));
		} else if(tipoEvento == null) {
			throw new UnicoMensagemUsuarioException(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""));
		}

		// Branch validation is skipped only for INCLUSAO and ALTERACAO. Every other event type
		// goes through ProducaoApontamentoRN.validaFilialOrdemProducao, which runs before anything
		// is written.
		if (!TipoEventoProducaoOrdem.INCLUSAO.equals(tipoEvento) && !TipoEventoProducaoOrdem.ALTERACAO.equals(tipoEvento)) {
			ProducaoApontamentoRN.getInstance().validaFilialOrdemProducao(sessao, producaoOrdem);
		}
		ProducaoOrdemEvento producaoOrdemeEvento = new ProducaoOrdemEvento();
		producaoOrdemeEvento.setIdProducaoOrdem( producaoOrdem.getId() );
		producaoOrdemeEvento.setTipoEvento( tipoEvento );
		producaoOrdemeEvento.setDataHora( DataHoraFactory.getDataHora() );
		producaoOrdemeEvento.setIdUsuario( sessao.getIdUsuario() );
		// The stop reason's description replaces the observation only when the reason id is
		// neither null nor zero and the observation is null or empty. For example, id 7 with
		// observation "" stores reason 7's description. Id 7 with "late" stores "late". Id 0 or
		// null stores the observation as given.
		if(!Util.longNullOuZero(idProducaoMotivoParada) && Util.stringNullOrEmpty(observacao))
			producaoOrdemeEvento.setObservacao( new ProducaoMotivoParadaRN().buscarPorId(idProducaoMotivoParada).getDescricao() );
		else
			producaoOrdemeEvento.setObservacao( observacao );

		// The event is saved even when the type has no status mapping. In that case the order is
		// left untouched.
		incluir(producaoOrdemeEvento, sessao);
		if(tipoEvento.getStatusProducaoOrdem() != null) {
			 producaoOrdem.setStatus( tipoEvento.getStatusProducaoOrdem() );
			 // The stop-reason id is copied even when it is null or zero. A status-changing event
			 // without a reason therefore overwrites any earlier reason the order had.
			 producaoOrdem.setIdProducaoMotivoParada(idProducaoMotivoParada);
			 ProducaoOrdemRN.getInstance().alterar( producaoOrdem ,sessao );
		}
	}


}
