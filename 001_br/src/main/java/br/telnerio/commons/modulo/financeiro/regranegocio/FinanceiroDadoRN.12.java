package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.DdaPojo;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

	public GridControler getGridDda(Sessao sessao, TipoFinanceiro tipoFinanceiro) {
		List<ColunaSQL> listaColuna = new ArrayList<>();
		listaColuna.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				0, false));

		listaColuna.add(new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), 0, false));
		boolean isEnterprise = LicencaManager.getInstance().isEnterprise();

		listaColuna.add(
				new ColunaSQL("", "", "", 10, isEnterprise, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));

		listaColuna.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 10, false));

		listaColuna.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				ValoresCbsIPM.IiIIiiiiiiIiiI(""), 17, true, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));

		listaColuna.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				ValoresCbsIPM.IiIIiiiiiiIiiI(""), 17, false, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));

		listaColuna.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				ValoresCbsIPM.IiIIiiiiiiIiiI(""), 17, true, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));

		listaColuna.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				20, true));

		listaColuna.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				10, false));

		listaColuna.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				ValoresCbsIPM.IiIIiiiiiiIiiI(""), 60, true, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));

		listaColuna.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				ValoresCbsIPM.IiIIiiiiiiIiiI(""), 15, true, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));

		listaColuna.add(new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 6,
				true));

		ColunaSQL cStatus = new ColunaSQL(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
				ValoresCbsIPM.IiIIiiiiiiIiiI(""), 0, false, new String[0]);
		cStatus.setNaoAlterarValorEnum(true);
		listaColuna.add(cStatus);

		listaColuna.add(new ColunaSQL(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 10, true));

		listaColuna.add(new ColunaSQL("", PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 20, true));

		ColunaSQL c = new ColunaSQL("", ValoresCbsIPM.IiIIiiiiiiIiiI(""), 20, true);
		c.setTotalizar(true);
		listaColuna.add(c);

		GridControler grid = new GridControler(sessao, this,
				listaColuna, this.getTabela() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + tipoFinanceiro.getId(), false);
		GridControler controler = grid;
		controler.setPaginado(
				PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 184));

		grid.setUsarCheckbox(true);
		controler.addCodicaoDefault(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				FilialRN.getInstance().getIdsFiliaisUsuario(sessao) ));

		grid.addCodicaoDefault(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		grid.addCodicaoDefault(new Condicao(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));

		grid.addReferencia(new Referencia(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		grid.addReferencia(new Referencia(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		grid.addReferencia(new Referencia(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")));

		grid.setCondicao(new Condicao(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, ValoresCbsIPM.IiIIiiiiiiIiiI("")));
		return controler;
	}

	public List<Long> buscarListaId() {
		return getDao().buscarListaId();
	}

	public void achaFinanceiro(DdaPojo ddaPojo) {
		getDao().achaFinanceiro(ddaPojo);
	}

	public void achaConciliadoDda(DdaPojo ddaPojo) {
		getDao().achaConciliadoDda(ddaPojo);
	}

	public void reabreCheque(Sessao sessao, FinanceiroDado documento, TipoCobranca tipoCobranca,
			ContaCorrente contaCorrente, LocalDate dataPagamento) throws UnicoMensagemUsuarioException {
		if (documento != null) {
			if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
				ComissaoVendedorRN.getInstance().excluirComissoesPorIdFinanceiro(sessao, documento.getId(), null);
			}

			BigDecimal saldoParcial = documento.getValor();
			List<EventoFinanceiro> eventoFinanceiros = EventoFinanceiroRN.getInstance().buscaEventosFinanceirosPorDocumento(documento.getId(), false);

			List<FinanceiroDado> docsOrigem = new ArrayList<FinanceiroDado>();

			for (EventoFinanceiro eventoFinanceiro : eventoFinanceiros) {
				if (!Util.listNullOrEmpty(eventoFinanceiro.getListaDocumentos())) {
					for (FinanceiroDado venda : eventoFinanceiro.getListaDocumentos()) {
						if (TipoFinanceiro.RECEBER.getId().equals(documento.getTipo()) && TipoFinanceiro.PAGAR.getId().equals(venda.getTipo())) {
							docsOrigem.add(venda);
						}

						if (TipoFinanceiro.RECEBER.getId().equals(venda.getTipo()) && TipoFinanceiro.PAGAR.getId().equals(documento.getTipo())
								&& (TipoAcaoFinanceiro.CHEQUE.equals(venda.getTipoDocumento().getAcao())
										|| TipoAcaoFinanceiro.CHEQUE_TERCEIRO.equals(venda.getTipoDocumento().getAcao()))) {

							throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
						}
					}
				}
			}
			docsOrigem.sort((f1, f2) -> Util.compararObjetos(f1.getVencimento(), f2.getVencimento()));

			// reabre os documentos de origem baixados enquanto restar valor do cheque a distribuir
			String idDocOrigemParcelado = null;
			for (FinanceiroDado doc : docsOrigem) {
				if (doc.getDocumento().equalsIgnoreCase(idDocOrigemParcelado)) {
					continue;
				}
				if (doc.getSaldo().compareTo(doc.getValor()) >= 0) {
					continue;
				}

				doc.setChequeDevolvido(documento.isChequeDevolvido());
				TipoCobranca tc = TipoCobrancaRN.getInstance().buscarPorId(doc.getIdTipoCobranca());

				if (saldoParcial.compareTo(BigDecimal.ZERO) > 0) {
					idDocOrigemParcelado = doc.getDocumento();

					BigDecimal valorOriginal = doc.getValor();
					BigDecimal saldo = doc.getSaldo();

					if (StatusFinanceiro.ABERTO.getId().equals(doc.getStatus())) {
						BigDecimal valor = valorOriginal.subtract(saldo);
						if (valor.compareTo(saldoParcial) > 0) {
							valor = saldoParcial;
						}

						if (saldo.compareTo(valorOriginal) <= 0) {
							reabreDocumento(sessao, doc, tc, valor, valor, contaCorrente, dataPagamento);
							saldoParcial = saldoParcial.subtract(valor);
						} else {
							reabreDocumento(sessao, doc, tc, valorOriginal, valorOriginal, contaCorrente, dataPagamento);
							saldoParcial = saldoParcial.subtract(valorOriginal);
						}
					} else {
						BigDecimal valor = saldoParcial;
						if (valor.compareTo(valorOriginal) <= 0) {
							reabreDocumento(sessao, doc, tc, valor, valor, contaCorrente, dataPagamento);
						} else {
							valor = valorOriginal;
							reabreDocumento(sessao, doc, tc, valor, valor, contaCorrente, dataPagamento);
						}
						saldoParcial = saldoParcial.subtract(valor);
					}
				}
			}

			reabreDocumento(sessao, documento, tipoCobranca, documento.getValor(), documento.getValor(), contaCorrente, dataPagamento);
		}

	}
}
