package br.telnerio.commons.modulo.pvdav.impressao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.impressao.ComandoImpressao;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.QuantidadeCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.regranegocio.ExtrasCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.math.BigDecimal;

public class ImpressaoDAV extends ImpressaoDocumentoConfigurado {

	private BigDecimal totalPesoBruto;
	private BigDecimal totalPesoLiquido;
	private String arquivoDefault;
	private String resumoPorUnidades;
	private boolean imprimirKitPai;

	public ImpressaoDAV(Sessao sessao, String filial, String arquivoDefault, TipoDocumentoDAV tipo) {
		super(sessao);
		this.arquivoDefault = arquivoDefault;
		imprimirKitPai = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao == null ? null : sessao.getFilial(),
				387);
		adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
		if (tipo.equals(TipoDocumentoDAV.PEDIDO) || tipo.equals(TipoDocumentoDAV.ORCAMENTO)) {
			adicionaVariavel(TipoVariavel.TEXTOLIVRE, WarehouseManager.IiIIiiiiiiIiiI(""),
					"", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					"", WarehouseManager.IiIIiiiiiiIiiI(""),
					null, null, false, false, true,
					true, true);
		}
		adicionaVariavel(TipoVariavel.TEXTOLIVRE, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + filial, "", WarehouseManager.IiIIiiiiiiIiiI(""),
				null, null, false, true, true);
		adicionaVariavel(TipoVariavel.TEXTOLIVRE, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), null, null, false, true, true);
		adicionaVariavel(TipoVariavel.TEXTOLIVRE, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), null, null, false, true, true);
		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), Tratamento.CODIGO, false, true, true);
		if (!tipo.equals(TipoDocumentoDAV.DAV_OS)) {
			adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), null, false, false, true);
		}
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""),
				"", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null,
						new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI("") }),
				null, false, false, true);
		if (tipo.equals(TipoDocumentoDAV.PEDIDO)) {
			adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""),
					"", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null,
							new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI("") }),
					null, false, false, true);
		}
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), Tratamento.PAUTA_PRECO, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", "",
				WarehouseManager.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), null, false, false, true);

		if (TipoDocumentoDAV.PEDIDO.equals(tipo) || TipoDocumentoDAV.ORCAMENTO.equals(tipo)) {
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					"", "", WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					"", WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		}

		if (tipo.equals(TipoDocumentoDAV.ORCAMENTO)) {
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					"", "", WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		}

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""),
				"", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				null, Tratamento.HORA_IMPRESSAO, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""),
				"", "", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				null, Tratamento.DATA_IMPRESSAO, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				"", "", WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				getColunaSQLQuantidadeTotalItens(), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				null, Tratamento.TOTAL_BRUTO_DOCUMENTO, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				null, Tratamento.VALOR_PRODUTOS, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				WarehouseManager.IiIIiiiiiiIiiI(""), "", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				null, Tratamento.PERCENTUAL_DESCONTO_SUBTOTAL, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				WarehouseManager.IiIIiiiiiiIiiI(""), "", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				null, Tratamento.TOTAL_DESCONTOS, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				WarehouseManager.IiIIiiiiiiIiiI(""), "", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), "",
				new ColunaSQL("", null), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				null, Tratamento.TOTAL_PESO_BRUTO_ITEM, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				null, Tratamento.TOTAL_PESO_LIQUIDO_ITEM, false, false, true);

		if (tipo.equals(TipoDocumentoDAV.DAV_OS)) {
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		}
		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), Tratamento.INFORMACOES_COMPLEMENTARES,
				false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				WarehouseManager.IiIIiiiiiiIiiI(""), "", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				null, Tratamento.DOCUMENTOS_REFERENCIADOS, false, false, true);

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL("", null, WarehouseManager.IiIIiiiiiiIiiI("")), null, false, false,
					true);

			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null,
							WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		}

		// extra fields configured for the budget or the order table
		if (tipo.in(new AbstractEnum[] { TipoDocumentoDAV.ORCAMENTO, TipoDocumentoDAV.PEDIDO })) {
			Extras extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(
					EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + (tipo.equals(TipoDocumentoDAV.ORCAMENTO)
							? WarehouseManager.IiIIiiiiiiIiiI("")
							: EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
			if (extras != null) {
				for (int i = 1; i <= 10; i++) {
					String nome = (String) BeanUtil.get(extras, WarehouseManager.IiIIiiiiiiIiiI("") + i);

					if (!Util.stringNullOrEmpty(nome) && !nome.contains(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))) {
						adicionaVariavel(TipoVariavel.CORPO, nome, "", WarehouseManager.IiIIiiiiiiIiiI(""),
								EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("") + i,
								new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + i), null, false, false, true);
					}
				}
			}
		}

		if (ModuloManager.getInstance().isAtivo(Modulo.R2D2REST)) {
			adicionaVariavel(TipoVariavel.CORPO,
					WarehouseManager.IiIIiiiiiiIiiI(""),
					ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					"", WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		}

		adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, true, false, true, false);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, true, false, true, false);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, Tratamento.EMAIL, false, false, true);

		adicionaSubdivisao(WarehouseManager.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL("", null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				Tratamento.RAZAO_SOCIAL_CLIENTE, false, true, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null,
						new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("") }),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL("", null,
						new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("") }),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null,
						new String[] { WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") }),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, true, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		// extra fields of the person
		Extras extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(WarehouseManager.IiIIiiiiiiIiiI(""));
		for (int i = 1; i <= QuantidadeCampoExtra.ENTIDADE.getQuantidade(); i++) {
			adicionaVariavel(TipoVariavel.CORPO, super.getNomeCampoExtra(extras, i), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + i,
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("") + i, EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + i,
							WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		}

		adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
			adicionaSubdivisao(WarehouseManager.IiIIiiiiiiIiiI(""), true);
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);

			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);

			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);

			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		}

		if (!tipo.equals(TipoDocumentoDAV.DAV_OS)) {
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRANSPORTADORA_DAV)) {
				adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL("", null, WarehouseManager.IiIIiiiiiiIiiI("")), null,
						false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL("", null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), null,
						false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")),
						Tratamento.TIPO_FRETE, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			}

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DAV)) {
				adicionaSubdivisao(WarehouseManager.IiIIiiiiiiIiiI(""), true);
				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			}

			if (!tipo.equals(TipoDocumentoDAV.ORCAMENTO)) {
				adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
								WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
								EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
								WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
								EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
								WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
								EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
								new String[] { WarehouseManager.IiIIiiiiiiIiiI(""),
										EventoEncerrarMDFE.IiIIiiiiiiIiiI("") }),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL("", WarehouseManager.IiIIiiiiiiIiiI(""),
								new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
										WarehouseManager.IiIIiiiiiiIiiI("") }),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
								EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
								WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL("", null, WarehouseManager.IiIIiiiiiiIiiI("")), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			}
		}

		adicionaSubdivisao(WarehouseManager.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), "",
				new ColunaSQL("", null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				Tratamento.CODIGO_PRODUTO, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				Tratamento.DESCRICAO_PRODUTO, false, true, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, Tratamento.NUMERO_SERIE, false,
				tipo.equals(TipoDocumentoDAV.DAV_OS), true);

		if (VariacaoRN.getInstance().isSistemaControlaVariacao()) {
			adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, Tratamento.GRADE_VARIACAO, false,
					tipo.equals(TipoDocumentoDAV.DAV_OS), true);
		}

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null,
				Tratamento.INFO_LOTE, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				null, Tratamento.INFO_LOTE, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				null, Tratamento.INFO_LOTE, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""),
				ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				Tratamento.IMAGEM_PRODUTO, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, Tratamento.NCM, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(new Escolha(new Caso(
						new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
						new Constante("")),
						new Constante("")),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(new Escolha(new Caso(
						new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0),
						new Constante("")),
						new Constante("")),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL("", null, WarehouseManager.IiIIiiiiiiIiiI("")),
				Tratamento.UNIDADE_MEDIDA, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				new ColunaSQL("", null), Tratamento.QUANTIDADE, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), Tratamento.QTD_PECA, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), Tratamento.PRECO, false, true, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null,
				Tratamento.PRECO_UNITARIO_LIQUIDO_SEM_IMPOSTOS, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null,
				Tratamento.TOTAL_BRUTO, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, "",
				"", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), null, Tratamento.TOTAL_LIQUIDO, false, true, true);

		if (isPautaPrecoItem()) {
			adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), Tratamento.PAUTA_PRECO_ITEM,
					false, false, true);
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO)) {
			adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		} else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
			adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, Tratamento.ENDERECO_PRODUTO_FILIAL,
					false, false, true);
		}
		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				Tratamento.PESO_BRUTO_ITEM, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				Tratamento.PESO_LIQUIDO_ITEM, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null,
						new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("") }),
				null, false, false, true);

		if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)
				&& (tipo.equals(TipoDocumentoDAV.PEDIDO) || tipo.equals(TipoDocumentoDAV.PREVENDA))) {
			adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					null, Tratamento.TIPO_RETIRADA_ENTREGA, false, false, true);

			if (LicencaManager.getInstance().isEnterprise()) {
				adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);
			}

		}

		adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
				null, false, false, true);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 37)) {
			adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null),
					null, false, false, true);
		}

		// extra fields of the product
		for (int i = 1; i <= QuantidadeCampoExtra.PRODUTO.getQuantidade(); i++) {
			adicionaVariavel(TipoVariavel.ITEM,
					WarehouseManager.IiIIiiiiiiIiiI("") + i, "", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + i,
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("") + i, null,
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		}

		adicionaTextosLivresItem(WarehouseManager.IiIIiiiiiiIiiI(""), 10);
		adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				null, Tratamento.RESUMO_UNIDADES_MEDIDA, false, false, true);
		adicionaSubdivisao(WarehouseManager.IiIIiiiiiiIiiI(""), true);
		adicionaTextosLivres(50);
	}
}
