package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.TipoDadoBase;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.TipoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.financeiro.dao.FinanceiroDadoDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

	public FinanceiroDadoRN() {
		super(new FinanceiroDadoDAO());
	}

	public List<Coluna> getColunaGridCustomozavelFinanceiroWW(final TipoFinanceiro tipoFinanceiro) {
		List<Coluna> colunas = new ArrayList<>();
		if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
			colunas.add(new Coluna(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, 30, ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ADIANTAMENTO)) {
				colunas.add(new Coluna(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), TipoDadoBase.NUMERIC, 12, 2, ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			}
			Coluna coluna1 = (new Coluna(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), TipoDadoBase.NUMERIC, 12, 2, ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			coluna1.setVirtual(true);
			colunas.add(coluna1);

			Coluna coluna2 = (new Coluna(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), TipoDadoBase.NUMERIC, 12, 2, ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			coluna2.setVirtual(true);
			colunas.add(coluna2);

			Coluna coluna3 = (new Coluna(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), TipoDadoBase.NUMERIC, 12, 0, ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			coluna3.setVirtual(true);
			colunas.add(coluna3);
		}

		colunas.add(new Coluna(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), TipoDadoBase.NUMERIC, 12, 2, ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		colunas.add(new Coluna(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), TipoDadoBase.NUMERIC, 12, 2, ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		colunas.add(new Coluna(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), TipoDadoBase.NUMERIC, 12, 2, ValoresCbsIPM.IiIIiiiiiiIiiI("")));

		if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro)) {
			colunas.add(new Coluna(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 20, ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		}
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
			colunas.add(new Coluna(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), TipoDadoBase.CHARACTER_VARYING, 40, ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		}
		return colunas;
	}

	@Override
	public ColunaSQL atualizaColunaSQLGrid(final Sessao sessao, ColunaSQL coluna) {
		if (coluna.getNome().equalsIgnoreCase(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))) {
			USelect sub = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
			ColunaSQL cAlias = new ColunaSQL(Funcao.MIN, ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), new Object[] {});
			cAlias.setChavesEstrangeiras(new String[] { ValoresCbsIPM.IiIIiiiiiiIiiI("") });
			sub.add(cAlias);
			sub.add(new Referencia("", PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
			sub.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
			sub.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.REFERENCIA_EXTERNA_IGUAL, 2));
			coluna.setSubquery(sub);
			coluna.setVisivel(true);
		} else if (coluna.getNome().equalsIgnoreCase(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))) {
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ADIANTAMENTO)) {
				USelect sub = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
				sub.add(new ColunaSQL(Funcao.SUM, ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), new Object[] {}));
				sub.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
				sub.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
				sub.add(new Referencia(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
				sub.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
				sub.add(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ValoresCbsIPM.IiIIiiiiiiIiiI("")));
				sub.add(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, -12));
				sub.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
				sub.add(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.PAGAR.getId()));

				// A coluna original e substituida por uma coluna calculada pela subconsulta
				ColunaSQL sql = new ColunaSQL(sub);
				sql.setVisivel(coluna.isVisivel());
				sql.setTamanho(coluna.getTamanho());
				sql.setDescricao(coluna.getDescricao());
				sql.setClasseValor(BigDecimal.class);
				coluna = sql;
			}
		} else if (coluna.getNome().equalsIgnoreCase(ValoresCbsIPM.IiIIiiiiiiIiiI(""))) {
			USelect sub = new USelect(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
			sub.add(new ColunaSQL(Funcao.SUM, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), new Object[] {}));
			sub.add(new Referencia(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
			sub.add(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

			ColunaSQL sql = new ColunaSQL(sub);
			sql.setVisivel(coluna.isVisivel());
			sql.setTamanho(coluna.getTamanho());
			sql.setDescricao(coluna.getDescricao());
			sql.setClasseValor(BigDecimal.class);
			sql.setTotalizar(true);
			coluna = sql;
		} else if (coluna.getNome().equalsIgnoreCase(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))) {
			USelect sub = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
			sub.add(new ColunaSQL(Funcao.SUM, ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), new Object[] {}));
			sub.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			sub.add(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

			ColunaSQL sql = new ColunaSQL(sub);
			sql.setVisivel(coluna.isVisivel());
			sql.setTamanho(coluna.getTamanho());
			sql.setDescricao(coluna.getDescricao());
			sql.setClasseValor(BigDecimal.class);
			sql.setTotalizar(true);
			coluna = sql;
		} else if (coluna.getNome().equalsIgnoreCase(ValoresCbsIPM.IiIIiiiiiiIiiI("")) || coluna.getNome().equalsIgnoreCase(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))) {
			coluna.setClasseValor(BigDecimal.class);
			coluna.setNaoUtilizarPesquisaRapida(true);
		} else if (coluna.getNome().equalsIgnoreCase(ValoresCbsIPM.IiIIiiiiiiIiiI(""))) {
			coluna.setClasseValor(Integer.class);
			coluna.setEstatico(true);
		} else if (coluna.getNome().equalsIgnoreCase(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))) {
			USelect sub = new USelect(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
			sub.add(new ColunaSQL(Funcao.SUM, ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), new Object[] {}));
			sub.add(new Referencia(ValoresCbsIPM.IiIIiiiiiiIiiI("")));
			sub.add(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

			ColunaSQL sql = new ColunaSQL(sub);
			sql.setVisivel(coluna.isVisivel());
			sql.setTamanho(coluna.getTamanho());
			sql.setDescricao(coluna.getDescricao());
			sql.setClasseValor(BigDecimal.class);
			sql.setTotalizar(true);
			coluna = sql;
		} else if (coluna.getNome().equalsIgnoreCase(ValoresCbsIPM.IiIIiiiiiiIiiI(""))) {
			coluna.setDecimais(2);
		}
		return coluna;
	}

	public void alterarTipoCobranca(final Sessao sessao, final FinanceiroDado docPrincipal, final TipoCobranca tipoCobranca, final ContaCorrente contaCorrente) throws UnicoMensagemUsuarioException {

		FinanceiroDado oldValue = (FinanceiroDado) docPrincipal.clonar();

		// Buscando todos os lancamentos do documento
		List<FinanceiroLancamento> lancamentos = FinanceiroLancamentoRN.getInstance().buscarPorIdFinanceiro(docPrincipal.getId());
		lancamentos.sort((bk1, bk2) -> Util.compararObjetos(bk1.getId(), bk2.getId()));

		// Calculando saldo e pago de um documento financeiro, do ultimo lancamento ate a ultima reabertura
		BigDecimal pago = BigDecimal.ZERO, saldo = BigDecimal.ZERO;
		for (int i = lancamentos.size() - 1; i >= 0; i--) {
			FinanceiroLancamento lancamento = lancamentos.get(i);
			if (!lancamento.isCancelado()) {
				if (lancamento.getReabertura().compareTo(BigDecimal.ZERO) > 0) {
					break;
				}
				saldo = saldo.add(lancamento.getValor());
				pago = pago.add(lancamento.getValor()).add(lancamento.getDesconto());
			}
		}
		// Reabrindo o documento para alterar o tipo de cobranca
		reabreDocumento(sessao, docPrincipal, tipoCobranca, saldo, pago, contaCorrente, null);

		if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
			GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 1, oldValue, docPrincipal);
		}
	}

}
