/*
 * Lists the vendor messages of type EMPRESA_VENDEDOR, optionally limited to a date range. Each
 * bound is added only when given, so passing both dates as null returns every message of that
 * type.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.MensagemVendedor;
import br.telnerio.commons.domain.pojo.enuns.TipoMensagemVendedor;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class MensagemVendedorCommonDAO extends AbstractDAO<MensagemVendedor> {
	
	public List<MensagemVendedor> buscaMensagensEmpresaParaVendedor(LocalDate dataPeriodoInicial, LocalDate dataPeriodoFinal) {
		List<Condicao> condicoes = new ArrayList<>();
		
		// The type id is converted to int before comparing, so the filter gets an Integer and not
		// the id's own type.
		condicoes.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoMensagemVendedor.EMPRESA_VENDEDOR.getId().intValue()));
		
		// Inclusive lower bound: a message dated on dataPeriodoInicial is kept.
		if (dataPeriodoInicial != null) {
			condicoes.add(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataPeriodoInicial));
		}
		
		// Inclusive upper bound. With both dates set, e.g. 1 to 31 of one month, every day from 1
		// to 31 is included.
		if (dataPeriodoFinal != null) {
			condicoes.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataPeriodoFinal));
		}
		
		// All conditions are passed to buscarLista together in the order they were added.
		return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}
	
}
