package br.telnerio.commons.domain.regranegocio.pvdav;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

public class ImplantarHashRN extends AbstractRegraNegocioSimplificada {

	private ListenerProcesso listenerProcesso = null;

	private USelect getUSelectMeiosPagamento(Long valorReferencia) {
		USelect pSelect = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		pSelect.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(""));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(""));
		pSelect.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, valorReferencia));
		pSelect.add(new Ordem(Evento204207.IiIIiiiiiiIiiI( "")));
		pSelect.setLimit(1000);
		return pSelect;
	}

	private USelect getUSelectTrocoTef(Long valorReferencia) {
		USelect pSelect = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		pSelect.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(""));
		pSelect.add(new ColunaSQL(""));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, valorReferencia));
		pSelect.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI( "")));
		pSelect.setLimit(1000);
		return pSelect;
	}

	private USelect getUSelectNotaFiscal(Long valorReferencia) {
		USelect pSelect = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
		pSelect.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") }));
		pSelect.add(new Referencia(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, valorReferencia));
		pSelect.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		pSelect.add(new Ordem(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI( "")));
		pSelect.setLimit(1000);
		return pSelect;
	}

	private USelect getUSelectNotaFiscalItem(Long valorReferencia) {
		USelect pSelect = new USelect(Evento204207.IiIIiiiiiiIiiI(""));
		pSelect.add(new ColunaSQL("", ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(""));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI("") }));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") }));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") }));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") }));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI(""), ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), new String[] { Evento204207.IiIIiiiiiiIiiI("") }));
		pSelect.add(new Referencia(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Evento204207.IiIIiiiiiiIiiI(""), new String[] { ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") }));
		pSelect.add(new Condicao(Evento204207.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, valorReferencia));
		pSelect.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		pSelect.add(new Ordem(Evento204207.IiIIiiiiiiIiiI( "")));
		pSelect.setLimit(1000);
		return pSelect;
	}

	private USelect getUSelectRegistroE3(Long valorReferencia) {
		USelect pSelect = new USelect(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
		pSelect.add(new ColunaSQL("", Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));
		pSelect.add(new ColunaSQL(""));
		pSelect.add(new ColunaSQL(Evento204207.IiIIiiiiiiIiiI("")));
		pSelect.add(new Condicao(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, valorReferencia));
		pSelect.add(new Ordem(Evento204207.IiIIiiiiiiIiiI( "")));
		pSelect.setLimit(1000);
		return pSelect;
	}
	private void logar(String pTexto) {
		LogSistema.escreve(Log.INFO, pTexto);
		if (listenerProcesso != null) {
			listenerProcesso.mandarMensagem(pTexto, 0);
		}
	}

}
