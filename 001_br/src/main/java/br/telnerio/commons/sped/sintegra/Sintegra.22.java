package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class Sintegra extends AbstractRegraNegocioSimplificada {

	private Filial filial;

	private LocalDate dataInicial;

	private LocalDate dataFinal;

	private List<Sintegra88STITNF> lista88STITNFAnterior;

	// Entrada: columns, joins and filters for incoming items carrying ST
	private void adicionarColunasSQLEntradaProdutosComST(USelect select) {
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, CstICMS.SUBSTITUICAO_TRIBUTARIA.getId()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA.getId()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
	}

	private ImpostoIcmsNFE buscarDadosIcmsNotaOriginal(Sql qryItens) {
		ImpostoIcmsNFE imposto = null;
		byte[] parametrosBuffer;
		if ((parametrosBuffer = qryItens.getBytes(TcDadosServico1.IiIIiiiiiiIiiI(""))) != null) {
			DetalheNFE detalheNotaOriginal = (DetalheNFE) XStreamUtil
					.toObject(Util.byteArrayToString(parametrosBuffer), new Class[] { DetalheNFE.class });
			imposto = detalheNotaOriginal.getImposto().getIcms();
		}
		return imposto;
	}

	private void registro88STITNF(ArquivoSintegra arquivo) {
		// Processamento dos produtos do período anterior
		if (!Util.listNullOrEmpty(lista88STITNFAnterior)) {
			for (Sintegra88STITNF reg88 : lista88STITNFAnterior) {
				incluiRegistro88STITNF(arquivo, reg88);
			}
		}

		// Processamento do período
		USelect select = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		adicionarColunasSQLEntradaProdutosComST(select);
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

		Sql qryItens = new Sql(select);
		qryItens.executaQuery();
		while (qryItens.next()) {
			Sintegra88STITNF reg88 = montaRegistro88STITNF(qryItens, filial);
			incluiRegistro88STITNF(arquivo, reg88);
		}
		qryItens.close();
	}

}
