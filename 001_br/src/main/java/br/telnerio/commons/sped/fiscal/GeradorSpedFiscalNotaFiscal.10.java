package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC101;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC130;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.util.List;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = {"DB_DUPLICATE_BRANCHES"},justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

	private final int tipoSped;

	public SituacaoDocumentoFiscal buscarSituacaoNotaFiscal(int situacao, Sql parametros, String chaveAcesso, TipoOperacao tipoOperacao) {
		if (situacao == 1) {
			return SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO;
		}

		if (situacao == 5) {
			return SituacaoDocumentoFiscal.NFE_DENEGADA;
		}

		if (parametros.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == FinalidadeEmissaoNfeCFOP.COMPLEMENTAR.getId()) {
			if (parametros.getDate(Bill.IiIIiiiiiiIiiI("")) != null) {
				return SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR_EXTEMPORANEO;
			}

			return SituacaoDocumentoFiscal.DOCUMENTO_FISCAL_COMPLEMENTAR;
		}

		if (parametros.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) != 1 &&
		    (!NotaFiscalCommonRN.getInstance().isNfeAvulsa(parametros.getString(Bill.IiIIiiiiiiIiiI("")), parametros.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")))
		     || FilialCommonRN.getInstance().isInscricaoEstadualUnica())) {
			// Apenas as situações 0, 3 e 6 geram documento regular
			if ((situacao == 0) || (situacao == 3) || (situacao == 6)) {
				if (parametros.getDate(Bill.IiIIiiiiiiIiiI("")) != null) {
					return SituacaoDocumentoFiscal.DOCUMENTO_REGULAR_EXTEMPORANEO;
				}

				return SituacaoDocumentoFiscal.DOCUMENTO_REGULAR;
			}

			SituacaoDocumentoFiscal situacaoDocumentoFiscal = SituacaoDocumentoFiscal.INVALIDO;
			SpedException spedException = new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC100.class, Bill.IiIIiiiiiiIiiI("") + chaveAcesso + OperatorMercafacil.IiIIiiiiiiIiiI("") + tipoOperacao.getDescricao() + Bill.IiIIiiiiiiIiiI(""));

			// A exceção vai para o modelo do SPED Fiscal ou do SPED PIS/COFINS
			if (tipoSped == 1) {
				getModel().getExcecoesArquivo().add(spedException);
			} else {
				getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(spedException);
			}

			return situacaoDocumentoFiscal;
		}

		return SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL;
	}

	private void processarDifalNota(Sql parametros, RegistroC100 registroC100) {
		BigDecimal valorIcmsDestino     = parametros.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
		BigDecimal valorIcmsRemetente   = parametros.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
		BigDecimal fundoCombatePobreza  = parametros.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));

		if (!Util.bigDecimalNullOrZero(valorIcmsDestino) ||
		    !Util.bigDecimalNullOrZero(valorIcmsRemetente) ||
		    !Util.bigDecimalNullOrZero(fundoCombatePobreza)) {

			RegistroC101 item = new RegistroC101();
			item.setFundoCombatePobreza(fundoCombatePobreza);
			item.setValorIcmsDestino(valorIcmsDestino);
			item.setValorIcmsRemetente(valorIcmsRemetente);
			registroC100.setRegistroC101(item);
		}
	}

	private BigDecimal buscaValorNaoTributado(Long idNotaFiscal, BigDecimal valorDescontado) {
		BigDecimal valor = BigDecimal.ZERO;
		List<NotaFiscalItem> listaItens = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);

		if (listaItens != null) {
			BigDecimal total = BigDecimal.ZERO;

			for (NotaFiscalItem item : listaItens) {
				total =  total.add(item.getTotal());
			}
			valor = total.subtract(valorDescontado);
		}

		if (valor.compareTo(BigDecimal.ZERO) < 0) {
			return BigDecimal.ZERO;
		}

		return valor;
	}

	private void processaRegistroC130(Sql parametros, RegistroC100 registroC100) {
		BigDecimal valorNaoTributado = parametros.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));

		if (valorNaoTributado.compareTo(BigDecimal.ZERO) > 0) {
			RegistroC130 registroC130 = new RegistroC130();
			registroC100.setRegistroC130(registroC130);
			registroC130.setValorNaoTributadoIcms(valorNaoTributado);
			registroC130.setValorBaseCalculoIRRF(BigDecimal.ZERO);
			registroC130.setValorIRRF(parametros.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroC130.setValorBaseCalculoISSQN(parametros.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
			registroC130.setValorISSQN(parametros.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
			registroC130.setValorBaseCalculoPrevidenciaSocial(BigDecimal.ZERO);
			registroC130.setValorPrevidenciaSocial(parametros.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
		}
	}

	private void processarItensRegistroC100RegimeEspecial(Long idNotaFiscal, RegistroDocumentoFiscal registroDocumentoFiscal) {
		USelect select = new USelect(OperatorMercafacil.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(""));
		select.add(new Referencia(Bill.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(OperatorMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));

		Sql linha = new Sql(select);
		linha.executaQuery();
		while (linha.next()) {
			RegistroC170 itemDocumentoFiscal = new RegistroC170(getModel().getDataFinal());
			itemDocumentoFiscal.setItemRegimeEspecial(true);

			((RegistroC100) registroDocumentoFiscal).addItem(itemDocumentoFiscal);
		}
		linha.close();
	}
}
