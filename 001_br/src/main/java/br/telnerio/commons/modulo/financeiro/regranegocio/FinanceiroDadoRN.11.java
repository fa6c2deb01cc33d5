package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.EEventos;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PerfilPermissaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.dao.ColunaCustomizavelCentroCustoFinanceiro;
import br.telnerio.commons.modulo.produto.dao.ColunaCustomizavelStatusCoferenciaNFFinanceiro;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

	public GridControler<FinanceiroDadoRN> getGridFinanceiro(Sessao sessao, TipoFinanceiro tipo) {
		List<ColunaSQL> defCol = new ArrayList<ColunaSQL>();
		defCol.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0, false));
		defCol.add(new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), 0, false));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 0, false));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
				PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0, false, new String[0]));

		defCol.add(new ColunaSQL("", "", "", 10, LicencaManager.getInstance().isEnterprise(),
				new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 10, false));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 10, false));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 10, false));

		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
				PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 17, true, new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
				PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 17, false, new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
				PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 17, true, new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 20, true));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 10, false));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
				PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 60, true, new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
				PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 60, true, new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 6, true));
		if (TipoFinanceiro.RECEBER.equals(tipo)) {
			defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
					PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 60, true, new String[]{ValoresCbsIPM.IiIIiiiiiiIiiI("")}));
		}
		ColunaSQL colula = new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
				PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0, false, new String[0]);
		colula.setNaoAlterarValorEnum(true);
		defCol.add(colula);
		defCol.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				ValoresCbsIPM.IiIIiiiiiiIiiI(""), 0, false, new String[0]));
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
				PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0, false, new String[0]));
		defCol.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 10, true));
		defCol.add(new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), 20, true));
		if (TipoFinanceiro.RECEBER.equals(tipo)) {
			defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 0, false));
		}
		colula = new ColunaSQL("", PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 20, true);
		colula.setTotalizar(true);
		defCol.add(colula);
		colula = new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				ValoresCbsIPM.IiIIiiiiiiIiiI(""), 20, true, new String[0]);
		colula.setTotalizar(true);
		defCol.add(colula);
		if (TipoFinanceiro.RECEBER.equals(tipo)) {
			colula = new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
					PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 20, true, new String[0]);
			colula.setTotalizar(true);
			defCol.add(colula);
			colula = new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
					ValoresCbsIPM.IiIIiiiiiiIiiI(""), 4, true, new String[0]);
			colula.setTotalizar(false);
			colula.setVirtual(true);
			defCol.add(colula);
		}
		defCol.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
				PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0, false, new String[0]));
		defCol.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 10, true));
		defCol.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0, false));
		defCol.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 23, true));
		colula = new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				ValoresCbsIPM.IiIIiiiiiiIiiI(""), 0, false, new String[0]);
		colula.setVirtual(true);
		defCol.add(colula);
		colula = new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
				PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0, false, new String[0]);
		colula.setVirtual(true);
		defCol.add(colula);

		GridControler<FinanceiroDadoRN> controle = new GridControler<FinanceiroDadoRN>(sessao, this, defCol,
				getTabela() + ValoresCbsIPM.IiIIiiiiiiIiiI("") + tipo.getId());
		controle.setPaginado(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 184));
		controle.setUsarCheckbox(true);

		if (TipoFinanceiro.PAGAR.equals(tipo)) {
			controle.addReferenciaDefault(new Referencia(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
			controle.addReferenciaDefault(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			controle.addColunaCustomizavel(new ColunaCustomizavelStatusCoferenciaNFFinanceiro(sessao));
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
			controle.addColunaCustomizavel(new ColunaCustomizavelCentroCustoFinanceiro(sessao));
		}

		controle.addReferencia(new Referencia("", PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
		controle.addReferencia(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
		controle.addReferencia(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
		controle.addReferencia(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
		controle.addReferencia(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
		controle.addReferencia(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		controle.addReferencia(new Referencia(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
				PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
		controle.addReferencia(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		controle.addReferencia(new Referencia(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
		controle.addReferencia(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
			controle.addReferencia(new Referencia(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
		}
		if (TipoFinanceiro.RECEBER.equals(tipo)) {
			controle.addReferencia(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
				controle.addReferencia(new Referencia(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
						PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
			}
		}

		if (TipoFinanceiro.PAGAR.equals(tipo)) {
			controle.addCodicaoDefault(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
			controle.setOrdemDefault(new Ordem(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), true));

			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 279)) {
				LocalDate hoje = DataHoraFactory.getData();
				controle.addCondicao(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, hoje));
			}

			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 932)) {
				controle.addCondicao(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
			} else {
				controle.addCodicaoDefault(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
						FilialRN.getInstance()
								.getIdsFiliaisUsuario(sessao)));
			}
		} else {
			controle.addCodicaoDefault(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			controle.setOrdemDefault(new Ordem(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), false));

			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 591)) {
				LocalDate hoje = DataHoraFactory.getData();
				controle.addCondicao(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, hoje));
			}

			if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 933)) {
				controle.addCondicao(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
			} else {
				controle.addCodicaoDefault(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
						FilialRN.getInstance()
								.getIdsFiliaisUsuario(sessao)));
			}
		}

		Condicao condicaoAddVendedorFilial = PerfilPermissaoCommonRN.getInstance()
				.perfilPermissaoFiltro(sessao, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
						(TipoFinanceiro.PAGAR.equals(tipo) ? EEventos.TIPO_DOC_FINANCEIRO_PAGAR :
						EEventos.TIPO_DOC_FINANCEIRO_RECEBER));
		if (condicaoAddVendedorFilial != null) {
			controle.addReferenciaDefault(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			controle.addCodicaoDefault(condicaoAddVendedorFilial);
		}

		controle.addCodicaoDefault(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.NAO.getId().intValue()));
		controle.addCondicao(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));

		UsuarioRN.getInstance().adicionarFiltroVendedorFaturamento(sessao, controle, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));

		return controle;
	}
}
