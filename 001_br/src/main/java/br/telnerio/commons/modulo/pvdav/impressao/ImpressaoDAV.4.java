package br.telnerio.commons.modulo.pvdav.impressao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class ImpressaoDAV extends ImpressaoDocumentoConfigurado {

	private String resumoPorUnidades;
	private String arquivoDefault;

	private BigDecimal totalPesoBruto;
	private BigDecimal totalPesoLiquido;

	@Override
	public void inicializaCorpo(Layout lay, Sql sqlPrincipal) {

		Sql sqlTotalUnidades = null;
		Sql sqlTotalPeso = null;

		USelect select = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", WarehouseManager.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, "", ""));

		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				sqlPrincipal.getLong("")));
		select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));

		select.add(new Agrupamento(""));
		select.add(new Agrupamento(""));
		select.add(new Agrupamento(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		sqlTotalUnidades = new Sql(select);
		sqlTotalUnidades.executaQuery();

		this.resumoPorUnidades = "";

		while (sqlTotalUnidades.next()) {

			if (!this.resumoPorUnidades.isEmpty()) {
				this.resumoPorUnidades = this.resumoPorUnidades + WarehouseManager.IiIIiiiiiiIiiI("");
			}

			this.resumoPorUnidades = this.resumoPorUnidades + sqlTotalUnidades.getString("") + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
			this.resumoPorUnidades = this.resumoPorUnidades
					+ Util.bigDecimal2String(sqlTotalUnidades.getBigDecimal("",
							sqlTotalUnidades.getInt(WarehouseManager.IiIIiiiiiiIiiI(""))), Util
							.getMascaraQuantidade(sqlTotalUnidades.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))));
		}

		sqlTotalUnidades.close();

		this.totalPesoBruto = BigDecimal.ZERO;
		this.totalPesoLiquido = BigDecimal.ZERO;

		select = new USelect(WarehouseManager.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				sqlPrincipal.getLong("")));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));

		sqlTotalPeso = new Sql(select);
		sqlTotalPeso.executaQuery();

		while (sqlTotalPeso.next()) {

			this.totalPesoBruto = this.totalPesoBruto.add(sqlTotalPeso.getBigDecimal("")
					.multiply(sqlTotalPeso.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")))
					.multiply(sqlTotalPeso.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))

			);

			this.totalPesoLiquido = this.totalPesoLiquido.add(sqlTotalPeso.getBigDecimal("")
					.multiply(sqlTotalPeso.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")))
					.multiply(sqlTotalPeso.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))));

		}

		sqlTotalPeso.close();
	}

	@Override
	public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql sqlPrincipal, int vezes, Layout layout)
			throws UnicoMensagemUsuarioException {

		Dav dav = DavRN.getInstance().buscarPorId(sqlPrincipal.getLong(""));

		super.getParametrosJasper().putAll(
				DavRN.getInstance().getParametrosImpressaoDav(sessao, dav, this.resumoPorUnidades));

		List itens = DavRN.getInstance().getItensDavParaImpressao(sessao, dav);

		return Util.executaRelatorioEmPDF(this.arquivoDefault, super.getParametrosJasper(), itens, vezes);
	}

	private ColunaSQL getColunaSQLQuantidadeTotalItens() {
		USelect inner = new USelect(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		inner.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
		inner.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		inner.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
		inner.add(new ColunaSQL(Funcao.SUM, "", EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		inner.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		inner.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
		inner.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));

		return new ColunaSQL(inner);
	}

	private ColunaSQL getColunaSQLTotalBrutoItens() {

		USelect inner = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));
		inner.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		inner.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
		inner.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		inner.add(new ColunaSQL(Funcao.SUM, "", WarehouseManager.IiIIiiiiiiIiiI("")));

		inner.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		inner.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
		inner.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));

		return new ColunaSQL(inner);
	}

	private boolean isPautaPrecoItem() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
	}

	// Gives access to the inherited Jasper parameters, bypassing any override.
	private Map super$getParametrosJasper() {
		return super.getParametrosJasper();
	}

}
