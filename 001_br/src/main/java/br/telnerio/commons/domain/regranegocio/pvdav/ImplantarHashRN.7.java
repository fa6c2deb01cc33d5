package br.telnerio.commons.domain.regranegocio.pvdav;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

public class ImplantarHashRN extends AbstractRegraNegocioSimplificada {

	private USelect getUSelectSaldoEstoquePaf(Long ultimoId) {
		USelect usel = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL("", "", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
		usel.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
		usel.setLimit(1000);
		return usel;
	}

	private USelect getUSelectOrdemServico(Long ultimoId) {
		USelect usel = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
		usel.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.setLimit(1000);
		return usel;
	}

	private USelect getUSelectOrdemServicoItem(Long ultimoId) {
		USelect usel = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
		usel.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(""));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""),
				Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""),
				ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("")));
		usel.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ultimoId));
		usel.add(new Ordem(Evento204207.IiIIiiiiiiIiiI("")));
		usel.setLimit(1000);
		return usel;
	}

}
