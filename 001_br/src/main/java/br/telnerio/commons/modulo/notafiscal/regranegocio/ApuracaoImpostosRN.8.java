package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada {


	private List<Filial> filiais;
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private List<CstPisCofins> listaCstPisCofins;
	private List<CstICMS> listaCstIcms;
	private List<String> listaCfop;
	private Long idReceitaSemContribuicao;
	private boolean filtraCfopCompleta;

	/**
	 * Builds and runs the query for outgoing CT-e documents within the chosen
	 * period and filters, then turns each result row into a tax report item.
	 */
	private void processarCtesSaida() {
		LocalDateTime di = null;
		if (this.dataInicial != null) {
			di = DataHoraFactory.of(this.dataInicial.getYear(), this.dataInicial.getMonthValue(),
					this.dataInicial.getDayOfMonth(), 0, 0, 1);
		}
		LocalDateTime df = null;
		if (this.dataFinal != null) {
			df = DataHoraFactory.of(this.dataFinal.getYear(), this.dataFinal.getMonthValue(),
					this.dataFinal.getDayOfMonth(), 23, 59, 59);
		}

		USelect select = new USelect(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				new String[] { ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				new String[] { ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
						PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				new String[] { ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				new String[] { ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				new String[] { ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));

		if (!Util.longNullOuZero(this.idReceitaSemContribuicao)) {
			Condicao c15 = new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					this.idReceitaSemContribuicao);
			select.add(c15);
		}
		if (di != null) {
			Condicao c2 = new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, di);
			select.add(c2);
		}
		if (df != null) {
			Condicao c4 = new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, df);
			select.add(c4);
		}
		if (!Util.listNullOrEmpty(this.listaCfop)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			int i = 0;
			for (; i < this.listaCfop.size(); i++) {
				if (i > 0) {
					select.add(new Condicao(OperadorLogico.OU));
				}
				if (this.filtraCfopCompleta) {
					Condicao c6 = new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL,
							this.listaCfop.get(i));
					select.add(c6);
				} else {
					Condicao c6 = new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.COMECE_COM,
							this.listaCfop.get(i));
					select.add(c6);
				}
			}
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		if (!Util.listNullOrEmpty(this.listaCstIcms)) {
			Condicao c8 = new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					this.listaCstIcms);
			select.add(c8);
		}

		Condicao c9 = new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				(AbstractPojo[]) this.filiais.toArray(new Filial[0]));

		select.add(c9);

		Condicao c14 = new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				StatusConhecimento.CTE_AUTORIZADA.getId().intValue());
		select.add(c14);

		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			BigDecimal vBc = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			BigDecimal vIcms = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			CalculoPisCofins calculoPisCofins = new CalculoPisCofins(
					EnumUtils.getPorId(CstPisCofins.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))),
					BigDecimal.ONE, vBc,
					sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")),
					sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")), vIcms,
					sql.getInt(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) == 1,
					BigDecimal.ZERO);

			if (!Util.listNullOrEmpty(this.listaCstPisCofins)
					&& !this.listaCstPisCofins.contains(calculoPisCofins.getCstPisCofins())) {
				continue;
			}

			ApuracaoImpostoItemRelatorio item = new ApuracaoImpostoItemRelatorio();
			item.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class,
					sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))));

			item.setNumeroDocumento(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			item.setCodigoCfop(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			item.setGrupoProduto("");
			item.setAliquotaIcms(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			item.setAliquotaReducaoIcms(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			item.setDescricaoCfop(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			item.setValorLiquido(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			item.setValorBase(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			item.setValorBruto(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			item.setIcms(vIcms);

			item.setPis(calculoPisCofins.getValorPis());
			item.setCofins(calculoPisCofins.getValorCofins());
			item.setCstPis(calculoPisCofins.getCstPisCofins());

			item.setCstIcms(EnumUtils.getPorId(CstICMS.class,
					sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
			item.setCodigoReceitaSemContribuicao(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			item.setDescricaoProduto("");
			this.getItens().add(item);
		}
		sql.close();
	}
}
