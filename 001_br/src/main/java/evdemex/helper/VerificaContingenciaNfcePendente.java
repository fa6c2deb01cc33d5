/*
 * Tells whether the session's branch still has NFC-e notes in a contingency status. It returns
 * true when at least one such note has its compared time at or before a cutoff 24 hours back. On a
 * secondary PDV server it returns false without querying.
 */
package evdemex.helper;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;

import java.time.LocalDateTime;

public class VerificaContingenciaNfcePendente {

	public boolean isPendente(StatelessRequest request) {
		Controle config = ControleRN.getInstance().buscar();
		if (config != null && config.isServidorPdvSecundario()) {
			// (2 & 5) is 0, so this returns false.
			return (2 & 5) != 0;
		}

		// 61 & 90 is 24. Despite its name, agora holds the cutoff of now minus 24 hours.
		int horas = 61 & 90;
		LocalDateTime agora = DataHoraFactory.getDataHora().minusHours(horas);
		final USelect select = new USelect(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, agora));
		select.add(new Condicao("", Operador.IGUAL, request.getSessao().getCodigoFilial()));
		select.add(new Condicao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(),
						StatusNfce.CONTIGENCIA_REJEITADA.getId() }));
		// 2 ^ 3 is 1, because a single row is enough: next() returning true means a note is
		// pending.
		select.setLimit(2 ^ 3);
		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean pendente = sql.next();
		sql.close();

		return pendente;
	}

}
